/*
 * onCreate fills the title and cover from the extras, then sends AudioLibrary.GetSongs filtered on
 * albumId and fills the list when the reply comes. play sends Player.Open for the same album. On
 * an OK reply it snapshots and blurs the current content view, compresses it to PNG, and hands the
 * bytes to ClimaxRemoteActivity. Both requests go through ClimaxRemoteActivity.call, so their
 * errors are only logged.
 */
package com.talvilor.milan.climax;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.talvilor.milan.R;
import com.talvilor.milan.Utility.BlurBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An album of the media centre (extras "album_id", "thumbnail", "title" from MusicAlbumsFragment):
 * its songs, and play, which opens the remote over this screen blurred.
 */
public class AlbumDetailsActivity extends Activity {

	/**
	 * Set to -1 when the album_id extra is missing. Both requests are still sent with that value.
	 */
	private int albumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_details);
		albumId = getIntent().getIntExtra("album_id", -1);
		String thumbnail = getIntent().getStringExtra("thumbnail");
		((TextView) findViewById(R.id.album_title)).setText(getIntent().getStringExtra("title"));
		ImageView thumbnailView = (ImageView) findViewById(R.id.album_thumbnail);
		// A missing or empty thumbnail falls back to the bundled musicart image instead of
		// building an image URL.
		if (thumbnail == null || thumbnail.length() == 0) {
			thumbnailView.setImageResource(R.drawable.musicart);
		} else {
			// Each % in the thumbnail path is escaped to %25 so the image server receives the
			// path's own percent signs literally, e.g. a%2Fb becomes a%252Fb.
			Picasso.with(this).load("http://" + ClimaxConstants.URL_PORT + "/image/" + thumbnail.replace("%", "%25")).into(thumbnailView);
		}
		final ListView songs = (ListView) findViewById(R.id.album_songs);
		try {
			// The request asks for track and duration, but the list below shows only each song's
			// label.
			JSONObject params = new JSONObject().put("filter", new JSONObject().put("albumid", albumId))
					.put("properties", new JSONArray().put("track").put("duration"));
			ClimaxRemoteActivity.call("AudioLibrary.GetSongs", params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					JSONObject result = response.optJSONObject("result");
					// A reply without result or without songs gives an empty list rather than an
					// error.
					JSONArray list = result == null ? null : result.optJSONArray("songs");
					List<String> names = new ArrayList<String>();
					for (int i = 0; list != null && i < list.length(); i++) {
						names.add(list.optJSONObject(i).optString("label"));
					}
					// The adapter is replaced whole when the reply arrives.
					songs.setAdapter(new ArrayAdapter<String>(AlbumDetailsActivity.this, android.R.layout.simple_list_item_1, names));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		findViewById(R.id.album_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
	}

	private void play() {
		try {
			JSONObject params = new JSONObject().put("item", new JSONObject().put("albumid", albumId));
			ClimaxRemoteActivity.call("Player.Open", params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Only a result of OK, in any case, opens the remote. Other replies leave this
					// screen unchanged.
					if ("OK".equalsIgnoreCase(response.optString("result"))) {
						// The blur is taken from the whole content view at the moment the reply
						// arrives, so the remote's background matches this screen then.
						Bitmap image = BlurBuilder.blur(findViewById(android.R.id.content));
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless and ignores the quality argument. The resulting bytes
						// travel as the image extra.
						image.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Intent remote = new Intent(AlbumDetailsActivity.this, ClimaxRemoteActivity.class);
						remote.putExtra("image", stream.toByteArray());
						startActivity(remote);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
