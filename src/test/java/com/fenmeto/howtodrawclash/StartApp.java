/*
 * Manual runner that asserts nothing of its own. It reuses startAndAwaitResponse to open the
 * tournament list against whatever server answers at tournaments_url. It then prints to standard
 * output the action-bar title, each visible button, each list row and any alert dialog still
 * showing.
 */
package com.fenmeto.howtodrawclash;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host: opens the launcher screen under Robolectric against the server
 * that the README starts, and prints what it shows. Not part of the test run:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Fails with the HUD message when nothing answers within about 10 seconds.
        TournamentListActivity activity = TournamentListActivityTest.startAndAwaitResponse();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        printButtons(activity.findViewById(android.R.id.content));
        ListView list = activity.findViewById(R.id.tournament_listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh through the adapter with no recycled view, so rows outside
            // the visible part of the list are printed too.
            System.out.println("row " + i + ": " + rowText((ViewGroup) adapter.getView(i, null, list)));
        }
        // Null when no alert dialog has been shown in this run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
    }

    private static void printButtons(View view) {
        // Walks the views depth-first in child order. A visible Button is printed and ends its
        // branch, while a hidden one prints nothing.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String rowText(ViewGroup row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Joins the row's direct children with " | ", and takes each of those children to be a
            // TextView.
            text.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
