/*
 * Turns the sending player's WorldEdit selection into a teleport zone for /teleborder we-set
 * <world> <normal|inverse>. It saves the zone through TeleportZoneManager.saveZone under the
 * player's current world, with a timestamped name and no PIN.
 */
package com.wellavel.nulzone;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTeleBorder implements CommandExecutor {
    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public CommandTeleBorder(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false for non-players makes Bukkit show the command's usage text.
        if (!(sender instanceof Player player)) return false;

        if (args.length == 3 && args[0].equalsIgnoreCase("we-set")) {
            String linkedWorld = args[1];
            String mode = args[2].toLowerCase();

            // mode is already lowercased, so any casing of normal or inverse passes and is stored
            // lowercase.
            if (!mode.equals("normal") && !mode.equals("inverse")) {
                player.sendMessage("§cMode must be either 'normal' or 'inverse'.");
                return true;
            }

            try {
                BukkitPlayer wePlayer = BukkitAdapter.adapt(player);
                LocalSession session = WorldEdit.getInstance().getSessionManager().get(wePlayer);
                // Throws when the selection is incomplete; the catch below reports every failure
                // in this block as a missing selection.
                Region selection = session.getSelection(wePlayer.getWorld());

                BlockVector3 min = selection.getMinimumPoint();
                BlockVector3 max = selection.getMaximumPoint();

                String worldName = player.getWorld().getName();
                // The name is the world name, an underscore and the current epoch milliseconds.
                String zoneName = worldName + "_" + System.currentTimeMillis();

                // Only the X and Z bounds are kept, minimum corner first; the destination world is
                // stored without checking that it exists.
                zoneManager.saveZone(worldName, new TeleportZoneManager.Zone(zoneName, mode, min.getBlockX(), max.getBlockX(), min.getBlockZ(), max.getBlockZ(), linkedWorld, null));
                player.sendMessage("§a✔ Teleport zone saved from WorldEdit selection.");
            } catch (Exception e) {
                player.sendMessage("§c⚠ You must make a WorldEdit selection first.");
            }
            return true;
        }

        player.sendMessage("§eUsage: /teleborder we-set <linkedWorld> <normal|inverse>");
        return true;
    }
}
