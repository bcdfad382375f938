// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

// Les tâches ne tournent que quand l'hôte avance le temps (tick), 20 ticks par seconde.
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long now;

    private static final class Task {
        final Plugin plugin;
        final Runnable run;
        final long period;
        long next;

        Task(Plugin plugin, Runnable run, long next, long period) {
            this.plugin = plugin;
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    /**
     * Returns nothing; Bukkit's gives a BukkitTask to cancel.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { tasks.add(new Task(plugin, task, now + delay, period)); }
    public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }
    void cancel(Runnable task) { tasks.removeIf(t -> t.run == task); }

    public void tick(int ticks) {
        for (; ticks > 0; ticks--) {
            now++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.next > now || !tasks.contains(t)) continue;
                t.next += t.period;
                t.run.run();
            }
        }
    }
}
