package unnamed;

/**
 * Posted on the event bus after a feature-lab mode screen has been entered.
 */
public class FeatureModeEnterEvent {
}
