package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Stand-in of a Paper world (not the real one): solid below groundY and in the five layers from roofY,
 * air elsewhere, and its entities.
 */
public class World {
    private final String name;
    private final int minHeight;
    private final int maxHeight;
    private final int groundY;
    private final int roofY;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, int minHeight, int maxHeight, int groundY, int roofY) {
        this.name = name;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.groundY = groundY;
        this.roofY = roofY;
    }

    public String getName() {
        return name;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public Block getBlockAt(int x, int y, int z) {
        boolean solid = y >= minHeight && y < groundY || y >= roofY && y < roofY + 5;
        return new Block(solid ? Material.STONE : Material.AIR);
    }

    /** The entities in this world; entities add and remove themselves as they come and go. */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        Bukkit.getServer().countParticle(particle, this, count);
    }
}
