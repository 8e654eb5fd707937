/*
 * Prints the details of a named zone read straight from zones.yml rather than from the zone
 * manager, so it also shows keys the Zone record lacks, such as priority. The first world whose
 * section holds the name is reported, and the search stops there.
 */
package com.wellavel.nulzone;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ZoneInfoCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public ZoneInfoCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("nulzone.admin")) {
            sender.sendMessage("§cYou don’t have permission to view zone info.");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage("§eUsage: /nulzone info <zone_name>");
            return true;
        }

        // Multi-word names are rejoined with spaces, matching how remove builds them.
        String zoneName = String.join(" ", args);
        File file = new File(plugin.getDataFolder(), "zones.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection root = config.getConfigurationSection("zones");

        // A file without a zones section, including a missing file, gets this reply.
        if (root == null) {
            sender.sendMessage("§cNo zones defined.");
            return true;
        }

        for (String world : root.getKeys(false)) {
            ConfigurationSection worldSection = root.getConfigurationSection(world);
            if (worldSection == null) continue;

            if (worldSection.contains(zoneName)) {
                ConfigurationSection zone = worldSection.getConfigurationSection(zoneName);
                // Defaults stand in for absent keys: a red None for destination and normal for
                // type.
                String dest = zone.getString("destination", "§cNone");
                String type = zone.getString("type", "normal");
                // Priority is shown only if the key exists; otherwise a grey None is shown.
                String priority = zone.contains("priority") ? String.valueOf(zone.getInt("priority")) : "§7None";
                int x1 = zone.getInt("x1");
                int z1 = zone.getInt("z1");
                int x2 = zone.getInt("x2");
                int z2 = zone.getInt("z2");

                sender.sendMessage("§eZone Info [§f" + zoneName + "§e]");
                sender.sendMessage(" §fWorld: §a" + world);
                sender.sendMessage(" §fDestination: §b" + dest);
                sender.sendMessage(" §fType: §6" + type);
                // Corners are printed as stored, not normalised, for example 10,4 → -5,20.
                sender.sendMessage(" §fCoordinates: §7" + x1 + "," + z1 + " → " + x2 + "," + z2);
                sender.sendMessage(" §fPriority: §6" + priority);
                return true;
            }
        }

        // Reached when no world contains the name.
        sender.sendMessage("§cZone not found: " + zoneName);
        return true;
    }
}
