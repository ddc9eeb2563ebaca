package unnamed;

/**
 * Posted on the event bus once the user grants the location permission.
 */
public class LocationPermissionGrantedEvent {
}
