package ss.hindi.calendar.vol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ss.hindi.calendar.MainActivity;
import ss.hindi.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null)
            server.stop(0);
    }

    private static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.feed_url)).getPort();
    }

    /** Serves the feed at any path of the feed URL's port, and a PNG at /thumb.png. */
    private void serve(String feed) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/thumb.png")
                    ? png.toByteArray() : feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static FeedActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.videos).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
    }

    private static String status(FeedActivity feed) throws InterruptedException {
        TextView status = feed.findViewById(R.id.status);
        await(() -> status.length() > 0);
        return status.getText().toString();
    }

    @Test
    public void listsTitlesAndShowsThumbnailAboveContent() throws Exception {
        serve("{\"feed\":{\"entry\":["
                + "{\"title\":{\"$t\":\"पहला\"},\"media$thumbnail\":{\"url\":\"http://127.0.0.1:" + port() + "/thumb.png\"},"
                + "\"content\":{\"$t\":\"<p>one</p>\"}},"
                + "{\"title\":{\"$t\":\"दूसरा\"},\"content\":{\"$t\":\"<b>two</b>\"}}]}}");
        FeedActivity feed = open();
        ListView list = feed.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("पहला", list.getAdapter().getItem(0));
        assertEquals("दूसरा", list.getAdapter().getItem(1));

        ImageView thumb = feed.findViewById(R.id.thumb);
        WebView content = feed.findViewById(R.id.content);
        list.performItemClick(null, 0, 0);
        await(() -> thumb.getDrawable() != null);
        assertNotNull(thumb.getDrawable());
        assertEquals(View.VISIBLE, thumb.getVisibility());
        assertEquals("<p>one</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);

        list.performItemClick(null, 1, 1);
        assertEquals(View.GONE, thumb.getVisibility());
        assertEquals("<b>two</b>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void feedWithoutEntrySaysSo() throws Exception {
        serve("{\"feed\":{\"title\":{\"$t\":\"खाली\"}}}");
        FeedActivity feed = open();
        assertEquals(feed.getString(R.string.feed_empty), status(feed));
        assertEquals(null, ((ListView) feed.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void unreachableFeedSaysSo() throws Exception {
        FeedActivity feed = open();
        assertEquals(feed.getString(R.string.feed_error), status(feed));
    }
}
