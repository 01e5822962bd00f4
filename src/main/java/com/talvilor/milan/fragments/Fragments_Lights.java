/*
 * Builds a room's load-control screen and sends user actions to the gateway. Rows for lights
 * (dimmer or on/off), curtains and RGB colour loads are generated in code from the static lists in
 * DataArrayList, and each tap becomes a JSON "set" command handed to SendSocketData on a shared
 * thread pool. On view creation it reads the chosen profile and room from preferences, sends a
 * push registration and builds the table from the local database. It then asks the gateway over
 * HTTP for the Lighting table, writes each row back into the database and rebuilds from it, after
 * which a 500 ms handler loop redraws whenever AppController's update flag is set. On, off and
 * level state live in the text of each row's buttons, so every listener reads that text to decide
 * what to send next.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.WelcomeScreens.Dle_sync;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;
import com.talvilor.milan.rgb.RGBActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is fragment_lights class and extends to 'Fragment' class.
 *
 */
public class Fragments_Lights extends Fragment implements Constants {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Per-load views, each array indexed by the same position as the matching DataArrayList lists
	 * and reallocated on every table rebuild. onBtn and offBtn are typed TextView, but showLights
	 * fills them with Buttons.
	 */
	private TextView[] onBtn, txtlRoom, offBtn, txtC, txtRGBRoom;
	/**
	 * levelBtn's label doubles as a dimmer's on/off state: the toggle listeners read "OFF" from it
	 * to decide whether to switch on.
	 */
	private Button[] levelBtn, closeBtn, stopBtn, openBtn, rgbOnBtn,
			rgbOffBtn;
	private ImageView volAmp, imgRefreshInLighting;
	/**
	 * Static, so the single UI helper fetched in the constructor is shared by every instance of
	 * this fragment; here it only opens the volume popup.
	 */
	private static UI act_ui;
	private static DataArrayList Utility;
	/**
	 * Bound to the thread that constructs the fragment. It carries the 500 ms polling loop that
	 * updateUI starts and onDestroy cancels.
	 */
	private Handler h1 = new Handler();
	private ImageView[] curtainImg; // curtainImg open close icon
	private ImageView[] lightImg, rgbImg;
	private SeekBar[] seekbar;
	/**
	 * Status of the light currently being built in showLights; it is normalised there to "0",
	 * "100" or a plain percentage before it drives the controls.
	 */
	private String currLevel;
	private RelativeLayout[] relCurtainName, relLightName;
	private TableRow[] trLoad, trLoadsC, trRGBLoad;
	private TableRow trRGBTitle, trCurtainTitle;
	/**
	 * Size of the overlapping name and seek bar area inside a dimmer row; set by initParams.
	 */
	private RelativeLayout.LayoutParams relRoomParam;
	private RelativeLayout parentLayout;

	private TableLayout tblLayout;
	private TextView txtTitle;
	private OnFragmentInteractionListener mListener;
	private View rootView;

	public ScrollView scrollView;
	public String device_id;

	private Typeface tf;
	/**
	 * Selected profile and room, read from preferences in onCreateView. Both must be non-null for
	 * loadBasicLightUI to query lights, and profileID alone gates the background lookup.
	 */
	private Long profileID;
	private String roomID;
	/**
	 * Last list of lights read from the database by loadBasicLightUI.
	 */
	private List<Lighting> AllLights = null;

	/**
	 * Profile name taken from the profile row; timer_bg uses it as the prefix of the background
	 * image file name.
	 */
	private String profileName;

	// drawables
	private Drawable thumbDrawable;
	/**
	 * Bitmap behind the light_thumb drawable; every seek bar gets its own scaled copy of it in
	 * createAndInsertTbls.
	 */
	private Bitmap thumbBitmap;
	/**
	 * One thumb drawable per light, parallel to seekbar.
	 */
	private Drawable[] drawableArray;
	/**
	 * One sixth and one fifth of the screen width, set in initParams; they size the table's six
	 * columns and the height of each control row.
	 */
	private int thumbHeight, thumbWidth;
	/**
	 * Static helper shared by all instances; it queues the HTTP request built in loadFromServer.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	/**
	 * Static cached pool that every socket command from this fragment is handed to. A cached pool
	 * creates threads as needed, so commands issued in quick succession do not queue behind one
	 * another.
	 */
	private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
	// layouts
	private TableRow.LayoutParams empParam, lightParam, curtainparam,
			levelParam, onBtnParam, stopParam, offBtnparam, onOffParam,
			dimmerParam, titleParam, curtainNameParam;
	/**
	 * tblRowTop (15 px) is applied as the left padding of every row label. textSize is set to 14
	 * in initParams.
	 */
	public int textSize, tblRowTop;
	Handler handler;
	/**
	 * The polling runnable most recently created by updateUI; onDestroy removes it from h1.
	 */
	Runnable r1;

	/**
	 * Activity captured in onCreateView and passed to Dle_sync for the block status check.
	 */
	public Activity statusact;
	private static Fragments_Lights lightscreen;
	
	/**
	 * Constructor of this Fragments_Lights class; gets the shared UI instance.
	 */
	public Fragments_Lights() {
		// act_ui is static, so constructing any instance replaces the shared UI helper for every
		// instance.
		act_ui = UI.getInstance(UI.app);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

        rootView = inflater
                .inflate(R.layout.fragment_lights, container, false);

		// Building needs an attached activity for preferences, assets and view creation. When the
		// fragment is detached, the inflated layout is returned with nothing filled in and no
		// requests sent.
		if (getActivity() != null && isAdded()) {
			scrollView = (ScrollView) rootView
					.findViewById(R.id.scrollForLoadsInLighting);
			tf = Utils.TypeFace(getActivity().getAssets());

			statusact=getActivity();
			profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
			roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
			// Writes user_scene into the scene_type preference every time the view is built.
			AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
			Log.i("logs", "roomID::" + roomID);
			// Push registration sent on every view creation. It is a JSON set call in category
			// Push_Register whose args are "1", the stored gcm_reg_key, two empty strings, the
			// stored gcmapikey, the owner_name and "android", with each value spliced straight
			// into the text.
			String cmd = "{ \"method\": \"set\", \"params\": [ " + "{ \"category\": \"Push_Register\","
                            + "\"args\": [ \"1\",\""
                            + AppController.getInstance().loadPreferencesString(getActivity(), "gcm_reg_key") + "\", "
                            + "\"\","
                            + "\"\", "
                            + "\""
                            + AppController.getInstance().loadPreferencesString(getActivity(), "gcmapikey")
                            + "\", \""
                            + AppController.getInstance().loadPreferencesString(getActivity(), "owner_name")
                            + "\", \"android\"] " + "} ], \"id\": 1 }";

			// Runs on the shared pool; the result is not awaited and view building continues at
			// once.
			new SendSocketData().executeOnExecutor(
					sendExecutor, cmd);

			// Runs before the table is built. createAndInsertTbls later reads Dle_sync's Light,
			// Curtain and Rgb block status fields to decide which sections get rows.
			Dle_sync.check_Block_status(statusact, roomID);
			// Builds the table from the local database first, so the screen has rows before the
			// server replies. It also sets parentLayout through initControls, which loadBackGround
			// needs.
			loadBasicLightUI(rootView);
			// Asynchronous. Its reply rewrites the database, rebuilds the table and starts the
			// update loop.
			loadFromServer();
			try
			{
				// Must come after loadBasicLightUI, because timer_bg draws into parentLayout. Any
				// exception from the profile lookup or image decoding is swallowed so the screen
				// still shows.
				loadBackGround();
			}catch(Exception e)
			{
				
			}
			
		}
		return rootView;
	}

	@Override
	public void onPause() {
		Log.i("", "On pause");
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		onDestroyView();
		Log.i("", "Deleted light fragment");
		// Stops the 500 ms loop started by updateUI so it no longer rebuilds the table after the
		// fragment is destroyed.
		h1.removeCallbacks(r1);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the interaction listener so onButtonPressed stops forwarding once the fragment is
		// detached.
		mListener = null;
	}

	/**
	 * Looks up the profile row for profileID and, when at least one row exists, keeps its name and
	 * applies the time-of-day background. With no profile ID or no matching row, the layout keeps
	 * its current background.
	 */
	private void loadBackGround()
	{
				if (profileID != null) {
					List<Profiles> prof = AppController.getInstance()
							.getMilanUniversalDataSource()
							.selectProfileData(profileID);
					if (prof.size() > 0) {
						// Only the first matching row is used when several are returned.
						Profiles profiles = prof
								.get(0);
						profileName = profiles.getProfile_name();

						timer_bg();
					}
				}
	}
	/**
	 * This method 'timer_bg()' sets the background image for the current
	 * time of day, falling back to the default background.
	 */
	public void timer_bg() {

		// android.text.format.Time set to now in the default time zone; hour runs 0 to 23.
		Time dtNow = new Time();
		dtNow.setToNow();
		int hours = dtNow.hour;
		String session;
		// Buckets are 6-11 morning, 12-15 afternoon, 16-18 evening, and 19-23 or 0-5 night. For
		// example, 17:30 gives hour 17, so evening.
		if (hours < 12 && hours >= 6)
			session = "morning";
		else if (hours >= 12 && hours < 16)
			session = "afternoon";
		else if (hours >= 16 && hours < 19)
			session = "evening";
		else if (hours >= 19 || hours < 6)
			session = "night";
		else
			session = "default";

		// Path in a hidden folder on external storage, named <profileName>-<session>.jpg. For
		// example, profile "Home" at 20:00 gives Home-night.jpg.
		String imageInSD = Environment.getExternalStorageDirectory()
				+ "/.Milan_Gate/" + profileName + "-" + session + ".jpg";
		// decodeFile returns null when the file is missing or cannot be decoded, which selects the
		// bundled default_bg below.
		Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
		if (bitmap != null) {

			BitmapDrawable ob = new BitmapDrawable(bitmap);
			parentLayout.setBackgroundDrawable(ob);
		}

		else {
			parentLayout.setBackgroundResource(R.drawable.default_bg);

		}

	}

