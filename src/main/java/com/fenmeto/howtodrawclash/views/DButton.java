package com.fenmeto.howtodrawclash.views;

import android.content.Context;
import android.widget.Button;

/**
 * A button that keeps the url it opens.
 */
public class DButton extends Button {

    private String url;

    public DButton(Context context) {
        super(context);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
