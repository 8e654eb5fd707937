package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

/** Stand-in of WorldEdit's CuboidRegion (not the real one): the box between two selected corners. */
public class CuboidRegion implements Region {
    private final BlockVector3 pos1;
    private final BlockVector3 pos2;

    /**
     * Corners are fixed here; WorldEdit's CuboidRegion can change them through setPos1 and
     * setPos2.
     */
    public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public BlockVector3 getMinimumPoint() {
        return BlockVector3.at(Math.min(pos1.getBlockX(), pos2.getBlockX()),
                Math.min(pos1.getBlockY(), pos2.getBlockY()), Math.min(pos1.getBlockZ(), pos2.getBlockZ()));
    }

    public BlockVector3 getMaximumPoint() {
        return BlockVector3.at(Math.max(pos1.getBlockX(), pos2.getBlockX()),
                Math.max(pos1.getBlockY(), pos2.getBlockY()), Math.max(pos1.getBlockZ(), pos2.getBlockZ()));
    }
}
