/*
 * Robolectric tests of the special offer, password and league screens, run with native graphics so
 * drawn pixels can be read back. The offer tests pass a JSON extra holding a views array. There,
 * type 1 makes a TextView, type 2 a DButton and type 3 a ProgressView, and the tests check each
 * child of the content layout in order. The other two tests check the action-bar title and that
 * the up arrow finishes the screen.
 */
package com.fenmeto.howtodrawclash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.howtodrawclash.views.DButton;
import com.fenmeto.howtodrawclash.views.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The screens that the tournament list opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * A type 1 entry with every key the text view reads. It is reused on both sides of the broken
     * entry in the second test.
     */
    private static final String TEXT = "{\"type\":1,\"textview_text\":\"Double gold\",\"textview_text_color\":\"#FFC107\",\"textview_text_size\":18}";

    /**
     * Wraps the entries in a document with has_special_offer true, runs the screen through its
     * full lifecycle and returns the layout the views are added to.
     */
    private static LinearLayout offerContent(String views) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class)
                .putExtra("special_offer", "{\"has_special_offer\":true,\"views\":[" + views + "]}");
        return Robolectric.buildActivity(SpecialOfferActivity.class, intent).setup().get()
                .findViewById(R.id.special_offer_content_view);
    }

    @Test
    public void specialOfferBuildsTextButtonAndBar() {
        LinearLayout content = offerContent(TEXT
                + ",{\"type\":2,\"button_title\":\"Get it\",\"button_action\":\"http://localhost/offer\","
                + "\"button_background_color\":\"#1565C0\",\"button_text_color\":\"#FFFFFF\"},"
                + "{\"type\":3,\"progress_max\":10,\"progress_current\":4,\"progress_color\":\"#43A047\",\"progress_fill_color\":\"#E0E0E0\"}");
        // One child per entry, in the order the entries appear.
        assertEquals(3, content.getChildCount());

        TextView text = (TextView) content.getChildAt(0);
        assertEquals("Double gold", text.getText().toString());
        assertEquals(Color.parseColor("#FFC107"), text.getCurrentTextColor());
        assertEquals(18f, text.getTextSize(), 0.01f);

        DButton button = (DButton) content.getChildAt(1);
        assertEquals("Get it", button.getText().toString());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(50, button.getLayoutParams().height);
        button.performClick();
        // Read from the application's record of started intents.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/offer", opened.getDataString());

        ProgressView bar = (ProgressView) content.getChildAt(2);
        Bitmap drawn = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        // layout sets the width and height that onDraw reads. Without it both are 0 and the bar
        // draws nothing.
        bar.layout(0, 0, 100, 10);
        bar.draw(new Canvas(drawn));
        // With progress_max 10 and progress_current 4, the progress ends at 100 * 4 / 10 = 40 px.
        // So pixel 39 has the progress colour and pixel 41 has the fill colour.
        assertEquals(Color.parseColor("#43A047"), drawn.getPixel(39, 5));
        assertEquals(Color.parseColor("#E0E0E0"), drawn.getPixel(41, 5));
    }

    @Test
    public void specialOfferStopsAtEntryLackingKey() {
        // The middle entry is a button lacking its colour and action keys. The screen keeps the
        // text before it and adds nothing after it, so only one child remains.
        LinearLayout content = offerContent(TEXT + ",{\"type\":2,\"button_title\":\"Get it\"}," + TEXT);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void passwordShowsTournamentAndUpCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)
                .putExtra("tournament_title", "Weekend Cup")
                .putExtra("description", "Friendly cup.")
                .putExtra("password", "cup2026");
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        assertEquals("Weekend Cup", activity.getSupportActionBar().getTitle());
        // Description and password are joined by a newline in one text view.
        assertEquals("Friendly cup.\ncup2026",
                ((TextView) activity.findViewById(R.id.password_activity_description)).getText().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up must finish the screen rather than start another.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leagueIsTitledAndUpGoesBack() {
        // Started with no extras, since the title is set in code.
        LeagueActivity activity = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        assertEquals("League", activity.getSupportActionBar().getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
