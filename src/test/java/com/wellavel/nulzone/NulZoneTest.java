/*
 * Checks the plugin's life cycle and its outside surfaces: what enabling writes to an empty or
 * partial data folder, the enable and disable log lines, /nulzone reload re-reading both files,
 * tab completion for ops and non-ops, and NulZoneAPI calls made as another plugin would make them.
 * Every test gets a fresh temporary folder from the base class, so files written before a reload
 * are exactly what the plugin reads.
 */
package com.wellavel.nulzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class NulZoneTest extends StandInTest {
    @Test
    void enablesOnAnEmptyDataFolderAndAnswersNulzone() throws Exception {
        start();
        String bundled = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(bundled, Files.readString(new File(dataFolder(), "config.yml").toPath()));
        // Length 0 means zones.yml is empty or absent, since File.length also gives 0 for a
        // missing file.
        assertEquals(0, new File(dataFolder(), "zones.yml").length());
        assertTrue(server.output.contains("[NulZone] ✅ NulZone enabled."));
        run("Steve /nulzone");
        assertEquals("§eUsage: /nulzone <define|list|remove|preview>", last(steve));
        run("Steve /nulzone fly");
        assertEquals("§cUnknown subcommand. Try /nulzone list", last(steve));
        server.stop();
        assertTrue(server.output.contains("[NulZone] ❌ NulZone disabled."));
    }

    @Test
    void addsMissingOffsetGroupsToAnExistingConfig() throws Exception {
        start("settings:", "  cooldown_seconds: 4", "offsets:", "  inverse:", "    north: 9");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml"));
        // Only offsets.inverse.north is given, so the absent normal group is filled with 3 for
        // each direction. The present inverse group keeps its 9 and gains no south key, and
        // cooldown 4 survives.
        assertEquals(List.of(3, 3, 3, 3, 9, 4), List.of(config.getInt("offsets.normal.north"),
                config.getInt("offsets.normal.south"), config.getInt("offsets.normal.east"),
                config.getInt("offsets.normal.west"), config.getInt("offsets.inverse.north"),
                config.getInt("settings.cooldown_seconds")));
        assertFalse(config.contains("offsets.inverse.south"));
    }

    @Test
    void reloadReadsConfigAndZonesAgainAndReportsAMissingZonesFile() throws Exception {
        start();
        writeZones("zones:\n  world:\n    gate: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: normal}\n");
        // config.yml is replaced by a file holding only settings.message, and after the reload
        // that text is what Steve sees on crossing.
        Files.writeString(new File(dataFolder(), "config.yml").toPath(), "settings:\n  message: Welcome\n");
        run("Steve /nulzone reload", "move Steve 5 64 5", "tick");
        assertEquals("world_nether 5.5 32.0 5.5 yaw 0.0", where(steve));
        assertEquals("Welcome", last(steve));
        // Deleting zones.yml makes the next reload report the missing file to the sender.
        new File(dataFolder(), "zones.yml").delete();
        run("Steve /nulzone reload");
        assertEquals("§c❌ zones.yml does not exist.", last(steve));
    }

    @Test
    void completesSubcommandsWorldsZonesAndStylesForAdminsOnly() throws Exception {
        start();
        Player alex = server.join("Alex", false);
        run("select Steve 0 60 0 10 70 10", "Steve /nulzone set world_nether normal gate");
        List<String> worlds = List.of("world", "world_nether", "world_the_end");
        // Ops get every subcommand, in this order, for an empty last word.
        assertEquals(List.of("set", "define", "list", "remove", "preview", "reload", "info", "name", "priority", "p"),
                server.complete(steve, "nulzone "));
        assertEquals(worlds, server.complete(steve, "nulzone set "));
        assertEquals(worlds, server.complete(steve, "nulzone name "));
        assertEquals(worlds, server.complete(steve, "nulzone priority "));
        assertEquals(List.of("gate"), server.complete(steve, "nulzone remove "));
        assertEquals(List.of(), server.complete(steve, "nulzone preview "));
        // The test server keeps only completions starting with t, which leaves torch.
        assertEquals(List.of("torch"), server.complete(steve, "nulzone p t"));
        assertEquals(List.of("normal", "inverse"), server.complete(steve, "nulzone define world_nether "));
        // Alex is not an op and gets no completions.
        assertEquals(List.of(), server.complete(alex, "nulzone "));
    }

    @Test
    void anotherPluginCreatesDeletesAndReloads() throws Exception {
        start();
        // The type is given in upper case yet is listed as [normal] below.
        assertTrue(NulZoneAPI.createZone("world", "gate", "NORMAL", "world_nether", 0, 0, 10, 10, null));
        run("Steve /nulzone list");
        assertEquals("  §agate§7: §f(0,0 → 10,10) §e→ world_nether §b[normal]", last(steve));
        assertTrue(NulZoneAPI.deleteZone("world", "gate"));
        // A second delete of the same zone returns false.
        assertFalse(NulZoneAPI.deleteZone("world", "gate"));
        run("move Steve 5 64 5", "tick");
        assertEquals("world", steve.getWorld().getName());
        writeZones("zones:\n  world:\n    gate: {x1: 0, z1: 0, x2: 10, z2: 10, destination: world_nether, type: normal}\n");
        // reloadPlugin re-reads the zones.yml written after the delete, so crossing works again.
        NulZoneAPI.reloadPlugin();
        run("move Steve 5 64 6", "tick");
        assertEquals("world_nether", steve.getWorld().getName());
    }
}
