/*
 * Drives the zone commands of /nulzone and /teleborder as the op Steve and the non-op Alex type
 * them. Each test starts with Steve's WorldEdit selection between 10,60,10 and 0,70,0, which set
 * and we-set turn into a zone in zones.yml. Assertions read that file back or compare the latest
 * chat lines, and many then move a player and tick to show that the new zone teleports without a
 * reload.
 */
package com.wellavel.nulzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZoneCommandsTest extends StandInTest {
    Player alex;

    @BeforeEach
    void startWithASelection() throws Exception {
        start();
        alex = server.join("Alex", false);
        // The corners are given high before low and include y values. The saved zone keeps only x
        // and z, ordered as 0,0 to 10,10.
        run("select Steve 10 60 10 0 70 0");
    }

    @Test
    void setSavesTheSelectionAndCrossingWorksAtOnce() {
        run("Steve /nulzone set world_nether normal gate p1");
        ConfigurationSection gate = zones().getConfigurationSection("zones.world.gate");
        assertEquals(List.of(0, 0, 10, 10, "world_nether", "normal", "p1"),
                Stream.of("x1", "z1", "x2", "z2", "destination", "type", "link").map(gate::get).toList());
        run("move Steve 5 64 5", "tick");
        assertEquals("world_nether 5.5 32.0 5.5 yaw 0.0", where(steve));
    }

    @Test
    void setRejectsConsolePermissionArgumentsTypeWorldAndMissingSelection() {
        run("/nulzone set world_nether normal gate");
        assertTrue(server.output.contains("[console] Only players can use this command."));
        run("Alex /nulzone set world_nether normal gate");
        assertEquals("§cYou don’t have permission to define teleport zones.", last(alex));
        run("Steve /nulzone set world_nether normal");
        assertEquals("§eUsage: /nulzone set <destination_world> <type> <zone_name> [pin]", last(steve));
        run("Steve /nulzone set world_nether sideways gate");
        assertEquals("§cZone type must be either 'normal' or 'inverse'.", last(steve));
        run("Steve /nulzone set nowhere normal gate");
        assertEquals("§cWorld 'nowhere' does not exist.", last(steve));
        // Notch is an op with no selection, so he gets the selection error.
        Player notch = server.join("Notch", true);
        run("Notch /nulzone set world_nether normal gate");
        assertEquals("§cFailed to define zone. Make sure you’ve made a WorldEdit selection.", last(notch));
        // None of the rejected commands wrote a zones section.
        assertNull(zones().get("zones"));
    }

    @Test
    void teleborderSavesTheSelectionOrAnswersItsErrors() {
        run("Steve /teleborder we-set world_nether normal");
        assertEquals("§a✔ Teleport zone saved from WorldEdit selection.", last(steve));
        run("Steve /nulzone list");
        // we-set takes no name, and the zone is listed as world_ followed by digits.
        assertTrue(last(steve).matches("  §aworld_\\d+§7: §f\\(0,0 → 10,10\\) §e→ world_nether §b\\[normal]"));
        run("move Steve 5 64 5", "tick");
        assertEquals("world_nether 5.5 32.0 5.5 yaw 0.0", where(steve));
        run("Steve /teleborder we-set world_nether sideways");
        assertEquals("§cMode must be either 'normal' or 'inverse'.", last(steve));
        // Steve now stands in world_nether after the crossing above. The WorldEdit session keeps
        // selections per world, and his selection was made in world.
        run("Steve /teleborder we-set world_nether normal");
        assertEquals("§c⚠ You must make a WorldEdit selection first.", last(steve));
        run("Steve /teleborder");
        assertEquals("§eUsage: /teleborder we-set <linkedWorld> <normal|inverse>", last(steve));
        // The console gets the usage line with its colour codes removed.
        run("/teleborder we-set world_nether normal");
        assertTrue(server.output.contains("[console] /teleborder we-set <linkedWorld> <normal|inverse>"));
    }

    @Test
    void listShowsEachWorldsZonesWithPriority() {
        run("Steve /nulzone list");
        assertEquals("§cNo zones found.", last(steve));
        // priority takes the world and the zone's index in it. Index 0 is gate, the only zone.
        run("Steve /nulzone set world_nether inverse gate", "Steve /nulzone priority world 0 3", "Steve /nulzone list");
        assertEquals(List.of("§eDefined Zones:", " §7[§fworld§7]",
                "  §agate§7: §f(0,0 → 10,10) §e→ world_nether §b[inverse] §8(Priority: 3)"),
                last(steve, 3));
    }

    @Test
    void infoShowsAZoneOrAnswersItsErrors() {
        run("Steve /nulzone info gate");
        assertEquals("§cNo zones defined.", last(steve));
        run("Steve /nulzone set world_the_end normal gate", "Steve /nulzone info gate");
        // A zone without a priority shows §6 followed by §7None.
        assertEquals(List.of("§eZone Info [§fgate§e]", " §fWorld: §aworld", " §fDestination: §bworld_the_end",
                " §fType: §6normal", " §fCoordinates: §70,0 → 10,10", " §fPriority: §6§7None"),
                last(steve, 6));
        run("Steve /nulzone info door");
        assertEquals("§cZone not found: door", last(steve));
        run("Steve /nulzone info");
        assertEquals("§eUsage: /nulzone info <zone_name>", last(steve));
        run("Alex /nulzone info gate");
        assertEquals("§cYou don’t have permission to view zone info.", last(alex));
    }

    @Test
    void removeDeletesTheZoneInEveryWorldAndItStopsTeleporting() {
        run("Steve /nulzone set world_nether normal gate");
        // A second zone named gate now exists in world_nether, added through the API.
        NulZoneAPI.createZone("world_nether", "gate", "normal", "world", 0, 0, 10, 10, null);
        run("Alex /nulzone remove gate");
        assertEquals("§cYou don’t have permission to remove zones.", last(alex));
        // remove drops gate from both worlds, and the we-set save made after the remove must not
        // bring either back.
        run("Steve /nulzone remove gate", "select Steve 20 60 20 30 70 30", "Steve /teleborder we-set world_nether normal");
        assertFalse(zones().contains("zones.world.gate") || zones().contains("zones.world_nether.gate"));
        run("move Steve 5 64 5", "tick");
        assertEquals("world", steve.getWorld().getName());
        run("Steve /nulzone remove gate");
        assertEquals("§cZone 'gate' not found in any world.", last(steve));
        run("Steve /nulzone remove");
        assertEquals("§eUsage: /nulzone remove <zone_name>", last(steve));
    }

    @Test
    void managerWritesKeepTheZonesThatCommandsSaved() {
        run("Steve /nulzone set world_nether normal gate", "select Steve 20 60 20 30 70 30",
                "Steve /teleborder we-set world_the_end normal");
        NulZoneAPI.createZone("world", "door", "normal", "world_nether", 40, 40, 50, 50, null);
        // Zones saved by set, by we-set and by the API all remain under world, three keys in all.
        assertEquals(3, zones().getConfigurationSection("zones.world").getKeys(false).size());
        // Alex at 25,25 is inside the we-set zone from 20,20 to 30,30, so he lands in
        // world_the_end.
        run("move Steve 5 64 5", "move Alex 25 64 25", "tick");
        assertEquals("world_nether", steve.getWorld().getName());
        assertEquals("world_the_end", alex.getWorld().getName());
    }

    @Test
    void nameRenamesTheIndexthZoneKeepingItsValues() {
        // Deleting zones.yml first makes name report the missing file.
        new File(dataFolder(), "zones.yml").delete();
        run("Steve /nulzone name world 0 Spawn Hub");
        assertEquals("§cZones file not found.", last(steve));
        // Index 0 is gate, the first zone saved. The name Spawn Hub is given as two words and is
        // kept with its space.
        run("Steve /nulzone set world_nether normal gate p1", "select Steve 20 60 20 30 70 30",
                "Steve /nulzone set world_the_end normal door", "Steve /nulzone name world 0 Spawn Hub", "Steve /nulzone list");
        assertEquals(List.of("  §aSpawn Hub§7: §f(0,0 → 10,10) §e→ world_nether §b[normal]",
                "  §adoor§7: §f(20,20 → 30,30) §e→ world_the_end §b[normal]"),
                last(steve, 2));
        // The renamed zone keeps its link p1.
        assertEquals("p1", zones().getString("zones.world.Spawn Hub.link"));
        run("Steve /nulzone info Spawn Hub");
        // info accepts the two-word name. The coordinates are the second-to-last of its lines,
        // because priority comes last.
        assertEquals(" §fCoordinates: §70,0 → 10,10", steve.messages.get(steve.messages.size() - 2));
        run("Steve /nulzone name world x y");
        assertEquals("§cInvalid index.", last(steve));
        // With two zones, indexes 0 and 1 are valid, so 2 is out of range.
        run("Steve /nulzone name world 2 y");
        assertEquals("§cZone not found at index 2", last(steve));
    }

    @Test
    void priorityIsStoredInTheIndexthZone() {
        run("Steve /nulzone set world_nether normal gate", "select Steve 20 60 20 30 70 30",
                "Steve /nulzone set world_the_end normal door", "Steve /nulzone priority world 1 5", "Steve /nulzone info door");
        assertEquals(" §fPriority: §65", last(steve));
        run("Steve /nulzone priority world 2 5");
        assertEquals("§cZone not found at index 2", last(steve));
        run("Steve /nulzone priority world one 5");
        assertEquals("§cIndex and priority must be valid numbers.", last(steve));
        run("Steve /nulzone priority world 1");
        assertEquals("§eUsage: /nulzone priority <world> <index> <number>", last(steve));
    }

    @Test
    void previewTogglesParticlesByStyleAndParticle() {
        // The test server prints and clears particle counts after each tick, so the last printed
        // line is one tick's total per particle and world. With no option chosen, that total is
        // END_ROD.
        run("Steve /nulzone set world_nether normal gate", "Steve /nulzone preview", "tick 20");
        assertEquals("particles: 600 END_ROD in world", server.output.get(server.output.size() - 1));
        // p sets both the style (corner) and the particle (torch, shown as FLAME), and the count
        // falls from 600 to 60.
        run("Steve /nulzone p corner", "Steve /nulzone p torch", "tick 20");
        assertEquals("particles: 60 FLAME in world", server.output.get(server.output.size() - 1));
        run("Steve /nulzone p sparkle");
        assertEquals("§cInvalid option. Use /nulzone p <outline|corner|torch|soul|end>", last(steve));
        // A second preview turns the particles off, so no particles line follows.
        run("Steve /nulzone preview", "tick 20");
        assertEquals("§cZone preview disabled.", last(steve));
        assertFalse(server.output.get(server.output.size() - 1).startsWith("particles"));
    }
}
