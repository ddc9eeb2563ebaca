package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs ScheduledTasks periodically by name; adding a task of a name already present replaces it.
 */
public class TaskScheduler {
    private static volatile TaskScheduler instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> tasks = new HashMap<>();

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(ScheduledTask task) {
        cancelTask(task.getTaskName());
        int interval = Math.max(1, task.getMyInterval());
        tasks.put(task.getTaskName(), executor.scheduleAtFixedRate(task, task.getNextEarlyRunTime(), interval, TimeUnit.SECONDS));
    }

    public synchronized void cancelTask(String name) {
        ScheduledFuture<?> future = tasks.remove(name);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void removeTask(String name) {
        cancelTask(name);
    }
}
