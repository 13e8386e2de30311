/*
 * Shows a promotional banner built entirely from intent extras: a title, a description, a button
 * label and a remote image. Tapping the button sends the user to the destination stored in
 * placeToGo. onCreate fills the views, keeps the destination for the click listener, and then
 * applies fonts.
 */
package com.fenmeto.howtodrawclash;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.howtodrawclash.utils.Utils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import talravan.marketing.DbLibMarketing;

public class MarketingActivity extends Activity {

    private String placeToGo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        // The extras are required; without them getExtras returns null and the following lines
        // fail.
        Bundle b = getIntent().getExtras();
        ((TextView) findViewById(R.id.banner_detail_button)).setText(b.getString("mbn"));
        ((TextView) findViewById(R.id.banner_detail_description)).setText(b.getString("md"));
        ((TextView) findViewById(R.id.banner_detail_title)).setText(b.getString("mtitle"));
        // Shows the cover drawable until the image at the given URL has loaded.
        UrlImageViewHelper.setUrlDrawable((ImageView) findViewById(R.id.banner_detail_image),b.getString("miu"), R.drawable.cover);
        placeToGo = b.getString("mau");

        findViewById(R.id.banner_detail_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbLibMarketing.goToWebsite(MarketingActivity.this,placeToGo);
            }
        });

        setFonts();
    }

    private void setFonts(){
        Utils.setFonts(this, findViewById(R.id.banner_detail_title),1,Typeface.NORMAL);
        Utils.setFonts(this, findViewById(R.id.banner_detail_description),1,Typeface.NORMAL);
        Utils.setFonts(this, findViewById(R.id.banner_detail_button),1,Typeface.ITALIC);
    }

}
