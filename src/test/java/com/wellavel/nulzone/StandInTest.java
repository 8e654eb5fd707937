package com.wellavel.nulzone;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Runs NulZone as the stand-in server loads it, driven by console lines as its users type them. */
abstract class StandInTest {
    @TempDir
    File dir;
    Server server;
    Player steve;

    /** Enables NulZone on a data folder holding these config.yml lines, if any, and joins the op Steve. */
    void start(String... configLines) throws Exception {
        if (configLines.length > 0) {
            Files.createDirectories(dataFolder().toPath());
            Files.write(new File(dataFolder(), "config.yml").toPath(), List.of(configLines));
        }
        server = new Server(dir);
        server.enable(getClass().getClassLoader());
        steve = server.join("Steve", true);
    }

    File dataFolder() {
        return new File(dir, "plugins/NulZone");
    }

    void writeZones(String yaml) throws IOException {
        Files.writeString(new File(dataFolder(), "zones.yml").toPath(), yaml);
    }

    YamlConfiguration zones() {
        return YamlConfiguration.loadConfiguration(new File(dataFolder(), "zones.yml"));
    }

    void run(String... lines) {
        for (String line : lines) Console.run(server, line);
    }

    String last(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    List<String> last(Player player, int count) {
        return player.messages.subList(player.messages.size() - count, player.messages.size());
    }

    String where(Player player) {
        return player.getLocation().toString();
    }
}
