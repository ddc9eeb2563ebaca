/*
 * Parses one text frame into the implementer's fields; returns whether it succeeded.
 */
package unnamed;

public interface RecordParser {
    boolean parse(String frameData);
}
