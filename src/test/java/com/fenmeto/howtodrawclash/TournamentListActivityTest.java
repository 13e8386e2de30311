/*
 * Robolectric tests of the tournament list screen, served by a JDK HttpServer bound to the port
 * and path of tournaments_url so that the app's own request reaches it. Each test starts the
 * screen through startAndAwaitResponse, which pumps the main looper until the loading HUD closes.
 * The tests then check the list rows, the alert dialog, the special offer button and the intents
 * that taps start. The After method stops whatever server a test left in the field, which frees
 * the fixed port for the next test.
 */
package com.fenmeto.howtodrawclash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TournamentListActivityTest {

    /**
     * A row with all eight keys that a tournament needs.
     */
    private static final String ROW = "{\"title\":\"Cup\",\"length\":\"1 hour\",\"players\":\"8\",\"status\":\"Open\","
            + "\"golds\":\"100\",\"cards\":\"2\",\"password\":\"pw\",\"description\":\"d\"}";

    private HttpServer server;

    @After
    public void stopServer() {
        // Null when a test has already stopped its server itself.
        if (server != null) server.stop(0);
    }

    /** Serves the body at the address of the tournaments_url setting. */
    static HttpServer serve(byte[] body) throws IOException {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.tournaments_url));
        // Binds to the configured port rather than a free one, because the app builds its request
        // from that address string.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        // Any request under this path prefix gets the same body with status 200.
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts the list screen and runs the main thread until its loading HUD is dismissed. */
    static TournamentListActivity startAndAwaitResponse() throws InterruptedException {
        // Counts the dialogs earlier starts already showed, so the HUD is the first dialog this
        // start adds.
        int shown = ShadowDialog.getShownDialogs().size();
        TournamentListActivity activity = Robolectric.buildActivity(TournamentListActivity.class).setup().get();
        Dialog hud = ShadowDialog.getShownDialogs().get(shown);
        // Up to 500 rounds of 20 ms, about 10 seconds in all. The main looper is idled each round
        // so the posted response can run and close the HUD.
        for (int i = 0; i < 500 && hud.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the HUD is still up: no response", hud.isShowing());
        return activity;
    }

    private static Intent nextStarted(TournamentListActivity activity) {
        // Runs pending main-thread work first, so that intents started from a click are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTournamentsAndOpensWhatIsTapped() throws Exception {
        // The path is resolved against the working directory of the test run. The file must hold
        // two tournaments, a dialog message and a special offer with three views, as asserted
        // below.
        server = serve(Files.readAllBytes(Paths.get("stubs/tournaments.json")));
        TournamentListActivity activity = startAndAwaitResponse();

        ListView list = activity.findViewById(R.id.tournament_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Night Brawl", ((TextView) row.findViewById(R.id.row_tournament_title)).getText().toString());
        assertEquals("25 cards", ((TextView) row.findViewById(R.id.row_tournament_cards)).getText().toString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new guide is out.", shadowOf(dialog).getMessage().toString());
        // The positive button opens the guide address given in the stub.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://localhost:8765/guide.html", nextStarted(activity).getDataString());

        Button special = activity.findViewById(R.id.tournament_league_special_btn);
        assertEquals(View.VISIBLE, special.getVisibility());
        assertEquals("Offer", special.getText().toString());
        special.performClick();
        Intent offer = nextStarted(activity);
        assertEquals(SpecialOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(3, new JSONObject(offer.getStringExtra("special_offer")).getJSONArray("views").length());

        // Row view, position 1 and id 1 select the second tournament, whose title, password and
        // description travel to PasswordActivity as extras.
        list.performItemClick(row, 1, 1);
        Intent password = nextStarted(activity);
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("Night Brawl", password.getStringExtra("tournament_title"));
        assertEquals("brawl42", password.getStringExtra("password"));
        assertEquals("Fast games after dark.", password.getStringExtra("description"));

        activity.findViewById(R.id.tournament_league_champs_btn).performClick();
        assertEquals(LeagueActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Called with a null View, so the handler must not use its argument.
        activity.onHomeSelect(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowLackingKeyEndsListAndNoOfferHidesItsButton() throws Exception {
        // The middle row has only a title, so parsing stops there. The first row is kept and the
        // third never reached, which leaves one row. The document also turns off both the dialog
        // and the offer.
        server = serve(("{\"tournament\":{\"tournaments\":[" + ROW + ",{\"title\":\"Broken\"}," + ROW + "]},"
                + "\"inform\":{\"has_dialog_message\":false},\"special_offer\":{\"has_special_offer\":false}}").getBytes());
        TournamentListActivity activity = startAndAwaitResponse();

        assertEquals(1, ((ListView) activity.findViewById(R.id.tournament_listview)).getAdapter().getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With has_special_offer false the button is hidden, and the champs button's layout weight
        // is set to 2.
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_league_special_btn).getVisibility());
        View champs = activity.findViewById(R.id.tournament_league_champs_btn);
        assertEquals(2f, ((LinearLayout.LayoutParams) champs.getLayoutParams()).weight, 0f);
    }

    @Test
    public void bodyNotJsonOrFailedRequestOnlyDismissesHud() throws Exception {
        // An HTML body is not JSON, so the screen only dismisses its HUD, leaving the list empty
        // and the offer button hidden.
        server = serve("<html>down</html>".getBytes());
        TournamentListActivity activity = startAndAwaitResponse();
        assertEquals(0, ((ListView) activity.findViewById(R.id.tournament_listview)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_league_special_btn).getVisibility());

        // With the server stopped the request fails. RequestManager then hands the exception's
        // text to the same code path as a body.
        server.stop(0);
        server = null;
        // A second instance of the screen in the same test. Its HUD is found through the
        // shown-dialog count taken just before it starts.
        activity = startAndAwaitResponse();
        assertEquals(0, ((ListView) activity.findViewById(R.id.tournament_listview)).getAdapter().getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
