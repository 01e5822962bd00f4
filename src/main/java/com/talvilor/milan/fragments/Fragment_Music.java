/*
 * Shows the selected room's music zones and a status line. onCreateView loads the zones from the
 * Music table for the stored profile and room and passes them to DataArrayList, whose lists both
 * the ListView and showState read. Between onResume and onPause, a Handler runs showState once a
 * second.
 */
package com.talvilor.milan.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Music of the selected room: its music zones (the Music table) and what the music system plays,
 * as the gateway's "Nuvo" pushes leave it in AppController (read again every second).
 */
public class Fragment_Music extends Fragment implements Constants {

	private TextView txtState;
	/**
	 * r1 reposts itself through h1 every 1000 ms while the fragment is resumed.
	 */
	private Handler h1 = new Handler();
	private Runnable r1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_music, container, false);
		txtState = (TextView) rootView.findViewById(R.id.music_state);
		ListView zones = (ListView) rootView.findViewById(R.id.music_zones);
		Long profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
		String roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
		List<Music> musicList = new ArrayList<Music>();
		// Without a stored room or profile the zone list stays empty, and DataArrayList is still
		// filled from that empty list.
		if (null != roomID && null != profileID) {
			musicList = AppController.getInstance().getMilanUniversalDataSource().selectMusicData(profileID, roomID);
		} else {
			Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
		}
		// showState assumes music_zone and music_friendly_name hold the same zones at the same
		// index.
		DataArrayList.Music(musicList);
		zones.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				DataArrayList.music_friendly_name));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new runnable is created on each resume; because it reposts itself, the removeCallbacks
		// in onPause is what stops the loop.
		r1 = new Runnable() {
			@Override
			public void run() {
				showState();
				h1.postDelayed(r1, 1000);
			}
		};
		// post runs the first update immediately instead of waiting a second.
		h1.post(r1);
	}

	@Override
	public void onPause() {
		super.onPause();
		h1.removeCallbacks(r1);
	}

	/** The zone of the last push (its node id), its song, artist, album, play state and volume. */
	private void showState() {
		AppController app = AppController.getInstance();
		// A null song name is taken as nothing playing, and none of the other fields are read.
		if (app.getNuvoMusicSongName() == null) {
			txtState.setText("No music playing");
			return;
		}
		// The pushed zone is looked up in music_zone; a zone that is not listed, for example 7,
		// shows as "Zone 7".
		int zone = DataArrayList.music_zone.indexOf(app.getNuvoMode());
		txtState.setText((zone >= 0 ? DataArrayList.music_friendly_name.get(zone) : "Zone " + app.getNuvoMode())
				+ "\n" + app.getNuvoMusicSongName() + " - " + app.getNuvoMusicArtistName()
				+ " (" + app.getNuvoMusicAlbumName() + ")\n" + app.getNuvoPlayPause()
				+ ", volume " + app.getNuvoMusicVolStatus());
	}
}
