package talravan.activity;

import android.app.Activity;
import android.content.Intent;

public class DbLib {

    /** Starts the given screen from this one. */
    public static void switchActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
