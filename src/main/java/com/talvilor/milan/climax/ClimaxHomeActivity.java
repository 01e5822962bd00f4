package com.talvilor.milan.climax;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;

/**
 * Milan Climax, the media centre: its movies and its music albums, one tab each. The fragments
 * take the context and screen width from here, and the media centre and room as "mediaid" and
 * "roomid", which name their cached lists.
 */
public class ClimaxHomeActivity extends FragmentActivity {

	public static Context activityContext;
	public static int width;

	private TextView moviesTab, musicTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climax_home);
		width = getResources().getDisplayMetrics().widthPixels;

		moviesTab = (TextView) findViewById(R.id.climax_movies_tab);
		musicTab = (TextView) findViewById(R.id.climax_music_tab);
		moviesTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new MoviesFragment(), moviesTab, musicTab);
			}
		});
		musicTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new MusicAlbumsFragment(), musicTab, moviesTab);
			}
		});
		if (savedInstanceState == null) {
			show(new MoviesFragment(), moviesTab, musicTab);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityContext == this) {
			activityContext = null;
		}
	}

	private void show(Fragment fragment, TextView selected, TextView other) {
		Bundle args = new Bundle();
		args.putString("mediaid", ClimaxConstants.URL_PORT);
		args.putString("roomid", AppController.getInstance().loadPreferencesString(this, "room_id"));
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.climax_container, fragment).commit();
		selected.setTextColor(Color.rgb(0, 187, 255));
		other.setTextColor(Color.WHITE);
	}
}
