package unnamed;

/**
 * A task that TaskScheduler runs every getMyInterval() seconds, first after getNextEarlyRunTime().
 */
public abstract class ScheduledTask implements Runnable {

    public abstract int getMyInterval();

    /** Seconds before the first run; by default one interval. */
    protected int getNextEarlyRunTime() {
        return getMyInterval();
    }

    public abstract String getTaskName();
}
