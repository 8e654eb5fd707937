/*
 * An entity adds itself to its world's entity list as it is constructed, and setLocation moves it
 * between worlds' lists directly, firing no event.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in of the Paper API's Entity (not the real one). An entity that changes world leaves its
 * vehicle and drops its leash, as in the game.
 */
public class Entity {
    private final UUID id;
    private final EntityType type;
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private Entity vehicle;

    public Entity(EntityType type, Location location) {
        this(type, UUID.randomUUID(), location);
    }

    protected Entity(EntityType type, UUID id, Location location) {
        this.type = type;
        this.id = id;
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    /**
     * Gives the enum constant's name, such as PIG, where Paper gives the entity's shown name.
     */
    public String getName() {
        return type.name();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** The other entities in this world whose distance on each axis is at most x, y and z. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream().filter(e -> e != this
                && Math.abs(e.location.getX() - location.getX()) <= x
                && Math.abs(e.location.getY() - location.getY()) <= y
                && Math.abs(e.location.getZ() - location.getZ()) <= z).toList();
    }

    public void setLocation(Location to) {
        if (to.getWorld() != location.getWorld()) {
            location.getWorld().getEntities().remove(this);
            to.getWorld().getEntities().add(this);
            if (vehicle != null) vehicle.passengers.remove(this);
            vehicle = null;
            if (this instanceof LivingEntity living) living.setLeashHolder(null);
        }
        location = to.clone();
    }

    /** Lands at the next tick, as when the target chunk must load first. */
    public CompletableFuture<Boolean> teleportAsync(Location to) {
        CompletableFuture<Boolean> landed = new CompletableFuture<>();
        Location target = to.clone();
        Bukkit.getScheduler().runTaskLater(null, () -> {
            setLocation(target);
            Bukkit.getServer().print("teleport: " + getName() + " -> " + target);
            landed.complete(true);
        }, 1L);
        return landed;
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public boolean addPassenger(Entity passenger) {
        if (passenger.vehicle != null) passenger.vehicle.passengers.remove(passenger);
        passenger.vehicle = this;
        return passengers.add(passenger);
    }

    public boolean eject() {
        passengers.forEach(p -> p.vehicle = null);
        boolean had = !passengers.isEmpty();
        passengers.clear();
        return had;
    }

    public Entity getVehicle() {
        return vehicle;
    }
}
