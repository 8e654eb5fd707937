package org.bukkit;

/** Stand-in of the Paper API's Particle (not the real one). */
public enum Particle {
    FLAME, SOUL_FIRE_FLAME, END_ROD
}
