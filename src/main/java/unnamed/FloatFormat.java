/*
 * Formats a float with one decimal place, with exact ties rounding toward zero. For example, 0.25f
 * gives "0.2".
 */
package unnamed;

import java.math.BigDecimal;

public class FloatFormat {
    public static String formatOneDecimal(float target){
        return new BigDecimal(target).setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }
}
