/*
 * A RecordParser that rejects every frame: parse returns false and never touches the public x, y
 * and index fields.
 */
package unnamed;

public class DefaultRecordParser implements RecordParser {
    public int x;
    public int y;
    public int index;

    public DefaultRecordParser() {}

    public DefaultRecordParser(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean parse(String frameData) {
        return false;
    }
}
