package unnamed;

/**
 * Posted on the event bus once the user grants the storage permission.
 */
public class StoragePermissionGrantedEvent {
}
