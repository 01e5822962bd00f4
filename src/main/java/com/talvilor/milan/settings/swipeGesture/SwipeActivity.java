/*
 * Shows the saved profiles from the app's data source as a swipeable list: a tap selects a
 * profile, a full swipe opens its editor, and a half swipe asks to delete it. Selecting a profile
 * stores its id, name, IP, a fixed port and its key in preferences, then posts a query to that IP
 * with Volley. If a returned row's key matches, a background task sends an add-user GET to the
 * same host and MainActivity opens. A sliding drawer holds animated menu icons, one of which logs
 * the user out. A RESULT_OK from the add or edit screens restarts this activity so the list is
 * reloaded.
 */
package com.talvilor.milan.settings.swipeGesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.WelcomeScreens.Screen1;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.settings.AddProfile;
import com.talvilor.milan.settings.EditProfile;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeActivity extends Activity implements View.OnTouchListener,
		Constants {

	ImageView closeInSyncmenu;
	final Context infocontext = this;

	private String keyValue, url;
	private String profileIP, userId;

	private boolean doubleBackToExitPressedOnce = false;
	private String userName;
	private String fName;
	private String lName;
	/**
	 * Rows shown by the list, filled by InitializeValues and trimmed by onDismiss; row i
	 * corresponds to index i of the DataArrayList arrays.
	 */
	private ArrayList<dumpclass> listdata;
	private ListView Pname_list;
	private ListAdapter listAdapter;

	private Activity activity;
	private Typeface tf;
	public static InputStream socketinputStream;
	public static OutputStream socketoutputStream;
	private static DataInputStream dataInputStream;
	private static DataOutputStream dataOutputStream;

	private SlidingDrawer slidingDrawer;
	private Long profileID;
	private ImageView app_passcode;
	private ImageView clear_cache;
	private ImageView tour;
	private ImageView add_features;
	private ImageView ideas;
	private ImageView contact_us;
	private ImageView app_review;
	private ImageView tweet_via;
	private ImageView fb_via;
	private static final int[] ITEM_DRAWABLES = { R.drawable.arc_error,
			R.drawable.arc_help, R.drawable.arc_review, R.drawable.arc_ideas,
			R.drawable.arc_login, R.drawable.arc_restore,
			R.drawable.arc_recyle, R.drawable.arc_share,
			R.drawable.arc_facebook, R.drawable.arc_twitter };

	/**
	 * Shared across instances; OnClickListView closes it if it is connected before another profile
	 * is chosen.
	 */
	public static Socket socket = null;
	public static boolean reachable = false;

	public static InputStream inputStream = null;
	public static StringBuilder sb = new StringBuilder();
	private String profileKey;
	private static final int DIALOG_ALERT = 10;
	Button registerBtn;
	private Long socketPort;
	private Context infocontxt = this;

	SQLiteDatabase mydb;
	Cursor c;
	int rowId;

	/**
	 * Static helper that sends the Volley request built in OnClickListView.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profile_screen);

		tf = Utils.TypeFace(getAssets());

		Button btnRights = (Button) findViewById(R.id.btnRights);
		btnRights.setTypeface(tf);

		closeInSyncmenu = (ImageView) findViewById(R.id.closeInSyncmenu);

		TextView tvMilanTitle = (TextView) findViewById(R.id.milanTitleInProfile);
		tvMilanTitle.setTypeface(tf);

		Pname_list = (ListView) findViewById(R.id.cmn_list_view);
		Button register = (Button) findViewById(R.id.btn_register);
		Button slide_btn = (Button) findViewById(R.id.handle);

		ListViewSwipeGesture touchListener;
		listdata = new ArrayList<dumpclass>();

		// Must run after Pname_list and listdata are set, because it fills listdata and attaches
		// the adapter to that view.
		InitializeValues();

		touchListener = new ListViewSwipeGesture(Pname_list, swipeListener,
				this);
		touchListener.SwipeType = ListViewSwipeGesture.Double;
		Pname_list.setOnTouchListener(touchListener);

		// The register button and the close icon share onTouch, which tells them apart by view id.
		register.setOnTouchListener(this);

		app_passcode = (ImageView) findViewById(R.id.img_app_passcode);
		clear_cache = (ImageView) findViewById(R.id.img_clear_cache);
		tour = (ImageView) findViewById(R.id.img_tour);
		add_features = (ImageView) findViewById(R.id.img_add_features);
		ideas = (ImageView) findViewById(R.id.img_ideas);
		contact_us = (ImageView) findViewById(R.id.img_contact_us);
		app_review = (ImageView) findViewById(R.id.img_app_review);
		tweet_via = (ImageView) findViewById(R.id.img_log_out);
		fb_via = (ImageView) findViewById(R.id.img_fb_via);

		// The icons start with off_rotate, and the drawer-open listener replays the same animation
		// each time the drawer opens.
		app_passcode.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		clear_cache.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		tour.startAnimation(AnimationUtils.loadAnimation(SwipeActivity.this,
				R.anim.off_rotate));
		add_features.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		ideas.startAnimation(AnimationUtils.loadAnimation(SwipeActivity.this,
				R.anim.off_rotate));
		contact_us.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		app_review.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		tweet_via.startAnimation(AnimationUtils.loadAnimation(
				SwipeActivity.this, R.anim.off_rotate));
		fb_via.startAnimation(AnimationUtils.loadAnimation(SwipeActivity.this,
				R.anim.off_rotate));

		// Buble Menu

		slidingDrawer = (SlidingDrawer) findViewById(R.id.bottom);
		closeInSyncmenu.setOnTouchListener(this);

		tweet_via.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tweet_via.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.alphaanim));


				// The confirmation is only built when an application context is available.
				if(getApplicationContext()!=null)
				{
				AlertDialog.Builder alert = new AlertDialog.Builder(	SwipeActivity.this);
				alert.setTitle("Confirm Logout");
				alert.setMessage("Are you sure to logout?")
						.setCancelable(false)
						.setPositiveButton("YES",new DialogInterface.OnClickListener() {
									

							@SuppressLint("LongLogTag")
							public void onClick(DialogInterface dialog,int which) {

							// Logging out blanks the stored user fields and resets the activation
							// and status flags to "false" or "initial", then deletes the user
							// table.
							AppController.getInstance().savePreferencesString(
										activity, "MyMilanUserName", "");
								AppController
										.getInstance()
										.savePreferencesString(activity,"myMilanActivation", "false");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanUserEmail", "");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanDob", "");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanGender", "");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanPoints", "");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanImage", "");
								AppController.getInstance().savePreferencesString(
										activity, "MyMilanUserID", "");
								
								AppController
										.getInstance()
										.savePreferencesString(activity,"app_key_enabled","initial");
								AppController.getInstance().savePreferencesString(
										activity, "milan_activation_status","false");
								AppController.getInstance().savePreferencesString(
										activity, "milan_email_status","false");
								AppController.getInstance().savePreferencesString(
										activity, "milan_pwd_status","false");

								AppController.getInstance().getMilanUniversalDataSource().Delete_User_Table();
								Intent i = new Intent(getApplicationContext(),Screen1.class);
								// CLEAR_TASK together with NEW_TASK empties the current task, so
								// Back cannot return to screens of the logged-out user.
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);

							}
						}).setNegativeButton("NO",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {

										dialog.cancel();

									}
								});

				AlertDialog alt = alert.create();
				alt.show();

			}
				

			}
		});

		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				// The handle shows the down image while the drawer is open and switches back to
				// the up image when it closes.
				slide_btn.setBackgroundResource(R.drawable.down_menu_1);

				slide_btn.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.only_rotate));

				app_passcode.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.off_rotate));
				clear_cache.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.off_rotate));
				tour.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));
				add_features.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.off_rotate));
				ideas.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));
				contact_us.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));
				app_review.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));
				tweet_via.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));
				fb_via.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.off_rotate));

			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				slide_btn.setBackgroundResource(R.drawable.up_menu_1);
				slide_btn.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.only_rotate));
			}
		});

	}

	/**
	 * DataArrayList.Profiles fills static name, IP and ID arrays from the profile list, and row i
	 * pairs name i with IP i. The swipe callbacks use a row position as an index into those same
	 * arrays, so list order and array order must agree.
	 */
	public void InitializeValues() {
		List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData();
		DataArrayList.Profiles(prof);
		int profileCount;
		// An exception while reading the list or the arrays stops the filling silently; rows
		// already added stay, and the adapter is still set.
		try {
			profileCount = prof.size();
			for (int i = 0; i < profileCount; i++) {
				listdata.add(new dumpclass(DataArrayList.Profile_name_ary.get(i),
						DataArrayList.Profile_IP_ary.get(i)));
			}
		} catch (Exception m) {

		}
		listAdapter = new ListAdapter(this, listdata, listdata);
		Pname_list.setAdapter(listAdapter);
		// A plain item click only logs the position; selecting a profile is handled by the swipe
		// listener's OnClickListView.
		Pname_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Log.i("position--", "" + pos);
			}
		});

	}

	/**
	 * Each callback receives a list position and uses it to index DataArrayList, so it depends on
	 * the ordering built by InitializeValues.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void OnClickListView(final int pos) {

			if (socket != null) {
				if (socket.isConnected()) {
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// The chosen profile is persisted first, because the IP and port used below are read
			// back from preferences rather than from the data source.
			AppController.getInstance().savePreferencesLong(infocontext,
					"profile", DataArrayList.Profile_ID_ary[pos]);
			AppController.getInstance().savePreferencesString(infocontext,
					"profile_name", DataArrayList.Profile_name_ary.get(pos));

			AppController.getInstance().savePreferencesString(infocontext,
					"profile_ip",
							AppController.getInstance().getMilanUniversalDataSource().loadProfileIP(
									DataArrayList.Profile_ID_ary[pos]));
			// Kept in a field so the response listener can compare it with the keys the host
			// returns.
			keyValue = AppController
					.getInstance().getMilanUniversalDataSource()
					.loadProfileInfowayKey(DataArrayList.Profile_ID_ary[pos]);
			// The port is the same constant for every profile.
			AppController.getInstance().savePreferencesLong(infocontext,
					"profile_port", 64526L);

		
			AppController
					.getInstance()
					.savePreferencesString(
							infocontext,
							"infoway_key",
									AppController
									.getInstance().getMilanUniversalDataSource()
									.loadProfileInfowayKey(DataArrayList.Profile_ID_ary[pos]));

			profileIP = AppController.getInstance().loadPreferencesString(
					infocontext, "profile_ip");
			socketPort = AppController.getInstance().loadPreferencesLong(
					infocontext, "profile_port");

			userId = AppController.getInstance().loadPreferencesString(
					infocontext, "MyMilanUserID");
			userName = AppController.getInstance().loadPreferencesString(
					infocontext, "MyMilanUserName");

			// The name is split on single spaces: "Ana Maria Lopez" gives fName "Ana" and lName
			// "Maria", and later words are dropped.
			String []nameArr =userName.split(" ");
			fName = nameArr[0];
			// a single-word name has no last name part
			lName = nameArr.length > 1 ? nameArr[1] : "";
			
			url = "http://" + profileIP + "/MWAPI/?api=admin/query";
			Log.i("Infoway-url", "------->" + url);

			StringRequest request = null;
			try {
				request = new StringRequest(Request.Method.POST, url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {

								if (response != null) {
									try {
										
										Log.i("Infoway-key", "------->"
												+ response);	

										// The response must be a JSON array of objects that each
										// have infoway_Key, brand and model; a missing field
										// throws JSONException, which ends the loop without
										// showing the mismatch toast.
										JSONArray jsonArray = new JSONArray(
												response);
										// The first matching row sets this flag, which stops the
										// loop and suppresses the "not matching" toast.
										boolean matched = false;
										for (int i = 0; !matched && i < jsonArray.length(); i++) {
											JSONObject jsonObject = jsonArray
													.getJSONObject(i);
											String infowayKey = jsonObject
													.getString("infoway_Key");
							
											Log.i("Infoway-key", "------->"
													+ infowayKey);

											jsonObject.getString("brand");
											jsonObject.getString("model");

											// The comparison ignores case and uses the key loaded
											// from the data source for this profile.
											if (infowayKey.equalsIgnoreCase(keyValue)) {
												matched = true;
												
												/***************Adding default scene**********************/
												new AddDefaultTask().execute();
												/*********************************************/

												profileKey = AppController
														.getInstance().loadPreferencesString(
																infocontext,"infoway_key");

												// Clears the stored room id whenever a profile is
												// switched in.
												AppController
														.getInstance()
														.savePreferencesString(infocontext,"room_id",null);

												// CLEAR_TOP reuses an existing MainActivity in the
												// stack, and this activity is finished right after.
												Intent intent = new Intent(activity, MainActivity.class);

												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivityForResult(intent,1);
												activity.finish();

											}
										}
										if (!matched) {
											Toast.makeText(activity,"InfowayKey not matching",Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.d("TAG", "Error: " + error.getMessage());
								// Any Volley failure, such as a timeout or an unreachable host,
								// only shows a toast; the selection saved above stays in
								// preferences.
								Toast.makeText(activity, "Unable to reach profile", Toast.LENGTH_SHORT).show();

							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();

						String queryString = "{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT * FROM Infoway\"}";

						params.put("string", queryString);
						return params;

					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpRequests.sendStringRequest(activity, request);
			AppController.getInstance().loadPreferencesString(
					infocontxt, "gcm_token");
		}

		@Override
		public void FullSwipeListView(final int position) {
			Log.i("myLog", "edit");

			// The profile is identified by its stored ID; a RESULT_OK from the editor makes
			// onActivityResult reload the list.
			Intent Edit_Intent = new Intent(SwipeActivity.this, EditProfile.class);
			Edit_Intent.putExtra("profile-ID", DataArrayList.Profile_ID_ary[position]);
			Edit_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(Edit_Intent, 0);
		}

		@Override
		public void HalfSwipeListView(final int pos) {
			Log.i("myLog", "delete");

			AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			builder.setMessage(
					"Are you sure want to delete "
							+ DataArrayList.Profile_name_ary.get(pos) + "?")
					.setTitle("Delete Profile").setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Deletes by profile ID, then restarts this activity with its
									// own intent so InitializeValues rebuilds the list from the
									// data source.
									AppController.getInstance().getMilanUniversalDataSource()
											.deleteProfileData(
													DataArrayList.Profile_ID_ary[pos]);
									Toast.makeText(getApplicationContext(),
											"Profile Deleted", Toast.LENGTH_SHORT)
											.show();

									Intent intent = getIntent();
									finish();
									startActivity(intent);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Dismissing leaves the profile and the list unchanged.
									dialog.dismiss();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void onDismiss(ListView view, int[] reverseSortedPositions) {

			// Positions arrive sorted in descending order, so each removal leaves the remaining
			// indexes valid: for [5, 2], removing 5 first does not shift the row at 2.
			for (int position : reverseSortedPositions) {
				listdata.remove(position);
				listAdapter.notifyDataSetChanged();
			}

		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Acts on ACTION_DOWN, so the action fires on press rather than release.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& v.getId() == R.id.btn_register) {

			Intent AddIntent = new Intent(this, AddProfile.class);
			AddIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(AddIntent, 0);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& v.getId() == R.id.closeInSyncmenu) {

			finish();

		}

		// Returning false lets the view continue its own touch handling.
		return false;
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms falls through to the default Back behaviour.
		if (doubleBackToExitPressedOnce) {
			Log.i("", "doubleBackToExitPressedOnce");
			super.onBackPressed();

		} else {
			// The first press opens MainActivity without a transition and finishes this activity;
			// the handler clears the flag after 2000 ms.
			doubleBackToExitPressedOnce = true;
			Intent CloseIntent = new Intent(SwipeActivity.this, MainActivity.class);
			CloseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			CloseIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Together with FLAG_ACTIVITY_NO_ANIMATION this suppresses the transition animation.
			overridePendingTransition(0, 0);
			startActivityForResult(CloseIntent, 0);
			finish();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.i("", "run");
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("result", "run");
		super.onActivityResult(requestCode, resultCode, data);
		// Applies to any request code, whether from the add, edit or main screens; the activity
		// restarts with its own intent so the profile list is read again.
		if (resultCode == Activity.RESULT_OK) {
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}

	}

	/**
	 * Uses fName, lName, userId and profileIP, which OnClickListView sets, so it must run after a
	 * profile has been chosen. It does blocking network I/O, which Android forbids on the main
	 * thread, so it runs from AddDefaultTask. It returns the body of a 200 response and null for
	 * any other status or any exception.
	 */
	public String sendCommand() {
		Log.i("myLog", "SendCmd");
		String data;
		String response = null;
		URL loginUrl;
		try {
			Map<String, Object> attrMap = new LinkedHashMap<String, Object>(); // Make
																				// Ordered

			attrMap.put("action", "add-user");
			attrMap.put("type", "primary");
			attrMap.put("f_name", fName);
			attrMap.put("l_name", lName);
			attrMap.put("user_id", userId);
			attrMap.put("e_date", "nil");
			attrMap.put("status", "enable");
			attrMap.put("preferences", "nil");


			StringBuilder postData = new StringBuilder();
		
			// Each key and value is URL-encoded as UTF-8 and the pairs are joined with '&', in
			// insertion order: "action=add-user&type=primary&f_name=Ana&l_name=Maria&...".
			for (Map.Entry<String, Object> param : attrMap.entrySet()) {
		
				if (postData.length() != 0){  
					postData.append('&');
				}
				postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				postData.append('=');
				postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				
			}
			data = postData.toString();

			Log.i("myLog", " send cmd data:" + data);

			String scheme = "http";
			String appPath = "Infomap/user_scene_insert.php?";
			// appPath already ends with '?', so the encoded pairs are appended directly as the
			// query string.
			String encodedQuery = scheme + "://" + profileIP + "/" + appPath + data;
			loginUrl = new URL(encodedQuery);
			Log.i("myLog", " send url:" + encodedQuery);
			HttpURLConnection conn = (HttpURLConnection) loginUrl
					.openConnection();
			try {
			conn.setRequestMethod("GET");
			// Only connecting is limited to 25 seconds; reading uses the connection's default
			// timeout.
			conn.setConnectTimeout(25000);
			conn.setDoInput(true);
			conn.connect();
			int response_code = conn.getResponseCode();
			// Any status other than 200 leaves response null.
			if (response_code == HttpURLConnection.HTTP_OK) {
				// Logic to handle Response 200 : OK
				InputStream is = conn.getInputStream();
				try {

				BufferedReader rd = new BufferedReader(
						new InputStreamReader(is));
				// This local builder is separate from the static field sb.
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = rd.readLine()) != null) {
					// A '\n' is added after each line, so a non-empty body always ends with a
					// newline.
					sb.append(line + '\n');
				}
				response = sb.toString();
				} finally {
					is.close();
				}
			}
			} finally {
				// The connection is released even when reading throws; the outer catch then
				// returns null.
				conn.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * Sends the add-user command off the main thread; the response is only logged and does not
	 * affect navigation.
	 */
	private class AddDefaultTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params2) {
			String resp = sendCommand();

			Log.i("myLog", "Response:" + resp);

			return null;
		}

	}

}
