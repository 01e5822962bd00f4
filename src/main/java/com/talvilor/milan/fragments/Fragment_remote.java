/*
 * Shows an infrared remote control for one device and turns each key press into a JSON "set"
 * command sent through SendSocketData. onCreate reads the profile and room from preferences and
 * the device from the launching intent, then loads that device's IR codes. Codes with button id
 * 300 or 301 go to the dynamic keypad, which holds up to twelve slots. All other codes are stored
 * in keyValue by button id so fixed controls can find them. Presses reach remoteAction either
 * through the onClick switch or through the per-slot listeners, and each send runs as its own task
 * on a shared thread pool. The Macros and Sources labels query the data source on every tap and
 * open a small list dialog beside the label, and picking an item sends a Macro or IR command.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fragment_remote extends Activity implements OnClickListener,
		Constants {
	/**
	 * Static, so every instance of this activity shares one pool; a cached pool reuses idle
	 * threads and starts new ones when none are free.
	 */
	private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();

	private Typeface tf;
	/**
	 * Loaded from the "profile" preference and passed to every data source query in this class.
	 */
	private Long profileID;
	/**
	 * All five are read once in onCreate and put into every command string that is built later.
	 */
	private String roomID, deviceID, deviceCategory, deviceName, integrationID;
	private TextView guideText, favText, menuText, optionText, backText, displayText;
	private ImageView guideimg, favimg, menuimg, optionimg, backimg, displayimg,
			onView, offView, mute_img, stop_img, previous_img, play_img,
			pause_img, next_img, rewind_img, forward_img;
	private View guideView, favView, menuView, optionView, backView, displayView;
	private View navLeftView, navUpView, navDownView, navRightView,
			navEnterView;
	private TextView macrosText, sourcesText, channelPlusText,
			channelMinusText, channel_txt, volPlusText, txtvol, volMinusText;
	/**
	 * Each static and dynamic group is a set of parallel lists in which index i of every list
	 * describes the same IR code. The lists are rebuilt on each onCreate.
	 */
	private ArrayList<String> arry_static_remote_id,
			arry_static_remote_device_id, arry_static_remote_name,
			arry_static_remote_friendly_name, arry_static_remote_button_id,
			arry_dynamic_remote_id, arry_dynamic_remote_device_id,
			arry_dynamic_remote_name, arry_dynamic_remote_friendly_name,
			arry_dynamic_remote_button_id, arry_dynamic_remote_ir_code;
	/**
	 * Maps a static key's button id to its code name, which is the argument remoteAction sends.
	 * Dynamic keys are never added to it.
	 */
	private HashMap<String, String> keyValue;
	private RelativeLayout one, two, three, four, five, six, seven, eight,
			nine, zero, hash, volmute;
	private TextView oneText, twoText, threeText, fourText, fiveText, sixText,
			sevenText, eightText, nineText, zeroText, hashText, volmuteText;
	private LinearLayout play_pause_linear7, play_pause_linear8,
			play_pause_linear9;
	private Button red_button, yellow_button, green_button, blue_button;
	private View view1, view2, view3, view4, view5, view6, view7, view8,
			view9, viewVolMute, view0, viewHash;
	private Activity activity;
	/**
	 * Static and assigned in the constructor, so it always holds the value fetched by the most
	 * recently created instance.
	 */
	private static UI act_ui;
	private ImageView volAmp, record_img;
	private TextView title_device_text;

	/**
	 * The system calls this when it creates the activity, before onCreate runs, so act_ui is set
	 * before any click can reach the volume popup case.
	 */
	public Fragment_remote() {
		act_ui = UI.getInstance(UI.app);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_remote);

		activity = this;

		tf = Utils.TypeFace(getAssets());

		// This preference is written every time the remote opens, before any data is loaded.
		AppController.getInstance().savePreferencesString(this, "scene_type",
				"user_scene");

		profileID = AppController.getInstance().loadPreferencesLong(this,
				"profile");
		roomID = AppController.getInstance().loadPreferencesString(this,
				"room_id");
		Intent intent = getIntent();

		// These extras must be read before initControls runs, because it uses deviceName for the
		// title and calls equalsIgnoreCase on deviceCategory.
		deviceID = intent.getStringExtra("deviceID");
		integrationID = intent.getStringExtra("integrationID");
		deviceCategory = intent.getStringExtra("deviceCategory");
		deviceName = intent.getStringExtra("deviceName");
		
		// Fetches only the codes that match both this profile and this integration id.
		List<IRCodes> IRcodesList = AppController.getInstance().getMilanUniversalDataSource().selectRemoteIRCodesData(profileID, integrationID);
		
		// Fills the static parallel lists in DataArrayList that the loop below reads by index, so
		// those lists must be at least as long as arry_IR_Codes_ID.
		DataArrayList.IRCodes(IRcodesList);

		arry_static_remote_id = new ArrayList<String>();
		arry_static_remote_name = new ArrayList<String>();
		arry_static_remote_device_id = new ArrayList<String>();
		arry_static_remote_friendly_name = new ArrayList<String>();
		arry_static_remote_button_id = new ArrayList<String>();
		arry_dynamic_remote_id = new ArrayList<String>();
		arry_dynamic_remote_ir_code = new ArrayList<String>();
		arry_dynamic_remote_name = new ArrayList<String>();
		arry_dynamic_remote_device_id = new ArrayList<String>();
		arry_dynamic_remote_friendly_name = new ArrayList<String>();
		arry_dynamic_remote_button_id = new ArrayList<String>();

		keyValue = new HashMap<String, String>();

		// Runs after the extras are read and before the loop, because the loop writes labels into
		// views that this call looks up.
		initControls();

		int size = DataArrayList.arry_IR_Codes_ID.size();

		String id, name, friendly_name, device_id, buttonIdStr;

		// Walks the codes in source order. A dynamic code's position in the dynamic lists decides
		// which pad slot showDynamicRemote gives it, so the first 300/301 code fills slot 1.
		for (int i = 0; i < size; i++) {

			id = DataArrayList.arry_IR_Codes_ID.get(i);
			name = DataArrayList.arry_IR_Codes_Name.get(i);
			friendly_name = DataArrayList.arry_IR_Codes_Friendly_Name.get(i);
			buttonIdStr = DataArrayList.arry_IR_Codes_ID.get(i);
			device_id = DataArrayList.arry_IR_Codes_Device_ID.get(i);

			// button ids 300 and 301 are user-defined keys shown on the dynamic pad
			if ((buttonIdStr.equalsIgnoreCase("300")||buttonIdStr.equalsIgnoreCase("301"))) {
				// All five parallel lists are appended together so each index stays aligned across
				// them.
				arry_dynamic_remote_id.add(id);
				arry_dynamic_remote_name.add(name);
				arry_dynamic_remote_device_id.add(device_id);
				arry_dynamic_remote_friendly_name.add(friendly_name);
				arry_dynamic_remote_button_id.add(buttonIdStr);
			} else {

				arry_static_remote_id.add(id);
				arry_static_remote_name.add(name);
				arry_static_remote_device_id.add(device_id);
				arry_static_remote_friendly_name.add(friendly_name);
				arry_static_remote_button_id.add(buttonIdStr);
				// For button ids that have a fixed label on screen, the label shows the code's
				// friendly name. Ids that are not listed here keep the text set in the layout.
				if (buttonIdStr.equalsIgnoreCase("14")) {
					volPlusText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("15")) {
					volMinusText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("16")) {
					channelPlusText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("17")) {
					channelMinusText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("15")) {
					volMinusText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("3")) {
					menuText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("4")) {
					optionText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("5")) {
					backText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("6")) {
					displayText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("7")) {
					guideText.setText(friendly_name);
				} else if (buttonIdStr.equalsIgnoreCase("8")) {
					favText.setText(friendly_name);
				}
				// If two codes share a button id, the later one overwrites the earlier, so a press
				// sends the last name that was loaded.
				keyValue.put(buttonIdStr, name);
			}
		}

		// Runs after the loop, once every dynamic code has been collected.
		showDynamicRemote();
	}

	private void initControls() {

		volAmp = (ImageView) findViewById(R.id.btnVolumeInWatchRemote);
		channelPlusText = (TextView) findViewById(R.id.channelplustxt);
		channelMinusText = (TextView) findViewById(R.id.channelminustxt);
		title_device_text = (TextView)findViewById(R.id.title_device_text);
		// The title shows the deviceName extra as given.
		title_device_text.setText(deviceName);
		title_device_text.setTypeface(tf);

		txtvol = (TextView) findViewById(R.id.txtVolume);
		volPlusText = (TextView) findViewById(R.id.volumeplustxt);
		volMinusText = (TextView) findViewById(R.id.volumeminustxt);

		txtvol.setTypeface(tf);

		navLeftView = (View) findViewById(R.id.nav_left_view);
		navUpView = (View) findViewById(R.id.nav_up_view);
		navDownView = (View) findViewById(R.id.nav_down_view);
		navRightView = (View) findViewById(R.id.nav_right_view);
		navEnterView = (View) findViewById(R.id.nav_center_view);

		onView = (ImageView) findViewById(R.id.on_view);
		offView = (ImageView) findViewById(R.id.off_view);

		onView.setBackgroundColor(Color.TRANSPARENT);
		offView.setBackgroundColor(Color.TRANSPARENT);

		macrosText = (TextView) findViewById(R.id.macros);
		sourcesText = (TextView) findViewById(R.id.sources);
		channel_txt = (TextView) findViewById(R.id.channel_txt);
		// Picks the rocker label from the category, ignoring case. "Sound_bar" gives Bass,
		// "Projector" or "AV_receiver" gives Page, and anything else gives Ch. The volume label is
		// Vol in every case.
		if (deviceCategory.equalsIgnoreCase("Sound_bar")) {
			channel_txt.setText("Bass");
			txtvol.setText("Vol");
		}  else if (deviceCategory.equalsIgnoreCase("Projector") || deviceCategory.equalsIgnoreCase("AV_receiver")) {
			channel_txt.setText("Page");
			txtvol.setText("Vol");
		}  else {
			channel_txt.setText("Ch");
			txtvol.setText("Vol");
		}

		macrosText.setTypeface(tf);
		sourcesText.setTypeface(tf);
		channel_txt.setTypeface(tf);

		mute_img = (ImageView) findViewById(R.id.mute_img);
		stop_img = (ImageView) findViewById(R.id.stop_img);
		previous_img = (ImageView) findViewById(R.id.previous_img);
		play_img = (ImageView) findViewById(R.id.play_img);
		pause_img = (ImageView) findViewById(R.id.pause_img);
		next_img = (ImageView) findViewById(R.id.next_img);
		rewind_img = (ImageView) findViewById(R.id.rewind_img);
		forward_img = (ImageView) findViewById(R.id.forward_img);
		record_img = (ImageView) findViewById(R.id.record_img);


		// These transport icons send their codes through the onClick switch, which maps each view
		// id to a button id.
		record_img.setOnClickListener(this);
		mute_img.setOnClickListener(this);
		stop_img.setOnClickListener(this);
		previous_img.setOnClickListener(this);
		play_img.setOnClickListener(this);
		pause_img.setOnClickListener(this);
		next_img.setOnClickListener(this);
		rewind_img.setOnClickListener(this);
		forward_img.setOnClickListener(this);


		navLeftView.setOnClickListener(this);
		navUpView.setOnClickListener(this);
		navDownView.setOnClickListener(this);
		navRightView.setOnClickListener(this);
		navEnterView.setOnClickListener(this);
		channelPlusText.setOnClickListener(this);
		channelMinusText.setOnClickListener(this);
		volPlusText.setOnClickListener(this);
		volMinusText.setOnClickListener(this);
		macrosText.setOnClickListener(this);
		sourcesText.setOnClickListener(this);

		// The twelve pad containers in order 0–9, hash and volume-mute. showDynamicRemote makes
		// them visible as dynamic keys fill them.
		zero = (RelativeLayout) findViewById(R.id.relative0InWatchRemote);
		one = (RelativeLayout) findViewById(R.id.relative1InWatchRemote);

		two = (RelativeLayout) findViewById(R.id.relative2InWatchRemote);
		three = (RelativeLayout) findViewById(R.id.relative3InWatchRemote);

		four = (RelativeLayout) findViewById(R.id.relative4InWatchRemote);
		five = (RelativeLayout) findViewById(R.id.relative5InWatchRemote);

		six = (RelativeLayout) findViewById(R.id.relative6InWatchRemote);
		seven = (RelativeLayout) findViewById(R.id.relative7InWatchRemote);

		eight = (RelativeLayout) findViewById(R.id.relative8InWatchRemote);
		nine = (RelativeLayout) findViewById(R.id.relative9InWatchRemote);

		hash = (RelativeLayout) findViewById(R.id.relativeHashInWatchRemote);
		volmute = (RelativeLayout) findViewById(R.id.relativeVolmuteInWatchRemote);

		zeroText = (TextView) findViewById(R.id.text0InWatchRemote);
		oneText = (TextView) findViewById(R.id.text1InWatchRemote);

		twoText = (TextView) findViewById(R.id.text2InWatchRemote);
		threeText = (TextView) findViewById(R.id.text3InWatchRemote);

		fourText = (TextView) findViewById(R.id.text4InWatchRemote);
		fiveText = (TextView) findViewById(R.id.text5InWatchRemote);

		sixText = (TextView) findViewById(R.id.text6InWatchRemote);
		sevenText = (TextView) findViewById(R.id.text7InWatchRemote);

		eightText = (TextView) findViewById(R.id.text8InWatchRemote);
		nineText = (TextView) findViewById(R.id.text9InWatchRemote);

		hashText = (TextView) findViewById(R.id.textHashInWatchRemote);
		volmuteText = (TextView) findViewById(R.id.textVolmuteInWatchRemote);

		zeroText.setTypeface(tf);
		oneText.setTypeface(tf);
		twoText.setTypeface(tf);
		threeText.setTypeface(tf);
		fourText.setTypeface(tf);
		fiveText.setTypeface(tf);
		sixText.setTypeface(tf);
		sevenText.setTypeface(tf);
		eightText.setTypeface(tf);
		nineText.setTypeface(tf);
		hashText.setTypeface(tf);
		volmuteText.setTypeface(tf);

		play_pause_linear7 = (LinearLayout) findViewById(R.id.play_pause_linear7);
		play_pause_linear8 = (LinearLayout) findViewById(R.id.play_pause_linear8);
		play_pause_linear9 = (LinearLayout) findViewById(R.id.play_pause_linear9);

		menuText = (TextView) findViewById(R.id.menu_txt);
		optionText = (TextView) findViewById(R.id.option_txt);
		backText = (TextView) findViewById(R.id.back_txt);
		displayText = (TextView) findViewById(R.id.display_txt);
		guideText = (TextView) findViewById(R.id.guide_txt);
		favText = (TextView) findViewById(R.id.fav_txt);

		menuText.setTypeface(tf);
		optionText.setTypeface(tf);
		backText.setTypeface(tf);
		displayText.setTypeface(tf);
		guideText.setTypeface(tf);
		favText.setTypeface(tf);

		menuimg = (ImageView) findViewById(R.id.menu_img);
		optionimg = (ImageView) findViewById(R.id.option_img);
		backimg = (ImageView) findViewById(R.id.back_img);
		displayimg = (ImageView) findViewById(R.id.display_img);
		guideimg = (ImageView) findViewById(R.id.guide_img);
		favimg = (ImageView) findViewById(R.id.fav_img);

		view1 = (View) findViewById(R.id.view_1);
		view2 = (View) findViewById(R.id.view_2);
		view3 = (View) findViewById(R.id.view_3);
		view4 = (View) findViewById(R.id.view_4);
		view5 = (View) findViewById(R.id.view_5);
		view6 = (View) findViewById(R.id.view_6);
		view7 = (View) findViewById(R.id.view_7);
		view8 = (View) findViewById(R.id.view_8);
		view9 = (View) findViewById(R.id.view_9);
		viewVolMute = (View) findViewById(R.id.view_volmute);
		view0 = (View) findViewById(R.id.view_0);
		viewHash = (View) findViewById(R.id.view_hash);

		menuView = (View) findViewById(R.id.menu_view);
		optionView = (View) findViewById(R.id.option_view);
		backView = (View) findViewById(R.id.back_view);
		displayView = (View) findViewById(R.id.display_view);
		guideView = (View) findViewById(R.id.guide_view);
		favView = (View) findViewById(R.id.fav_view);

		red_button = (Button) findViewById(R.id.red_button);
		yellow_button = (Button) findViewById(R.id.yellow_button);
		green_button = (Button) findViewById(R.id.green_button);
		blue_button = (Button) findViewById(R.id.blue_button);

		// The onClick switch has no case for the pad containers, so a tap on one of them does
		// nothing. Sends from the pad go through view1 to viewHash.
		zero.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
		hash.setOnClickListener(this);

		red_button.setOnClickListener(this);
		yellow_button.setOnClickListener(this);
		green_button.setOnClickListener(this);
		blue_button.setOnClickListener(this);

		menuimg.setOnClickListener(this);
		optionimg.setOnClickListener(this);
		backimg.setOnClickListener(this);
		displayimg.setOnClickListener(this);
		guideimg.setOnClickListener(this);
		favimg.setOnClickListener(this);

		menuView.setOnClickListener(this);
		optionView.setOnClickListener(this);
		backView.setOnClickListener(this);
		displayView.setOnClickListener(this);
		guideView.setOnClickListener(this);
		favView.setOnClickListener(this);

		onView.setOnClickListener(this);
		offView.setOnClickListener(this);
		volmute.setOnClickListener(this);

		volAmp.setOnClickListener(this);

		// These listeners are only a default. showDynamicRemote replaces the listener on each
		// overlay that gets a dynamic key, and the overlays it leaves alone keep this one, which
		// has no matching case.
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		view7.setOnClickListener(this);
		view8.setOnClickListener(this);
		view9.setOnClickListener(this);
		view0.setOnClickListener(this);
		viewVolMute.setOnClickListener(this);
		viewHash.setOnClickListener(this);

		// volume keys repeat while held down
		volPlusText.setOnTouchListener(new RepeatListener(300, 400,
				new OnClickListener() {

					// Runs on the first touch and again on each repeat while the key is held,
					// sending the name stored for button id 14.
					@Override
					public void onClick(View v) {
						Log.i("My log", "inside onlongpress ");
						v.startAnimation(AnimationUtils.loadAnimation(activity,
								R.anim.alphaanim));
						for (Map.Entry<String, String> entry : keyValue
								.entrySet()) {
							String key = entry.getKey();
							String value = entry.getValue();
						}
						remoteAction(keyValue.get("14"));

					}
				}));
		volMinusText.setOnTouchListener(new RepeatListener(300, 400,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("My log", "inside onlongpress ");
						v.startAnimation(AnimationUtils.loadAnimation(activity,
								R.anim.alphaanim));
						// Same as volume up, but sends the name stored for button id 15.
						remoteAction(keyValue.get("15"));
					}
				}));
	}

	/**
	 * Slot i receives the i-th dynamic key, in the order 1 to 9, then 0, volume-mute and hash.
	 * Slots 0, 3 and 6 also reveal their row containers. Keys after the twelfth match no branch
	 * and are not shown.
	 */
	public void showDynamicRemote() {
		int i;
		for (i = 0; i < arry_dynamic_remote_id.size(); i++) {

			if (i == 0) {
				play_pause_linear7.setVisibility(View.VISIBLE);
				one.setVisibility(View.VISIBLE);
				oneText.setText("");
				oneText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 1) {
				two.setVisibility(View.VISIBLE);
				twoText.setText("");
				twoText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 2) {
				three.setVisibility(View.VISIBLE);
				threeText.setText("");
				threeText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 3) {
				play_pause_linear8.setVisibility(View.VISIBLE);
				four.setVisibility(View.VISIBLE);
				fourText.setText("");
				fourText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 4) {
				five.setVisibility(View.VISIBLE);
				fiveText.setText("");
				fiveText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 5) {
				six.setVisibility(View.VISIBLE);
				sixText.setText("");
				sixText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 6) {
				play_pause_linear9.setVisibility(View.VISIBLE);
				seven.setVisibility(View.VISIBLE);
				sevenText.setText("");
				sevenText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 7) {
				eight.setVisibility(View.VISIBLE);
				eightText.setText("");
				eightText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 8) {
				nine.setVisibility(View.VISIBLE);
				nineText.setText("");
				nineText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 9) {
				zero.setVisibility(View.VISIBLE);
				zeroText.setText("");
				zeroText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 10) {
				volmute.setVisibility(View.VISIBLE);
				volmuteText.setText("");
				volmuteText.setText(arry_dynamic_remote_friendly_name.get(i));
			} else if (i == 11) {
				hash.setVisibility(View.VISIBLE);
				hashText.setText("");
				hashText.setText(arry_dynamic_remote_friendly_name.get(i));
			}

			// The anonymous listeners need a final copy of i, since the loop variable itself
			// changes. Each listener reads the list at that index when pressed.
			final int index = i;
			if (i == 0) {
				view1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						one.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						// Dynamic keys send their friendly name as the argument, whereas static
						// keys send the name stored in keyValue.
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 1) {
				view2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						two.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 2) {
				view3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						three.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 3) {
				view4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						four.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 4) {
				view5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						five.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 5) {
				view6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						six.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 6) {
				view7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						seven.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 7) {
				view8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						eight.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 8) {
				view9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						nine.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 9) {
				view0.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						zero.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 10) {
				viewVolMute.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						volmute.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			} else if (i == 11) {
				viewHash.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hash.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.alphaanim));
						remoteAction(arry_dynamic_remote_friendly_name
								.get(index));
					}
				});
			}
		}
	}

	/**
	 * Converts dp to pixels with this activity's display metrics, and the int cast truncates. For
	 * example, 10 dp at density 1.5 gives 15 px.
	 */
	public int pxVal(int dp) {
		int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp
				* 1.0f, getResources().getDisplayMetrics());
		return i;
	}

	/**
	 * Fires the click listener once on touch down, then repeatedly while the
	 * view stays pressed.
	 */
	public class RepeatListener implements OnTouchListener {
		/**
		 * Set on touch down and cleared on up or cancel; the repeating runnable passes it to the
		 * click listener.
		 */
		private View downView;
		private final int normalInterval;
		private final OnClickListener clickListener;

		public RepeatListener(int initialInterval, int normalInterval,
				OnClickListener clickListener) {
			// Rejects a null listener or a negative interval up front, so the runnable never has
			// to check for them.
			if (clickListener == null) {
				throw new IllegalArgumentException("null runnable");
			}

			if (initialInterval < 0 || normalInterval < 0) {
				throw new IllegalArgumentException("negative interval");
			}

			this.initialInterval = initialInterval;
			this.normalInterval = normalInterval;
			this.clickListener = clickListener;
		}

		/**
		 * A Handler created this way is tied to the thread that builds the listener, here the UI
		 * thread in initControls, so the repeats and clicks run on that thread.
		 */
		private Handler handler = new Handler();
		private int initialInterval;

		/**
		 * Posts itself again before firing the click, so the chain keeps going every
		 * normalInterval until removeCallbacks stops it.
		 */
		private Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(this, normalInterval);
				clickListener.onClick(downView);
			}
		};

		/**
		 * With 300 and 400 ms, holding a key for 1000 ms fires at 0, 300 and 700 ms, so three
		 * sends. Releasing at 250 ms fires once. Returning true consumes the down and up events,
		 * so the view's own click handling never runs.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Clears any pending repeat before scheduling a new one, so a second down never
				// starts a second chain alongside the first.
				handler.removeCallbacks(handlerRunnable);
				handler.postDelayed(handlerRunnable, initialInterval);
				downView = view;
				downView.setPressed(true);
				clickListener.onClick(view);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(handlerRunnable);
				downView.setPressed(false);
				downView = null;
				return true;
			}

			// Other actions, such as moves, are not consumed and do not affect the repeat.
			return false;
		}
	}

	@Override
	public void onClick(View v) {

		// Each fixed control maps to a button id, and keyValue turns that id into the code name
		// that remoteAction sends. Most cases also play the alpha animation on the tapped view.
		switch (v.getId()) {
		case R.id.btnVolumeInWatchRemote:
			// Opens the volume popup through the static helper set in the constructor; no IR
			// command is sent here.
			act_ui.showVolPopup(this);
			break;
		case R.id.channelplustxt:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("16"));
			break;
		case R.id.channelminustxt:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("17"));
			break;
		case R.id.nav_up_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("9"));
			break;
		case R.id.nav_down_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("10"));
			break;
		case R.id.nav_left_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("12"));
			break;
		case R.id.nav_right_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("11"));
			break;
		case R.id.nav_center_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("13"));
			break;
		case R.id.mute_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("22"));
			break;
		case R.id.stop_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("29"));
			break;
		case R.id.previous_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("25"));
			break;
		case R.id.play_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("27"));
			break;
		case R.id.record_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("24"));
			break;
		case R.id.pause_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("28"));
			break;
		case R.id.next_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("31"));
			break;
		case R.id.rewind_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("26"));
			break;
		case R.id.forward_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("30"));
			break;
		case R.id.menu_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("3"));
			break;
		case R.id.option_img:

			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("4"));
			break;
		case R.id.back_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("5"));
			break;
		case R.id.display_img:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("6"));
			break;
		// The guide and fav areas animate their icon rather than the tapped view. guide_img and
		// fav_img have no case of their own, so only taps on guide_view and fav_view send.
		case R.id.guide_view:
			guideimg.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.alphaanim));
			remoteAction(keyValue.get("7"));
			break;
		case R.id.fav_view:
			favimg.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.alphaanim));
			remoteAction(keyValue.get("8"));
			break;
		case R.id.red_button:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("18"));
			break;
		case R.id.yellow_button:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("21"));
			break;
		case R.id.green_button:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("19"));
			break;
		case R.id.blue_button:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("20"));
			break;

		// Power on and off send the names stored for button ids 1 and 2.
		case R.id.on_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("1"));
			break;
		case R.id.off_view:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			remoteAction(keyValue.get("2"));
			break;
		case R.id.macros:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));

			int[] values = new int[2];

			// Captures the label's position on screen so the dialog can be placed next to it.
			v.getLocationOnScreen(values);

			// Queries the data source on every tap, so the list always reflects the current macros
			// for this profile, room and device.
			List<IRDevices> ir_device_macro = AppController.getInstance().getMilanUniversalDataSource().selectIRDevice_macros_Data(profileID, roomID, deviceID);
			// Refills the static macro lists in DataArrayList; the loop below reads them by the
			// same index.
			DataArrayList.IRDevices_Macros(ir_device_macro);
			
			int size = DataArrayList.ir_macro_id.size();
				

			Log.i("myLog", "Macro click macros_size:" + size);
			// When no macros are found, a toast is shown and no dialog opens.
			if (size > 0) {
				String[] macroNameArr = new String[size];
				String[] deviceIdArr = new String[size];
				String[] macroArr = new String[size];
				String[] integrationIdArr = new String[size];
				for (int i = 0; i < size; i++) {
					final String macroName = DataArrayList.ir_macro_fnames.get(i);
					macroNameArr[i] = macroName;
					Log.i("myLog", "macroName:" + macroName);
					final String deviceId = DataArrayList.ir_macro_deviceid.get(i);
					deviceIdArr[i] = deviceId;
					final String integrationID = DataArrayList.ir_macro_integration_id.get(i);
					integrationIdArr[i] = integrationID;
					final String macro = DataArrayList.ir_macro.get(i);
					macroArr[i] = macro;
				}
				// The items keep the same order as macroArr and integrationIdArr, so a list
				// position indexes those arrays directly.
				List<String> macroNameList = Arrays.asList(macroNameArr);
				String[] items = macroNameList.toArray(new String[macroNameList.size()]);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						activity);
				LayoutInflater inflater = activity.getLayoutInflater();
				View convertView = (View) inflater.inflate(R.layout.custom,
						null);
				alertDialog.setView(convertView);
				ListView lv = (ListView) convertView
						.findViewById(R.id.listView1);
				lv.setDividerHeight(1);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.custom_row, R.id.list_text_light, items);
				lv.setAdapter(adapter);
				final Dialog dialog = alertDialog.create();
				// The title bar is removed before show, because window features must be requested
				// before the dialog's content is installed.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				WindowManager.LayoutParams wmlp = dialog.getWindow()
						.getAttributes();
				// dpToPx multiplies by density. At density 2.0 the width is 200 px, and the
				// dialog's top sits 500 px above the label's top.
				wmlp.width = dpToPx(100);
				// With TOP|LEFT gravity, x and y are measured from the screen's top-left corner,
				// so x lines the dialog up with the label's left edge.
				wmlp.gravity = Gravity.TOP | Gravity.LEFT;

				wmlp.x = values[0];

				wmlp.y = values[1] - dpToPx(250);

				dialog.show();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, final int position, long arg3) {

						// A macro pick sends category "Macro" with that macro's integration id as
						// control_id and its macro string as the single argument, not the device
						// id.
						final String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Macro\",\"room_id\":\""
								+ roomID
								+ "\",\"control_id\":\""
								+ integrationIdArr[position]
								+ "\",\"args\":[\""
								+ macroArr[position] + "\"]}]," + "\"id\":1}";

						// Each pick is one more task on the shared pool, the same as a key press.
						new SendSocketData().executeOnExecutor(sendExecutor, cmd);
					}
				});

			} else {
				Toast.makeText(getApplicationContext(), "No Macros found for this device",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.sources:
			Log.i("myLog", "Source on clcik");
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.alphaanim));
			int[] value = new int[2];
			v.getLocationOnScreen(value);

			// Same flow as the macros case, but uses the source query and the source lists in
			// DataArrayList.
			List<IRDevices> ir_device_source = AppController.getInstance().getMilanUniversalDataSource().selectIRDevice_source_Data(profileID, roomID, deviceID);
			DataArrayList.IRDevices_Source(ir_device_source);
			int size_source = DataArrayList.ir_sourceid.size();
			Log.i("myLog", "source_size:" + size_source);
			if (size_source > 0) {
				String[] macroNameArr = new String[size_source];
				String[] deviceIdArr = new String[size_source];
				String[] statusArr = new String[size_source];
				String[] nameArr = new String[size_source];
				for (int i = 0; i < size_source; i++) {
					final String macroName = DataArrayList.ir_sourcefname
							.get(i);
					macroNameArr[i] = macroName;
					final String deviceId = DataArrayList.ir_sourcedevice_id
							.get(i);
					deviceIdArr[i] = deviceId;
					final String status = DataArrayList.ir_sourcestatus.get(i);
					statusArr[i] = status;
					final String name = DataArrayList.ir_sourcename
							.get(i);
					nameArr[i] = name;
				}

				List<String> macroNameList = Arrays.asList(macroNameArr);
				String[] items = macroNameList.toArray(new String[macroNameList.size()]);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						activity);
				LayoutInflater inflater = activity.getLayoutInflater();
				View convertView = (View) inflater.inflate(R.layout.custom,
						null);
				alertDialog.setView(convertView);
				ListView lv = (ListView) convertView
						.findViewById(R.id.listView1);
				lv.setDividerHeight(1);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.custom_row, R.id.list_text_light, items);
				lv.setAdapter(adapter);
				final Dialog dialog = alertDialog.create();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				WindowManager.LayoutParams wmlp = dialog.getWindow()
						.getAttributes();
				// Same placement as the macro dialog: 100 dp wide, with its top 250 dp above the
				// label's top.
				wmlp.width = dpToPx(100);
				wmlp.gravity = Gravity.TOP | Gravity.LEFT;

				wmlp.x = value[0];

				wmlp.y = value[1] - dpToPx(250);

				dialog.show();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, final int position, long arg3) {

						// A source pick sends category IR, with that entry's device id as
						// control_id and its name as the argument. The list shows the entry's
						// friendly name instead.
						final String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""
								+ roomID
								+ "\",\"control_id\":\""
								+ deviceIdArr[position]
								+ "\",\"args\":[\""
								+ nameArr[position] + "\"]}]," + "\"id\":1}";
						Log.i("myLog", " Source cmd:" + cmd);
						new SendSocketData().executeOnExecutor(sendExecutor, cmd);
					}
				});

			} else {
				Toast.makeText(getApplicationContext(), "No Sources found for this device",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Scales by the system-wide density from Resources.getSystem() rather than this activity's
	 * metrics, and the cast truncates. For example, 100 at density 1.33 gives 133.
	 */
	public int dpToPx(int px) {
		int dp = (int) (px * Resources.getSystem().getDisplayMetrics().density);
		return dp;
	}

	/**
	 * Builds one IR "set" command for this room and device. With roomID "A", deviceID "B" and
	 * argument "C", the result is
	 * {"method":"set","params":[{"category":"IR","room_id":"A","control_id":"B","args":["C"]}],"id":1}.
	 */
	private void remoteAction(String dynamicVal) {
		final String url = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""
				+ roomID
				+ "\",\"control_id\":\""
				+ deviceID
				+ "\",\"args\":[\""
				+ dynamicVal + "\"]}],\"id\":1}";

		// Each call runs on the shared cached pool, so sends from quick presses run on separate threads
		// with no order between them.
		new SendSocketData().executeOnExecutor(
				sendExecutor, url);

	}
}
