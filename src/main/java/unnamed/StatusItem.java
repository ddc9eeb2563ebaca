/*
 * Groups a label, a description and a packed color marked @ColorInt, which set overwrites together
 * in one call.
 */
package unnamed;

import android.support.annotation.ColorInt;

public class StatusItem {

    public String label;
    public String description;

    @ColorInt
    public int color;

    public void set(String label, String description, @ColorInt int color) {
        this.label = label;
        this.description = description;
        this.color = color;
    }
}
