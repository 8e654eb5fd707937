package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;
import org.bukkit.entity.Player;

/** Stand-in of WorldEdit's BukkitAdapter (not the real one). */
public final class BukkitAdapter {
    private BukkitAdapter() {}

    public static BukkitPlayer adapt(Player player) {
        return new BukkitPlayer(player);
    }

    public static World adapt(org.bukkit.World world) {
        return new World(world.getName());
    }
}
