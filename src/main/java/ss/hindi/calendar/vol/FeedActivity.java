package ss.hindi.calendar.vol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import ss.hindi.calendar.R;

/**
 * Video feed: downloads the feed at R.string.feed_url, parses it with ParseJSON and lists its
 * titles. Tapping a title shows its thumbnail, if it has one, above its HTML content.
 */
public class FeedActivity extends Activity {

    private TextView status;
    private ImageView thumb;
    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        status = findViewById(R.id.status);
        thumb = findViewById(R.id.thumb);
        content = findViewById(R.id.content);
        ListView list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> show(position));
        String url = getString(R.string.feed_url);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                new ParseJSON(scanner.hasNext() ? scanner.next() : "").parseJSON();
                runOnUiThread(() -> {
                    if (ParseJSON.titles == null || ParseJSON.titles.length == 0)
                        status.setText(R.string.feed_empty);
                    else
                        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ParseJSON.titles));
                });
            } catch (IOException e) {
                runOnUiThread(() -> status.setText(R.string.feed_error));
            }
        }).start();
    }

    private void show(int position) {
        String link = ParseJSON.links[position];
        thumb.setImageDrawable(null);
        thumb.setVisibility(link.equals("~!~") ? View.GONE : View.VISIBLE);
        if (!link.equals("~!~"))
            new Thread(() -> {
                try (InputStream in = new URL(link).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(() -> thumb.setImageBitmap(bitmap));
                } catch (IOException e) {
                    runOnUiThread(() -> thumb.setVisibility(View.GONE));
                }
            }).start();
        content.loadDataWithBaseURL(null, ParseJSON.contents[position], "text/html", "UTF-8", null);
    }
}
