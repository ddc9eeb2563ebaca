package unnamed;

/**
 * Posted on the event bus to ask for the old-file cleanup.
 */
public class OperateFileEvent {
}
