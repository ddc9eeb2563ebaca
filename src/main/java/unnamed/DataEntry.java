/*
 * Plain holder of four public string fields with no behaviour; all start null.
 */
package unnamed;

public class DataEntry {
    public String title;
    public String id;
    public String value;
    public String extra;
}
