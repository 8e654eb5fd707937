package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in of the Paper API's Player (not the real one): an op holds every permission. */
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    /** Every message sent to this player, in order. */
    public final List<String> messages = new ArrayList<>();

    public Player(String name, boolean op, Location location) {
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), location);
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    /**
     * The permission name is ignored, so a non-op is denied even nodes that Bukkit grants to
     * everyone by default.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print("[" + name + "] " + message.replaceAll("§.", ""));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
