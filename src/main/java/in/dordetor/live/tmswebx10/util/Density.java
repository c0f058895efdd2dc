/*
 * Converts dp values to whole screen pixels for the context's display.
 */
package in.dordetor.live.tmswebx10.util;

import android.content.Context;

public class Density {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        // At density 1.5, 3 dp gives 4.5 plus 0.5, which truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