	/** initParams() is method. */
	public void initParams() {
		// for lights seek-bar
		thumbDrawable = getResources().getDrawable(R.drawable.light_thumb);

		// The cast requires light_thumb to be a bitmap resource. Any other drawable type throws
		// ClassCastException, which loadBasicLightUI's catch absorbs, and then no rows are built.
		thumbBitmap = ((BitmapDrawable) thumbDrawable).getBitmap();

		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// Full screen width in pixels; every column width below is derived from it.
		int width = metrics.widthPixels;
		// left padding for the row text
		tblRowTop = 15;

		textSize = 14;
		// Small, normal and large-or-bigger screens take separate branches that assign identical
		// values. A screen whose size bucket is undefined matches none of them and keeps the
		// params from a previous call, or null on the first.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

			
			// Worked numbers for a 1080 px wide screen: thumbWidth is 180 and thumbHeight is 216.
			// The six spacer columns from addEmpRow are therefore 180 px each, and each control
			// row is 216 px high.
			thumbWidth = width / 6;
			thumbHeight = width / 5;

			// Zero-height cells, used only by addEmpRow to fix the widths of the six columns.
			empParam = new TableRow.LayoutParams(thumbWidth, pxVal(0));
			// Section headings sit in column 0 and span all six columns.
			titleParam = new TableRow.LayoutParams(thumbWidth, pxVal(30));
			titleParam.column = 0;
			titleParam.span = 6;
			// Load icon in column 0, 45 dp square. The margins are raw pixels, not dp.
			lightParam = new TableRow.LayoutParams(pxVal(45), pxVal(45));
			lightParam.setMargins(0, 20, 0, 15);
			lightParam.column = 0;

			// Curtain icon in column 0, 35 dp square, with pixel margins on every side.
			curtainparam = new TableRow.LayoutParams(pxVal(35), pxVal(35));
			curtainparam.setMargins(20, 25, 20, 20);
			curtainparam.column = 0;

			// Level label of a dimmer row, in the last column.
			levelParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			levelParam.column = 5;

			onBtnParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			onBtnParam.column = 4;

			offBtnparam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			offBtnparam.column = 5;

			// Light name area across columns 1-3: the width minus three columns, which is 1080 -
			// 540 = 540 px in the example.
			onOffParam = new TableRow.LayoutParams(width - (thumbWidth * 3),
					thumbHeight);
			onOffParam.column = 1;
			onOffParam.span = 3;

			// The overlapping name and seek bar inside a dimmer get the width minus two columns,
			// 720 px in the example.
			relRoomParam = new RelativeLayout.LayoutParams(width
					- (thumbWidth * 2), thumbHeight);

			// Dimmer name block across columns 1-4, leaving column 5 for the level label.
			dimmerParam = new TableRow.LayoutParams(width - (thumbWidth * 2),
					thumbHeight);
			dimmerParam.column = 1;
			dimmerParam.span = 4;

			// Curtain name across columns 1-2 (360 px in the example), leaving columns 3-5 for the
			// open, stop and close buttons.
			curtainNameParam = new TableRow.LayoutParams(thumbWidth * 2,
					thumbHeight);
			curtainNameParam.span = 2;
			curtainNameParam.column = 1;

			// Used for the curtain open button: column 3, 35 dp wide, one row high.
			stopParam = new TableRow.LayoutParams(pxVal(35), thumbHeight);
			stopParam.column = 3;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			thumbWidth = width / 6;
			thumbHeight = width / 5;

			empParam = new TableRow.LayoutParams(thumbWidth, pxVal(0));
			titleParam = new TableRow.LayoutParams(thumbWidth, pxVal(30));
			titleParam.column = 0;
			titleParam.span = 6;
			lightParam = new TableRow.LayoutParams(pxVal(45), pxVal(45));
			lightParam.setMargins(0, 20, 0, 15);
			lightParam.column = 0;

			curtainparam = new TableRow.LayoutParams(pxVal(35), pxVal(35));
			curtainparam.setMargins(20, 25, 20, 20);
			curtainparam.column = 0;

			levelParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			levelParam.column = 5;

			onBtnParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			onBtnParam.column = 4;

			offBtnparam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			offBtnparam.column = 5;

			onOffParam = new TableRow.LayoutParams(width - (thumbWidth * 3),
					thumbHeight);
			onOffParam.column = 1;
			onOffParam.span = 3;

			relRoomParam = new RelativeLayout.LayoutParams(width
					- (thumbWidth * 2), thumbHeight);

			dimmerParam = new TableRow.LayoutParams(width - (thumbWidth * 2),
					thumbHeight);
			dimmerParam.column = 1;
			dimmerParam.span = 4;

			curtainNameParam = new TableRow.LayoutParams(thumbWidth * 2,
					thumbHeight);
			curtainNameParam.span = 2;
			curtainNameParam.column = 1;

			stopParam = new TableRow.LayoutParams(pxVal(35), thumbHeight);
			stopParam.column = 3;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {

			thumbWidth = width / 6;
			thumbHeight = width / 5;

			empParam = new TableRow.LayoutParams(thumbWidth, pxVal(0));
			titleParam = new TableRow.LayoutParams(thumbWidth, pxVal(30));
			titleParam.column = 0;
			titleParam.span = 6;
			lightParam = new TableRow.LayoutParams(pxVal(45), pxVal(45));
			lightParam.setMargins(0, 20, 0, 15);
			lightParam.column = 0;

			curtainparam = new TableRow.LayoutParams(pxVal(35), pxVal(35));
			curtainparam.setMargins(20, 25, 20, 20);
			curtainparam.column = 0;

			levelParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			levelParam.column = 5;

			onBtnParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			onBtnParam.column = 4;

			offBtnparam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
			offBtnparam.column = 5;

			onOffParam = new TableRow.LayoutParams(width - (thumbWidth * 3),
					thumbHeight);
			onOffParam.column = 1;
			onOffParam.span = 3;

			relRoomParam = new RelativeLayout.LayoutParams(width
					- (thumbWidth * 2), thumbHeight);

			dimmerParam = new TableRow.LayoutParams(width - (thumbWidth * 2),
					thumbHeight);
			dimmerParam.column = 1;
			dimmerParam.span = 4;

			curtainNameParam = new TableRow.LayoutParams(thumbWidth * 2,
					thumbHeight);
			curtainNameParam.span = 2;
			curtainNameParam.column = 1;

			stopParam = new TableRow.LayoutParams(pxVal(35), thumbHeight);
			stopParam.column = 3;
		}
	}

