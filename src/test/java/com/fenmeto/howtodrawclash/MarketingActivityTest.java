/*
 * Robolectric test of MarketingActivity, driven by intent extras and a local HTTP server that
 * serves a 7x5 PNG as the banner. The server's handler blocks on a latch, so the test can check
 * the screen before the image arrives. It then releases the handler and pumps the main looper
 * until the downloaded bitmap replaces the first drawable. Last, it clicks the button and checks
 * that an ACTION_VIEW intent for the extra's address was started.
 */
package com.fenmeto.howtodrawclash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {

    private static String text(MarketingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBannerFromExtrasAndOpensAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 7 pixels wide, so its width tells it apart from the 64-pixel drawable shown
        // before the download finishes.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the image
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CountDownLatch coverSeen = new CountDownLatch(1);
        server.createContext("/banner.png", exchange -> {
            try {
                // Holds the response until the test counts down, or for up to 10 seconds. That
                // lets the pre-download state be asserted without racing the download.
                coverSeen.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class)
                    .putExtra("mtitle", "New guide")
                    .putExtra("md", "All the towers.")
                    .putExtra("mbn", "Read")
                    .putExtra("miu", "http://localhost:" + server.getAddress().getPort() + "/banner.png")
                    .putExtra("mau", "http://localhost/guide");
            MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class, intent).setup().get();
            assertEquals("New guide", text(activity, R.id.banner_detail_title));
            assertEquals("All the towers.", text(activity, R.id.banner_detail_description));
            assertEquals("Read", text(activity, R.id.banner_detail_button));
            // The button label's typeface must carry the italic style.
            assertEquals(Typeface.ITALIC, ((TextView) activity.findViewById(R.id.banner_detail_button)).getTypeface().getStyle());

            ImageView image = activity.findViewById(R.id.banner_detail_image);
            // Checked before countDown, while the server is still holding the image back.
            assertEquals(64, image.getDrawable().getIntrinsicWidth());
            coverSeen.countDown();
            // Polls up to 500 times at 20 ms each, about 10 seconds in all. Each round idles the
            // paused main looper so the posted image can be applied.
            for (int i = 0; i < 500 && image.getDrawable().getIntrinsicWidth() != 7; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(7, image.getDrawable().getIntrinsicWidth());

            activity.findViewById(R.id.banner_detail_button).performClick();
            // Robolectric records started intents instead of launching them, so the next one is
            // the address opened by the click.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://localhost/guide", opened.getDataString());
        } finally {
            server.stop(0);
        }
    }
}
