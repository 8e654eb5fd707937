/*
 * Prints every zone in zones.yml grouped by world. It reads the file on each call instead of the
 * manager's loaded zones, and serves any sender without a permission check.
 */
package com.wellavel.nulzone;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ListZonesCommand implements CommandExecutor {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    public ListZonesCommand(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        File zonesFile = new File(plugin.getDataFolder(), "zones.yml");
        if (!zonesFile.exists()) {
            sender.sendMessage("§cNo zones have been defined yet.");
            return true;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(zonesFile);
        ConfigurationSection zonesRoot = config.getConfigurationSection("zones");

        // A missing zones section, or one with no world keys, counts as no zones.
        if (zonesRoot == null || zonesRoot.getKeys(false).isEmpty()) {
            sender.sendMessage("§cNo zones found.");
            return true;
        }

        sender.sendMessage("§eDefined Zones:");
        for (String worldName : zonesRoot.getKeys(false)) {
            ConfigurationSection worldSection = zonesRoot.getConfigurationSection(worldName);
            if (worldSection == null || worldSection.getKeys(false).isEmpty()) {
                sender.sendMessage(" §7[§f" + worldName + "§7] §cNo zones.");
                continue;
            }

            sender.sendMessage(" §7[§f" + worldName + "§7]");
            for (String zoneName : worldSection.getKeys(false)) {
                ConfigurationSection zone = worldSection.getConfigurationSection(zoneName);
                // Keys whose value is not a section are skipped without a message.
                if (zone == null) continue;

                // Missing coordinates read as 0.
                int x1 = zone.getInt("x1"), z1 = zone.getInt("z1");
                int x2 = zone.getInt("x2"), z2 = zone.getInt("z2");
                // Defaults shown when keys are absent are a red None destination and type normal.
                String dest = zone.getString("destination", "§cNone");
                String type = zone.getString("type", "normal");

                // The priority suffix appears only when the zone has a priority key.
                String priority = zone.contains("priority") ? " §8(Priority: " + zone.getInt("priority") + ")" : "";
                // Corners are printed as stored, so the first pair is whichever corner was saved
                // as x1/z1.
                sender.sendMessage("  §a" + zoneName + "§7: §f(" + x1 + "," + z1 + " → " + x2 + "," + z2 + ") §e→ " + dest + " §b[" + type + "]" + priority);
            }
        }

        return true;
    }
}
