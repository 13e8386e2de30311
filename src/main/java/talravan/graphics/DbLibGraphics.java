package talravan.graphics;

import android.content.Context;

public class DbLibGraphics {

    /** Converts dp to whole pixels by the display's density. */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
