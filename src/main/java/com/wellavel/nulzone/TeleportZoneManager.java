/*
 * Holds every zone in memory as world name to zone name to Zone, and mirrors it to a YAML file
 * laid out as zones.<world>.<name>. loadZones rebuilds the map from the file, and the constructor
 * runs it. Each write reloads the file from disk, changes one path, saves and updates the map, so
 * other entries already in the file are kept. Lookups by position, by name across worlds and by
 * link pin read only the in-memory map.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportZoneManager {

    private final JavaPlugin plugin;
    private final File zonesFile;
    /**
     * The outer key is the world name and the inner key the zone name. removeZone drops a world
     * once it has no zones, but loadZones also stores worlds with empty sections.
     */
    private final Map<String, Map<String, Zone>> zones = new HashMap<>();

    public TeleportZoneManager(JavaPlugin plugin, File zonesFile) {
        this.plugin = plugin;
        this.zonesFile = zonesFile;
        loadZones();
    }

    public void loadZones() {
        // The map is cleared first so zones deleted from the file disappear; if the zones section
        // is missing, the map stays empty.
        zones.clear();

        FileConfiguration config = YamlConfiguration.loadConfiguration(zonesFile);
        ConfigurationSection root = config.getConfigurationSection("zones");
        if (root == null) {
            plugin.getLogger().warning("⚠️ No 'zones' section found in zones.yml.");
            return;
        }

        for (String world : root.getKeys(false)) {
            ConfigurationSection worldSection = root.getConfigurationSection(world);
            if (worldSection == null) continue;

            Map<String, Zone> worldZones = new HashMap<>();
            for (String zoneName : worldSection.getKeys(false)) {
                ConfigurationSection zoneSection = worldSection.getConfigurationSection(zoneName);
                if (zoneSection == null) continue;

                // Missing keys take defaults: type normal, coordinates 0, and destination and link
                // null.
                Zone zone = new Zone(
                        zoneName,
                        zoneSection.getString("type", "normal"),
                        zoneSection.getInt("x1"),
                        zoneSection.getInt("x2"),
                        zoneSection.getInt("z1"),
                        zoneSection.getInt("z2"),
                        zoneSection.getString("destination"),
                        zoneSection.getString("link")
                );

                worldZones.put(zoneName, zone);
            }

            zones.put(world, worldZones);
        }
    }

    public void saveZone(String world, Zone zone) {
        String path = "zones." + world + "." + zone.name();
        FileConfiguration zonesConfig = YamlConfiguration.loadConfiguration(zonesFile);
        zonesConfig.set(path + ".destination", zone.destination());
        zonesConfig.set(path + ".type", zone.type());
        zonesConfig.set(path + ".x1", zone.x1());
        zonesConfig.set(path + ".x2", zone.x2());
        zonesConfig.set(path + ".z1", zone.z1());
        zonesConfig.set(path + ".z2", zone.z2());
        zonesConfig.set(path + ".link", zone.link());

        saveZonesFile(zonesConfig);
        // The file is written before the map is updated. A failed save is only logged, so the map
        // still gains the zone.
        zones.computeIfAbsent(world, k -> new HashMap<>()).put(zone.name(), zone);
    }

    private void saveZonesFile(FileConfiguration zonesConfig) {
        try {
            zonesConfig.save(zonesFile);
        } catch (IOException e) {
            plugin.getLogger().severe("❌ Failed to save zones.yml!");
            e.printStackTrace();
        }
    }

    public boolean registerZone(String world, Zone zone) {
        // Returns true in every case, even when the save inside saveZone only logged a failure.
        zones.computeIfAbsent(world, k -> new HashMap<>()).put(zone.name(), zone);
        saveZone(world, zone);
        return true;
    }

    public boolean removeZone(String world, String name) {
        // Returns false when the world or zone is not in memory, without touching the file.
        if (!zones.containsKey(world)) return false;

        Map<String, Zone> worldZones = zones.get(world);
        if (!worldZones.containsKey(name)) return false;

        worldZones.remove(name);
        if (worldZones.isEmpty()) zones.remove(world);

        FileConfiguration zonesConfig = YamlConfiguration.loadConfiguration(zonesFile);
        zonesConfig.set("zones." + world + "." + name, null);
        saveZonesFile(zonesConfig);
        return true;
    }

    public Map<String, Zone> getZones(String world) {
        // A new map is returned for unknown worlds, so anything added to it is not kept.
        return zones.getOrDefault(world, new HashMap<>());
    }

    /**
     * Bounds are inclusive and normalised: with x1=10 and x2=-5, any x from -5 to 10 matches. When
     * zones overlap, the first one found in HashMap order wins, and that order is not defined.
     */
    public Zone getMatchingZone(String world, int x, int z) {
        Map<String, Zone> all = zones.get(world);
        if (all == null) return null;

        for (Zone zone : all.values()) {
            boolean inside = x >= Math.min(zone.x1(), zone.x2()) && x <= Math.max(zone.x1(), zone.x2()) &&
                    z >= Math.min(zone.z1(), zone.z2()) && z <= Math.max(zone.z1(), zone.z2());
            if (inside) return zone;
        }
        return null;
    }

    /**
     * Finds a zone with the same name in any world other than fromWorld; when there are several
     * candidates, HashMap iteration order decides which one is returned.
     */
    public Zone getLinkedZone(String fromWorld, String zoneName) {
        for (Map.Entry<String, Map<String, Zone>> entry : zones.entrySet()) {
            String world = entry.getKey();
            if (world.equals(fromWorld)) continue;

            Map<String, Zone> worldZones = entry.getValue();
            if (worldZones.containsKey(zoneName)) {
                return worldZones.get(zoneName);
            }
        }
        return null;
    }

    public Zone getLinkedZoneByPin(String world, String pin) {
        Map<String, Zone> zonesInWorld = zones.get(world);
        if (zonesInWorld == null) return null;

        for (Zone zone : zonesInWorld.values()) {
            // A null pin never matches, not even zones whose link is null.
            if (pin != null && pin.equals(zone.link())) {
                return zone;
            }
        }
        return null;
    }

    public record Zone(String name, String type, int x1, int x2, int z1, int z2, String destination, String link) {}
}