	/**
	 * This method 'pxVal()' converts dp to pixels.
	 * 
	 * @param dp
	 *            value in dp
	 * @return value in pixels
	 */
	public int pxVal(int dp) {
		// applyDimension multiplies dp by the display density and the cast truncates. For example,
		// 45 dp at density 2.625 is 118.125, which gives 118 px.
		int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics()));

		return px;
	}

	/** This method 'initControls(View v)' is to initializes the controls. */
	private void initControls(View v) {
		// Finds the fixed views in the inflated layout and attaches the volume and refresh
		// listeners. loadBasicLightUI calls this on every rebuild; setOnClickListener replaces the
		// previous listener rather than adding another.
		tblLayout = (TableLayout) v.findViewById(R.id.tblLayoutInLighting);
		txtTitle = (TextView) v.findViewById(R.id.txtTitleInLighting);
		txtTitle.setTypeface(tf, Typeface.BOLD);
		imgRefreshInLighting = (ImageView) v
				.findViewById(R.id.imgRefreshInLighting);

		volAmp = (ImageView) v.findViewById(R.id.btnVolumeInLighting);
		parentLayout = (RelativeLayout) v
				.findViewById(R.id.parentLayoutInLighting);
		volAmp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context set = getActivity();
				// Plays the alpha animation on the tapped icon, then opens the volume popup
				// through the shared UI helper.
				v.startAnimation(AnimationUtils
						.loadAnimation(set, R.anim.alphaanim));
				act_ui.showVolPopup(set);

			}

		});
		imgRefreshInLighting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The rotation repeats until cleared. A successful reply clears it in
				// loadFromServer; otherwise the delayed runnable below does.
				Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
				rotation.setRepeatCount(Animation.INFINITE);
				v.startAnimation(rotation);

				// Starts a fresh query; each tap sends another request even if one is still
				// pending.
				loadFromServer();
				
				// Clears the spinner after 3000 ms whether or not the request has finished, so a
				// failed or slow request does not leave it spinning.
				new Handler().postDelayed(new Runnable() {

		            @Override
		            public void run() {

						imgRefreshInLighting.clearAnimation();


					}

			    }, 3000);
			
			}
	});
	}

	/**
	 * Posts a query for the Lighting table to the gateway at the stored profile_ip, passes every
	 * returned row to the local database, and then rebuilds the screen from the database.
	 */
	private void loadFromServer() {
		StringRequest strReq1 = null;
		try {
			String url = "http://"
					+ AppController.getInstance().loadPreferencesString(
							getActivity(), "profile_ip")
					+ "/MWAPI/?api=admin/query";
			strReq1 = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(final String response) {
							// Expects a JSON array of objects with the keys read below. A missing
							// key makes getString throw JSONException, which abandons the loop and
							// skips the rebuild; rows handled before the failure have already been
							// passed to UpdateLightData.
							if (response != null) {
								List<Lighting> lightingValues = new ArrayList<>();
								try {
									JSONArray jsonArr = new JSONArray(response);
									for (int i = 0; i < jsonArr.length(); i++) {
										Lighting lighting = new Lighting();
										JSONObject object = jsonArr
												.getJSONObject(i);
										String id = object.getString("id");
										lighting.setId(id);
										String category = object
												.getString("category");
										lighting.setCategory(category);
										String lightingNameStr = object
												.getString("name");
										lighting.setName(lightingNameStr);
										String roomID = object
												.getString("room_id");
										lighting.setRoom_id(roomID);
										String control_type = object
												.getString("control_type");
										lighting.setControl_type(control_type);

										String ref_1 = object
												.getString("ref_1");
										lighting.setRef_1(ref_1);

										String ref_2 = object
												.getString("ref_2");
										lighting.setRef_2(ref_2);

										String ref_3 = object
												.getString("ref_3");
										lighting.setRef_3(ref_3);

										String status = object
												.getString("status");
										lighting.setStatus(status);

										String integration_id = object
												.getString("integration_id");
										lighting.setIntegration_id(integration_id);

										lightingValues.add(lighting);

										// Passes this row's three refs, its status and the current
										// profileID to UpdateLightData, one call per row before
										// the next row is parsed.
										AppController
												.getInstance()
												.getMilanUniversalDataSource()
												.UpdateLightData(ref_1, ref_2,
														ref_3, status,
														profileID);
									}
									// Rebuilds the whole table by reading the database again, so
									// the screen reflects the statuses just written rather than
									// lightingValues.
									loadBasicLightUI(rootView);

									// Clears the update flag before the loop starts, so the loop's
									// first tick does not rebuild the table a second time.
									AppController.getInstance().setUpdateUI(
											false);
									// Starts the 500 ms polling loop; each successful reply calls
									// this again and replaces r1.
									updateUI();
									imgRefreshInLighting.clearAnimation();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Failures are only logged. The refresh spinner is then stopped by the
							// 3 s timer in initControls.
							Log.d("TAG", "Error: " + error.getMessage());

						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
					
					params.put(
							"string",
							"{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Lighting\"}");

					return params;

				}

			};

		} catch (Exception e) {
			// If building the request throws, the spinner is cleared here.
			imgRefreshInLighting.clearAnimation();
			e.printStackTrace();
		}
		// Queues the request through the shared NetworkCommunication helper. Volley delivers
		// responses on the main thread, which is why the listener above can change views directly.
		httpRequests.sendStringRequest(getActivity(), strReq1);

	}

	public void onColorChanged(int color) {

	}

	/** This method 'onButtonPressed(Uri uri)' is callback method. */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			// Forwards the URI to the host only while a listener is attached.
			mListener.onFragmentInteraction(uri);
		}
	}

	/**
	 * This method 'createAndInsertTbls()' is to create the required tbl layouts
	 * and to insert into tbl layout.
	 */
	public void createAndInsertTbls() {
		// Installed Lights Start

		// remove the existing data
		tblLayout.removeAllViews();

		// Every rebuild starts from an empty table; the spacer row then fixes the column widths
		// before any load row is added. Sections follow in a fixed order: lights, then curtains,
		// then colours, and a section with an empty list adds nothing at all.
		addEmpRow();
		// The light count comes from arry_light_ref1. showLights reads the other light lists at
		// the same positions, so they must be at least as long.
		int Lightssize = DataArrayList.arry_light_ref1.size();
		if (Lightssize > 0) {

			// Arrays are reallocated on every rebuild, so the views of the previous build are
			// dropped along with the old arrays.
			trLoad = new TableRow[Lightssize];
			relLightName = new RelativeLayout[Lightssize];
			txtlRoom = new TextView[Lightssize];
			onBtn = new TextView[Lightssize];
			offBtn = new TextView[Lightssize];
			levelBtn = new Button[Lightssize];
			lightImg = new ImageView[Lightssize];
			seekbar = new SeekBar[Lightssize];
			drawableArray = new Drawable[Lightssize];

			for (int i = 0; i < Lightssize; i++) {

				// Each seek bar gets its own 75 x 155 dp thumb scaled from light_thumb. A drawable
				// holds a single set of bounds, and each thumb is positioned on its own bar.
				drawableArray[i] = new BitmapDrawable(
						Bitmap.createScaledBitmap(thumbBitmap, pxVal(75),
								pxVal(155), true));

			}

			for (int start = 0; start < Lightssize; start++) {

				// Only the string "False", in any case, hides a light row; a null status or any
				// other value shows it. The check repeats for each light, and the arrays are
				// allocated even when every row is hidden.
				if(Dle_sync.Light_block_status!=null && Dle_sync.Light_block_status.equalsIgnoreCase("False")){
					Log.i("mylogs", "Lights F1 Status is FALSE xxxx");
				}else{
					showLights(start);
					Log.i("mylogs", "Lights F1 Status is TRUE xxxx");
				}
			}

		} // End of All Lights

		// Curtains
		int Curtainsize = DataArrayList.arry_curtain_id.size();

		if (Curtainsize > 0)
		{

			trCurtainTitle = new TableRow(getActivity());

			TextView txtCurtainHead = new TextView(getActivity());
			txtCurtainHead.setText("CURTAINS");
			// The heading uses the same light blue, rgb(42, 190, 240), that marks an on state in
			// the load rows.
			txtCurtainHead.setTextColor(Color.rgb(42, 190, 240));
			txtCurtainHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtCurtainHead.setTypeface(tf, Typeface.BOLD);
			txtCurtainHead.setGravity(Gravity.CENTER);
			txtCurtainHead.setBackgroundResource(R.drawable.transparent);

			trCurtainTitle.addView(txtCurtainHead, titleParam);
			tblLayout.addView(trCurtainTitle, new TableLayout.LayoutParams());

			// Curtain rows follow the same block rule as lights, but the heading row is added even
			// when the rows are hidden.
			if(Dle_sync.Curtain_block_status!=null && Dle_sync.Curtain_block_status.equalsIgnoreCase("False")){
				Log.i("mylogs", "Curtains F2 Status is FALSE xxxx");
			}else{
				showCurtains();
				Log.i("mylogs", "Curtains F2 Status is TRUE  xxxx");
			}


		} // END OF CURTAINS

		// RGB STARTS
		// ==========
		int RGBsize = DataArrayList.arry_rgb_name.size();
		// The colour section is built only when arry_rgb_name has entries; the other RGB lists are
		// read at the same positions.
		Log.i("logs", "RGBsize::::" + RGBsize);
		if (RGBsize > 0) {
			trRGBTitle = new TableRow(getActivity());

			TextView txtRgbHead = new TextView(getActivity());
			txtRgbHead.setText("COLORS");
			txtRgbHead.setTextColor(Color.rgb(42, 190, 240));
			txtRgbHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtRgbHead.setTypeface(tf, Typeface.BOLD);
			txtRgbHead.setGravity(Gravity.CENTER);
			txtRgbHead.setBackgroundResource(R.drawable.transparent);
			trRGBTitle.addView(txtRgbHead, titleParam);
			tblLayout.addView(trRGBTitle, new TableLayout.LayoutParams());
			// The heading is made invisible here and visible again a few lines below, so by the
			// end of this block it always shows.
			trRGBTitle.setVisibility(View.INVISIBLE);
			// Sized from arry_rgb_name; showRGB writes into these arrays, so they must exist
			// before it runs.
			trRGBLoad = new TableRow[RGBsize];
			txtRGBRoom = new TextView[RGBsize];
			rgbImg = new ImageView[RGBsize];
			rgbOnBtn = new Button[RGBsize];
			rgbOffBtn = new Button[RGBsize];

			trRGBTitle.setVisibility(View.VISIBLE);

			// Same block rule for the colour rows; the heading stays even when the rows are
			// hidden.
			if(Dle_sync.Rgb_block_status!=null && Dle_sync.Rgb_block_status.equalsIgnoreCase("False")){
				Log.i("mylogs", "RGB F3 Status is FALSE  xxxx");
			}else{
				showRGB();
				Log.i("mylogs", "RGB F3 Status is TRUE xxxx");
			}


		}
	}

	/** This method 'addEmpRow()' is to addEmptyRows to tblLayout. */
	public void addEmpRow() {
		// For Empty Columns
		TableRow tr = new TableRow(getActivity());
		TextView txt1 = new TextView(getActivity());
		TextView txt2 = new TextView(getActivity());
		TextView txt3 = new TextView(getActivity());
		TextView txt4 = new TextView(getActivity());
		TextView txt5 = new TextView(getActivity());
		TextView txt6 = new TextView(getActivity());

		// Six empty cells at thumbWidth and zero height give columns 0-5 equal widths, so the
		// column and span settings from initParams line up in every row below.
		tr.addView(txt1, 0, empParam);
		tr.addView(txt2, 1, empParam);
		tr.addView(txt3, 2, empParam);
		tr.addView(txt4, 3, empParam);
		tr.addView(txt5, 4, empParam);
		tr.addView(txt6, 5, empParam);
		tblLayout.addView(tr, new TableLayout.LayoutParams());
	}

	/**
	 * This method 'showLights(int index)' builds the row of one light, sets
	 * its off|on|level state and images and attaches the listeners.
	 * 
	 * @param index
	 *            position of the light
	 */
	public void showLights(int index)
	{
		// Any exception while building the row, such as a position past the end of a DataArrayList
		// list or a non-numeric status, is swallowed. The row is then left out of the table and
		// has no listeners.
		try
		{
		// Holds the name and the seek bar in one RelativeLayout, so in a dimmer row the bar lies
		// over the name.
		relLightName[index] = new RelativeLayout(getActivity());
		relLightName[index].setBackgroundResource(R.drawable.transparent);

		txtlRoom[index] = new TextView(getActivity());

		String lightTypeName = DataArrayList.arry_lightname.get(index);
		txtlRoom[index].setText(lightTypeName);
		txtlRoom[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtlRoom[index].setTextColor(Color.WHITE);
		txtlRoom[index].setTypeface(tf, Typeface.NORMAL);
		txtlRoom[index].setPadding(tblRowTop, 0, 0, 0);
		txtlRoom[index].setGravity(Gravity.CENTER_VERTICAL);

		trLoad[index] = new TableRow(getActivity());
		lightImg[index] = new ImageView(getActivity());
		lightImg[index].setImageResource(R.drawable.light_on);

		// The SeekBar default range of 0 to 100 matches the percentage statuses.
		seekbar[index] = new SeekBar(getActivity());
		seekbar[index].setProgressDrawable(getResources().getDrawable(
				R.drawable.light_transseek));
		seekbar[index].setThumb(drawableArray[index]);
		seekbar[index].setThumbOffset(pxVal(15));

		onBtn[index] = new Button(getActivity());
		onBtn[index].setText("ON");
		onBtn[index].setTypeface(tf, Typeface.BOLD);
		onBtn[index].setTextColor(Color.rgb(42, 190, 240));
		onBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		onBtn[index].setBackgroundResource(R.drawable.transparent);

		offBtn[index] = new Button(getActivity());
		offBtn[index].setText("OFF");
		offBtn[index].setTypeface(tf, Typeface.BOLD);
		offBtn[index].setTextColor(Color.WHITE);
		offBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		offBtn[index].setBackgroundResource(R.drawable.transparent);

		levelBtn[index] = new Button(getActivity());
		levelBtn[index].setSingleLine(true);
		Utils.TypeFace(levelBtn[index], this.getActivity().getAssets());
		levelBtn[index].setTextColor(Color.WHITE);
		levelBtn[index].setBackgroundResource(R.drawable.transparent);
		levelBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		// currLevel is normalised further down, while cur_levl keeps the raw status for the icon
		// and button choice just below.
		currLevel = DataArrayList.arry_light_status.get(index);

		String cur_levl = DataArrayList.arry_light_status
				.get(index);
		// Control type 1: dimmer
		if (DataArrayList.arry_light_controltype.get(index).contains("1"))
		{
			// In a dimmer the icon set here is provisional: only "99" or "100" show it on. The
			// level block below sets the final icon, which is on for any non-zero level. The type
			// test uses contains and checks "1" first, so a type string holding both digits is
			// treated as a dimmer.
			if (cur_levl.equalsIgnoreCase("0") || cur_levl.equalsIgnoreCase("00")
					|| cur_levl.equalsIgnoreCase(""))
			{
				lightImg[index].setImageResource(R.drawable.light_off);
			} else if(cur_levl.equalsIgnoreCase("99") || cur_levl.equalsIgnoreCase("100"))
			{
				lightImg[index].setImageResource(R.drawable.light_on);
			}else {
				lightImg[index].setImageResource(R.drawable.light_off);
			}

			// Dimmer row: icon in column 0, name with the seek bar in columns 1-4, and the level
			// label in column 5.
			trLoad[index]
					.setBackgroundResource(R.drawable.new_trans_blacksmall);
			relLightName[index].addView(txtlRoom[index], onOffParam);
			relLightName[index].addView(seekbar[index], relRoomParam);

			trLoad[index].addView(lightImg[index], lightParam);
			trLoad[index].addView(relLightName[index], dimmerParam);
			trLoad[index].addView(levelBtn[index], levelParam);

		} else if (DataArrayList.arry_light_controltype
				.get(index).contains("2"))
		{
			// Control type 2: on/off
			if (cur_levl.equalsIgnoreCase("0") || cur_levl.equalsIgnoreCase("00")
					|| cur_levl.equalsIgnoreCase("000"))
			{
				// On/off row. A status other than 0, 00, 000, 99 or 100 keeps the defaults set
				// above, and the level block below then labels onBtn with a percentage.
				lightImg[index].setImageResource(R.drawable.light_off);
				onBtn[index].setBackgroundResource(R.drawable.transparent);
				offBtn[index].setBackgroundResource(R.drawable.transparent);
				onBtn[index].setTextColor(Color.rgb(255, 255, 255));
			} else if (cur_levl.equalsIgnoreCase("99")
					|| cur_levl.equalsIgnoreCase("100")) {
				lightImg[index].setImageResource(R.drawable.light_on);
				onBtn[index].setBackgroundResource(R.drawable.transparent);
				offBtn[index].setBackgroundResource(R.drawable.transparent);
				onBtn[index].setTextColor(Color.rgb(42, 190, 240));
			}
			// On/off row: icon, then name, then onBtn as the single toggle. A type string with
			// neither "1" nor "2" still reaches the code below but gets an empty row.
			trLoad[index]
					.setBackgroundResource(R.drawable.new_trans_blacksmall);
			trLoad[index].addView(lightImg[index], lightParam);
			trLoad[index].addView(txtlRoom[index], dimmerParam);
			trLoad[index].addView(onBtn[index], onBtnParam);

		}

		// Normalise the level to "0", "100" or a percentage
		if (currLevel.equalsIgnoreCase("0") || currLevel.equalsIgnoreCase("") || currLevel.equalsIgnoreCase("00") || currLevel.equalsIgnoreCase("000"))
			 currLevel = "0";
		// Worked example: raw "99" becomes "100", so the bar is full and both labels read ON. Raw
		// "45" stays as it is, giving progress 45 and labels "45%".
		if (currLevel.equalsIgnoreCase("99") || currLevel.equalsIgnoreCase("100"))
			currLevel = "100";
		
		if (currLevel.equalsIgnoreCase("0") || currLevel.equalsIgnoreCase(""))
		{
			// Off state: bar at 0, both labels OFF in white, icon off.
			seekbar[index].setProgress(0);
			levelBtn[index].setText("OFF");
			levelBtn[index].setTextColor(Color.rgb(255, 255, 255));
			onBtn[index].setText("OFF");
			onBtn[index].setBackgroundResource(R.drawable.transparent);
			lightImg[index].setImageResource(R.drawable.light_off);

			onBtn[index].setTextColor(Color.WHITE);
		} else {
			if (currLevel.equalsIgnoreCase("100"))
			{
				seekbar[index].setProgress(100);
				levelBtn[index].setText("ON");
				levelBtn[index]
						.setBackgroundResource(R.drawable.transparent);
				levelBtn[index].setTextColor(Color.rgb(42, 190, 240));

				onBtn[index].setText("ON");
				onBtn[index].setBackgroundResource(R.drawable.transparent);
				lightImg[index].setImageResource(R.drawable.light_on);

				onBtn[index].setTextColor(Color.rgb(42, 190, 240));

			} else {
				levelBtn[index].setText(currLevel + "%");
				// parseInt throws for anything non-numeric, for example "50.5". The outer catch
				// then ends showLights before the row is added.
				int level = Integer.parseInt(currLevel);
				seekbar[index].setProgress(level);
				levelBtn[index].setTextColor(Color.rgb(42, 190, 240));

				onBtn[index].setText(currLevel + "%");
				lightImg[index].setImageResource(R.drawable.light_on);

				onBtn[index].setTextColor(Color.rgb(42, 190, 240));
			}
		}

		// Adding to layout
		tblLayout.addView(trLoad[index], new TableLayout.LayoutParams());

		// For lights ON/OFF Setup
		lightImg[index].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping the icon toggles the light. A dimmer counts as off when levelBtn reads
				// OFF; any other type counts as off when onBtn reads OFF. Switching on sends "100"
				// and switching off sends "00".
				String status;
				 if (DataArrayList.arry_light_controltype
						.get(index).contains("1")) {
					if (levelBtn[index].getText().toString()
							.equalsIgnoreCase("OFF")) {
						status = "100";
						lightImg[index].setImageResource(R.drawable.light_on);
						levelBtn[index]
								.setBackgroundResource(R.drawable.transparent);
						// setProgress triggers the seek bar listener's onProgressChanged, which
						// raises the icon alpha to 255. setProgress(0) matches no alpha branch and
						// leaves the alpha unchanged.
						seekbar[index].setProgress(100);
						levelBtn[index].setText("ON");
						levelBtn[index]
								.setTextColor(Color.rgb(42, 190, 240));
						onBtn[index].setTextColor(Color.rgb(42, 190, 240));
					} else {
						status = "00";
						lightImg[index].setImageResource(R.drawable.light_off);
						seekbar[index].setProgress(0);
						levelBtn[index].setText("OFF");
						onBtn[index].setText("OFF");
						levelBtn[index]
								.setBackgroundResource(R.drawable.transparent);
						onBtn[index].setTextColor(Color.rgb(255, 255, 255));
						levelBtn[index].setTextColor(Color.rgb(255, 255, 255));
					}
				} else if (onBtn[index].getText().toString()
						.equalsIgnoreCase("OFF")) {
					status = "100";
					lightImg[index].setImageResource(R.drawable.light_on);
					onBtn[index].setBackgroundResource(R.drawable.transparent);
					offBtn[index]
							.setBackgroundResource(R.drawable.transparent);
					onBtn[index].setText("ON");
					onBtn[index].setTextColor(Color.rgb(42, 190, 240));
				} else {
					status = "00";
					lightImg[index].setImageResource(R.drawable.light_off);
					onBtn[index].setBackgroundResource(R.drawable.transparent);
					offBtn[index]
							.setBackgroundResource(R.drawable.transparent);
					onBtn[index].setText("OFF");
					onBtn[index].setTextColor(Color.rgb(255, 255, 255));
				}

				// Command fields in order: room_id from arry_light_roomname, model from the
				// integration id, then args ref_1, ref_2, ref_3, the new status and the control
				// type.
				String idFormodel = DataArrayList
						.arry_light_integrationid.get(index);
				String lightId = DataArrayList.arry_light_ref1
							.get(index);
				String idForDevice = DataArrayList.arry_light_ref2
							.get(index);
				String idForBox = DataArrayList.arry_light_ref3
							.get(index);
				String idForControlType = ""
							+ DataArrayList.arry_light_controltype
								.get(index);
				String idForroomid = DataArrayList.arry_light_roomname
							.get(index);
				String idForStatus = status;

				// For example, switching a dimmer on gives args ending in "100" followed by its
				// raw control type string.
				String lightscmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\""
							+ idForroomid
							+ "\",\"model\":\""
							+ idFormodel
							+ "\",\"args\":[\""
							+ lightId
							+ "\",\""
							+ idForDevice
							+ "\",\""
							+ idForBox
							+ "\",\""
							+ idForStatus
							+ "\",\""
							+ idForControlType
							+ "\"]}],\"id\":1}";
					Log.i("logs", "check lightscmd:" + lightscmd);

					// The labels were changed before this send and are not changed back by
					// anything in this listener.
					new SendSocketData().executeOnExecutor(sendExecutor,
								lightscmd);

			}
		});

			/**
			 * This click listener method For Lights ON/OFF Setup
			 */
			txtlRoom[index].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Tapping the name does the same as tapping the icon; the two blocks must
					// change together to stay in step.
					String status;
					if (DataArrayList.arry_light_controltype
							.get(index).contains("1")) {
						if (levelBtn[index].getText().toString()
								.equalsIgnoreCase("OFF")) {
							status = "100";
							lightImg[index]
									.setImageResource(R.drawable.light_on);
							levelBtn[index]
									.setBackgroundResource(R.drawable.transparent);
							seekbar[index].setProgress(100);
							levelBtn[index].setText("ON");
							levelBtn[index]
									.setTextColor(Color.rgb(42, 190, 240));
							onBtn[index].setTextColor(Color.rgb(42, 190, 240));
						} else {
							status = "00";
							lightImg[index]
									.setImageResource(R.drawable.light_off);
							seekbar[index].setProgress(0);
							levelBtn[index].setText("OFF");
							onBtn[index].setText("OFF");
							levelBtn[index]
									.setBackgroundResource(R.drawable.transparent);
							onBtn[index].setTextColor(Color.rgb(255, 255, 255));
							levelBtn[index].setTextColor(Color.rgb(255, 255,
									255));
						}
					} else if (onBtn[index].getText().toString()
							.equalsIgnoreCase("OFF")) {
						status = "100";
						lightImg[index]
								.setImageResource(R.drawable.light_on);
						onBtn[index].setBackgroundResource(R.drawable.transparent);
						offBtn[index]
								.setBackgroundResource(R.drawable.transparent);
						onBtn[index].setText("ON");
						onBtn[index].setTextColor(Color.rgb(42, 190, 240));
					} else {
						status = "00";
						lightImg[index]
								.setImageResource(R.drawable.light_off);
						onBtn[index].setBackgroundResource(R.drawable.transparent);
						offBtn[index]
								.setBackgroundResource(R.drawable.transparent);
						onBtn[index].setText("OFF");
						onBtn[index].setTextColor(Color.rgb(255, 255, 255));
					}

					String idFormodel = DataArrayList
							.arry_light_integrationid.get(index);
					String lightId = DataArrayList.arry_light_ref1
							.get(index);
					String idForDevice = DataArrayList.arry_light_ref2
							.get(index);
					String idForBox = DataArrayList.arry_light_ref3
							.get(index);
					String idForControlType = ""
							+ DataArrayList.arry_light_controltype
							.get(index);

						String idForroomid = DataArrayList.arry_light_roomname.get(index);
						String idForStatus = status;

						String lightscmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\""
								+ idForroomid
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\""
								+ lightId
								+ "\",\""
								+ idForDevice
								+ "\",\""
								+ idForBox
								+ "\",\""
								+ idForStatus
								+ "\",\""
								+ idForControlType
								+ "\"]}],\"id\":1}";
						Log.i("logs", "check lightscmd:" + lightscmd);

						new SendSocketData().executeOnExecutor(sendExecutor,
								lightscmd);

				}
			});

			/**
			 * This method 'onBtn.setOnClickListener' toggles the light
			 * between 'ON' and 'OFF'.(ON Button action)
			 */
			onBtn[index].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only on/off rows place onBtn in the table. Its label is the state: OFF sends
					// "100" and flips to ON, and ON sends "0" (the icon toggle sends "00"). A
					// percentage label matches neither branch, so the tap does nothing.
					if (onBtn[index].getText().toString()
							.equalsIgnoreCase("OFF")) {
						onBtn[index].setBackgroundResource(R.drawable.transparent);
						onBtn[index]
								.setTextColor(Color.rgb(42, 190, 240));
						offBtn[index]
								.setBackgroundResource(R.drawable.transparent);

						// Change image when click on button
						lightImg[index].setImageResource(R.drawable.light_on);

						// levelBtn is updated as well, so checks that read it see the same state
						// as onBtn.
						levelBtn[index].setText("ON");
						onBtn[index].setText("ON");
						levelBtn[index].setTextColor(Color.rgb(42, 190, 240));
						try {
							String idFormodel = DataArrayList
									.arry_light_integrationid.get(index);
							String lightId = DataArrayList.arry_light_ref1
									.get(index);
							String idForDevice = DataArrayList.arry_light_ref2
									.get(index);
							String idForBox = DataArrayList.arry_light_ref3
									.get(index);
							String idForControlType = ""
									+ DataArrayList.arry_light_controltype
											.get(index);
						String idForroomid = DataArrayList.arry_light_roomname
								.get(index);
						String idForStatus = "100";
						String lightscmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\""
								+ idForroomid
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\""
								+ lightId
								+ "\",\""
								+ idForDevice
								+ "\",\""
								+ idForBox
								+ "\",\""
								+ idForStatus
								+ "\",\""
								+ idForControlType
								+ "\"]}],\"id\":1}";
						Log.i("logs", "check lightscmd:" + lightscmd);

						new SendSocketData()
								.executeOnExecutor(sendExecutor,
										lightscmd);

						} catch (Exception e) {
						}
					} else if (onBtn[index].getText().toString()
							.equalsIgnoreCase("ON")) {
						// Switching off does not touch the seek bar or the icon alpha; only the
						// image and labels change.
						offBtn[index].setBackgroundResource(R.drawable.transparent);
						onBtn[index].setBackgroundResource(R.drawable.transparent);
						lightImg[index].setImageResource(R.drawable.light_off);

						levelBtn[index].setText("OFF");
						onBtn[index].setText("OFF");
						onBtn[index].setTextColor(Color.rgb(255, 255, 255));
						try {
							String idFormodel = DataArrayList
									.arry_light_integrationid.get(index);
							String lightId = DataArrayList.arry_light_ref1
									.get(index);
							String idForDevice = DataArrayList.arry_light_ref2
									.get(index);
							String idForBox = DataArrayList.arry_light_ref3
									.get(index);
							String idForControlType = ""
									+ DataArrayList.arry_light_controltype
											.get(index);
						String idForroomid = DataArrayList.arry_light_roomname
								.get(index);
						String idForStatus = "0";
						String lightscmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\""
								+ idForroomid
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\""
								+ lightId
								+ "\",\""
								+ idForDevice
								+ "\",\""
								+ idForBox
								+ "\",\""
								+ idForStatus
								+ "\",\""
								+ idForControlType
								+ "\"]}],\"id\":1}";
						Log.i("logs", "check lightscmd:" + lightscmd);

						new SendSocketData()
								.executeOnExecutor(sendExecutor,
										lightscmd);

						} catch (Exception e) {
						}
					}
				}
			});


			seekbar[index]
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

							// A command is sent only when the finger lifts, so a drag sends one
							// command rather than one per step.
							int progress = seekBar.getProgress();

							// round down to a multiple of 10
							int seekValue = (int) (progress / 10) * 10;

							String seekBarVal;
							// For example, 57 becomes 50 and is sent as "50" with the label "50%";
							// 9 becomes 0 and is sent as "00" with the label OFF; 100 is sent as
							// "100" with the label ON. The bar itself keeps the raw position.
							if (seekValue == 0) {
								lightImg[index]
										.setImageResource(R.drawable.light_off);
								levelBtn[index].setText("OFF");
								seekBarVal = "00";
								levelBtn[index]
										.setTextColor(Color.rgb(255, 255, 255));
							} else {
								lightImg[index]
										.setImageResource(R.drawable.light_on);
								if (seekValue == 100) {
									levelBtn[index].setText("ON");
									levelBtn[index].setTextColor(Color.rgb(42,
											190, 240));
									seekBarVal = "100";
								} else {
									levelBtn[index].setText(String
											.valueOf(seekValue + "%"));
									seekBarVal = String.valueOf(seekValue);
									levelBtn[index].setTextColor(Color.rgb(42,
											190, 240));
								}
							}
							// Same command shape as the toggles, with the rounded level as the
							// status.
							try {
								String idFormodel = DataArrayList
										.arry_light_integrationid.get(index);
								String lightId = DataArrayList.arry_light_ref1
										.get(index);
								String idForDevice = DataArrayList.arry_light_ref2
										.get(index);
								String idForBox = DataArrayList.arry_light_ref3
										.get(index);
								String idForControlType = ""
										+ DataArrayList.arry_light_controltype
												.get(index);
							String idForroomid = DataArrayList.arry_light_roomname
									.get(index);
							String lightscmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\""
									+ idForroomid
									+ "\",\"model\":\""
									+ idFormodel
									+ "\",\"args\":[\""
									+ lightId
									+ "\",\""
									+ idForDevice
									+ "\",\""
									+ idForBox
									+ "\",\""
									+ seekBarVal
									+ "\",\""
									+ idForControlType
									+ "\"]}],\"id\":1}";
							Log.i("mylogs", "onBtn click LIGHTS_CMD....."
									+ lightscmd);

							new SendSocketData()
									.executeOnExecutor(sendExecutor,
											lightscmd);
							} catch (Exception e) {
							}

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

							// Icon opacity follows the bar in steps of ten, from 130 for 1-10 up
							// to 255 for 91-100. Progress 0 matches no branch and keeps the
							// previous alpha. This also runs for programmatic setProgress calls
							// made by the toggles.
							if (progress > 0 && progress <= 10) {
								lightImg[index].setAlpha(130);
							} else if (progress > 10 && progress <= 20) {
								lightImg[index].setAlpha(145);
							} else if (progress > 20 && progress <= 30) {
								lightImg[index].setAlpha(155);
							} else if (progress > 30 && progress <= 40) {
								lightImg[index].setAlpha(165);
							} else if (progress > 40 && progress <= 50) {
								lightImg[index].setAlpha(175);
							} else if (progress > 50 && progress <= 60) {
								lightImg[index].setAlpha(190);
							} else if (progress > 60 && progress <= 70) {
								lightImg[index].setAlpha(205);
							} else if (progress > 70 && progress <= 80) {
								lightImg[index].setAlpha(225);
							} else if (progress > 80 && progress <= 90) {
								lightImg[index].setAlpha(240);
							} else if (progress > 90 && progress <= 100) {
								lightImg[index].setAlpha(255);
							}

						}
					});
		}catch(Exception e){

		}

		}

		/**
		 * This method 'showCurtains()' is to showing the Curtain boxes
		 * 'Curtain Label' 'Open' 'Stop' 'Close' Buttons
		 */

		public void showCurtains() {

		// Allocates the curtain arrays sized from arry_curtain_id, then builds one row per
		// curtain. The other curtain lists are read at the same positions; an exception from
		// reading them is logged and stops the loop at that curtain.
		if (DataArrayList.arry_curtain_id.size() > 0) {

			// showing curtains dynamically
			try {
				int size = DataArrayList.arry_curtain_id.size();
				relCurtainName = new RelativeLayout[size];
				trLoadsC = new TableRow[size];
				txtC = new TextView[size];
				openBtn = new Button[size];
				closeBtn = new Button[size];
				stopBtn = new Button[size];

				curtainImg = new ImageView[size];

				for (int fit = 0; fit < DataArrayList.arry_curtain_id.size(); fit++) {

					curtainLoad(fit, DataArrayList.arry_curtain_rooms
							.get(fit), DataArrayList.arry_curtain_boxid
							.get(fit), DataArrayList.arry_curtain_name
							.get(fit), DataArrayList.arry_curtain_type.get(fit));

				}
			} catch (Exception e) {
				Log.i("My Log", "Exception----->" + e);
			}

		}

		}


	/**
	 * This method 'curtainLoad()' builds one curtain row with its
	 * 'Curtain Label' 'Open' 'Stop' 'Close' Buttons
	 * 
	 * @param index
	 *            The position of the curtain.
	 * @param curtRoom
	 *            room of the curtain
	 * @param boxId
	 *            box of the curtain
	 * @param curtNameAL
	 *            CurtainLabel Name.
	 * @param curTypeAL
	 *            curtain type
	 */
	public void curtainLoad(int index, String curtRoom, final String boxId,
			final String curtNameAL, String curTypeAL) {

		// An exception while building is printed. The row may then be missing or only partly
		// wired.
		try
		{
		relCurtainName[index] = new RelativeLayout(getActivity());
		relCurtainName[index].setBackgroundResource(R.drawable.transparent);

		txtC[index] = new TextView(getActivity());
		txtC[index].setText(curtNameAL);
		txtC[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtC[index].setTextColor(Color.WHITE);
		txtC[index].setTypeface(tf);
		txtC[index].setPadding(tblRowTop, 0, 0, 0);
		txtC[index].setGravity(Gravity.CENTER_VERTICAL);

		trLoadsC[index] = new TableRow(getActivity());

		curtainImg[index] = new ImageView(getActivity());

		openBtn[index] = new Button(getActivity());
		openBtn[index].setBackgroundResource(R.drawable.curtain_open);
		openBtn[index].setSingleLine(true);
		openBtn[index].setTypeface(tf);
		openBtn[index].setTextColor(Color.WHITE);
		openBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		openBtn[index].setPadding(1, 0, 0, 0);
		// The backgrounds set here are provisional; the type check after the row is added chooses
		// the final icons.
		openBtn[index].setBackgroundResource(R.drawable.transparent);

		closeBtn[index] = new Button(getActivity());

		curtainImg[index].setImageResource(R.drawable.curtainopen);
		closeBtn[index].setBackgroundResource(R.drawable.curtain_close);
		closeBtn[index].setTypeface(tf);
		closeBtn[index].setTextColor(Color.WHITE);
		closeBtn[index].setSingleLine(true);
		closeBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		closeBtn[index].setPadding(1, 0, 0, 0);
		closeBtn[index].setBackgroundResource(R.drawable.transparent);

		stopBtn[index] = new Button(getActivity());
		stopBtn[index].setBackgroundResource(R.drawable.curtain_stop);
		stopBtn[index].setTypeface(tf, Typeface.BOLD);
		stopBtn[index].setTextColor(Color.WHITE);
		stopBtn[index].setSingleLine(true);
		stopBtn[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		stopBtn[index].setPadding(1, 0, 0, 0);
		stopBtn[index].setBackgroundResource(R.drawable.transparent);

		// One handler per curtain row, used for the 30 s re-enable timers of the open and close
		// buttons.
		final Handler curtainhandler = new Handler();

		// Curtain row: icon in column 0, name in columns 1-2, open in column 3 (stopParam), stop
		// in column 4 (onBtnParam), and close in column 5 (offBtnparam).
		trLoadsC[index]
				.setBackgroundResource(R.drawable.new_trans_blacksmall);
		trLoadsC[index].addView(curtainImg[index], curtainparam);
		trLoadsC[index].addView(txtC[index], curtainNameParam);
		trLoadsC[index].addView(openBtn[index], stopParam);
		trLoadsC[index].addView(stopBtn[index], onBtnParam);
		trLoadsC[index].addView(closeBtn[index], offBtnparam);

		tblLayout.addView(trLoadsC[index], new TableLayout.LayoutParams());

		// Type 2 curtains use the up/down icons
		if (curTypeAL.contains("2")) {
			// Type strings containing "2" get the roll icons (up, down, rollopen); any other type
			// gets the open and close icons. Because contains is used, "12" also counts as type 2.
			openBtn[index].setBackgroundResource(R.drawable.curtain_up);
			closeBtn[index].setBackgroundResource(R.drawable.curtain_down);
			curtainImg[index].setImageResource(R.drawable.curtainrollopen);
			stopBtn[index].setBackgroundResource(R.drawable.curtain_stop);
		} else {
			curtainImg[index].setImageResource(R.drawable.curtainopen);
			openBtn[index].setBackgroundResource(R.drawable.curtain_open);
			closeBtn[index].setBackgroundResource(R.drawable.curtain_close);
			stopBtn[index].setBackgroundResource(R.drawable.curtain_stop);
		}

		openBtn[index].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				String status = null;

				// Acts only when the finger lifts. Returning true consumes every event, so the
				// button never reaches a click handler.
				final int action = event.getAction() & MotionEvent.ACTION_MASK;
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;

				case MotionEvent.ACTION_UP:
					// Open sends status "100" together with the curtain's id, device, box, model,
					// type and room, read at this row's position.
					status = "100";
					if (curTypeAL.contains("2")) {
						curtainImg[index]
								.setImageResource(R.drawable.curtainrollopen);
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
						openBtn[index].setBackgroundResource(R.drawable.curtain_up);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_down);
					} else {
						curtainImg[index]
								.setImageResource(R.drawable.curtainopen);
						openBtn[index]
								.setBackgroundResource(R.drawable.curtain_open);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_close);
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
					}

					try {
						String curtainID = DataArrayList
								.arry_curtain_id.get(index);
						String idForDevice = DataArrayList.arry_curtain_deviceid
								.get(index);
						String idForBox = DataArrayList.arry_curtain_boxid
								.get(index);
						String idFormodel = DataArrayList
								.arry_curtains_integrationid.get(index);
						String idForControlType = ""
								+ DataArrayList.arry_curtain_type
										.get(index);
						String idForroomid = DataArrayList.arry_curtain_rooms
								.get(index);
						String idForStatus = status;

						// Curtain commands have the same shape as light commands, with category
						// Curtain and args id, device, box, status and type.
						String curtaincmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Curtain\",\"room_id\":\""
								+ idForroomid
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\""
								+ curtainID
								+ "\",\""
								+ idForDevice
								+ "\",\""
								+ idForBox
								+ "\",\""
								+ idForStatus
								+ "\",\""
								+ idForControlType
								+ "\"]}],\"id\":1}";
						Log.i("logs", "check curtains:" + curtaincmd);

						new SendSocketData().executeOnExecutor(sendExecutor,
										curtaincmd);

						// disable open/close while the curtain moves
						openBtn[index].getBackground().setAlpha(50);
						closeBtn[index].getBackground().setAlpha(50);

						// A disabled view does not pass touches to its OnTouchListener, so further
						// open or close taps are ignored until the timer below or a stop tap
						// restores them. Alpha 50 dims the backgrounds to about a fifth of full
						// opacity.
						openBtn[index].setEnabled(false);
						closeBtn[index].setEnabled(false);

						// Re-enables both buttons 30 000 ms later, even if stop was never pressed.
						curtainhandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								openBtn[index].setEnabled(true);
								closeBtn[index].setEnabled(true);

								openBtn[index].getBackground().setAlpha(255);
								closeBtn[index].getBackground().setAlpha(255);

							}
						}, 30000);

					} catch (Exception e) {
					}

					break;
				}

				return true;
			}
		});




		/**
		 * Stop button: sends stop and re-enables the open and close buttons.
		 */

		stopBtn[index].setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("null")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String status = null;

				final int action = event.getAction() & MotionEvent.ACTION_MASK;
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;

				case MotionEvent.ACTION_UP:
					// Stop sends the literal status "stop" and restores both buttons at once,
					// ending any pending lock early. An earlier 30 s timer still fires later and
					// only re-applies the same enabled state.
					status = "stop";

					if (curTypeAL.contains("2")) {
						curtainImg[index]
								.setImageResource(R.drawable.curtainrollopen);
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
						openBtn[index].setBackgroundResource(R.drawable.curtain_up);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_down);
					} else {
						curtainImg[index]
								.setImageResource(R.drawable.curtainopen);
						openBtn[index]
								.setBackgroundResource(R.drawable.curtain_open);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_close);
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
					}

					try
					{
							String curtainID = DataArrayList
									.arry_curtain_id.get(index);
							String idForDevice = DataArrayList.arry_curtain_deviceid
									.get(index);
							String idForBox = DataArrayList.arry_curtain_boxid
									.get(index);
							String idFormodel = DataArrayList
									.arry_curtains_integrationid.get(index);
							String idForControlType = ""
									+ DataArrayList.arry_curtain_type
											.get(index);
						String idForroomid = DataArrayList.arry_curtain_rooms
								.get(index);
						String idForStatus = status;

						String Curtaincmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Curtain\",\"room_id\":\""
								+ idForroomid
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\""
								+ curtainID
								+ "\",\""
								+ idForDevice
								+ "\",\""
								+ idForBox
								+ "\",\""
								+ idForStatus
								+ "\",\""
								+ idForControlType
								+ "\"]}],\"id\":1}";
						Log.i("logs", "check Curtaincmd:" + Curtaincmd);

						new SendSocketData().executeOnExecutor(sendExecutor,
										Curtaincmd);

						openBtn[index].getBackground().setAlpha(255);
						closeBtn[index].getBackground().setAlpha(255);

						openBtn[index].setEnabled(true);
						closeBtn[index].setEnabled(true);

					}catch(Exception e){

					}
					break;
				}
				return true;
			}
		});

		
		closeBtn[index].setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String status = null;

				// Close tests the raw action rather than the masked one. Down and move do nothing;
				// only up sends.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					// Close sends status "0", and both curtain types show the closed image.
					status = "0";

					if (curTypeAL.contains("2")) {
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
						openBtn[index].setBackgroundResource(R.drawable.curtain_up);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_down);
						curtainImg[index].refreshDrawableState();
						curtainImg[index]
								.setImageResource(R.drawable.curtainclose);
					} else {
						curtainImg[index].refreshDrawableState();
						curtainImg[index]
								.setImageResource(R.drawable.curtainclose);
						openBtn[index]
								.setBackgroundResource(R.drawable.curtain_open);
						closeBtn[index]
								.setBackgroundResource(R.drawable.curtain_close);
						stopBtn[index]
								.setBackgroundResource(R.drawable.curtain_stop);
					}

					try
					{
						String curtainID = DataArrayList
								.arry_curtain_id.get(index);
						String idForDevice = DataArrayList.arry_curtain_deviceid
								.get(index);
						String idForBox = DataArrayList.arry_curtain_boxid
								.get(index);
						String idFormodel = DataArrayList
								.arry_curtains_integrationid.get(index);
						String idForControlType = ""
								+ DataArrayList.arry_curtain_type
										.get(index);
					String idForroomid = DataArrayList.arry_curtain_rooms
							.get(index);
					String idForStatus = status;

					String curtaincmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Curtain\",\"room_id\":\""
							+ idForroomid

							+ "\",\"model\":\""
							+ idFormodel
							+ "\",\"args\":[\""
							+ curtainID
							+ "\",\""
							+ idForDevice
							+ "\",\""
							+ idForBox
							+ "\",\"" + idForStatus + "\",\"" + idForControlType + "\"]}],\"id\":1}";
					Log.i("logs", "check Curtaincmd:" + curtaincmd);

					new SendSocketData().executeOnExecutor(sendExecutor,
							curtaincmd);

					// disable open/close while the curtain moves
					openBtn[index].getBackground().setAlpha(50);
					closeBtn[index].getBackground().setAlpha(50);

					// Same 30 s lock as open; the timer below restores alpha 255 and the enabled
					// state.
					openBtn[index].setEnabled(false);
					closeBtn[index].setEnabled(false);

					curtainhandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							openBtn[index].getBackground().setAlpha(255);
							closeBtn[index].getBackground().setAlpha(255);

							openBtn[index].setEnabled(true);
							closeBtn[index].setEnabled(true);
						}
					}, 30000);
				} catch (Exception e) {
				}
				}
				return true;
			}
		});
		}catch (Exception e){
			e.printStackTrace();
		}

		}

	/**
	 * This method 'showRGB()' is to Showing RGB(Red,Green,Blue)
	 * 'roomNames' 'ON' and 'OFF' Buttons
	 */

	public void showRGB()
	{

		// Builds one row per entry of arry_rgb_name into arrays that createAndInsertTbls
		// allocates, so it must run after that allocation. An exception is printed and stops the
		// loop at that row.
		try
		{
			for (int RGB = 0; RGB < DataArrayList.arry_rgb_name.size(); RGB++)
		{

			// Final copy used by the listeners below; it always equals RGB.
			final int index=RGB;

			txtRGBRoom[RGB] = new TextView(getActivity());
			txtRGBRoom[RGB].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtRGBRoom[RGB].setTextColor(Color.WHITE);
			txtRGBRoom[RGB].setTypeface(tf);
			txtRGBRoom[RGB].setSingleLine(true);
			txtRGBRoom[RGB].setPadding(tblRowTop, 0, 0, 0);
			txtRGBRoom[RGB].setGravity(Gravity.CENTER_VERTICAL);

			trRGBLoad[RGB] = new TableRow(getActivity());

			rgbImg[RGB] = new ImageView(getActivity());
			rgbImg[RGB].setImageResource(R.drawable.rgb);

			rgbOnBtn[RGB] = new Button(getActivity());
			rgbOnBtn[RGB].setText("ON");
			rgbOnBtn[RGB].setTypeface(tf);
			rgbOnBtn[RGB].setTextColor(Color.WHITE);
			rgbOnBtn[RGB].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			rgbOnBtn[RGB].setBackgroundResource(R.drawable.transparent);

			rgbOffBtn[RGB] = new Button(getActivity());
			rgbOffBtn[RGB].setText("OFF");
			rgbOffBtn[RGB].setTypeface(tf);
			rgbOffBtn[RGB].setTextColor(Color.WHITE);
			rgbOffBtn[RGB].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			rgbOffBtn[RGB].setBackgroundResource(R.drawable.transparent);

			try {
				String rgbLightName = DataArrayList.arry_rgb_name
						.get(RGB);
				txtRGBRoom[RGB].setText(rgbLightName);
			} catch (Exception e) {

			}

			trRGBLoad[RGB]
					.setBackgroundResource(R.drawable.new_trans_blacksmall);

			// Colour row: icon in column 0, name in columns 1-3, ON in column 4 and OFF in column
			// 5.
			trRGBLoad[RGB].addView(rgbImg[RGB], lightParam);
			trRGBLoad[RGB].addView(txtRGBRoom[RGB], onOffParam);
			trRGBLoad[RGB].addView(rgbOnBtn[RGB], onBtnParam);
			trRGBLoad[RGB].addView(rgbOffBtn[RGB], offBtnparam);

			tblLayout.addView(trRGBLoad[RGB], new TableLayout.LayoutParams());

			// rgb cmd


			rgbOnBtn[index].setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
					// The text flashes grey for 100 ms as press feedback. The button then sends
					// RGB args 100, 100, 100, with the control type as control_id and the
					// integration id as model.
					rgbOnBtn[index].setTextColor(Color.rgb(102, 104, 105));
					new Handler().postDelayed(new Runnable() {
						public void run() {
							rgbOnBtn[index].setTextColor(Color.WHITE);
						}
					}, 100);
					String idFormodel = DataArrayList.arry_rgb_integrationid
							.get(index);
					String idForControlType = ""
							+ DataArrayList.arry_rgb_controltype
									.get(index);
					String idForroomid = DataArrayList.arry_rgb_roomid
							.get(index);
					String RGBcmd = "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""
							+ idForroomid
							+ "\",\"control_id\":\""
							+ idForControlType
							+ "\",\"model\":\""
							+ idFormodel
							+ "\",\"args\":[\"100\",\"100\",\"100\"]}],\"id\":1}";
					Log.i("logs", "check rgbcmd:" + RGBcmd);
					new SendSocketData().executeOnExecutor(sendExecutor,
							RGBcmd);

					} catch (Exception e) {
						e.printStackTrace();
						// A failure returns before the background reset below.
						return;
					}

					try
					{
					rgbOffBtn[index].setBackgroundResource(R.drawable.transparent);
					rgbOnBtn[index].setBackgroundResource(R.drawable.transparent);

					} catch (Exception e) {
					}

				}
			});

			// Tapping the name or the icon opens RGBActivity with this entry's name, integration
			// id, control type and room id, plus the caller tag Fragments_Lights.
			txtRGBRoom[RGB].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					rgbOnBtn[index].setBackgroundResource(R.drawable.transparent);
					rgbOffBtn[index].setBackgroundResource(R.drawable.transparent);

					try {
						Intent i = new Intent(getActivity(), RGBActivity.class);
						i.putExtra("Fragment", "Fragments_Lights");
						i.putExtra("rgb-name", DataArrayList.arry_rgb_name
								.get(index));
						i.putExtra("idFormodel", DataArrayList.arry_rgb_integrationid
								.get(index));
						i.putExtra("idForControlType", DataArrayList.arry_rgb_controltype
								.get(index));
						i.putExtra("idForroomid", DataArrayList.arry_rgb_roomid
								.get(index));
						getActivity().startActivity(i);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			rgbImg[index].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						rgbOnBtn[index].setBackgroundResource(R.drawable.transparent);
						rgbOffBtn[index]
								.setBackgroundResource(R.drawable.transparent);

						Intent i = new Intent(getActivity(), RGBActivity.class);
						i.putExtra("Fragment", "Fragments_Lights");
						i.putExtra("rgb-name", DataArrayList.arry_rgb_name
								.get(index));
						i.putExtra("idFormodel", DataArrayList.arry_rgb_integrationid
								.get(index));
						i.putExtra("idForControlType", DataArrayList.arry_rgb_controltype
								.get(index));
						i.putExtra("idForroomid", DataArrayList.arry_rgb_roomid
								.get(index));
						getActivity().startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The off button reacts only when the finger lifts and consumes every event; it sends
			// args 000, 000, 000 in the same command shape as the on button.
			rgbOffBtn[index].setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					final int action = event.getAction()
							& MotionEvent.ACTION_MASK;
					switch (action) {
					case MotionEvent.ACTION_DOWN:

						break;

					case MotionEvent.ACTION_UP:

						rgbOffBtn[index].setTextColor(Color.rgb(102, 104, 105));
						new Handler().postDelayed(new Runnable() {
							public void run() {
								rgbOffBtn[index]
										.setTextColor(Color.WHITE);
							}
						}, 100);

						String idFormodel = DataArrayList.arry_rgb_integrationid
										.get(index);
						String idForControlType = ""
										+ DataArrayList.arry_rgb_controltype
												.get(index);
						String idForroomid = DataArrayList.arry_rgb_roomid
								.get(index);
						String RGBcmd = "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""
								+ idForroomid
								+ "\",\"control_id\":\""
								+ idForControlType
								+ "\",\"model\":\""
								+ idFormodel
								+ "\",\"args\":[\"000\",\"000\",\"000\"]}],\"id\":1}";
						Log.i("logs", "check rgbcmd:" + RGBcmd);
						new SendSocketData().executeOnExecutor(sendExecutor,
								RGBcmd);

						try
						{
						rgbOffBtn[index]
								.setBackgroundResource(R.drawable.transparent);
						rgbOnBtn[index].setBackgroundResource(R.drawable.transparent);
						} catch (Exception e) {
						}
						break;
					}

					return true;

				}

			});

			}
		}catch(Exception e){
			e.printStackTrace();
		}

		}
	/**
	 * This method 'onFragmentInteractionListener' is to Interface to connect
	 * between this fragment and containing activity.
	 */
	public interface OnFragmentInteractionListener {
		/**
		 * Callback a host activity can implement to receive the URI passed to onButtonPressed.
		 */
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * Runs a loop on h1: on each tick it checks AppController's update flag and, when the flag is
	 * set, reloads this room's lights from the database, rebuilds the table and clears the flag.
	 * Anything that sets the flag therefore gets a redraw within about half a second.
	 */
	private void updateUI() {
		r1 =new Runnable() {
			public void run() {
				if (AppController.getInstance().isUpdateUI()) {
					List<Lighting> AllLights = AppController.getInstance()
							.getMilanUniversalDataSource()
							.selectLightData(profileID, roomID);

					DataArrayList.lights(AllLights);

					// To create and insert the rows
					createAndInsertTbls();
					AppController.getInstance().setUpdateUI(false);
				}
				// Reposts the field r1 rather than this instance. After updateUI runs again, the
				// loop continues with the newest runnable, which is the one removeCallbacks(r1) in
				// onDestroy targets.
				h1.postDelayed(r1, 500);
			}
		};
		// The first tick is queued at once rather than after 500 ms.
		h1.post(r1);
	
	}
	

	/**
	 * This method 'loadBasicLightUI()' is Loads basic light UI
	 * @param rootView
	 */
	private void loadBasicLightUI(View rootView) {	

		try {
			// Views and sizes are set up before any row is built, because createAndInsertTbls uses
			// tblLayout and the layout params. Any exception in this chain is printed, and the
			// table is left as far as it got.
			initControls(rootView);
			initParams();
			// Opts this fragment into options menu callbacks from the host.
			setHasOptionsMenu(true);
			if ((roomID != null) && (profileID != null)) {
				
				AllLights = AppController.getInstance()
						.getMilanUniversalDataSource()
						.selectLightData(profileID, roomID);
				
				// Hands the list to DataArrayList.lights before building. createAndInsertTbls
				// reads only DataArrayList's static lists, so the table shows whatever that call
				// leaves there.
				DataArrayList.lights(AllLights);
				Log.i("myLog", "b4 create and imsert tbl");
				// To create and insert the rows
				createAndInsertTbls();
			} else {
				// Shown when either the profile or the room preference is missing; no rows are
				// built in that case.
				Toast.makeText(getActivity(),
				"Profile and Room should be selected", Toast.LENGTH_SHORT)
				.show();
			}
			
		} catch (Exception e) {
		e.printStackTrace();
		}	
	}

}
