package unnamed;

/**
 * Posted on the event bus when the Bluetooth link of the feature lab is up.
 */
public class BluetoothConnectedEvent {
}
