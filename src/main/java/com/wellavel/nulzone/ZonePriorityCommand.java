/*
 * Sets the priority of one zone in zones.yml, choosing the zone by its index among the world's
 * keys, the same numbering the rename command uses. Both numbers are parsed together and the file
 * is loaded from disk. The index is then bounds-checked and only the zone's priority path is
 * written before saving.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ZonePriorityCommand implements CommandExecutor {
    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public ZonePriorityCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Exactly three arguments are accepted, so extra words after the number are rejected here.
        if (args.length != 3) {
            sender.sendMessage("§eUsage: /nulzone priority <world> <index> <number>");
            return true;
        }

        String worldName = args[0];
        int index;
        int priority;

        // One try block covers both parses, so a bad index and a bad priority get the same
        // message.
        try {
            index = Integer.parseInt(args[1]);
            priority = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage("§cIndex and priority must be valid numbers.");
            return true;
        }

        File file = new File(plugin.getDataFolder(), "zones.yml");
        if (!file.exists()) {
            sender.sendMessage("§cZones file not found.");
            return true;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection worldSection = config.getConfigurationSection("zones." + worldName);
        // A missing world section becomes an empty list, so every index is then out of range and
        // the null section is never touched.
        List<String> zones = worldSection == null ? List.of() : new ArrayList<>(worldSection.getKeys(false));

        if (index < 0 || index >= zones.size()) {
            sender.sendMessage("§cZone not found at index " + index);
            return true;
        }

        // Writes only the priority key by its dotted path, leaving the zone's other values and its
        // sibling zones untouched. Zero and negative priorities are stored as given.
        config.set("zones." + worldName + "." + zones.get(index) + ".priority", priority);
        try {
            config.save(file);
            sender.sendMessage("§aPriority for zone #" + index + " in world '" + worldName + "' set to §e" + priority);
        } catch (Exception e) {
            sender.sendMessage("§cFailed to save priority.");
            e.printStackTrace();
        }

        return true;
    }
}
