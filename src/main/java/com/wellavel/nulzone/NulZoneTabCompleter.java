/*
 * Suggests /nulzone arguments to senders holding nulzone.admin, choosing by argument position and
 * by the subcommand typed first. Worlds come from the server, and zone names are read from
 * zones.yml on each request rather than from the zone manager's memory. Preview modes and zone
 * types are fixed lists.
 */
package com.wellavel.nulzone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class NulZoneTabCompleter implements TabCompleter {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public NulZoneTabCompleter(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Without the permission an empty list is returned, so no suggestions appear at all.
        if (!sender.hasPermission("nulzone.admin")) return completions;

        if (args.length == 1) {
            // Subcommands are listed only at position 1, including the set alias and the short p
            // form.
            completions.addAll(Arrays.asList("set", "define", "list", "remove", "preview", "reload", "info", "name", "priority", "p"));
        } else if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "set":
                case "define":
                case "name":
                case "priority":
                    Bukkit.getWorlds().forEach(world -> completions.add(world.getName()));
                    break;
                case "remove":
                case "info":
                    // A missing file yields no zone-name suggestions.
                    File file = new File(plugin.getDataFolder(), "zones.yml");
                    if (!file.exists()) break;
                    YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                    ConfigurationSection root = config.getConfigurationSection("zones");
                    if (root != null) {
                        // A set merges names used in more than one world, so a zone named spawn in
                        // two worlds is offered once.
                        Set<String> zoneNames = new HashSet<>();
                        for (String world : root.getKeys(false)) {
                            ConfigurationSection worldZones = root.getConfigurationSection(world);
                            if (worldZones != null) {
                                zoneNames.addAll(worldZones.getKeys(false));
                            }
                        }
                        completions.addAll(zoneNames);
                    }
                    break;
                // Only the p form gets mode suggestions; plain preview takes none.
                case "p":
                    completions.addAll(Arrays.asList("outline", "corner", "torch", "soul", "end"));
                    break;
            }
        } else if (args.length == 3 && (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("define"))) {
            completions.addAll(Arrays.asList("normal", "inverse"));
        }

        return completions;
    }
}
