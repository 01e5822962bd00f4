/*
 * Shows a watch-TV screen for a cable box in the saved room. It has a horizontal strip of channel
 * categories above a grid of channel logos, and tapping a logo sends that channel's code to the
 * device over a socket. onCreate reads the profile and room from preferences and sizes layout
 * parameters from the screen width. It then hands the room's cable-box devices to DataArrayList,
 * and tvBrandLoad picks one device, asking the user when there are several. showCategory builds
 * the category buttons and a Remote button, then calls showChannelsByCategory for the first
 * category; category taps and horizontal swipes on the channel area switch categories. The fields
 * arrayPosition and currentPosition carry the chosen device and category between these callbacks,
 * and most data is read back from DataArrayList's static lists.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.talvilor.milan.Utils.ChannelCategory;
import com.talvilor.milan.Utils.Channels;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;
import com.talvilor.milan.settings.swipeGesture.SwipeGesture;
import com.squareup.picasso.Picasso;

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
 * Acts as its own click listener for the volume icon and its own touch listener for the back
 * label.
 */
public class Fragment_Tv extends Activity implements OnClickListener,
		Constants, OnTouchListener {

	private RelativeLayout ch_web_layer,parentLayout;
	/**
	 * Static and shared by all instances; here it only queues the device-list request built in
	 * initControls.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();

	private Button btnRemote, btnDevice, btnch_web_btn;
	/**
	 * The static ID, type, name and room lists are filled together by the Volley response in
	 * initControls, so one index in each describes one device row.
	 */
	public static ArrayList<String> arry_IR_Devices_ID;
	public static ArrayList<String> arry_IR_Devices_Type;
	public static ArrayList<String> arry_IR_Devices_Name;
	public static ArrayList<String> arry_IR_Devices_manufacturer;

	public static ArrayList<String> arry_IR_Devices_Room_id;
	private ArrayList<String> cableManuAL, cableModelAL, cableRoomAL;
	/**
	 * Static, reassigned by each constructor call and used by onClick to open the volume popup.
	 */
	private static UI act_ui;
	private String roomID;
	private Long profileID;
	private ImageView sceneTop;
	private TextView txtTitle;
	private Typeface tf, tfBold;
	private Resources res;
	private View rootView;
	/**
	 * categoryBtn and img are index-aligned: img[i] is the underline drawn above categoryBtn[i],
	 * switched between the category and transseek drawables to mark which category is selected.
	 */
	private Button[] categoryBtn;
	private ArrayList<String> categoryAL;
	private ImageView[] img;
	private ArrayList<String> channelLogoAL, channelNameAL;
	private ArrayList<Drawable> chnlLogoAL;
	private ArrayList<String> chnlNameAL;
	private ImageView[] chnlImg;
	private TextView[] chnlTxt;
	private TableRow trBtn, trImg, trChnlImg, trChnlTxt;
	private TableLayout chnlLayout, categoryLayout;
	private TableRow.LayoutParams chnlImgParam, chnlTxtParam, categoryBtnParam,
			categoryImgParam;
	private ScrollView scrollForChannelsInWatchTv;
	private HorizontalScrollView horizScrollInForCategoriesInWatchTv,
			ch_horizScrollInForCategoriesInWatchTv;
	private LinearLayout ch_linearForLoadsInWatchTv,ch_linLayoutForBtnsInWatchTv;

	private ImageView screenTop;

	private ImageView volAmp;

	private TextView watchtvback;

	/**
	 * Index of the chosen device in DataArrayList's IR device lists; set by tvBrandLoad and read
	 * by the Remote button and by every channel tap.
	 */
	private int arrayPosition;

	BroadcastReceiver callReceiver;

	/**
	 * Index of the highlighted category in categoryAL; set by category taps, moved by one per
	 * swipe and clamped to the list bounds.
	 */
	private int currentPosition = 0;

	/**
	 * Channel commands run here through executeOnExecutor; a cached pool reuses idle threads and
	 * creates new ones when all are busy.
	 */
	private final ExecutorService socketExecutor = Executors.newCachedThreadPool();

	public Fragment_Tv() {
		// Each new instance replaces the static act_ui reference.
		act_ui = UI.getInstance(UI.app);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tv);

		// profileID and roomID must be loaded before initControls and the device queries, which
		// pass them to the data source.
		profileID = AppController.getInstance().loadPreferencesLong(
				Fragment_Tv.this, "profile");
		roomID = AppController.getInstance().loadPreferencesString(
				Fragment_Tv.this, "room_id");
		// Stores user_scene as the scene type in preferences; nothing in this class reads it back.
		AppController.getInstance().savePreferencesString(Fragment_Tv.this,
				"scene_type", "user_scene");

		// initParams must run before showCategory and showChannelsByCategory, which add views with
		// these layout parameters, and the typefaces must exist before buttons are styled.
		initParams();
		tf = Utils.TypeFace(getAssets());
		tfBold = Utils.TypeFaceBold(getAssets());
		initControls();

		// Only Cable_box devices for this profile and room are handed to DataArrayList;
		// tvBrandLoad reads the result, so this must come first.
		List<IRDevices> irDevicesList = AppController.getInstance()
				.getMilanUniversalDataSource()
				.selectIRDevicesData(profileID, roomID, "Cable_box");

		DataArrayList.IRDevices(irDevicesList);

		tvBrandLoad();
	}

	private void initParams() {

		// The size bucket is masked out of screenLayout, and the third branch uses >= so
		// extra-large screens share the large sizes. Every size is a fraction of the display width
		// in pixels: at 1080 pixels wide, a logo cell is 270 by 180, a name cell is 360 wide, and
		// a small-screen category button is 1080/4.5 = 240 square.
		if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

			chnlImgParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 4,
					(getWindowManager().getDefaultDisplay().getWidth()) / 6);
			chnlTxtParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 3,
					TableRow.LayoutParams.MATCH_PARENT);
			// The 25 dp bottom margin separates each name row from the next logo row.
			chnlTxtParam.setMargins(0, 0, 0, pxtodp(25));

			categoryBtnParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 4.5),
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 4.5));
			// Small screens get an underline half of 10 dp tall; the other branches use a quarter,
			// e.g. 30/4 = 7 pixels at density 3 after integer division.
			categoryImgParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 4.5),
					pxtodp(10) / 2);

		} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			Log.i("mylog", "NORMAL");
			chnlImgParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 4,
					(getWindowManager().getDefaultDisplay().getWidth()) / 6);
			chnlTxtParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 3,
					TableRow.LayoutParams.MATCH_PARENT);
			chnlTxtParam.setMargins(0, 0, 0, pxtodp(25));

			// Here buttons are a little taller than wide: at 1080 pixels, 276 wide and 284 high
			// after the int casts, with a 1-pixel right margin between buttons.
			categoryBtnParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 3.9),
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 3.8));
			categoryBtnParam.setMargins(0, 0, 1, 0);
			categoryImgParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 4.5),
					pxtodp(10) / 4);

		} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Log.i("mylog", "LARGE");
			chnlImgParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 4,
					(getWindowManager().getDefaultDisplay().getWidth()) / 6);
			chnlTxtParam = new TableRow.LayoutParams(
					(getWindowManager().getDefaultDisplay().getWidth()) / 3,
					TableRow.LayoutParams.MATCH_PARENT);
			chnlTxtParam.setMargins(0, 0, 0, pxtodp(25));

			categoryBtnParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 3.9),
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 3.8));
			categoryBtnParam.setMargins(0, 0, 1, 0);
			categoryImgParam = new TableRow.LayoutParams(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 4.5),
					pxtodp(10) / 4);

		}

	}

	private void initControls() {

		// Binds views, warms the logo cache and starts the asynchronous device request; it depends
		// on profileID and roomID being loaded already.
		chnlLayout = (TableLayout) findViewById(R.id.tblLayoutForChannelsInWatchTv);
		categoryLayout = (TableLayout) findViewById(R.id.tblLayoutForCategoriesInWatchTv);

		scrollForChannelsInWatchTv = (ScrollView) findViewById(R.id.scrollForChannelsInWatchTv);

		horizScrollInForCategoriesInWatchTv = (HorizontalScrollView) findViewById(R.id.horizScrollInForCategoriesInWatchTv);

		watchtvback = (TextView) findViewById(R.id.watchtv_back);
		// The back label uses onTouch for press feedback, while volAmp goes through onClick.
		watchtvback.setOnTouchListener(this);

		volAmp = (ImageView) findViewById(R.id.btnVolumeInWatchTv);
		volAmp.setOnClickListener(Fragment_Tv.this);

		// Loads every channel of the room regardless of category, unlike the per-category query in
		// showChannelsByCategory.
		List<Channels> chnlImgCursor1 = AppController.getInstance()
				.getMilanUniversalDataSource()
				.selectChannelData(profileID, roomID);

		DataArrayList.ChannelID(chnlImgCursor1);

		// Preload all channel logos into the image cache
		int size = DataArrayList.arry_channel_id1.size();
		if (size > 0) {
			// These ImageViews are never attached to a layout; they only give Picasso a target so
			// each logo is fetched with the same URL pattern that showChannelsByCategory requests
			// later.
			ImageView[] imageview = new ImageView[size];
			for (int index = 0; index < size; index++) {
				imageview[index] = new ImageView(this);

				String ChannelURL = "http://" + AppController.host("images.example") + "/infomap/cloud_services/images/"
						+ DataArrayList.arry_channel_id1.get(index) + ".png";

				Picasso.with(Fragment_Tv.this).load(ChannelURL)
						.into(imageview[index]);

			}

		}

		// Recreating the static lists drops rows left by any earlier instance; they stay empty
		// until the response below arrives.
		arry_IR_Devices_ID = new ArrayList<String>();

		arry_IR_Devices_Name = new ArrayList<String>();
		arry_IR_Devices_Room_id = new ArrayList<String>();
		arry_IR_Devices_Type = new ArrayList<String>();

		String url = null;
		try {
			// The device query goes to the host saved under profile_ip, not to the image host.
			url = "http://"
					+ AppController.getInstance().loadPreferencesString(
							Fragment_Tv.this, "profile_ip") + "/MWAPI/?api=admin/query";
			try {
				StringRequest strReq3 = new StringRequest(Request.Method.POST,
						url, new Response.Listener<String>() {

							public void onResponse(String response) {
								// The body is parsed as a JSON array of device rows; a
								// JSONException is printed and keeps any rows added before it.
								if (!(response == null)) {

									try {
										JSONArray jsonArr = new JSONArray(
												response);
										for (int i = 0; i < jsonArr.length(); i++) {
											JSONObject object = jsonArr
													.getJSONObject(i);
											String nameStr = object
													.getString("name");
											// This local roomID shadows the activity field, so
											// each row's own room_id goes into
											// arry_IR_Devices_Room_id.
											String roomID = object
													.getString("room_id");
											String integration_id = object
													.getString("integration_id");

											int checkTypeInt = Integer
													.parseInt(integration_id);
											String category = "";

											// Maps the numeric integration_id to a type name:
											// 200004 becomes Cable_box, the only value the query
											// asks for. An ID outside 200000 to 200006 keeps the
											// empty string, and the row is still added.
											switch (checkTypeInt) {
											case 200000:
												category = "TV";
												break;
											case 200001:
												category = "AV_receiver";
												break;
											case 200002:
												category = "Sound_bar";
												break;
											case 200003:
												category = "Projector";
												break;
											case 200004:
												category = "Cable_box";
												break;
											case 200005:
												category = "Blu_ray";
												break;
											case 200006:
												category = "AC";
												break;
											default:
												break;

											}

											// All four add calls run for every parsed row, which
											// keeps the lists index-aligned.
											arry_IR_Devices_ID
													.add(integration_id);
											arry_IR_Devices_Type.add(category);
											arry_IR_Devices_Room_id.add(roomID);
											arry_IR_Devices_Name.add(nameStr);

										}// End of For Loop
									} // End of Try
									catch (JSONException e) {

										e.printStackTrace();
									}// End of Catch

								} // End of IF response null

							}// End On Response

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// A failed request is only logged, so the static lists stay empty.
								Log.d("TAG", "Error: " + error.getMessage());

							}
						}) {
					@Override
					protected Map<String, String> getParams() {

						// The POST body has a single field named string: a fixed prefix, a tilde,
						// then a JSON object whose action is an SQL SELECT. Single quotes in
						// roomID are doubled before it is placed inside the quoted literal, so a'b
						// is sent as 'a''b', and a null roomID becomes the text null through
						// String.valueOf.
						Map<String, String> params = new HashMap<String, String>();
						params.put(
								"string",
								"{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT * FROM IR_Devices WHERE room_id = '"
										+ String.valueOf(roomID).replace("'", "''")
										+ "' AND integration_id = 200004 \"}");
						return params;
					}
				};
				// Volley calls the listener only after the network round trip, so the static lists
				// are still empty when initControls returns.
				httpRequests.sendStringRequest(Fragment_Tv.this, strReq3);
			} catch (Exception e) {

				e.printStackTrace();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Picks the device whose categories are shown. With more than one device the user chooses by
	 * manufacturer from a dialog, and the tapped row index becomes arrayPosition. With one device
	 * index 0 is used directly; with none, get(0) throws IndexOutOfBoundsException, which is
	 * caught and reported by the No Data Found toast.
	 */
	private void tvBrandLoad() {

		if (DataArrayList.arry_IR_Devices_ID.size() > 1) {

			List<String> list2 = DataArrayList.arry_IR_Devices_manufacturer;
			// Dialog item i stands for device i, so the manufacturer list must stay index-aligned
			// with arry_IR_Devices_ID.
			CharSequence[] cs2 = list2.toArray(new CharSequence[list2.size()]);

			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					Fragment_Tv.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			builder2.setTitle("Select Device").setItems(cs2,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Stored before the category query so the Remote button and later
								// channel taps address the same device.
								arrayPosition = which;

								List<ChannelCategory> channelCategoryList = AppController
										.getInstance()
										.getMilanUniversalDataSource()
										.selectChannelCategoryData(
												profileID,
												DataArrayList.arry_IR_Devices_ID
														.get(arrayPosition));

								DataArrayList
										.ChannelCategory(channelCategoryList);

								showCategory();

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});

			builder2.create().show();
		} else {
			try {
				arrayPosition = 0;

				List<ChannelCategory> channelCategoryList = AppController
						.getInstance()
						.getMilanUniversalDataSource()
						.selectChannelCategoryData(
								profileID,
								DataArrayList.arry_IR_Devices_ID
										.get(arrayPosition));

				DataArrayList.ChannelCategory(channelCategoryList);

				showCategory();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"No Data Found", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Converts dpValue from dp to pixels: applyDimension scales by display density and the cast
	 * truncates, so 25 at density 2.0 gives 50 and 5 at density 1.5 gives 7.
	 */
	public int pxtodp(int dpValue) {

		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Rebuilds the category strip as an underline row above a button row, appends a Remote button
	 * and shows the first category's channels. Nothing is drawn when DataArrayList has no category
	 * IDs, and any exception leaves the strip only partly built.
	 */
	public void showCategory() {

		try {

			categoryLayout.removeAllViews();

			final int size = DataArrayList.arry_channel_category_id.size();
			if (size > 0) {

				categoryAL = new ArrayList<String>();
				// This assigns the shared DataArrayList list itself, so categoryAL sees later
				// changes to it and the ArrayList created above is discarded.
				categoryAL = DataArrayList.arry_channel_category_name;

				res = getResources();

				categoryBtn = new Button[categoryAL.size()];

				img = new ImageView[categoryAL.size()];

				trBtn = new TableRow(this);
				trImg = new TableRow(this);

				for (int index = 0; index < categoryAL.size(); index++) {
					final int index1 = index;

					img[index] = new ImageView(Fragment_Tv.this);
					img[index].setBackgroundResource(R.drawable.transseek);
					trImg.addView(img[index], categoryImgParam);

					categoryBtn[index] = new Button(Fragment_Tv.this);
					categoryBtn[index]
							.setBackgroundResource(R.drawable.new_trans_blacksmall);

					// Derives a drawable name from the label: lower-cased, spaces removed, each
					// plus sign replaced by the word plus when the name ends with one, and each 9
					// replaced by nine when it starts with 9. Sports + becomes sportsplus, 9XM
					// becomes ninexm, and music is renamed musicc.
					String categoryName = categoryAL.get(index)
							.toLowerCase().replaceAll(" ", "");
					if (categoryName.endsWith("+")) {
						categoryName = categoryName.replace("+", "plus");

					}
					if (categoryName.startsWith("9")) {

						categoryName = categoryName.replace("9", "nine");

					}

					try {

						if (categoryName.equalsIgnoreCase("music")) {
							categoryName = "musicc";
						}

						// getIdentifier returns 0 when no drawable has that name, and
						// getDrawable(0) then throws, which selects the channel_others fallback in
						// the catch.
						int resourceId = res.getIdentifier(categoryName,
								"drawable", getPackageName());

						categoryBtn[index].setBackgroundDrawable(getResources()
								.getDrawable(resourceId));
					} catch (Exception e) {

						categoryBtn[index].setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.channel_others));
						Log.i("mylog", "img not found");
					}

					categoryBtn[index].setText(categoryAL.get(index));
					categoryBtn[index].setTextColor(Color.WHITE);
					categoryBtn[index].setGravity(Gravity.CENTER
							| Gravity.BOTTOM);
					categoryBtn[index].setPadding(pxtodp(5), 0, pxtodp(5),
							pxtodp(10) / 2);
					categoryBtn[index].setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 11);
					categoryBtn[index].setSingleLine(true);
					categoryBtn[index].setTypeface(tfBold);

					trBtn.addView(categoryBtn[index], categoryBtnParam);

					// Each listener captures its own index1, colours only that button blue and
					// shows only its underline, and stores index1 in currentPosition so swipes
					// continue from the tapped category.
					categoryBtn[index]
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									for (int i = 0; i < size; i++) {
										if (i == index1) {
											categoryBtn[i]
													.setTextColor(Color.rgb(0,
															187, 255));

											img[i].setBackgroundResource(R.drawable.category);

										} else {
											categoryBtn[i]
													.setTextColor(Color.WHITE);
											img[i].setBackgroundResource(R.drawable.transseek);

										}

									}

									currentPosition = index1;
									showChannelsByCategory(categoryAL
											.get(index1));

								}
							});

				}

				// The Remote entry comes after all categories and is kept out of categoryBtn and
				// img, so category taps and swipes never change its colour.
				final ImageView img1 = new ImageView(Fragment_Tv.this);
				img1.setBackgroundResource(R.drawable.transseek);
				trImg.addView(img1, categoryImgParam);

				final Button categoryBtn1 = new Button(Fragment_Tv.this);
				categoryBtn1.setBackgroundResource(R.drawable.new_trans_blacksmall);

				categoryBtn1.setText("Remote");
				categoryBtn1.setTextColor(Color.WHITE);
				categoryBtn1.setGravity(Gravity.CENTER | Gravity.BOTTOM);
				categoryBtn1.setPadding(pxtodp(5), 0, pxtodp(5), pxtodp(10) / 2);
				categoryBtn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				categoryBtn1.setSingleLine(true);
				categoryBtn1.setTypeface(tfBold);
				categoryBtn1
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.channel_others));
				trBtn.addView(categoryBtn1, categoryBtnParam);

				categoryBtn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						categoryBtn1.setTextColor(Color.rgb(0, 187, 255));

						img1.setBackgroundResource(R.drawable.category);

						// The null test is on this class's static list from initControls, while
						// the extras come from DataArrayList's lists at arrayPosition, the device
						// chosen in tvBrandLoad.
						if (arry_IR_Devices_ID != null) {
							Intent i = new Intent(getApplicationContext(),
									Fragment_remote.class);

							i.putExtra(
									"integrationID",
									DataArrayList.arry_IR_Devices_Model_ID
											.get(arrayPosition));
							i.putExtra("deviceID",
									DataArrayList.arry_IR_Devices_ID
											.get(arrayPosition));
							i.putExtra("deviceCategory",
									DataArrayList.arry_IR_Devices_Type
											.get(arrayPosition));
							i.putExtra("deviceName",
									DataArrayList.arry_IR_Devices_Name
											.get(arrayPosition));
							Log.i("mylog ir",
									"device id"
											+ DataArrayList.arry_IR_Devices_ID
													.get(arrayPosition));
							Log.i("mylog ir",
									"int id"
											+ DataArrayList.arry_IR_Devices_Model_ID
													.get(arrayPosition));
							Log.i("mylog ir",
									"cat"
											+ DataArrayList.arry_IR_Devices_Type
													.get(arrayPosition));
							Log.i("mylog ir",
									"name"
											+ DataArrayList.arry_IR_Devices_Name
													.get(arrayPosition));

							startActivity(i);
						} else {
							Toast.makeText(getApplicationContext(),
									"No Data Found", Toast.LENGTH_SHORT).show();
						}

					}

				});

				// The underline row is added first so each underline sits above its button.
				categoryLayout.addView(trImg, new TableLayout.LayoutParams());
				categoryLayout.addView(trBtn, new TableLayout.LayoutParams());

				// The first category is shown and highlighted by default; currentPosition keeps
				// whatever value it already had.
				showChannelsByCategory(categoryAL.get(0));
				categoryBtn[0].setTextColor(Color.rgb(0, 187, 255));
				img[0].setBackgroundResource(R.drawable.category);

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Clears the grid and lays out the category's channels three per row, each as a logo above an
	 * upper-cased name. Tapping a logo sends its channel code to the chosen device. An empty
	 * result leaves the grid blank, and any exception is printed.
	 */
	public void showChannelsByCategory(final String category) {

		chnlLayout.removeAllViews();

		try {

			List<Channels> chnlImgCursor = AppController.getInstance()
					.getMilanUniversalDataSource()
					.selectChannelData(profileID, roomID, category);

			DataArrayList.Channels(chnlImgCursor);
			int lSize = DataArrayList.arry_channel_id.size();
			if (lSize > 0) {
				channelLogoAL = new ArrayList<String>();
				channelNameAL = new ArrayList<String>();

				res = getResources();
				chnlImg = new ImageView[lSize];
				chnlTxt = new TextView[lSize];

				for (int row = 0; row < lSize; row++) {

					// A new pair of rows starts at every third channel and is added to the table
					// at once; the next two channels are appended to those same row objects. For 7
					// channels, rows start at 0, 3 and 6, and the last row holds one channel.
					if (row % 3 == 0) {
						Log.i("My log", "Inside if");
						trChnlImg = new TableRow(this);
						trChnlTxt = new TableRow(this);
					}

					chnlImg[row] = new ImageView(this);

					chnlTxt[row] = new TextView(this);

					try {

						String ChannelURL = "http://" + AppController.host("images.example") + "/infomap/cloud_services/images/"
								+ DataArrayList.arry_channel_id.get(row)
								+ ".png";

						// The nomore drawable shows while the logo loads and stays if it cannot be
						// fetched.
						Picasso.with(Fragment_Tv.this).load(ChannelURL)
								.placeholder(R.drawable.nomore)
								.error(R.drawable.nomore).into(chnlImg[row]);
					} catch (Exception e) {
						Log.i("mylog", "img not found" + e.toString());
					}

					String chName = DataArrayList.arry_channel_name.get(row);
					chName = chName.toUpperCase();

					chnlTxt[row].setText(chName);

					chnlTxt[row].setTextColor(Color.BLACK);
					chnlTxt[row].setGravity(Gravity.CENTER);
					chnlTxt[row].setTextSize(13);
					chnlTxt[row].setLineSpacing(1.3f, 1.3f);
					// Two fixed lines give every name cell the same height, whether its name is
					// short or wraps.
					chnlTxt[row].setLines(2);
					chnlTxt[row].setTypeface(tfBold);

					trChnlImg.addView(chnlImg[row], chnlImgParam);
					trChnlTxt.addView(chnlTxt[row], chnlTxtParam);

					if (row % 3 == 0) {

						TableLayout.LayoutParams tabLayoutParams = new TableLayout.LayoutParams();

						tabLayoutParams.gravity = Gravity.CENTER;

						chnlLayout.addView(trChnlImg, tabLayoutParams);
						chnlLayout.addView(trChnlTxt, tabLayoutParams);
					}

					final int pos = row;

					chnlImg[row].setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Animation animation1 = AnimationUtils
                                    .loadAnimation(getApplicationContext(),
                                            R.anim.blink);
							chnlImg[pos].startAnimation(animation1);

							// Single-digit channel codes are sent zero-padded
							String code = DataArrayList.arry_channel_code
									.get(pos);
							// For example, 7 is sent as 007; codes of two or more characters go
							// unchanged, and an empty code stays empty.
							if (code.length() >= 1 && code.length() < 2) {
								code = "00"
										+ DataArrayList.arry_channel_code
												.get(pos);
							}

							// The command is JSON text with method set, category Channels, this
							// room's ID, the chosen device ID as control_id, the code as the only
							// argument and a fixed id of 1.
							String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Channels\",\"room_id\":\""
									+ roomID
									+ "\",\"control_id\":\""
									+ DataArrayList.arry_IR_Devices_ID
											.get(arrayPosition) + "\",";
							cmd += "\"args\":[\"" + code + "\"]}]," + "\"id\":"
									+ 1 + "}";

							// Each tap starts its own task on the cached pool, so quick successive
							// taps can be sent concurrently.
							new SendSocketData().executeOnExecutor(
									socketExecutor,
									new String[] { cmd });
						}
					});

					// A view holds one touch listener, so each pass through the loop replaces the
					// previous SwipeGesture and the one set last takes effect; this here is the
					// activity.
					scrollForChannelsInWatchTv
							.setOnTouchListener(new SwipeGesture(this) {

								public GestureDetector gestureDetector;

								@Override
								public void onSwipeTop() {

								}

								@Override
								public void onSwipeRight() {

									// Swiping right moves to the previous category. At the first
									// category the index is clamped to 0 and nothing is redrawn;
									// otherwise the strip scrolls to that button's left edge plus
									// 200 dp and its channels are shown.
									currentPosition = currentPosition - 1;

									int size = DataArrayList.arry_channel_category_id
											.size();
									if (currentPosition < 0) {
										currentPosition = 0;
									} else {

										for (int i = 0; i < size; i++) {
											if (i == currentPosition) {

												categoryBtn[i]
														.setTextColor(Color
																.rgb(0, 187,
																		255));

												int x = categoryBtn[i]
														.getLeft()
														+ pxtodp(200);
												int y = categoryBtn[i].getTop()
														+ pxtodp(200);
												horizScrollInForCategoriesInWatchTv
														.scrollTo(x, y);
												img[i].setBackgroundResource(R.drawable.category);

											} else {
												categoryBtn[i]
														.setTextColor(Color.WHITE);
												img[i].setBackgroundResource(R.drawable.transseek);

											}

										}

										showChannelsByCategory(categoryAL
												.get(currentPosition));
										categoryBtn[currentPosition]
												.setTextColor(Color.rgb(0, 187,
														255));

										img[currentPosition]
                                                .setBackgroundResource(R.drawable.category);
									}

								}

								@Override
								public void onSwipeLeft() {

									// Swiping left moves to the next category. Past the last one
									// the index is clamped to size - 1 without redrawing;
									// otherwise the strip scrolls to the button's left edge.
									currentPosition = currentPosition + 1;

									final int size = DataArrayList.arry_channel_category_id
											.size();
									// The bound comes from the category ID list, while the buttons
									// and names come from categoryAL.
									if (currentPosition >= size) {
										currentPosition = size - 1;
									} else {

										for (int i = 0; i < size; i++) {
											if (i == currentPosition) {

												categoryBtn[i]
														.setTextColor(Color
																.rgb(0, 187,
																		255));

												int x = categoryBtn[i]
														.getLeft();
												int y = categoryBtn[i].getTop();
												horizScrollInForCategoriesInWatchTv
														.scrollTo(x, y);
												img[i].setBackgroundResource(R.drawable.category);

											} else {
												categoryBtn[i]
														.setTextColor(Color.WHITE);
												img[i].setBackgroundResource(R.drawable.transseek);

											}

										}

										showChannelsByCategory(categoryAL
												.get(currentPosition));
										categoryBtn[currentPosition]
												.setTextColor(Color.rgb(0, 187,
														255));

										img[currentPosition]
                                                .setBackgroundResource(R.drawable.category);
										showChannelsByCategory(categoryAL
												.get(currentPosition));

									}

								}

								@Override
								public void onSwipeBottom() {

								}
							});

				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnVolumeInWatchTv:
			// The volume icon is the only view that registers this listener.
			act_ui.showVolPopup(Fragment_Tv.this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// shutdown lets commands already submitted finish but rejects new ones.
		socketExecutor.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();

		// The back label dims to half opacity on press, and on release the activity finishes.
		// Returning true consumes every event, so the up event still reaches this listener after
		// the down.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			if (v.getId() == R.id.watchtv_back) {

				watchtvback.setAlpha((float) 0.5);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (v.getId() == R.id.watchtv_back) {

				watchtvback.setAlpha((float) 0.5);

				Fragment_Tv.this.finish();

			}
			break;
		}

		}
		return true;
	}

}
