/*
 * Lets a player toggle the repeating zone preview or pick its style and particle, storing each
 * choice in the shared preview manager. It expects the full argument array, with preview or p
 * still at index 0.
 */
package com.wellavel.nulzone;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PreviewZoneCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;
    private final PreviewZoneTaskManager previewManager;

    public PreviewZoneCommand(NulZone plugin, TeleportZoneManager zoneManager, PreviewZoneTaskManager previewManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
        this.previewManager = previewManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Preferences are keyed by player UUID, so the console and other senders are refused.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        // Both /nulzone preview and an empty call flip the toggle: an enabled player is disabled
        // and a disabled one is enabled.
        if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("preview"))) {
            if (previewManager.isToggled(player)) {
                previewManager.disable(player);
                player.sendMessage("§cZone preview disabled.");
            } else {
                previewManager.enable(player);
                player.sendMessage("§aZone preview enabled.");
            }
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("p")) {
            String mode = args[1].toLowerCase();
            // outline and corner set the drawing style, while torch, soul and end set the
            // particle. The two preferences are stored separately, so /nulzone p corner leaves an
            // earlier torch choice in place.
            switch (mode) {
                case "outline", "corner" -> {
                    previewManager.setStylePreference(player, mode);
                    player.sendMessage("§bPreview style set to: " + mode);
                }
                case "torch", "soul", "end" -> {
                    previewManager.setParticlePreference(player, mode);
                    player.sendMessage("§bParticle type set to: " + mode);
                }
                default -> player.sendMessage("§cInvalid option. Use /nulzone p <outline|corner|torch|soul|end>");
            }
            return true;
        }

        player.sendMessage("§eUsage: /nulzone preview or /nulzone p <outline|corner|torch|soul|end>");
        return true;
    }
}
