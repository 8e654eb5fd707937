/*
 * Defines or replaces a named zone from the sending player's WorldEdit selection, writing it
 * straight into zones.yml under zones.<current world>.<name> and then calling loadZones so the
 * manager picks it up. The arguments are destination world, type (normal or inverse, any case),
 * zone name and an optional PIN stored as link, which BorderListener uses to find a linked zone in
 * the destination world. Each rejected input gets a message and a return of true.
 */
package com.wellavel.nulzone;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DefineZoneCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public DefineZoneCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        if (!player.hasPermission("nulzone.admin")) {
            player.sendMessage("§cYou don’t have permission to define teleport zones.");
            return true;
        }

        if (args.length < 3) {
            player.sendMessage("§eUsage: /nulzone set <destination_world> <type> <zone_name> [pin]");
            return true;
        }

        String destWorldName = args[0];
        String zoneType = args[1].toLowerCase();
        String zoneName = args[2];
        // Arguments past the fourth are ignored.
        String pin = (args.length >= 4) ? args[3] : null;

        if (!zoneType.equals("normal") && !zoneType.equals("inverse")) {
            player.sendMessage("§cZone type must be either 'normal' or 'inverse'.");
            return true;
        }

        // Bukkit.getWorld finds only loaded worlds, so the destination must be loaded when the
        // zone is defined.
        World destWorld = Bukkit.getWorld(destWorldName);
        if (destWorld == null) {
            player.sendMessage("§cWorld '" + destWorldName + "' does not exist.");
            return true;
        }

        try {
            LocalSession session = WorldEdit.getInstance().getSessionManager()
                    .get(BukkitAdapter.adapt(player));
            // The selection is read in the player's current world, which is also the world the
            // zone is filed under.
            Region region = session.getSelection(BukkitAdapter.adapt(player.getWorld()));

            BlockVector3 min = region.getMinimumPoint();
            BlockVector3 max = region.getMaximumPoint();

            File zonesFile = new File(plugin.getDataFolder(), "zones.yml");
            // loadConfiguration gives an empty configuration when the file is missing, so the
            // first zone creates the structure.
            YamlConfiguration config = YamlConfiguration.loadConfiguration(zonesFile);
            String worldName = player.getWorld().getName();

            // Insertion order is kept in the YAML. The minimum corner is always x1/z1 and the
            // maximum x2/z2, and Y is dropped.
            Map<String, Object> zone = new LinkedHashMap<>();
            zone.put("x1", min.getBlockX());
            zone.put("z1", min.getBlockZ());
            zone.put("x2", max.getBlockX());
            zone.put("z2", max.getBlockZ());
            zone.put("destination", destWorldName);
            zone.put("type", zoneType);
            if (pin != null) zone.put("link", pin);

            // An existing zone with the same name in this world is overwritten.
            config.set("zones." + worldName + "." + zoneName, zone);
            config.save(zonesFile);
            zoneManager.loadZones();

            player.sendMessage("§aZone §e" + zoneName + " §aof type §b" + zoneType +
                    (pin != null ? " §7(linked by PIN §f" + pin + "§7)" : "") +
                    " §asuccessfully defined in world: §e" + worldName);

        } catch (Exception e) {
            // Any failure, including a save error, gets the selection hint; the stack trace goes
            // to the console.
            player.sendMessage("§cFailed to define zone. Make sure you’ve made a WorldEdit selection.");
            e.printStackTrace();
        }

        return true;
    }
}
