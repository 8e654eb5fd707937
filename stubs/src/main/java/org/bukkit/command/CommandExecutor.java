package org.bukkit.command;

/** Stand-in of the Paper API's CommandExecutor (not the real one). */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
