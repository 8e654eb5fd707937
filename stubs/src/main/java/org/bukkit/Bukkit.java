package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in of the Paper API's Bukkit facade (not the real one): hands on to the running Server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    /**
     * Each new Server replaces the last one, whereas Bukkit's own setServer throws once a server
     * is set.
     */
    static void setServer(Server running) {
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static List<World> getWorlds() {
        return new ArrayList<>(server.getWorlds());
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
