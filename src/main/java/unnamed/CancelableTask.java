package unnamed;

/**
 * Work that was handed out and can still be called off before it finishes.
 */
public interface CancelableTask {
    void cancel();
}
