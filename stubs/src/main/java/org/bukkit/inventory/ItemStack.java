package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in of the Paper API's ItemStack (not the real one). */
public class ItemStack {
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
