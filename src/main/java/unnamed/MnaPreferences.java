/*
 * Returns the app's private "mna_sp" SharedPreferences, or null if getting the context or the
 * preferences throws.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.mocmna.framework.MnaContext;

public class MnaPreferences {

    public static SharedPreferences getPreferences () {
        try {
            return MnaContext.INSTANCE.getApplicationContext().getSharedPreferences("mna_sp", 0);
        } catch (Exception e) {
            return null;
        }
    }
}
