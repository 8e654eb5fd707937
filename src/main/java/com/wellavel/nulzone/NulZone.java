/*
 * Plugin entry point. onEnable registers the API, back-fills directional offsets into an existing
 * config.yml, writes the bundled config if none exists and makes sure zones.yml exists. It then
 * builds the zone and preview managers and wires up the commands and BorderListener. The zone
 * manager must exist before the command handlers and the listener, which receive it in their
 * constructors.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class NulZone extends JavaPlugin {
    private TeleportZoneManager zoneManager;
    private PreviewZoneTaskManager previewManager;

    @Override
    public void onEnable() {
        // Register API
        NulZoneAPI.register(this);
        // === Ensure missing config values are added ===
        File configFile = new File(getDataFolder(), "config.yml");
        // Back-filling only touches a config.yml already on disk; a fresh install gets the bundled
        // file from saveDefaultConfig below.
        if (configFile.exists()) {
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
            boolean changed = false;

            // Only the north key is checked, so if it exists, missing south, east or west entries
            // are not added. Each group is written with 3 blocks, and in2in offsets are never
            // added.
            if (!cfg.contains("offsets.normal.north")) {
                cfg.set("offsets.normal.north", 3);
                cfg.set("offsets.normal.south", 3);
                cfg.set("offsets.normal.east", 3);
                cfg.set("offsets.normal.west", 3);
                changed = true;
            }

            if (!cfg.contains("offsets.inverse.north")) {
                cfg.set("offsets.inverse.north", 3);
                cfg.set("offsets.inverse.south", 3);
                cfg.set("offsets.inverse.east", 3);
                cfg.set("offsets.inverse.west", 3);
                changed = true;
            }

            if (changed) {
                try {
                    cfg.save(configFile);
                    getLogger().info("✅ Default directional offsets were added to config.");
                } catch (IOException e) {
                    getLogger().warning("⚠ Failed to save default offsets to config.");
                    e.printStackTrace();
                }
            }
        }
        // Writes the bundled config.yml only when none exists, so the back-filled file is not
        // replaced.
        saveDefaultConfig();

        File zonesFile = new File(getDataFolder(), "zones.yml");
        if (!zonesFile.exists()) {
            try {
                // Creates an empty file; a creation failure is logged and startup continues.
                zonesFile.createNewFile();
                getLogger().info("✅ zones.yml created.");
            } catch (IOException e) {
                getLogger().severe("❌ Could not create zones.yml!");
                e.printStackTrace();
            }
        }

        zoneManager = new TeleportZoneManager(this, zonesFile);
        previewManager = new PreviewZoneTaskManager(this, zoneManager);

        getCommand("nulzone").setExecutor(new NulZoneMainCommand(this, zoneManager));
        getCommand("nulzone").setTabCompleter(new NulZoneTabCompleter(this, zoneManager));
        getCommand("teleborder").setExecutor(new CommandTeleBorder(this, zoneManager));

        getServer().getPluginManager().registerEvents(new BorderListener(this, zoneManager), this);

        getLogger().info("✅ NulZone enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("❌ NulZone disabled.");
    }

    public TeleportZoneManager getZoneManager() {
        return zoneManager;
    }

    public PreviewZoneTaskManager getPreviewManager() {
        return previewManager;
    }
}
