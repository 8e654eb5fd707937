package com.sk89q.worldedit.world;

/** Stand-in of WorldEdit's World (not the real one): a world known by its name. */
public record World(String name) {
}
