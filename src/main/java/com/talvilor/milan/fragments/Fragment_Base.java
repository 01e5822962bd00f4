/*
 * Puts a room picker in front of a section screen. onCreateView reads the Room rows of the stored
 * profile; with none, it immediately replaces itself with the screen chosen by the section code in
 * mParam2. Otherwise it shows the room names as a single-choice list and checks the row whose id
 * matches the stored room_id. A tap stores that room in four preferences and then opens the same
 * screen. Fragment_Music reads room_id from the preferences, so the saves have to happen before
 * openScreen.
 */
package com.talvilor.milan.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Room;
import com.talvilor.milan.home.FragmentIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The room choice in front of each drawer section: lists the rooms of the selected profile, stores
 * the chosen one (room_id, room_selection, room_selection_name, room_selection_key), then shows the
 * screen of its code in R.id.frame_container. With no rooms the screen opens at once.
 */
public class Fragment_Base extends Fragment {

	/**
	 * Bundle keys for the two strings given to newInstance; the second one becomes mParam2, the
	 * section code that openScreen switches on, for example "107" for music.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	/**
	 * The strings travel through setArguments, so they are available again when the fragment is
	 * re-created; onCreate copies them into the fields.
	 */
	public static Fragment_Base newInstance(String param1, String param2) {
		Fragment_Base fragment = new Fragment_Base();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_base, container, false);
		final List<Room> rooms = selectRooms();
		// With no rooms for this profile there is nothing to pick, so the section screen replaces
		// this fragment at once; the inflated layout is still returned because onCreateView must
		// return a view.
		if (rooms.isEmpty()) {
			openScreen();
			return rootView;
		}
		List<String> names = new ArrayList<>();
		// The stored room id decides which row starts checked; if it matches no room, or is null,
		// no row is checked.
		String roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
		ListView list = (ListView) rootView.findViewById(R.id.room_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		for (Room room : rooms)
			names.add(room.getRoomName());
		// Names are added in cursor order, so list position i is rooms.get(i); both the check loop
		// below and the click handler rely on this.
		list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
		for (int i = 0; i < rooms.size(); i++)
			if (rooms.get(i).getRoomId().equals(roomID))
				list.setItemChecked(i, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Room room = rooms.get(position);
				// room_selection and room_selection_name both receive the room name, and a missing
				// room key is stored as an empty string rather than null.
				AppController.getInstance().savePreferencesString(getActivity(), "room_id", room.getRoomId());
				AppController.getInstance().savePreferencesString(getActivity(), "room_selection", room.getRoomName());
				AppController.getInstance().savePreferencesString(getActivity(), "room_selection_name", room.getRoomName());
				AppController.getInstance().savePreferencesString(getActivity(), "room_selection_key",
						room.getRoom_key() == null ? "" : room.getRoom_key());
				openScreen();
			}
		});
		return rootView;
	}

	/** The rooms of the selected profile, from the Room table. */
	private List<Room> selectRooms() {
		List<Room> rooms = new ArrayList<>();
		// Only rows whose profile_table_id equals the stored profile are kept; for example, with
		// profile 3 stored, a row for profile 2 is skipped.
		Long profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
		Cursor cursor = AppController.getInstance().getMilanUniversalDataSource().getAllDataFromTbl("Room");
		// The loop starts at the cursor's current position and reads before moving, so it expects
		// getAllDataFromTbl to return the cursor on its first row, or already after the last one
		// when the table is empty.
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			if (cursor.getLong(cursor.getColumnIndex("profile_table_id")) == profileID) {
				Room room = new Room();
				room.setRoomId(cursor.getString(cursor.getColumnIndex("room_id")));
				room.setRoomName(cursor.getString(cursor.getColumnIndex("room_name")));
				room.setRoom_key(cursor.getString(cursor.getColumnIndex("room_key")));
				rooms.add(room);
			}
		}
		// The cursor is used only inside this method, so it is closed here once the list is built.
		cursor.close();
		return rooms;
	}

	/** Replaces this fragment with the screen of its code, tagged as FragmentIndex's tiles tag it. */
	private void openScreen() {
		Fragment fragment;
		String tag = null;
		// Codes map to screens; for example, "105" opens Fragment_Comfort tagged "comfort". "103"
		// and "109" open without a tag, and any other code, such as "104", falls back to
		// FragmentIndex.
		switch (mParam2) {
			case "101": fragment = new Fragments_Lights(); tag = "lighting"; break;
			case "102": fragment = new Fragment_Scene(); tag = "scene"; break;
			case "103": fragment = new Fragment_Tab_Security(); break;
			case "105": fragment = new Fragment_Comfort(); tag = "comfort"; break;
			case "106": fragment = new Fragment_Appliances(); tag = "appliances"; break;
			case "107": fragment = new Fragment_Music(); tag = "music"; break;
			case "108": fragment = new Fragment_Watch(); tag = "watch"; break;
			case "109": fragment = new Fragment_Health_Device(); break;
			default: fragment = new FragmentIndex();
		}
		// The replace is not added to the back stack, so pressing back does not bring the room
		// list back.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
	}
}
