package org.bukkit.command;

/** Stand-in of the Paper API's CommandSender (not the real one). */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
