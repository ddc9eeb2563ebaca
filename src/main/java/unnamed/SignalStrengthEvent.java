package unnamed;

/**
 * Posted on the event bus with each new sample of mobile and Wi-Fi signal strength (dBm and level).
 */
public class SignalStrengthEvent {
    public final int mobileStrength;
    public final int mobileStrengthLevel;
    public final int wifiStrength;
    public final int wifiStrengthLevel;

    public SignalStrengthEvent(int mobileStrength, int mobileStrengthLevel, int wifiStrength, int wifiStrengthLevel) {
        this.mobileStrength = mobileStrength;
        this.mobileStrengthLevel = mobileStrengthLevel;
        this.wifiStrength = wifiStrength;
        this.wifiStrengthLevel = wifiStrengthLevel;
    }

    @Override
    public String toString() {
        return "SignalStrengthEvent{mobileStrength=" + mobileStrength + ", mobileStrengthLevel=" + mobileStrengthLevel
                + ", wifiStrength=" + wifiStrength + ", wifiStrengthLevel=" + wifiStrengthLevel + "}";
    }
}
