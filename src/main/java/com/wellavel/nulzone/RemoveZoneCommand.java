/*
 * Deletes a zone by name from zones.yml in every world that has it, then reloads the zone manager
 * so its in-memory map matches the file.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class RemoveZoneCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public RemoveZoneCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("nulzone.admin")) {
            sender.sendMessage("§cYou don’t have permission to remove zones.");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage("§eUsage: /nulzone remove <zone_name>");
            return true;
        }

        // Arguments are rejoined with spaces, so /nulzone remove Big Gate looks up the name Big
        // Gate.
        String zoneName = String.join(" ", args);
        File file = new File(plugin.getDataFolder(), "zones.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        boolean found = false;

        // With no zones section there are no worlds to search, and the not-found reply is sent.
        Set<String> worlds = config.getConfigurationSection("zones") != null
                ? config.getConfigurationSection("zones").getKeys(false)
                : Set.of();

        for (String world : worlds) {
            if (config.contains("zones." + world + "." + zoneName)) {
                // Setting the path to null drops the whole zone entry. The loop keeps going, so
                // same-named zones in several worlds are all removed.
                config.set("zones." + world + "." + zoneName, null);
                found = true;
            }
        }

        if (found) {
            plugin.getLogger().info("Zone '" + zoneName + "' removed from zones.yml.");
            try {
                // Saving must come before loadZones, which reads the file back. If save throws,
                // the reload is skipped and memory keeps the old zones.
                config.save(file);
                zoneManager.loadZones();
                sender.sendMessage("§aZone '" + zoneName + "' removed successfully.");
            } catch (Exception e) {
                sender.sendMessage("§cFailed to save zones.yml.");
                e.printStackTrace();
            }
        } else {
            sender.sendMessage("§cZone '" + zoneName + "' not found in any world.");
        }

        return true;
    }
}
