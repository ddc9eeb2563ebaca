package unnamed;

/**
 * Posted on the event bus when the user comes back from a system settings screen.
 */
public class SettingResultEvent {
}
