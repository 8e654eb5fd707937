/*
 * Dispatches /nulzone by its first argument to a new handler object on each call, built from the
 * shared plugin and zone manager. Most handlers get the arguments with the subcommand word
 * stripped, while list, preview/p and reload get the full array.
 */
package com.wellavel.nulzone;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class NulZoneMainCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public NulZoneMainCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no subcommand the usage line is sent; returning true here and below stops Bukkit
        // from printing the plugin.yml usage text.
        if (args.length == 0) {
            sender.sendMessage("§eUsage: /nulzone <define|list|remove|preview>");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "list":
                return new ListZonesCommand(plugin, zoneManager).onCommand(sender, command, label, args);
            // set is an alias of define: both reach the same handler with the subcommand removed,
            // so /nulzone set world1 ... passes [world1, ...].
            case "set":
                return new DefineZoneCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            case "define":
                return new DefineZoneCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            case "remove":
                return new RemoveZoneCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            // Full args are kept here because the preview handler reads args[0] to tell a bare
            // toggle ("preview") from a style choice ("p <mode>").
            case "preview":
            case "p":
                return new PreviewZoneCommand(plugin, zoneManager, plugin.getPreviewManager()).onCommand(sender, command, label, args);
            case "name":
                return new ZoneNameCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            case "priority":
                return new ZonePriorityCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            case "reload":
                return new ZoneReloadCommand(plugin, zoneManager).onCommand(sender, command, label, args);
            case "info":
                return new ZoneInfoCommand(plugin, zoneManager).onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
            default:
                sender.sendMessage("§cUnknown subcommand. Try /nulzone list");
                return true;
        }
    }
}
