/*
 * Teleports a player to another world when a move lands them inside a "normal" zone or outside an
 * "inverse" zone of their current world, with zones fetched per world from TeleportZoneManager.
 * onMove takes the first matching zone in the map's iteration order and computes a landing point:
 * near a PIN-linked zone in the destination world when one is found, else the same coordinates.
 * findSafeLocation then picks a standable Y, and the handler moves the player, occupied or leashed
 * boats and minecarts within 10 blocks, non-monster mobs leashed to the player and the player's
 * own vehicle. Re-mounting and re-leashing are scheduled one tick later. The cooldowns map,
 * written after each teleport, makes later moves by that player do nothing until cooldownMillis
 * has passed.
 */
package com.wellavel.nulzone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import com.wellavel.nulzone.TeleportZoneManager.Zone;
import com.wellavel.nulzone.ZoneUtils.Direction;

public class BorderListener implements Listener {

    private final NulZone plugin;
    private final TeleportZoneManager zoneManager;
    /**
     * Epoch milliseconds of each player's last zone teleport, keyed by UUID; read and written only
     * in onMove.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private final long cooldownMillis;

    public BorderListener(NulZone plugin, TeleportZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
        // Seconds from settings.cooldown_seconds (default 15) become milliseconds, so 15 gives
        // 15000. With 0 the cooldown check in onMove never returns early, because the elapsed time
        // is not below 0.
        this.cooldownMillis = plugin.getConfig().getLong("settings.cooldown_seconds", 15) * 1000;
    }

    /**
     * Runs for every move event, including pure head turns; only the block X and Z of the
     * destination point decide whether a zone fires.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location from = event.getFrom();
        Location to = event.getTo();
        // Without a destination point or its world there is nothing to test against the zones.
        if (to == null || to.getWorld() == null) return;

        UUID uuid = player.getUniqueId();
        if (cooldowns.containsKey(uuid)) {
            long last = cooldowns.get(uuid);
            // Example: last teleport at T and now T+10000, with the 15000 default, gives 10000 <
            // 15000, so the move is ignored.
            if (System.currentTimeMillis() - last < cooldownMillis) return;
        }

        String currentWorld = to.getWorld().getName();
        Map<String, Zone> currentZones = zoneManager.getZones(currentWorld);
        // A world with no zone map, or an empty one, never teleports anyone.
        if (currentZones == null || currentZones.isEmpty()) return;

        int x = to.getBlockX(), z = to.getBlockZ();

        for (Zone zone : currentZones.values()) {
            // Bounds are inclusive and normalised with min/max, so corner order does not matter:
            // corners at x 20 and 0 with x=20 count as inside. Y is never checked.
            boolean inZone = x >= Math.min(zone.x1(), zone.x2()) && x <= Math.max(zone.x1(), zone.x2()) &&
                             z >= Math.min(zone.z1(), zone.z2()) && z <= Math.max(zone.z1(), zone.z2());

            boolean isNormal = zone.type().equalsIgnoreCase("normal");
            boolean isInverse = zone.type().equalsIgnoreCase("inverse");

            // Normal zones fire while the player is inside them. Inverse zones fire while the
            // player is outside them, so an inverse zone acts as the allowed area. Any other type
            // string never fires.
            if ((isNormal && inZone) || (isInverse && !inZone)) {

                String destWorldName = zone.destination();
                World destWorld = Bukkit.getWorld(destWorldName);
                // Bukkit.getWorld only finds loaded worlds. On a miss the handler returns without
                // trying later zones and without recording a cooldown.
                if (destWorld == null) {
                    player.sendMessage("§cDestination world not found.");
                    return;
                }

                Zone linkedZone = null;
                // The PIN is looked up among the destination world's zones; when the lookup gives
                // null, the player keeps the same coordinates in the new world.
                if (zone.link() != null && !zone.link().isEmpty()) {
                    linkedZone = zoneManager.getLinkedZoneByPin(destWorldName, zone.link());
                }

                // dir is derived from the player's block X/Z and the zone's two corners; it
                // selects the offset key and the linked-zone edge used below.
                Direction dir = ZoneUtils.getExitDirection(
                    x, z, zone.x1(), zone.x2(), zone.z1(), zone.z2()
                );

                // === In-to-In: Flip Entry Direction ===
                Direction targetDir = dir;
                // Starts as the pre-move yaw and is re-applied after findSafeLocation, which can
                // return a fresh Location.
                float yaw = from.getYaw();
                if (linkedZone != null &&
                    zone.type().equalsIgnoreCase("inverse") &&
                    linkedZone.type().equalsIgnoreCase("inverse")) {
                    switch (dir) {
                        case NORTH -> targetDir = Direction.SOUTH;
                        case SOUTH -> targetDir = Direction.NORTH;
                        case EAST -> targetDir = Direction.WEST;
                        case WEST -> targetDir = Direction.EAST;
                    }
                }

                Location target;

                if (linkedZone != null) {
                    Bukkit.getLogger().info("[DEBUG] linkedZone z1=" + linkedZone.z1() + ", z2=" + linkedZone.z2());
                    Bukkit.getLogger().info("[DEBUG] Player entered from " + dir);

                    // Integer division truncates toward zero, so corners -5 and 0 give -2. Adding
                    // 0.5 centres on the block. Y is copied from the move destination and may be
                    // changed by findSafeLocation.
                    int centerX = (linkedZone.x1() + linkedZone.x2()) / 2;
                    int centerZ = (linkedZone.z1() + linkedZone.z2()) / 2;
                
                    target = new Location(destWorld, centerX + 0.5, to.getY(), centerZ + 0.5);
                
                    // Used when the config key is absent. NulZone's onEnable back-fills normal and
                    // inverse offsets with 3 but never in2in ones, so in2in reads 2 unless set by
                    // hand.
                    int fallback = 2;
                
                    boolean isIn2In = zone.type().equalsIgnoreCase("inverse") && linkedZone.type().equalsIgnoreCase("inverse");
                    boolean linkedIsInverse = linkedZone.type().equalsIgnoreCase("inverse");
                
                    // Unless both zones are inverse, the key follows the linked zone's type: a
                    // normal source with an inverse linked zone uses "inverse", and an inverse
                    // source with a normal linked zone uses "normal".
                    String zoneTypeKey = isIn2In ? "in2in" : (linkedIsInverse ? "inverse" : "normal");
                    // Builds a path such as offsets.in2in.north from the lowercase direction name.
                    int offset = plugin.getConfig().getInt("offsets." + zoneTypeKey + "." + dir.name().toLowerCase(), fallback);
                
                    Bukkit.getLogger().info("[DEBUG] Using offset (" + zoneTypeKey + " \u2192 " + dir + "): " + offset);
                
                    // In2in lands past the opposite edge of the linked zone. The other axis is
                    // clamped into the linked zone, whichever corner is stored first:
                    // x=50 with the linked zone from x 0 to 20 gives 20.
                    int minX = Math.min(linkedZone.x1(), linkedZone.x2()), maxX = Math.max(linkedZone.x1(), linkedZone.x2());
                    int minZ = Math.min(linkedZone.z1(), linkedZone.z2()), maxZ = Math.max(linkedZone.z1(), linkedZone.z2());
                    // The offset is always added, so larger values move toward +Z or +X on every
                    // side. Example: NORTH with linked z from 100 to 120 and offset 2 gives z 122
                    // for in2in and 102 otherwise. Both axes set here become whole numbers,
                    // dropping the centre's 0.5, and findSafeLocation recentres them only when it
                    // finds a spot.
                    switch (dir) {
                        case NORTH -> {
                            target.setZ(isIn2In ? maxZ + offset : minZ + offset);
                            target.setX(Math.max(minX, Math.min(x, maxX)));
                        }
                        case SOUTH -> {
                            target.setZ(isIn2In ? minZ + offset : maxZ + offset);
                            target.setX(Math.max(minX, Math.min(x, maxX)));
                        }
                        case EAST -> {
                            target.setX(isIn2In ? minX + offset : maxX + offset);
                            target.setZ(Math.max(minZ, Math.min(z, maxZ)));
                        }
                        case WEST -> {
                            target.setX(isIn2In ? maxX + offset : minX + offset);
                            target.setZ(Math.max(minZ, Math.min(z, maxZ)));
                        }
                    }
                
                    // === Yaw Logic ===
                    if (isIn2In) {
                        // Under Minecraft's yaw convention (0 south, 90 west, 180 north, -90
                        // east), the player ends up facing the direction named by dir.
                        yaw = switch (dir) {
                            case NORTH -> 180f;
                            case SOUTH -> 0f;
                            case EAST -> -90f;
                            case WEST -> 90f;
                            default -> target.getYaw();
                        };
                        Bukkit.getLogger().info("[DEBUG] In2In - EntryDir: " + dir + ", Flipped Yaw: " + yaw);
                    } else {
                        yaw = from.getYaw();
                        Bukkit.getLogger().info("[DEBUG] Non-In2In - Preserved yaw: " + yaw);
                    }
                    target.setYaw(yaw);
                } else {
                    // This target carries the default yaw; the setYaw after findSafeLocation
                    // restores the pre-move yaw.
                    target = new Location(destWorld, to.getX(), to.getY(), to.getZ());
                }
                
                Bukkit.getLogger().info("[DEBUG] Teleporting to: " + target.getWorld().getName() + " x=" + target.getBlockX() + " z=" + target.getBlockZ());
                // Returns either base itself or a new block-centred Location with default yaw.
                Location safeTarget = findSafeLocation(target);
                safeTarget.setYaw(yaw); // ensure yaw survives unsafe location override
                Bukkit.getLogger().info("[DEBUG] Final yaw before teleport: " + safeTarget.getYaw());
                // teleportAsync is not awaited, so the vehicle and leash handling below starts
                // while the player's teleport may still be pending.
                player.teleportAsync(safeTarget);
                
                // Matches any entity within leash range (10 blocks) of this player whose type name
                // contains BOAT or MINECART and has a passenger or a leash to this player.
                player.getNearbyEntities(10, 10, 10).stream()
                .filter(e -> e.getType().toString().contains("BOAT") || e.getType().toString().contains("MINECART"))
                .forEach(vehicle -> {
                    boolean isLeashedToPlayer = vehicle instanceof LivingEntity le &&
                                                le.isLeashed() && le.getLeashHolder() != null &&
                                                le.getLeashHolder().getUniqueId().equals(player.getUniqueId());

                    boolean hasPassenger = !vehicle.getPassengers().isEmpty();

                    if (isLeashedToPlayer || hasPassenger) {
                        // Copied before eject, which empties the live passenger list; this copy is
                        // what gets moved and re-seated.
                        var passengers = List.copyOf(vehicle.getPassengers());
                        vehicle.eject();
                        vehicle.teleportAsync(safeTarget);

                        passengers.forEach(p -> {
                            // Monster passengers stay behind and are not re-seated.
                            if (!(p instanceof Monster)) p.teleportAsync(safeTarget);
                        });

                        // One tick later, after the teleports are issued, passengers are re-seated
                        // and a living vehicle is re-leashed to the player.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            passengers.forEach(p -> {
                                if (!(p instanceof Monster)) {
                                    vehicle.addPassenger(p);
                                }
                            });
                            if (vehicle instanceof LivingEntity le) {
                                le.setLeashHolder(player);
                            }
                        }, 1L);
                    }
                });

                // === Non-vehicle leashed mobs ===
                player.getWorld().getEntities().stream()
                    .filter(e -> e instanceof LivingEntity le && le.isLeashed())
                    .map(e -> (LivingEntity) e)
                    .filter(le -> le.getLeashHolder() != null &&
                                le.getLeashHolder().getUniqueId().equals(player.getUniqueId()) &&
                                !(le instanceof Monster))
                    .forEach(le -> {
                        // Every entity in the player's current world is scanned, not just nearby
                        // ones. Each non-monster mob leashed to the player is moved, then
                        // re-leashed one tick later.
                        le.teleportAsync(safeTarget);
                        Bukkit.getScheduler().runTaskLater(plugin, () -> le.setLeashHolder(player), 1L);
                    });

                // === Player riding something ===
                if (player.getVehicle() != null) {
                    Entity vehicle = player.getVehicle();
                    // Ejects the player too, then re-adds them one tick later, once the vehicle
                    // has been sent to the same target.
                    if (vehicle.getPassengers().contains(player)) {
                        vehicle.eject();
                        vehicle.teleportAsync(safeTarget);
                        Bukkit.getScheduler().runTaskLater(plugin, () -> vehicle.addPassenger(player), 1L);
                    }
                }

                // Recorded only after a teleport, so a failed destination lookup leaves no
                // cooldown.
                cooldowns.put(uuid, System.currentTimeMillis());
                // The toggle and the text come from settings.send_message_on_teleport (default
                // true) and settings.message.
                if (plugin.getConfig().getBoolean("settings.send_message_on_teleport", true)) {
                    String msg = plugin.getConfig().getString("settings.message", "§b⛓ You have crossed into another world.");
                    player.sendMessage(msg);
                }
                // At most one zone fires per move event.
                break;
            }
        }
    }

    private boolean isInside(Location loc, Zone zone) {
        int x = loc.getBlockX(), z = loc.getBlockZ();
        return x >= Math.min(zone.x1(), zone.x2()) && x <= Math.max(zone.x1(), zone.x2()) &&
               z >= Math.min(zone.z1(), zone.z2()) && z <= Math.max(zone.z1(), zone.z2());
    }

    /**
     * Keeps the block column of base and searches it for a Y the player can stand at. With no
     * match it returns base unchanged, including its yaw and fractional X/Z.
     */
    private Location findSafeLocation(Location base) {
        World world = base.getWorld();
        if (world == null) return base;
    
        int x = base.getBlockX();
        int z = base.getBlockZ();
        int yStart = base.getBlockY();
    
        // World height limits (account for Nether ceiling)
        String worldName = world.getName().toLowerCase();
        int minY = world.getMinHeight();
        int maxY = world.getMaxHeight();
    
        // Worlds whose name contains "nether" limit both scans to Y 10..115.
        if (worldName.contains("nether")) {
            maxY = Math.min(maxY, 115);
            minY = Math.max(minY, 10);  // Add safety buffer
        }
    
        // Check if base location is directly safe
        Block baseBlock = world.getBlockAt(x, Math.min(yStart, maxY), z);
        boolean wearingElytra = false;
    
        // Sets the elytra flag when any player already in this column, within 2 blocks of yStart,
        // wears an elytra as chestplate.
        for (Player p : world.getPlayers()) {
            if (p.getLocation().getBlockX() == x && p.getLocation().getBlockZ() == z &&
                Math.abs(p.getLocation().getBlockY() - yStart) <= 2) {
    
                if (p.getInventory().getChestplate() != null &&
                    p.getInventory().getChestplate().getType() == Material.ELYTRA) {
                    wearingElytra = true;
                }
            }
        }
    
        // The downward scan runs only when the base block is not solid and no elytra wearer was
        // found; otherwise only the upward scan is tried.
        if (!baseBlock.getType().isSolid() && !wearingElytra) {
            // Scan downward for a safe landing block
            for (int y = Math.min(yStart, maxY); y > minY; y--) {
                Block below = world.getBlockAt(x, y - 1, z);
                Block feet = world.getBlockAt(x, y, z);
                Block head = world.getBlockAt(x, y + 1, z);
    
                // Needs solid ground with air at feet and head. The scan goes from the top down,
                // so the highest landing spot under the start wins.
                if (below.getType().isSolid() &&
                    feet.getType() == Material.AIR &&
                    head.getType() == Material.AIR &&
                    below.getType() != Material.LAVA &&
                    feet.getType() != Material.LAVA &&
                    head.getType() != Material.LAVA &&
                    feet.getType() != Material.WATER &&
                    head.getType() != Material.WATER) {
                    
                    return new Location(world, x + 0.5, y, z + 0.5); // ✅ Found a safe Y
                }
            }
        }
    
        // Fallback: scan *upward* to hover over solid ground
        for (int y = yStart; y <= maxY - 2; y++) {
            Block below = world.getBlockAt(x, y - 1, z);
            Block current = world.getBlockAt(x, y, z);
            Block above = world.getBlockAt(x, y + 1, z);
    
            if (below.getType().isSolid() &&
                current.getType() == Material.AIR &&
                above.getType() == Material.AIR) {
                
                return new Location(world, x + 0.5, y, z + 0.5); // Hovering fallback
            }
        }
    
        return base; // Return original as a last resort
    }
}
