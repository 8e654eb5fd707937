/*
 * Renames one zone of a world in zones.yml, picking the zone by its position among that world's
 * keys rather than by its current name. The command parses the world and index, joins the
 * remaining words into the new name and reads the file fresh from disk. It then checks the index
 * and that the entry is a section, rebuilds the world's map with the new key, and saves.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ZoneNameCommand implements CommandExecutor {
    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public ZoneNameCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 3) {
            sender.sendMessage("§eUsage: /nulzone name <world> <index> <zone name>");
            return true;
        }

        String worldName = args[0];
        int index;
        try {
            index = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            sender.sendMessage("§cInvalid index.");
            return true;
        }

        // Everything from the third argument on is joined with single spaces. For example,
        // "/nulzone name world 0 Spawn Hub" gives the name "Spawn Hub".
        String zoneName = String.join(" ", Arrays.copyOfRange(args, 2, args.length));

        File file = new File(plugin.getDataFolder(), "zones.yml");
        if (!file.exists()) {
            sender.sendMessage("§cZones file not found.");
            return true;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection worldSection = config.getConfigurationSection("zones." + worldName);
        // A missing world section becomes an empty list, so any index fails the bounds check below
        // and worldSection is never used while null. Keys are the world's direct children in file
        // order, so index 0 is the first zone listed.
        List<String> zones = worldSection == null ? List.of() : new ArrayList<>(worldSection.getKeys(false));

        if (index < 0 || index >= zones.size()) {
            sender.sendMessage("§cZone not found at index " + index);
            return true;
        }

        // Only an entry that is itself a section counts as a zone; a plain value stored under the
        // world is refused.
        if (worldSection.getConfigurationSection(zones.get(index)) == null) {
            sender.sendMessage("§cZone data is invalid.");
            return true;
        }

        // The world's zones are written back in the same order, this one under the new name with
        // its values.
        Map<String, Object> renamed = new LinkedHashMap<>();
        for (String key : zones) {
            // The original values are reused, so the zone keeps all its subkeys, such as priority,
            // and only its key changes.
            renamed.put(key.equals(zones.get(index)) ? zoneName : key, worldSection.get(key));
        }
        // Setting a map replaces the whole world section, which is why every sibling zone is
        // copied and not only the renamed one.
        config.set("zones." + worldName, renamed);
        try {
            config.save(file);
            sender.sendMessage("§aSet name of zone #" + index + " in world '" + worldName + "' to: §e" + zoneName);
        } catch (Exception e) {
            sender.sendMessage("§cFailed to save zone name.");
            e.printStackTrace();
        }

        return true;
    }
}
