/*
 * Builds a page at run time from a JSON string passed in the special_offer extra. updateContent
 * reads its views array and appends one child per entry to a vertical container: type 1 becomes a
 * styled TextView, type 2 a DButton carrying a URL, and any other type a ProgressView. Tapping a
 * button opens its URL through onClick, which this activity handles for every button it creates.
 */
package com.fenmeto.howtodrawclash;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.howtodrawclash.views.DButton;
import com.fenmeto.howtodrawclash.views.ProgressView;

import talravan.graphics.DbLibGraphics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOfferActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout contentView;
    /**
     * Shared by every generated view: text rows wrap their height, while buttons and progress bars
     * use buttonViewParams with a fixed 50 dp height.
     */
    private LinearLayout.LayoutParams textViewParams;
    private LinearLayout.LayoutParams buttonViewParams;
    private String jsonString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Special Offer");
        contentView = findViewById(R.id.special_offer_content_view);
        textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DbLibGraphics.dpToPxInt(this, 50.0F));

        jsonString = getIntent().getExtras().getString("special_offer");

        Log.d("Json", "" + jsonString);

        // onCreate already runs on the UI thread, so the runnable executes at once, before
        // onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateContent();
            }
        });

    }

    private void updateContent() {

        // A missing or mistyped key throws JSONException, which ends the whole loop; views added
        // for earlier entries stay on screen. A malformed color string makes Color.parseColor
        // throw IllegalArgumentException, which this catch does not handle.
        try {
            JSONObject mainObject = new JSONObject(jsonString);
            JSONArray jsonArray = mainObject.getJSONArray("views");

            for (int i = 0; i < jsonArray.length(); i++) {

                int typeView = jsonArray.getJSONObject(i).getInt("type");

                // For example, an entry with type 1 needs textview_text, a textview_text_color
                // such as #FF0000, and an integer textview_text_size, which is applied in scaled
                // pixels.
                if (typeView == 1) {
                    TextView textView = new TextView(this);
                    textView.setText(jsonArray.getJSONObject(i).getString("textview_text"));
                    textView.setTextColor(Color.parseColor(jsonArray.getJSONObject(i).getString("textview_text_color")));
                    textView.setTextSize(jsonArray.getJSONObject(i).getInt("textview_text_size"));
                    textView.setLayoutParams(textViewParams);
                    Log.d("TTT",jsonArray.getJSONObject(i).getString("textview_text"));
                    contentView.addView(textView);
                } else if (typeView == 2) {
                    DButton button = new DButton(this);
                    button.setText(jsonArray.getJSONObject(i).getString("button_title"));
                    button.setUrl(jsonArray.getJSONObject(i).getString("button_action"));
                    button.setBackgroundColor(Color.parseColor(jsonArray.getJSONObject(i).getString("button_background_color")));
                    button.setTextColor(Color.parseColor(jsonArray.getJSONObject(i).getString("button_text_color")));
                    button.setLayoutParams(buttonViewParams);
                    button.setOnClickListener(this);
                    contentView.addView(button);
                } else {
                    // Any type other than 1 or 2, including 0 or an unknown value, is treated as a
                    // progress bar and needs all four progress_ keys.
                    ProgressView progressView = new ProgressView(this);
                    progressView.setMaxScore(jsonArray.getJSONObject(i).getInt("progress_max"));
                    progressView.setScore(jsonArray.getJSONObject(i).getInt("progress_current"));
                    progressView.setProgressColor(jsonArray.getJSONObject(i).getString("progress_color"));
                    progressView.setFillColor(jsonArray.getJSONObject(i).getString("progress_fill_color"));
                    progressView.setLayoutParams(buttonViewParams);
                    contentView.addView(progressView);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is attached only to the DButtons created in
        // updateContent.
        DButton button = (DButton) v;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(button.getUrl()));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
