package com.wellavel.nulzone;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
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
        // At least three arguments, because the zone name may span several words.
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

        // Every argument after the index becomes the name, joined by single spaces: "name world 0
        // Spawn Hub" gives "Spawn Hub".
        String zoneName = String.join(" ", Arrays.copyOfRange(args, 2, args.length));

        // This edits zones.yml directly; the zones already loaded in zoneManager are not updated
        // here.
        File file = new File(plugin.getDataFolder(), "zones.yml");
        if (!file.exists()) {
            sender.sendMessage("§cZones file not found.");
            return true;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        List<Map<?, ?>> zones = config.getMapList("zones." + worldName);

        // A world with no zones yields an empty list, so every index is rejected.
        if (zones == null || index < 0 || index >= zones.size()) {
            sender.sendMessage("§cZone not found at index " + index);
            return true;
        }

        Map<?, ?> raw = zones.get(index);
        if (!(raw instanceof Map<?, ?>)) {
            sender.sendMessage("§cZone data is invalid.");
            return true;
        }

        Map<String, Object> zone = (Map<String, Object>) raw;

        zone.put("name", zoneName);
        zones.set(index, zone);

        // The edited list is written back under the same key so that the save includes the new
        // name.
        config.set("zones." + worldName, zones);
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
