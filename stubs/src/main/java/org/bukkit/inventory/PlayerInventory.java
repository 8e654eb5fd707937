package org.bukkit.inventory;

/** Stand-in of the Paper API's PlayerInventory (not the real one): only the chestplate slot. */
public class PlayerInventory {
    private ItemStack chestplate;

    public ItemStack getChestplate() {
        return chestplate;
    }
}
