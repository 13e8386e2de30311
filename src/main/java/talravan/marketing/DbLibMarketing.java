package talravan.marketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DbLibMarketing {

    /** Opens the address in whatever app handles ACTION_VIEW. */
    public static void goToWebsite(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
