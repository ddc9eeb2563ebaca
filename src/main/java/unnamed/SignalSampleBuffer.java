/*
 * Bounded list of integer samples stored as strings in a Vector; once capacity entries are held,
 * later samples are dropped rather than replacing old ones, and a capacity of zero or less stores
 * nothing. Samples are recorded only while the inherited enabled flag is false. getSamples returns
 * the live list, and reset clears it after the base reset.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class SignalSampleBuffer extends ResettableFlagBase {
    private List<String> samples;
    private int capacity;

    public SignalSampleBuffer(int capacity) {
        super();
        this.samples = new Vector<>();
        this.capacity = capacity;
        this.enabled = false;
    }

    public void addSample(int sample) {
        if (enabled) {
            return;
        }
        if (samples.size() < capacity) {
            samples.add(String.valueOf(sample));
        }
    }

    public List<String> getSamples() {
        return samples;
    }

    @Override
    public void reset() {
        super.reset();
        samples.clear();
    }
}
