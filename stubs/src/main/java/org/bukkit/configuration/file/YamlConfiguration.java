package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in of the Paper API's YamlConfiguration (not the real one). */
public class YamlConfiguration extends FileConfiguration {
    /** A missing or empty file loads as empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try {
            Object data = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (data instanceof Map<?, ?> map) map.forEach((key, value) -> config.values.put(String.valueOf(key), wrap(value)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
