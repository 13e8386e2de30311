package com.fenmeto.howtodrawclash.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

public class Utils {

    /** The system's typefaces, by the font number that setFonts takes. */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Sets a text view's typeface: font picks one of FONTS, style is Typeface's style
     * (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC).
     */
    public static void setFonts(Context context, View view, int font, int style) {
        ((TextView) view).setTypeface(FONTS[font], style);
    }
}
