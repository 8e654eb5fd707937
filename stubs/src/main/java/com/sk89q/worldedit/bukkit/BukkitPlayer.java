package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;
import org.bukkit.entity.Player;

/** Stand-in of WorldEdit's BukkitPlayer (not the real one): a Paper player seen by WorldEdit. */
public class BukkitPlayer {
    private final Player player;

    public BukkitPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public World getWorld() {
        return BukkitAdapter.adapt(player.getWorld());
    }
}
