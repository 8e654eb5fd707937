package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/** Stand-in of the Paper API's LivingEntity (not the real one): a mob that can be leashed. */
public class LivingEntity extends Entity {
    private Entity leashHolder;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected LivingEntity(EntityType type, UUID id, Location location) {
        super(type, id, location);
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }

    public boolean setLeashHolder(Entity holder) {
        leashHolder = holder;
        return true;
    }
}
