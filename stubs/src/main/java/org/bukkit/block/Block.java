package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in of the Paper API's Block (not the real one). */
public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
