/*
 * Checks how players cross between worlds: zones come from zones.yml after /nulzone reload or from
 * NulZoneAPI.createZone, a scripted move places Steve, and the next tick shows where he lands.
 * Results are read from the Location text (world, x, y, z, yaw) and from Steve's chat lines, while
 * the config lines given to start set the cooldown, messages and offsets.
 */
package com.wellavel.nulzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.junit.jupiter.api.Test;

class CrossingTest extends StandInTest {
    static final String NO_COOLDOWN = "settings:\n  cooldown_seconds: 0";

    @Test
    void normalFiresInsideInverseOutsideAndTheLandingIsFoundDownElseUp() throws Exception {
        start(NO_COOLDOWN);
        writeZones("zones:\n  world:\n    gate: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: normal}\n"
                + "  world_nether:\n    wall: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world, type: inverse}\n");
        // Steve starts at x 11 with yaw 30, one block past the gate's x2 of 10, and the tick
        // leaves him in world.
        run("/nulzone reload", "move Steve 11 64 5 30", "tick");
        assertEquals("world", steve.getWorld().getName());
        // x 10 lies on the gate's edge and counts as inside. From y 200, Steve is expected at y
        // 32, with x and z set to block centres and yaw 30 kept.
        run("move Steve 10 200 5", "tick");
        assertEquals("world_nether 10.5 32.0 5.5 yaw 30.0", where(steve));
        assertEquals("§b⛓ You have crossed into another world.", last(steve));
        run("move Steve 0 32 0", "tick");
        assertEquals("world_nether", steve.getWorld().getName());
        // x -1 is outside the inverse wall, so the wall sends Steve back to world at block centre
        // -0.5, 0.5 and y 64.
        run("move Steve -1 32 0", "tick");
        assertEquals("world -0.5 64.0 0.5 yaw 30.0", where(steve));
    }

    @Test
    void pinnedZonesLandBesideTheirLinkByExitDirectionAndOffset() throws Exception {
        start(NO_COOLDOWN, "offsets:\n  normal:\n    north: 7");
        writeZones("zones:\n  world:\n    gate: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: normal, link: p1}\n"
                + "  world_nether:\n    door: {x1: 110, z1: 110, x2: 100, z2: 100, destination: world, type: normal, link: p1}\n");
        // Steve enters the gate from z 20 with yaw 45. Link p1 lands him beside the door, not at
        // his own x and z, even though the door's corners are written high to low.
        run("/nulzone reload", "move Steve 3 64 20 45", "move Steve 5 64 1", "tick");
        assertEquals("world_nether 100.5 32.0 107.5 yaw 45.0", where(steve));
        run("move Steve 105 32 109", "tick");
        assertEquals("world 10.5 64.0 12.5 yaw 45.0", where(steve));
        writeZones("zones:\n  world:\n    ring: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: inverse, link: q}\n"
                + "  world_nether:\n    ring: {x1: 100, z1: 100, x2: 110, z2: 110, destination: world, type: inverse, link: q}\n");
        // Stepping out of the inverse ring at z -5, before its z1 of 0, lands Steve past the
        // linked ring's z2 of 110, at z 112.5, and turns his yaw to 180.
        run("/nulzone reload", "move Steve 5 64 -5", "tick");
        assertEquals("world_nether 100.5 32.0 112.5 yaw 180.0", where(steve));
    }

    @Test
    void cooldownIgnoresMovesUntilItRunsOut() throws Exception {
        start("settings:\n  cooldown_seconds: 1");
        writeZones("zones:\n  world:\n    gate: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: normal}\n"
                + "  world_nether:\n    back: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world, type: normal}\n");
        run("/nulzone reload", "move Steve 5 64 5", "tick", "move Steve 5 32 6", "tick");
        assertEquals("world_nether", steve.getWorld().getName());
        // The test waits 1.1 s of real time, just over cooldown_seconds 1, so the next move inside
        // the back zone is no longer ignored.
        Thread.sleep(1100);
        run("move Steve 5 32 5", "tick");
        assertEquals("world", steve.getWorld().getName());
    }

    @Test
    void noMessageWhenTurnedOffAndAMissingDestinationIsReported() throws Exception {
        start("settings:\n  send_message_on_teleport: false");
        NulZoneAPI.createZone("world", "gate", "normal", "world_nether", 0, 0, 10, 10, null);
        NulZoneAPI.createZone("world", "void", "normal", "nowhere", 20, 20, 30, 30, null);
        // Standing in the zone whose destination is missing reports it at the move itself, before
        // any tick, and that stays Steve's only message.
        run("move Steve 25 64 25");
        assertEquals(List.of("§cDestination world not found."), steve.messages);
        run("move Steve 5 64 5", "tick");
        assertEquals("world_nether", steve.getWorld().getName());
        assertEquals(1, steve.messages.size());
    }

    @Test
    void vehiclesAndLeashedMobsComeAlongAndAreRestoredATickLater() throws Exception {
        start();
        NulZoneAPI.createZone("world", "gate", "normal", "world_nether", 0, 0, 10, 10, null);
        World world = server.getWorld("world");
        Entity boat = new Entity(EntityType.OAK_BOAT, new Location(world, 8, 64, 8));
        LivingEntity pig = new LivingEntity(EntityType.PIG, boat.getLocation());
        boat.addPassenger(pig);
        Entity farBoat = new Entity(EntityType.OAK_BOAT, new Location(world, 30, 64, 30));
        farBoat.addPassenger(new LivingEntity(EntityType.PIG, farBoat.getLocation()));
        Entity cart = new Entity(EntityType.MINECART, steve.getLocation());
        cart.addPassenger(steve);
        LivingEntity horse = new LivingEntity(EntityType.HORSE, steve.getLocation());
        horse.setLeashHolder(steve);
        Monster zombie = new Monster(EntityType.ZOMBIE, steve.getLocation());
        zombie.setLeashHolder(steve);
        // The boat at 8,8 lies inside the gate, so it and its pig travel although Steve is not
        // aboard. The far boat at 30,30 is outside the gate and stays.
        run("move Steve 5 64 5", "tick");
        for (Entity entity : List.of(steve, boat, pig, cart, horse)) {
            assertEquals("world_nether 5.5 32.0 5.5 yaw 0.0", entity.getLocation().toString());
        }
        assertEquals(List.of(pig), boat.getPassengers());
        assertEquals(List.of(steve), cart.getPassengers());
        assertSame(steve, horse.getLeashHolder());
        // The leashed zombie, a Monster, stays behind while the leashed horse follows.
        assertEquals("world", zombie.getWorld().getName());
        assertEquals("world", farBoat.getPassengers().get(0).getWorld().getName());
    }
}
