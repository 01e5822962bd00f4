/*
 * Drives the media centre through the static call helper, which wraps a method name and params in
 * a JSON-RPC 2.0 body and posts it to /jsonrpc through the app's Volley queue.
 * AlbumDetailsActivity uses the same helper. playerId links the parts: showActivePlayer sets it
 * from the first active player, play/pause and stop use it and then refresh it, and while it is -1
 * those two buttons do nothing. Navigation buttons map by position to Input methods and ignore the
 * reply.
 */
package com.talvilor.milan.climax;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote of the media centre, over the blurred screen it was opened from (extra "image", PNG
 * bytes): what plays, play/pause and stop of the active player, and the navigation keys.
 */
public class ClimaxRemoteActivity extends Activity implements View.OnClickListener {

	/**
	 * KEYS and INPUTS are parallel arrays: the button at index i sends the method at the same
	 * index, so both must keep the same order and length. For example, remote_left at index 2
	 * sends Input.Left.
	 */
	private static final int[] KEYS = {R.id.remote_up, R.id.remote_down, R.id.remote_left,
			R.id.remote_right, R.id.remote_select, R.id.remote_back};
	private static final String[] INPUTS = {"Input.Up", "Input.Down", "Input.Left",
			"Input.Right", "Input.Select", "Input.Back"};

	private TextView nowPlaying;
	/**
	 * -1 means no active player is known, either before the first reply arrives or after a reply
	 * listing none.
	 */
	private int playerId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climax_remote);
		byte[] image = getIntent().getByteArrayExtra("image");
		// Without the image extra, the layout's own background stays.
		if (image != null) {
			findViewById(R.id.climax_remote_root).setBackgroundDrawable(new BitmapDrawable(getResources(),
					BitmapFactory.decodeByteArray(image, 0, image.length)));
		}
		nowPlaying = (TextView) findViewById(R.id.remote_now_playing);
		for (int key : KEYS) {
			findViewById(key).setOnClickListener(this);
		}
		findViewById(R.id.remote_play_pause).setOnClickListener(this);
		findViewById(R.id.remote_stop).setOnClickListener(this);
		// Runs once when the screen opens. After that, the text and playerId change only after a
		// play/pause or stop reply.
		showActivePlayer();
	}

	/** Asks which player is active, then what it plays. */
	private void showActivePlayer() {
		call("Player.GetActivePlayers", new JSONObject(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray players = response.optJSONArray("result");
				// A missing or empty result array means nothing is playing. Resetting playerId to
				// -1 also makes play/pause and stop do nothing.
				if (players == null || players.length() == 0) {
					playerId = -1;
					nowPlaying.setText("Nothing playing");
					return;
				}
				// Only the first active player is used; any others in the array are ignored.
				playerId = players.optJSONObject(0).optInt("playerid");
				try {
					call("Player.GetItem", new JSONObject().put("playerid", playerId), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							JSONObject result = response.optJSONObject("result");
							// A reply with no result shows empty text.
							nowPlaying.setText(result == null ? "" : result.optJSONObject("item").optString("label"));
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.remote_play_pause || v.getId() == R.id.remote_stop) {
				// The tap sends nothing until showActivePlayer has found a player.
				if (playerId < 0) {
					return;
				}
				// After either command's reply, the player state is fetched again, so after a stop
				// the label and playerId reflect whatever is still active.
				call(v.getId() == R.id.remote_stop ? "Player.Stop" : "Player.PlayPause",
						new JSONObject().put("playerid", playerId), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						showActivePlayer();
					}
				});
				return;
			}
			for (int i = 0; i < KEYS.length; i++) {
				if (v.getId() == KEYS[i]) {
					// Passing a null listener makes call log the reply instead.
					call(INPUTS[i], new JSONObject(), null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** One JSON-RPC call to the media centre; errors are logged. */
	static void call(String method, JSONObject params, Response.Listener<JSONObject> listener) {
		JSONObject body = new JSONObject();
		try {
			// The id is always 1. Each reply reaches the right listener because Volley gives every
			// request its own listener, not because of the id.
			body.put("jsonrpc", "2.0").put("id", 1).put("method", method).put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
				"http://" + ClimaxConstants.URL_PORT + "/jsonrpc", body,
				listener != null ? listener : new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged and never reach the caller's listener, so screens
						// show nothing when a call fails.
						Log.d("TAG", "Error: " + error.getMessage());
					}
				}));
	}
}
