/*
 * Static entry point that lets other code create, delete and reload zones through one registered
 * plugin instance; until register stores that instance, each call returns false or does nothing.
 */
package com.wellavel.nulzone;

import org.bukkit.Bukkit;

public class NulZoneAPI {

    /**
     * Set by register and null until then, which is what the guards below check.
     */
    private static NulZone instance;

    public static void register(NulZone plugin) {
        instance = plugin;
    }

    public static boolean createZone(String world, String name, String type, String destination,
                                     int x1, int z1, int x2, int z2, String pin) {
        if (instance == null) return false;

        // The type is lowercased before it is stored, and the pin becomes the zone's link field.
        TeleportZoneManager.Zone zone = new TeleportZoneManager.Zone(
                name, type.toLowerCase(), x1, x2, z1, z2, destination, pin
        );

        return instance.getZoneManager().registerZone(world, zone);
    }

    public static boolean deleteZone(String world, String name) {
        if (instance == null) return false;
        return instance.getZoneManager().removeZone(world, name);
    }

    public static void reloadPlugin() {
        if (instance == null) return;
        instance.reloadConfig();
        instance.getZoneManager().loadZones();
        Bukkit.getLogger().info("[NulZoneAPI] Plugin configuration and zones reloaded.");
    }
}
