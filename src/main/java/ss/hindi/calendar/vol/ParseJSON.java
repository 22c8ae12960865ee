package ss.hindi.calendar.vol;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a feed whose items sit under "feed" then "entry". Results go into static arrays that all
 * instances share, so the latest parse wins.
 */
public class ParseJSON
{

	public static String[] titles;
	public static String[] links;
	public static String[] contents;
	
	public static final String JSON_ARRAY = "feed";
	public static final String KEY_ID = "title";
	public static final String KEY_NAME = "media$thumbnail";
	public static final String KEY_EMAIL = "content";

	private JSONArray blog_feed = null;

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
			JSONObject blog_feed1 = jsonObj.getJSONObject(JSON_ARRAY);
			if (blog_feed1.has("entry"))
			{
				this.blog_feed = blog_feed1.getJSONArray("entry");
				this.titles = new String[blog_feed.length()];
				this.links = new String[blog_feed.length()];
				this.contents = new String[blog_feed.length()];
				// The three arrays stay index-aligned: slot i of each comes from the same entry.
				// "~!~" stands in for a missing thumbnail.
				for (int i = 0; i < blog_feed.length(); ++i)
				{
					JSONObject feed_entry = blog_feed.getJSONObject(i);
					this.titles[i] = feed_entry.getJSONObject(KEY_ID).getString("$t");
					if (feed_entry.has(KEY_NAME))
						this.links[i] = feed_entry.getJSONObject(KEY_NAME).getString("url");
					else
						this.links[i] = "~!~";
					this.contents[i] = feed_entry.getJSONObject(KEY_EMAIL).getString("$t");
				}
			}
			else
			{
				Log.e("appvideo_feed_stat", "Not exist");
				this.titles = new String[0];
				this.links = new String[0];
				this.contents = new String[0];
			}
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
	}
}
