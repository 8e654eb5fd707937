package com.sk89q.worldedit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

/** Stand-in of WorldEdit's LocalSession (not the real one): the player's selection in each world. */
public class LocalSession {
    private final Map<World, Region> selections = new HashMap<>();

    public Region getSelection(World world) throws IncompleteRegionException {
        Region region = selections.get(world);
        if (region == null) throw new IncompleteRegionException();
        return region;
    }

    public void setSelection(World world, Region region) {
        selections.put(world, region);
    }
}
