package org.bukkit;

/** Stand-in of the Paper API's Material (not the real one): the few kinds NulZone and the flat worlds use. */
public enum Material {
    AIR, STONE, WATER, LAVA, ELYTRA;

    public boolean isSolid() {
        return this == STONE;
    }
}
