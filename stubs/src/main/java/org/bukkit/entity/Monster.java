package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in of the Paper API's Monster (not the real one). */
public class Monster extends LivingEntity {
    public Monster(EntityType type, Location location) {
        super(type, location);
    }
}
