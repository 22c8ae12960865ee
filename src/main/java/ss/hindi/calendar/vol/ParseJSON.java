/*
 * Parses a feed JSON string into three static parallel arrays of titles, thumbnail URLs and
 * contents, one slot per feed entry; call parseJSON before reading the arrays, and each successful
 * call replaces them.
 */
package ss.hindi.calendar.vol;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON
{

	/**
	 * Static, so every instance writes the same arrays; index i in all three refers to the same
	 * entry.
	 */
	public static String[] titles;
	public static String[] links;
	public static String[] contents;
	
	public static final String KEY_FEED = "feed";
	public static final String KEY_TITLE = "title";
	public static final String KEY_THUMBNAIL = "media$thumbnail";
	public static final String KEY_CONTENT = "content";

	private JSONArray entries = null;

	private String json;

	public ParseJSON(String json)
	{
		this.json = json;
	}

	public void parseJSON()
	{
		try
		{
			JSONObject jsonObj = new JSONObject(json);
			JSONObject feed = jsonObj.getJSONObject(KEY_FEED);
			if (feed.has("entry"))
			{
				entries = feed.getJSONArray("entry");
				titles = new String[entries.length()];
				links = new String[entries.length()];
				contents = new String[entries.length()];
				for (int i = 0; i < entries.length(); ++i)
				{
					JSONObject feed_entry = entries.getJSONObject(i);
					// Title and content text sit under the "$t" key of nested objects.
					titles[i] = feed_entry.getJSONObject(KEY_TITLE).getString("$t");
					// Entries without a thumbnail get the placeholder "~!~" in links, keeping the
					// arrays aligned.
					if (feed_entry.has(KEY_THUMBNAIL))
						links[i] = feed_entry.getJSONObject(KEY_THUMBNAIL).getString("url");
					else
						links[i] = "~!~";
					contents[i] = feed_entry.getJSONObject(KEY_CONTENT).getString("$t");
				}
			}
			else
			{
				Log.e("appvideo_feed_stat", "Not exist");
				// A feed with no "entry" key yields empty arrays rather than leaving earlier
				// results in place.
				titles = new String[0];
				links = new String[0];
				contents = new String[0];
			}
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
	}
}
