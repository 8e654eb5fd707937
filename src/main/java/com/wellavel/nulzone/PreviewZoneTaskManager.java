/*
 * Keeps per-player preview state in memory by UUID and draws particle markers around the zones of
 * a player's current world. One repeating task, scheduled as soon as the manager is built, walks
 * the toggled-player set every second and calls showZones for each player still online. The
 * commands only edit the sets and maps that this task reads.
 */
package com.wellavel.nulzone;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class PreviewZoneTaskManager {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;

    /**
     * Holds the players with the preview on; it is read by the repeating task on the server
     * thread.
     */
    private final Set<UUID> toggledPlayers = new HashSet<>();
    private final Set<UUID> outlineMode = new HashSet<>();
    /**
     * Absent entries fall back to outline and end through the getters below.
     */
    private final Map<UUID, String> stylePreferences = new HashMap<>();
    private final Map<UUID, String> particlePreferences = new HashMap<>();
    /**
     * Holds the scheduler id returned by start; it is -1 before scheduling.
     */
    private int taskId = -1;

    public PreviewZoneTaskManager(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
        start();
    }

    public void start() {
        // The first run is immediate (delay 0) and then repeats every 20 ticks. Because it is a
        // sync task, the set reads and world calls run on the server thread.
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            for (UUID uuid : toggledPlayers) {
                Player player = Bukkit.getPlayer(uuid);
                if (player != null && player.isOnline()) {
                    showZones(player);
                }
            }
        }, 0L, 20L);
    }

    public void enable(Player player) {
        toggledPlayers.add(player.getUniqueId());
    }

    public void disable(Player player) {
        toggledPlayers.remove(player.getUniqueId());
    }

    public boolean isToggled(Player player) {
        return toggledPlayers.contains(player.getUniqueId());
    }

    public void toggleOutlineMode(Player player) {
        UUID uuid = player.getUniqueId();
        if (outlineMode.contains(uuid)) {
            outlineMode.remove(uuid);
        } else {
            outlineMode.add(uuid);
        }
    }

    public void setStylePreference(Player player, String style) {
        stylePreferences.put(player.getUniqueId(), style);
    }

    public void setParticlePreference(Player player, String particle) {
        particlePreferences.put(player.getUniqueId(), particle);
    }

    public String getStylePreference(Player player) {
        return stylePreferences.getOrDefault(player.getUniqueId(), "outline");
    }

    public String getParticlePreference(Player player) {
        return particlePreferences.getOrDefault(player.getUniqueId(), "end");
    }

    /**
     * Draws markers for all zones of the player's world, starting at the player's block height and
     * stepping up by 4 to 56 blocks above it, which gives 15 layers.
     */
    private void showZones(Player player) {
        String worldName = player.getWorld().getName();
        Map<String, TeleportZoneManager.Zone> zones = zoneManager.getZones(worldName);

        // getZones returns an empty map for a world without zones, so nothing is drawn.
        if (zones.isEmpty()) return;

        String style = getStylePreference(player);
        String particleName = getParticlePreference(player);

        // Any unrecognised name, including the default end, falls through to END_ROD.
        Particle particle = switch (particleName) {
            case "torch" -> Particle.FLAME;
            case "soul" -> Particle.SOUL_FIRE_FLAME;
            default -> Particle.END_ROD;
        };

        for (TeleportZoneManager.Zone zone : zones.values()) {
            // Corners may be stored in either order, so the bounds are normalised first.
            int minX = Math.min(zone.x1(), zone.x2());
            int maxX = Math.max(zone.x1(), zone.x2());
            int minZ = Math.min(zone.z1(), zone.z2());
            int maxZ = Math.max(zone.z1(), zone.z2());

            World world = player.getWorld();

            if (style.equals("outline")) {
                for (int y = player.getLocation().getBlockY(); y < player.getLocation().getBlockY() + 60; y += 4) {
                    for (int x = minX; x <= maxX; x++) {
                        // A count of 1 with zero offset and speed places each particle exactly at
                        // the block centre (+0.5).
                        world.spawnParticle(particle, new Location(world, x + 0.5, y, minZ + 0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(particle, new Location(world, x + 0.5, y, maxZ + 0.5), 1, 0, 0, 0, 0);
                    }
                    // z runs strictly between minZ and maxZ because the x loop already covered
                    // both z edges. A zone spanning x 0..3 and z 0..2 gets 4×2 + 1×2 = 10
                    // particles per layer, 150 in all.
                    for (int z = minZ + 1; z < maxZ; z++) {
                        world.spawnParticle(particle, new Location(world, minX + 0.5, y, z + 0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(particle, new Location(world, maxX + 0.5, y, z + 0.5), 1, 0, 0, 0, 0);
                    }
                }
            } else {
                // Every style other than outline, such as corner, marks only the four corner
                // columns: 4 particles per layer, 60 per zone.
                for (int y = player.getLocation().getBlockY(); y < player.getLocation().getBlockY() + 60; y += 4) {
                    world.spawnParticle(particle, new Location(world, minX + 0.5, y, minZ + 0.5), 1, 0, 0, 0, 0);
                    world.spawnParticle(particle, new Location(world, minX + 0.5, y, maxZ + 0.5), 1, 0, 0, 0, 0);
                    world.spawnParticle(particle, new Location(world, maxX + 0.5, y, minZ + 0.5), 1, 0, 0, 0, 0);
                    world.spawnParticle(particle, new Location(world, maxX + 0.5, y, maxZ + 0.5), 1, 0, 0, 0, 0);
                }
            }
        }
    }
}
