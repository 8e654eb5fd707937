package org.bukkit.event;

/** Stand-in of the Paper API's Listener (not the real one). */
public interface Listener {
}
