/*
 * Works out which side of a rectangular zone a point lies on by comparing its offset from the
 * zone's midpoint on each axis. The second method then shifts a location that way.
 */
package com.wellavel.nulzone;

import org.bukkit.Location;

public class ZoneUtils {

    public enum Direction {
        NORTH, SOUTH, EAST, WEST, UNKNOWN
    }

    /**
     * The larger axis offset wins: negative z is NORTH and negative x is WEST. For example, bounds
     * 0..10 give midpoint 5, so the point (12, 6) has dx 7 and dz 1 and returns EAST. Equal
     * offsets give UNKNOWN.
     */
    public static Direction getExitDirection(int x, int z, int x1, int x2, int z1, int z2) {
        int midX = (x1 + x2) / 2;
        int midZ = (z1 + z2) / 2;

        int dx = x - midX;
        int dz = z - midZ;

        if (Math.abs(dx) > Math.abs(dz)) {
            return dx < 0 ? Direction.WEST : Direction.EAST;
        } else if (Math.abs(dz) > Math.abs(dx)) {
            return dz < 0 ? Direction.NORTH : Direction.SOUTH;
        }

        return Direction.UNKNOWN;
    }

    /**
     * Location.add moves base itself and returns it. UNKNOWN matches no case, so base comes back
     * unmoved.
     */
    public static Location applyDirectionalOffset(Location base, Direction dir, int offsetBlocks) {
        switch (dir) {
            case NORTH -> base.add(0, 0, -offsetBlocks);
            case SOUTH -> base.add(0, 0, offsetBlocks);
            case EAST  -> base.add(offsetBlocks, 0, 0);
            case WEST  -> base.add(-offsetBlocks, 0, 0);
        }
        return base;
    }
}
