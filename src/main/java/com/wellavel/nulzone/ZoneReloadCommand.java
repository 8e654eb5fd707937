/*
 * Reloads the plugin config and then the zone manager's zones on command, but only when zones.yml
 * exists in the data folder. An exception from either step is reported to the sender and printed.
 * Every path returns true, so Bukkit never shows the command's usage text.
 */
package com.wellavel.nulzone;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ZoneReloadCommand implements CommandExecutor {
    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public ZoneReloadCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        File zonesFile = new File(plugin.getDataFolder(), "zones.yml");
        // When the file is missing, neither reload runs and the zones already in memory stay as
        // they were.
        if (!zonesFile.exists()) {
            sender.sendMessage("§c❌ zones.yml does not exist.");
            return true;
        }

        try {
            // Reload config and zone manager
            plugin.reloadConfig();  
            zoneManager.loadZones();  

            sender.sendMessage("§a✅ Zones and config reloaded successfully.");
            plugin.getLogger().info("Zones and config reloaded via command.");
        } catch (Exception e) {
            sender.sendMessage("§c❌ Failed to reload zones.");
            e.printStackTrace();
        }

        return true;
    }
}
