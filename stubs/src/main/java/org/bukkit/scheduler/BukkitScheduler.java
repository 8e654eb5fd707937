package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of the Paper API's BukkitScheduler (not the real one): runs tasks as server ticks pass. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    private static final class Task {
        final Runnable work;
        final long period;
        long due;

        Task(Runnable work, long due, long period) {
            this.work = work;
            this.due = due;
            this.period = period;
        }
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable work, long delay, long period) {
        return schedule(work, delay, period);
    }

    public int runTaskLater(JavaPlugin plugin, Runnable work, long delay) {
        return schedule(work, delay, 0);
    }

    private int schedule(Runnable work, long delay, long period) {
        tasks.add(new Task(work, currentTick + Math.max(delay, 1), period));
        return ++lastId;
    }

    /** One server tick: the tasks due run in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            task.work.run();
        }
    }
}
