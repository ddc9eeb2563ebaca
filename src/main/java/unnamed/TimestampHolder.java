/*
 * Immutable holder for one long timestamp, fixed at construction.
 */
package unnamed;

public class TimestampHolder {
  private final long timestamp;

  public TimestampHolder(final long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
