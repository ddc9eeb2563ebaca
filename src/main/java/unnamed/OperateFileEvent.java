package unnamed;

/**
 * Posted on the event bus to ask for the old-file cleanup, once the storage permission is granted.
 */
public class OperateFileEvent {
}
