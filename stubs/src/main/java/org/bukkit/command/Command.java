package org.bukkit.command;

/** Stand-in of the Paper API's Command (not the real one): its usage line from plugin.yml. */
public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
