package com.sk89q.worldedit.session;

import java.util.Map;
import java.util.WeakHashMap;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import org.bukkit.entity.Player;

/** Stand-in of WorldEdit's SessionManager (not the real one): one session per player, not per adapter. */
public class SessionManager {
    private final Map<Player, LocalSession> sessions = new WeakHashMap<>();

    public LocalSession get(BukkitPlayer player) {
        return sessions.computeIfAbsent(player.getPlayer(), p -> new LocalSession());
    }
}
