package org.bukkit.entity;

/** Stand-in of the Paper API's EntityType (not the real one). */
public enum EntityType {
    PLAYER, PIG, HORSE, ZOMBIE, OAK_BOAT, MINECART
}
