package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

/** Stand-in of WorldEdit's entry point (not the real WorldEdit): holds the players' sessions. */
public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();
    private final SessionManager sessionManager = new SessionManager();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
