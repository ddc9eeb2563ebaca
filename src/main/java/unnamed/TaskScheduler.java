package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    private final Map<String, List<Task>> stepTasks = new HashMap<>();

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

    public static TaskScheduler get() {
        return getInstance();
    }

    /** Runs the task's steps, each delayTime ms after the last, until one fails or its tag is cancelled. */
    public synchronized void schedule(Task task) {
        List<Task> list = stepTasks.get(task.getTag());
        if (list == null) {
            list = new ArrayList<>();
            stepTasks.put(task.getTag(), list);
        }
        list.add(task);
        runStepLater(task);
    }

    public synchronized void cancel(String tag) {
        stepTasks.remove(tag);
    }

    private synchronized boolean isScheduled(Task task) {
        List<Task> list = stepTasks.get(task.getTag());
        return list != null && list.contains(task);
    }

    private synchronized boolean finish(Task task) {
        List<Task> list = stepTasks.get(task.getTag());
        return list != null && list.remove(task);
    }

    private void runStepLater(final Task task) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (!isScheduled(task)) {
                    return;
                }
                task.startTask(new ICallback() {
                    @Override
                    public void notifyTaskSuccess() {
                        if (isScheduled(task)) {
                            runStepLater(task);
                        }
                    }

                    @Override
                    public void notifyTaskFaied() {
                        if (finish(task)) {
                            task.onEnd();
                        }
                    }
                });
            }
        }, Math.max(0, task.getDelayTime()), TimeUnit.MILLISECONDS);
    }
}
