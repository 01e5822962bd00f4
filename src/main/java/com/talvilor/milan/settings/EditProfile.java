/*
 * Edits one stored gateway profile and re-synchronises its local tables from that gateway.
 * onCreate loads the profile row chosen by the "profile-ID" extra into the form and ticks the four
 * day-part image boxes for which an image file exists. Submitting starts a background fetch of the
 * gateway's project version and calls submitProfile. submitProfile builds 21 table requests, then
 * sends only a request for the Infoway table. When a row's key matches the typed key, the profile
 * is updated, pending images are written, and all 21 requests are sent. The Volume and Thermostat
 * listeners close the activity with RESULT_OK.
 */
package com.talvilor.milan.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.Utils.ChannelCategory;
import com.talvilor.milan.Utils.Channels;
import com.talvilor.milan.Utils.Comfort;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.DoorLock;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.Music;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Room;
import com.talvilor.milan.Utils.Scene;
import com.talvilor.milan.Utils.SceneDescription;
import com.talvilor.milan.Utils.SceneExecution;
import com.talvilor.milan.Utils.Security;
import com.talvilor.milan.Utils.Thermostat;
import com.talvilor.milan.Utils.Thermostat_UI;
import com.talvilor.milan.Utils.Visitors;
import com.talvilor.milan.Utils.Volume;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Full-screen form activity that handles all its own clicks through onClick. It closes with
 * RESULT_OK and no data, both when the close icon is tapped and when a Volume or Thermostat
 * response has been handled.
 */
public class EditProfile extends Activity implements View.OnClickListener, Constants{

	// Key sent in front of every gateway query
	private static final String APIKEY = "YOUR_API_KEY";

	/**
	 * Form fields. Except for version, which getVersion reads from GatewayIPEdit and PortEdit on a
	 * background thread, they are read only when the form is submitted.
	 */
	EditText ProfileNameEdit,GatewayIPEdit,PortEdit,infoWayKeyEdit,ModelEdit,VersionEdit;
	/**
	 * Static, so the IP and port from the last submit stay on the class after this activity is
	 * gone. submitProfile sets GatewayIPValue and PortValue on every submit, before the fields are
	 * validated.
	 */
	public static String GatewayIPValue,PortValue,infokey,ModelValue;
	private String versionValue;
	/**
	 * keyValue is the typed key that the Infoway rows are compared with. profileName starts as the
	 * stored name, because readImageFromExternalStorage needs it to build file names. It is
	 * replaced by the typed name on each submit.
	 */
	private String modelValue,keyValue,PnameValue,profileName;
	ImageView closeInSyncmenu;
	Button submitBtn;
	private Activity activity;
	/**
	 * One NetworkCommunication is shared by every instance of this activity. Every request,
	 * including the Infoway check, goes out through its sendStringRequest with this activity as
	 * context.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	private CheckBox morningCheckBox,afternoonCheckBox,eveningCheckBox,nightCheckBox;
	/**
	 * Each picked image waits in sessionBitmaps under its session name, and all of them are written
	 * to storage only when the key check succeeds. bitmapImage and session1 hold the last one.
	 */
	private Bitmap bitmapImage;
	private String session1;
	private Map<String, Bitmap> sessionBitmaps = new HashMap<String, Bitmap>();
	/**
	 * Row id of the profile being edited, taken from the intent with 0 as default. Every insert
	 * and the final updateData call are keyed by it.
	 */
	private Long profileID;
	public String typeResponse = "";
	public String typeVersion = ""; 
	private boolean doubleBackToExitPressedOnce = false;
	private Typeface tf;
	/**
	 * The table requests are kept in fields rather than locals because submitProfile only builds
	 * them. The Infoway listener sends them later, if the key matches.
	 */
	private StringRequest strReq,strReq1,strReq2,strReq3,strReq4,strReq5,strReq6,strReq7,strReq8,strReq9,strReq18,strReq10,strReq11,strReq12,strReq13,strReq14,strReq15,strReq16,strReq17;
	/**
	 * Shown when a valid form is submitted. The Infoway listener hides it, and the Volume and
	 * Thermostat listeners dismiss it.
	 */
	private ProgressDialog progress;
	/**
	 * Gateway query endpoint built from the typed IP and port. The Infoway check and every table
	 * request post to it.
	 */
	private String url;
	private StringRequest Source_strreq,Macros_strreq;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the framework throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.add_profile);
		
		tf = Utils.TypeFace(getAssets());
		
		activity = this;
		Intent intent = getIntent();
		// Without the extra, profileID is 0 and the lookup runs for id 0.
		profileID = intent.getLongExtra("profile-ID", 0);
		
		List<Profiles> prof = AppController.getInstance()
				.getMilanUniversalDataSource()
				.selectProfileData(profileID);
		// Expects the query to return at least one row. get(0) on an empty list throws
		// IndexOutOfBoundsException, so onCreate fails.
		Profiles profiles = prof.get(0);
		
		ProfileNameEdit = (EditText) findViewById(R.id.profile_name);
		GatewayIPEdit = (EditText) findViewById(R.id.gateway_ip);
		PortEdit = (EditText) findViewById(R.id.port);
		ModelEdit = (EditText) findViewById(R.id.model);
		VersionEdit = (EditText) findViewById(R.id.version);
		infoWayKeyEdit = (EditText) findViewById(R.id.key);
		
		ProfileNameEdit.setText(profiles.getProfile_name());
		profileName = profiles.getProfile_name();
		// The stored address holds "ip:port" in one string. For example, a value with one colon
		// puts the text before it in the IP field and the text after it in the port field. Without
		// a colon both fields stay empty. Parts after a second colon are ignored.
		if(profiles.getProfile_ip().indexOf(":") !=-1 ){
			String[] profileIPArr = profiles.getProfile_ip().split(":");
			GatewayIPEdit.setText(profileIPArr[0]);
			PortEdit.setText(profileIPArr[1]);
		}
		infoWayKeyEdit.setText(profiles.getProfile_infoway_key());
		ModelEdit.setText(profiles.getProfile_model());
		VersionEdit.setText(profiles.getProfile_version());
		
		submitBtn = (Button) findViewById(R.id.submit_btn);
		closeInSyncmenu = (ImageView) findViewById(R.id.closeInSyncmenu);

		morningCheckBox = (CheckBox) findViewById(R.id.morning);
		afternoonCheckBox = (CheckBox) findViewById(R.id.afternoon);
		eveningCheckBox = (CheckBox) findViewById(R.id.evening);
		nightCheckBox = (CheckBox) findViewById(R.id.night);

		ProfileNameEdit.setTypeface(tf);
		GatewayIPEdit.setTypeface(tf);
		PortEdit.setTypeface(tf);
		ModelEdit.setTypeface(tf);
		VersionEdit.setTypeface(tf);
		infoWayKeyEdit.setTypeface(tf);
		submitBtn.setTypeface(tf);
		
		// Labels get the same font as the inputs. None of them has a listener.
		TextView txtTitle = (TextView) findViewById(R.id.milanTitleInVisitors);
		
		TextView txtProfName = (TextView) findViewById(R.id.profilename_txt);
		TextView txtIp = (TextView) findViewById(R.id.ip_txt);
		TextView txtPort = (TextView) findViewById(R.id.port_txt);
		TextView txtInfowayKey = (TextView) findViewById(R.id.key_txt);
		TextView txtModel = (TextView) findViewById(R.id.model_txt);
		TextView txtversion = (TextView) findViewById(R.id.version_txt);
		TextView txtBg = (TextView) findViewById(R.id.background_image);
		
		// These are the same views as the four check boxes above, cast to TextView. CheckBox is a
		// TextView subclass, so the font change applies to the box labels.
		TextView txtMor = (TextView) findViewById(R.id.morning);
		TextView txtNoon = (TextView) findViewById(R.id.afternoon);
		TextView txtEve = (TextView) findViewById(R.id.evening);
		TextView txtNight = (TextView) findViewById(R.id.night);
		
		txtTitle.setTypeface(tf);
		txtProfName.setTypeface(tf);
		txtIp.setTypeface(tf);
		txtPort.setTypeface(tf);
		txtInfowayKey.setTypeface(tf);
		txtModel.setTypeface(tf);
		txtversion.setTypeface(tf);
		txtBg.setTypeface(tf);
		
		txtMor.setTypeface(tf);
		txtNoon.setTypeface(tf);
		txtEve.setTypeface(tf);
		txtNight.setTypeface(tf);

		// A CheckBox has already toggled when its click listener runs. So createGalleryImageIntent
		// sees the new state: checked means pick an image, unchecked means delete one.
		morningCheckBox.setOnClickListener(this);
		afternoonCheckBox.setOnClickListener(this);
		eveningCheckBox.setOnClickListener(this);
		nightCheckBox.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		closeInSyncmenu.setOnClickListener(this);
		
		// Must run after profileName is set from the stored row, because the image file names are
		// built from it. It overrides any check state the layout set.
		readImageFromExternalStorage();
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.closeInSyncmenu:
				  
				// Closing without submitting still reports RESULT_OK. The caller cannot tell a
				// cancel from a completed sync by the result code.
				setResult(RESULT_OK, null);
				finish();
			
				break;
	
			case R.id.morning:

				// The request code and the session string must stay paired with the ones in
				// onActivityResult. The string also becomes part of the image file name.
				createGalleryImageIntent(1, morningCheckBox, "morning");
	
				break;
	
			case R.id.afternoon:

				createGalleryImageIntent(2, afternoonCheckBox, "afternoon");
	
				break;
	
			case R.id.evening:
	
				createGalleryImageIntent(3, eveningCheckBox, "evening");
	
				break;
	
			case R.id.night:
	
				createGalleryImageIntent(4, nightCheckBox, "night");

				break;
	
			case R.id.submit_btn:
				// The version fetch runs on an AsyncTask thread, and submitProfile runs at once on
				// the UI thread. Nothing makes one wait for the other, so the version later passed
				// to updateData is whatever the field holds when the Infoway response is handled.
				GetVersionTask task = new GetVersionTask();
				task.execute();
				
				// Runs even when the form is invalid. The version fetch above still goes to
				// whatever IP and port are typed.
				submitProfile();
				
				break;
	
			default:
	
				break;
		}
	}
	
	/**
	 * Written by getVersion on the background thread, and read by the Infoway listener when the
	 * profile row is updated. It stays "" until a Version element has been parsed.
	 */
	String version="";
	/**
	 * Runs getVersion off the main thread, since it opens a blocking HttpURLConnection. Its result
	 * is not used; the version reaches the rest of the class only through the field and the
	 * preference.
	 */
	private class GetVersionTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			getVersion();
			return null;
		}
	}
	/**
	 * Reads the form, checks that name, IP and port are not empty, and builds one request per
	 * table. Only the Infoway request is sent from here. The table requests wait for a matching
	 * key. Key, model and version are not checked here; the key is checked against the gateway.
	 */
	public void submitProfile() {
		
		profileName = ProfileNameEdit.getText().toString();
		GatewayIPValue = GatewayIPEdit.getText().toString();
		PortValue = PortEdit.getText().toString();
		keyValue = infoWayKeyEdit.getText().toString();
		modelValue = ModelEdit.getText().toString();
		versionValue = VersionEdit.getText().toString();

		// Concatenates the fields unchanged. Any spaces or stray characters typed into the IP or
		// port go into the URL as they are.
		url = "http://" + GatewayIPValue + ":" + PortValue
				+ "/MWAPI/?api=admin/query";
		
		// Checks run in order: name, then IP, then port. Only the first empty field is reported,
		// and nothing is sent or shown as progress until all three pass.
		if (profileName.equalsIgnoreCase("")) {

			Toast.makeText(getApplicationContext(),
					"Please Enter Profile Name ", Toast.LENGTH_SHORT).show();

		}
		
		else if(GatewayIPValue.equalsIgnoreCase("")){
			Toast.makeText(getApplicationContext(),
					"Please Enter Valid IP ", Toast.LENGTH_SHORT).show();
							
		}
		else if(PortValue.equalsIgnoreCase("")){
			Toast.makeText(getApplicationContext(),
					"Please Enter valid port", Toast.LENGTH_LONG).show();
		}
		else {
			
			// The dialog is created and shown before any request is built. The Infoway listener
			// hides it, and the last-stage listeners dismiss it.
			progress = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
			progress.setMessage("loading");
			progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			progress.show();
			
			//-----  Get Rooms -----//
			
			strReq =null;
			   try {
					strReq = new StringRequest(Request.Method.POST, url,
							 new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										// Null and empty bodies are skipped, so an empty reply
										// leaves that table's stored rows as they were.
										if (response != null && !response.equalsIgnoreCase("")) {
											// Progress text goes to the shared dialog. The Infoway
											// listener has already hidden it by the time any table
											// response arrives, so the text is set on a hidden
											// dialog.
											progress.setMessage("Synchronizing");	
											List<Room> roomValues = new ArrayList<Room>();
											
											try {
												JSONArray jsonArr = new JSONArray(response);
												
												// getString throws JSONException when a field is
												// missing. The insert comes after the loop, so one
												// bad row drops the whole table's batch and nothing
												// is stored for it.
												for (int i = 0; i < jsonArr.length(); i++) {
													
													Room room = new Room();

													JSONObject object = jsonArr.getJSONObject(i);
												
													String id = object.getString("id");
													room.setRoomId(id);

													String roomNameStr = object.getString("name");
													room.setRoomName(roomNameStr);
													
													String roomKeyStr = object.getString("room_key");
													room.setRoom_key(roomKeyStr);

													roomValues.add(room);
													
													Log.i("log", id + "----->" + roomNameStr+"---->"+roomKeyStr);
												}

												// All parsed rooms go to the data source in one
												// call, keyed by the profile being edited.
												AppController.getInstance().getMilanUniversalDataSource().insertRoomData(roomValues, profileID);
											

										} catch (Exception e) {
											e.printStackTrace();
										}
										
									}
								}
							},
							 new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

								// Network and server failures are only logged. The dialog and the
								// activity are left as they are, and the other requests run on
								// their own.
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						// The body is the API key in braces, a tilde, then a JSON object with
						// format "json" and the SQL text in "action". For this table the action is
						// SELECT * FROM Rooms. The other requests differ only in the SQL.
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Rooms\"}");
				
						return params;
					}
				};

				} catch (Exception e) {
					e.printStackTrace();
				}
				
					//----- Get Lighting -----//

					strReq1 =null;

					try {
						strReq1 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										// Same all-or-nothing batch as rooms. Each Lighting row
										// carries up to three ref values, its control type and
										// integration id as strings.
										List<Lighting> lightingValues = new ArrayList<Lighting>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Lighting lighting = new Lighting();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												lighting.setId(id);
												
												String category = object.getString("category");
												lighting.setCategory(category);
												
												String lightingNameStr = object.getString("name");
												lighting.setName(lightingNameStr);
												
												String roomID = object.getString("room_id");
												lighting.setRoom_id(roomID);
																				
												String control_type = object.getString("control_type");
												lighting.setControl_type(control_type);
												
												String ref_1 = object.getString("ref_1");
												lighting.setRef_1(ref_1);
												
												String ref_2 = object.getString("ref_2");
												lighting.setRef_2(ref_2);
												
												String ref_3 = object.getString("ref_3");
												lighting.setRef_3(ref_3);
												
												String status = object.getString("status");
												lighting.setStatus(status);
													
												String integration_id = object.getString("integration_id");
												lighting.setIntegration_id(integration_id);
												
												lightingValues.add(lighting);

											}
											// Only plain Lighting-table rows are stored here.
											// Color lights come separately through the RGB request
											// and insertRGBData.
											AppController.getInstance().getMilanUniversalDataSource().insertLightingData(lightingValues, profileID);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						},
								new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Lighting\"}");
			
						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Scene -----//
				   
				   strReq2 =null;
					
					try {
				   strReq2 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
	
										// Scene rows keep their image value and flag as strings
										// from the server, with no conversion.
										List<Scene> sceneValues = new ArrayList<Scene>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Scene scene = new Scene();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												scene.setId(id);
												
												String sceneNameStr = object.getString("name");
												scene.setName(sceneNameStr);
												
												String sceneImageStr = object.getString("image");
												scene.setImage(sceneImageStr);
												
												String roomIdStr = object.getString("room_id");
												scene.setRoom_id(roomIdStr);
																							
												String flag = object.getString("flag");
												scene.setFlag(flag);

												sceneValues.add(scene);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertSceneData(sceneValues, profileID);
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Scene Description -----//
				 strReq3 =null;

			    try {
				strReq3 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
									
										// Each description row has ten ref columns, copied one to
										// one onto ref_1 to ref_10. A row missing any of them
										// drops the whole batch.
										List<SceneDescription> sceneDescValues = new ArrayList<SceneDescription>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												SceneDescription sceneDesc = new SceneDescription();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												sceneDesc.setId(id);
												
												String category = object.getString("category");
												sceneDesc.setCategory(category);
												
												String sceneDescNameStr = object.getString("scene_id");
												sceneDesc.setScene_id(sceneDescNameStr);
												
												String ref_1 = object.getString("ref_1");
												sceneDesc.setRef_1(ref_1);
												
												String ref_2 = object.getString("ref_2");
												sceneDesc.setRef_2(ref_2);
												
												String ref_3 = object.getString("ref_3");
												sceneDesc.setRef_3(ref_3);
												
												String ref_4 = object.getString("ref_4");
												sceneDesc.setRef_4(ref_4);
												
												String ref_5 = object.getString("ref_5");
												sceneDesc.setRef_5(ref_5);
												
												String ref_6 = object.getString("ref_6");
												sceneDesc.setRef_6(ref_6);
												
												String ref_7 = object.getString("ref_7");
												sceneDesc.setRef_7(ref_7);
												
												String ref_8 = object.getString("ref_8");
												sceneDesc.setRef_8(ref_8);
												
												String ref_9 = object.getString("ref_9");
												sceneDesc.setRef_9(ref_9);
												
												String ref_10 = object.getString("ref_10");
												sceneDesc.setRef_10(ref_10);
												
												sceneDescValues.add(sceneDesc);
												
											}

											AppController.getInstance().getMilanUniversalDataSource().insertSceneDescData(sceneDescValues, profileID);
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Description\"}");
		
						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Scene Execution -----//
					
				strReq4 =null;

			   try {
				strReq4 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										// Start and end times and the rise and set delays are
										// stored as the server sends them.
										List<SceneExecution> sceneExecValues = new ArrayList<SceneExecution>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												SceneExecution sceneExec = new SceneExecution();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												sceneExec.setId(id);
												
												String category = object.getString("category");
												sceneExec.setCategory(category);
												
												String sceneDescNameStr = object.getString("scene_id");
												sceneExec.setScene_id(sceneDescNameStr);
																							
												String flag = object.getString("flag");
												sceneExec.setFlag(flag);

												String start_time = object.getString("start_time");
												sceneExec.setStart_time(start_time);

												String end_time = object.getString("end_time");
												sceneExec.setEnd_time(end_time);
												
												String rise_delay = object.getString("rise_delay");
												sceneExec.setRise_delay(rise_delay);
												
												String set_delay = object.getString("set_delay");
												sceneExec.setSet_delay(set_delay);
												
												sceneExecValues.add(sceneExec);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertSceneExecData(sceneExecValues, profileID);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Execution\"}");
			
						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Security -----//
					
				strReq5 =null;
					
					try {
						strReq5 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										List<Security> securityValues = new ArrayList<Security>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Security security = new Security();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												security.setId(id);
												
												String zone_id = object.getString("zone_id");
												security.setZone_id(zone_id);
												
												String name = object.getString("name");
												security.setName(name);
												
												String type = object.getString("type");
												security.setType(type);
												
												String room_id = object.getString("room_id");
												security.setRoom_id(room_id);
												
												
												String status = object.getString("status");
												security.setStatus(status);

												String bypass = object.getString("by_pass");
												security.setBypass(bypass);

												String integration_id = object.getString("integration_id");
												security.setIntegration_id(integration_id);

												
												securityValues.add(security);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertSecurityExecData(securityValues, profileID);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security WHERE type != 'Siren'\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Door Lock -----//
					
				strReq6 =null;

				try {
				strReq6 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										List<DoorLock> doorLockValues = new ArrayList<DoorLock>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												DoorLock door_lock = new DoorLock();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												door_lock.setId(id);
												
												String room_id = object.getString("room_id");
												door_lock.setRoom_id(room_id);
												
												String integration_id = object.getString("integration_id");
												door_lock.setIntegration_id(integration_id);
												
												String node_id = object.getString("node_id");
												door_lock.setNode_id(node_id);
												
												String type = object.getString("type");
												door_lock.setType(type);
												
												String status = object.getString("status");
												door_lock.setStatus(status);
												
												// The gateway's friendly_name column is stored
												// through setUsername.
												String username = object.getString("friendly_name");
												door_lock.setUsername(username);

												String password = object.getString("password");
												door_lock.setPassword(password);

												String dealy = object.getString("delay");
												door_lock.setDelay(dealy);

												String relayid = object.getString("relay_id");
												door_lock.setRelayId(relayid);
												
												doorLockValues.add(door_lock);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertDoorLockData(doorLockValues, profileID);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Door_Lock\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Channel Category -----//
					
				strReq7 =null;

			    try {
				strReq7 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										List<ChannelCategory> channelCategoryValues = new ArrayList<ChannelCategory>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												ChannelCategory channel = new ChannelCategory();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												channel.setId(id);
												
												// category_name is stored as the category, and
												// cablebox_id as the device id.
												String category = object.getString("category_name");
												channel.setCategory(category);
												
												String room_id = object.getString("room_id");
												channel.setRoom_id(room_id);
												
												String cablebox_id = object.getString("cablebox_id");
												channel.setDevice_id(cablebox_id);
												
												channelCategoryValues.add(channel);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertChannelCategoryData(channelCategoryValues, profileID);
								
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Channel_Category\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
					//----- Get IR Device -----//
					
				   strReq8 =null;
						
					try {
						strReq8 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									// Only null is rejected here. An empty body reaches the
									// JSONArray constructor, which throws, and the catch below
									// drops the batch.
									if (response != null) {
										
										List<IRDevices> IRDeviceValues = new ArrayList<IRDevices>();
										
									try {
										
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												IRDevices IR_Devices = new IRDevices();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												IR_Devices.setId(id);
												
												String name = object.getString("name");
												IR_Devices.setName(name);
												
												String integration_id = object.getString("integration_id");
												
												// parseInt throws NumberFormatException for a
												// non-numeric id. The catch below then drops the
												// whole IR device batch.
												int checkTypeInt = Integer.parseInt(integration_id);
												String category = "";
												// Maps the integration id to a device category. For
												// example "200004" becomes "Cable_box". Ids outside
												// 200000 to 200006 leave the category empty.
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
												IR_Devices.setCategory(category);
												
												String room_id = object.getString("room_id");
												IR_Devices.setRoom_id(room_id);
												
												
												String device_model_id = object.getString("device_model_id");
												IR_Devices.setDevice_model_id(device_model_id);

												String manufacturer = object.getString("manufacturer");
												IR_Devices.setManufacturer(manufacturer);

												String model = object.getString("model");
												IR_Devices.setModel(model);

												
												IRDeviceValues.add(IR_Devices);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertIRDeviceData(IRDeviceValues, profileID);
										// Reports success as soon as this table is stored,
										// whatever the other requests do. The Comfort and
										// Thermostat_UI listeners show the same toast.
										Toast.makeText(activity, "Saved Successfully", Toast.LENGTH_SHORT).show();

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							 new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						
						// Joins each IR device to its IR device model for manufacturer and model,
						// and leaves out integration id 200006. Those devices come back through
						// the Comfort request instead.
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.*,"
								+ "Device_Models.device,Device_Models.manufacturer,Device_Models.model "
								+ "FROM Milan_SP.IR_Devices, Milan_SP.Device_Models where "
								+ "IR_Devices.device_model_id = Device_Models.integration_id "
								+ "and Device_Models.Category='IR' and IR_Devices.integration_id != 200006\"}");
						
						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
					//----- Get IR Code -----//
					
				   strReq9 =null;

				try {
				strReq9 = new StringRequest(com.android.volley.Request.Method.POST, url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
							if (response != null && !response.equalsIgnoreCase("")) {
								
								List<IRCodes> IRCodeValues = new ArrayList<IRCodes>();
								
								try {
									JSONArray jsonArr = new JSONArray(response);

									for (int i = 0; i < jsonArr.length(); i++) {
									
										IRCodes IRcode = new IRCodes();

										JSONObject object = jsonArr.getJSONObject(i);

										// The code's id is taken from button_id, not from a column
										// named id.
										String id = object.getString("button_id");
										IRcode.setId(id);
										
										String friendly_name = object.getString("friendly_name");
										IRcode.setFriendly_name(friendly_name);

										
										String name = object.getString("name");
										IRcode.setName(name);

									
										String device_id = object.getString("device_id");
										IRcode.setDevice_id(device_id);

										String ir_device_id = object.getString("ir_device_id");
										IRcode.setIr_device_id(ir_device_id);
										
										IRCodeValues.add(IRcode);
										
									}
									AppController.getInstance().getMilanUniversalDataSource().insertIRCodeData(IRCodeValues, profileID);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				},
				 new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("TAG", "Error: " + error.getMessage());
					}
				}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put("string", "{"
							+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM IR_Codes\"}");

					return params;
				}
			};

				} catch (Exception e) {
					e.printStackTrace();
				}
				  
				//----- Get Music -----//
				   
				strReq10 =null;
				   
				try {
				  
				  strReq10 = new StringRequest(com.android.volley.Request.Method.POST, url,
							 new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										if (response != null && !response.equalsIgnoreCase("")) {
											
											List<Music> musicValues = new ArrayList<Music>();
											
										try {
												JSONArray jsonArr = new JSONArray(response);
												
												for (int i = 0; i < jsonArr.length(); i++) {
													
													Music music = new Music();
	
													JSONObject object = jsonArr.getJSONObject(i);
												
													String id = object.getString("id");
													music.setId(id);
	
													String name = object.getString("name");
													music.setName(name);
													
													String ip = object.getString("ip");
													music.setIp(ip);
													
													String roomID = object.getString("room_id");
													music.setRoom_id(roomID);
													
													String port = object.getString("port");
													music.setPort(port);
													
													String integration_id = object.getString("integration_id");
													music.setIntegration_id(integration_id);

													String zone = object.getString("zone");
													music.setZone(zone);

													String friendly_name = object.getString("friendly_name");
													music.setFriendly_name(friendly_name);
	
													musicValues.add(music);
												}
	
												AppController.getInstance().getMilanUniversalDataSource().insertMusicData(musicValues, profileID);
											
	
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								},
								 new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.d("TAG", "Error: " + error.getMessage());
								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("string", "{"
									+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Music\"}");

							return params;
						}
					};

				} catch (Exception e) {
					e.printStackTrace();
				}
				  
				//----- Get Relay Devices -----//
					
				strReq11 =null;
					
				try {
					strReq11 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
									List<Appliances> applianceValues = new ArrayList<Appliances>();
										
										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Appliances appliances = new Appliances();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												appliances.setId(id);
												
												String name = object.getString("name");
												appliances.setName(name);
												
												String image = object.getString("image");
												appliances.setImage(image);
												
												String room_id = object.getString("room_id");
												appliances.setRoom_id(room_id);


												String control_type = object.getString("control_type");
												appliances.setControl_type(control_type);
												
												String duration = object.getString("duration");
												appliances.setDuration(duration);
												
												String status = object.getString("status");
												appliances.setStatus(status);
												
												applianceValues.add(appliances);
												
											}
											AppController.getInstance().getMilanUniversalDataSource().insertAppliancesData(applianceValues, profileID);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							 new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Relay_Devices "
								+ "WHERE category != 'DoorLock'\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Thermostat -----//
					
				strReq12 =null;
					
				try {
					strReq12 = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
								
										// Each Comfort row comes from one of two sources: an IR
										// device with integration id 200006, or a thermostat. The
										// model field tells them apart.
										List<Comfort> comfortValues = new ArrayList<Comfort>();
										
										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Comfort comfort = new Comfort();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												comfort.setId(id);
												
												String name = object.getString("name");
												comfort.setName(name);
												
												String model = object.getString("model");
												comfort.setModel(model);
												
												String room_id = object.getString("room_id");
												comfort.setRoom_id(room_id);

												
												String integration_id = object.getString("integration_id");
												comfort.setIntegration_id(integration_id);

												String mode_status = object.getString("mode_status");
												comfort.setMode_status(mode_status);

												String current_temp = object.getString("current_temp");
												comfort.setCurrent_temp(current_temp);

												String fan_mode = object.getString("fan_mode");
												comfort.setFan_mode(fan_mode);

												String device_id = object.getString("device_id");
												comfort.setDevice_id(device_id);

												String device_model_id = object.getString("device_model_id");
												comfort.setDevice_modelid(device_model_id);

												String fan_state = object.getString("fan_state");
												comfort.setFan_state(fan_state);

												String manufacturer = object.getString("manufacturer");

												comfort.setManufacturer(manufacturer);

												comfortValues.add(comfort);
												
											}
											// Comfort rows are stored, then the success toast is
											// shown. A parse failure reaches the catch first, so
											// no toast is shown then.
											AppController.getInstance().getMilanUniversalDataSource().insertComfortData(comfortValues, profileID);
											Toast.makeText(activity, "Saved Successfully", Toast.LENGTH_SHORT).show();

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							},
							new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						
						// A UNION of IR devices with integration id 200006 (manufacturer joined
						// from Device_Models) and thermostats. The SQL supplies '' for columns one
						// side lacks, so both halves give the same twelve columns the listener
						// reads.
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.id as id,"
								+ "'IR' as model,IR_Devices.room_id,IR_Devices.name as name,"
								+ "IR_Devices.integration_id,'' as mode_status,'' as current_temp,'' as fan_mode,"
								+ "IR_Devices.id as device_id,IR_Devices.device_model_id as device_model_id,'' as fan_state,Device_Models.manufacturer from IR_Devices left join"
								+ " Device_Models on IR_Devices.device_model_id=Device_Models.integration_id WHERE IR_Devices.integration_id='200006' union "
								+ "SELECT Thermostat.node_id as id,'thermostat' as model,Thermostat.room_id,"
								+ "Thermostat.location as name,Thermostat.integration_id,Thermostat.mode as mode_status,"
								+ "Thermostat.current_temp,Thermostat.fan_mode,Thermostat.id as device_id,Thermostat.integration_id as device_model_id,Thermostat.fan_state,'' as manufacturer from Thermostat\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}
				  
				//----- Get Thermostat UI -----//
					
				strReq13 =null;
					
				try {
			      	strReq13 = new StringRequest(com.android.volley.Request.Method.POST, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
										List<Thermostat_UI> thermostatUIValues = new ArrayList<Thermostat_UI>();

										try {
											JSONArray jsonArr = new JSONArray(response);

											for (int i = 0; i < jsonArr.length(); i++) {
											
												Thermostat_UI thermostatUI = new Thermostat_UI();

												JSONObject object = jsonArr.getJSONObject(i);
		
												String id = object.getString("id");
												thermostatUI.setId(id);
												
												String thermostat_id = object.getString("thermostat_id");
												thermostatUI.setThermostat_id(thermostat_id);
												
												String mode_type = object.getString("mode_type");
												thermostatUI.setMode_type(mode_type);
												
												String mode_value = object.getString("mode_value");
												thermostatUI.setMode_value(mode_value);

												String friendly_name = object.getString("friendly_name");
												thermostatUI.setFriendly_name(friendly_name);

												String setpoint = object.getString("setpoint");
												thermostatUI.setSetpoint(setpoint);

												
												thermostatUIValues.add(thermostatUI);
												
											}
											// Stored through insertThermosatUIData, spelled as the
											// data source declares it.
											AppController.getInstance().getMilanUniversalDataSource().insertThermosatUIData(thermostatUIValues, profileID);
											Toast.makeText(activity, "Saved Successfully", Toast.LENGTH_SHORT).show();

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							},
							 new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.d("TAG", "Error: " + error.getMessage());
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{"
								+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat_UI\"}");

						return params;
					}
				};

					} catch (Exception e) {
						e.printStackTrace();
					}	
					  
					//----- Get RGB -----//
						
					strReq14 =null;
						
					try {
					strReq14 = new StringRequest(Request.Method.POST, url,
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										if (response != null && !response.equalsIgnoreCase("")) {
											// Logs the raw RGB reply before parsing.
											Log.i("myLog", "RGB responseee:" + response);
											List<Lighting> lightingValues = new ArrayList<Lighting>();

											try {
												JSONArray jsonArr = new JSONArray(response);
												
												for (int i = 0; i < jsonArr.length(); i++) {
												
													Lighting lighting = new Lighting();

													JSONObject object = jsonArr.getJSONObject(i);
			
													String id = object.getString("id");
													lighting.setId(id);
													
													// RGB rows come from IP_Devices named 'Color Light',
													// which has no category column. The category is
													// fixed to "RGB" here.
													lighting.setCategory("RGB");
													
													String lightingNameStr = object.getString("ref_1");
													// The display name is taken from ref_1, which is
													// also stored as ref_1 below.
													lighting.setName(lightingNameStr);
													
													String roomID = object.getString("room_id");
													lighting.setRoom_id(roomID);
																					
													// control_type holds the row's own id. There is no
													// control-type column in this source.
													lighting.setControl_type(id);
													
													String ref_1 = object.getString("ref_1");
													lighting.setRef_1(ref_1);
													
													String ref_2 = object.getString("ref_2");
													lighting.setRef_2(ref_2);
													
													String ref_3 = object.getString("ref_3");
													lighting.setRef_3(ref_3);
													
													
													// Status starts empty, since the IP_Devices rows
													// read here carry no status field.
													lighting.setStatus("");
															
													String integration_id = object.getString("integration_id");
													lighting.setIntegration_id(integration_id);
													
													
													lightingValues.add(lighting);

												}
												// Goes through insertRGBData, not
												// insertLightingData, though the objects are
												// Lighting instances.
												AppController.getInstance().getMilanUniversalDataSource().insertRGBData(lightingValues, profileID);
										
								} catch (Exception e) {
									Log.i("RGB-ERROR", "---->"+e.getMessage());
									e.printStackTrace();
								}
							}
						}
						},
								 new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									
									Log.d("TAG", "Error: " + error.getMessage());
								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("string", "{"
									+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM IP_Devices WHERE name='Color Light'\"}");

							return params;
						}
					};

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						//----- Get Visitors -----//
							
						strReq15 =null;
							
						try {
							strReq15 = new StringRequest(Request.Method.POST, url,
									new Response.Listener<String>() {

										@Override
										public void onResponse(String response) {
											if (response != null && !response.equalsIgnoreCase("")) {
												
												List<Visitors> visitorsValues = new ArrayList<Visitors>();
												
												try {
													JSONArray jsonArr = new JSONArray(response);

													for (int i = 0; i < jsonArr.length(); i++) {
													
														Visitors visitors = new Visitors();

														JSONObject object = jsonArr.getJSONObject(i);
				
														String id = object.getString("id");
														visitors.setId(id);
														
														String device_id = object.getString("device_id");
														visitors.setDevice_id(device_id);
														
														String lan_ip = object.getString("lan_ip");
														visitors.setLan_ip(lan_ip);
														
														String wan_ip = object.getString("wan_ip");
														visitors.setWan_ip(wan_ip);

														
														String port = object.getString("port");
														visitors.setPort(port);

														String username = object.getString("username");
														visitors.setUsername(username);

														String password = object.getString("password");
														visitors.setPassword(password);

														String resolution = object.getString("resolution");
														visitors.setResolution(resolution);

														String channel = object.getString("channel");
														visitors.setChannel(channel);

														String camera_name = object.getString("camera_name");
														visitors.setCamera_name(camera_name);

														String lan_url = object.getString("lan_url");
														visitors.setLan_url(lan_url);

														String wan_url = object.getString("wan_url");
														visitors.setWan_url(wan_url);

														String hard_disk_no = object.getString("hard_disk_no");
														visitors.setHard_disk_no(hard_disk_no);

														String list_number = object.getString("list_number");
														visitors.setList_number(list_number);

														String type = object.getString("type");
														visitors.setType(type);
														
														visitorsValues.add(visitors);
														
													}
													AppController.getInstance().getMilanUniversalDataSource().insertVisitorsData(visitorsValues, profileID);
											
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
									},
									 new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										
										Log.d("TAG", "Error: " + error.getMessage());
									}
								}) {
							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								// Surveillance devices are read from the table spelled
								// "Surveilance" and stored as Visitors rows, credentials and URLs
								// included.
								params.put("string", "{"
										+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Surveilance\"}");

								return params;
							}
						};

							} catch (Exception e) {
								e.printStackTrace();
							}
								
							
						//----- Get Channels -----//

						strReq16 =null;
							
						try{
							strReq16 = new StringRequest(Request.Method.POST, url,
									new Response.Listener<String>() {

										@Override
										public void onResponse(String response) {
											// Logs on every Channels response, before the empty
											// check and before parsing.
											Log.i("TAG", "Channels Completed");
											if (response != null && !response.equalsIgnoreCase("")) {
												
												List<Channels> channelValues = new ArrayList<Channels>();
												
												try {
													Log.i("TAG", "Channels Completed");
													JSONArray jsonArr = new JSONArray(response);

													for (int i = 0; i < jsonArr.length(); i++) {
													
														Channels channel = new Channels();

														JSONObject object = jsonArr.getJSONObject(i);
				
														String id = object.getString("id");
														channel.setId(id);
														
														String channelId = object.getString("channel_id");
														channel.setChannel_id(channelId);
														
														String box_id = object.getString("box_id");
														channel.setBox_id(box_id);
														
														String name = object.getString("name");
														channel.setName(name);

														
														String code = object.getString("code");
														channel.setCode(code);

														String device_id = object.getString("device_id");
														channel.setDevice_id(device_id);

														String room_id = object.getString("room_id");
														channel.setRoom_id(room_id);

														String category_name = object.getString("category_name");
														channel.setCategory_name(category_name);
														
														String manufacturer = object.getString("manufacturer");
														channel.setManufacturer(manufacturer);

														
														channelValues.add(channel);
														
													}
													AppController.getInstance().getMilanUniversalDataSource().insertChannelData(channelValues, profileID);
													Log.i("TAG", "Channels Completed");
											
											} catch (Exception e) {
												Log.i("TAG", "Channels Error");
												e.printStackTrace();
											}
										}
									}
									},
									 new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										
										Log.d("TAG", "Error: " + error.getMessage());
									}
								}) {
							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								// Joins each channel to its category (same channel id and cable
								// box) and to the device model of its box for the manufacturer.
								params.put("string", "{"
										+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT Channels.*,"
										+ "Channel_Category.id,Channel_Category.category_name,"
										+ "Device_Models.manufacturer from Channels, Channel_Category,Device_Models "
										+ "Where Channel_Category.channel_id=Channels.channel_id "
										+ "and Channel_Category.cablebox_id=Channels.device_id "
										+ "and Device_Models.integration_id=Channels.box_id\"}");
								
								return params;
							}
						};

						} catch (Exception e) {
							e.printStackTrace();
						}
							
						
						
						//----- Get Volume Amplifier -----//

						strReq17 = new StringRequest(Request.Method.POST, url,
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										if (response != null && !response.equalsIgnoreCase("")) {
											
											List<Volume> volumeAmpValues = new ArrayList<Volume>();
											// Shown only when a non-empty Volume reply arrives.
											progress.setMessage("Process Completed");
											try {
												JSONArray jsonArr = new JSONArray(response);

												for (int i = 0; i < jsonArr.length(); i++) {
												
													Volume volume = new Volume();

													JSONObject object = jsonArr.getJSONObject(i);
			
													String id = object.getString("id");
													volume.setId(id);
													
													String name = object.getString("name");
													volume.setName(name);
													
													String status = object.getString("status");
													volume.setStatus(status);
													
													String device_id = object.getString("device_id");
													volume.setDevice_id(device_id);
													
													String room_id = object.getString("room_id");
													volume.setRoom_id(room_id);


													String friendly_name = object.getString("friendly_name");
													volume.setFriendly_name(friendly_name);

													
													String auto_count = object.getString("auto_count");
													volume.setAuto_count(auto_count);

													
													volumeAmpValues.add(volume);
													
												}
												AppController.getInstance().getMilanUniversalDataSource().insertVolumeAmplData(volumeAmpValues, profileID);
												// Storing the Volume rows ends the activity. Any
												// table response still in flight after this is
												// handled after finish has been called.
												progress.dismiss();
												setResult(RESULT_OK, null);
												finish();
										
										} catch (JSONException e) {
											progress.dismiss();
											Toast.makeText(getApplicationContext(), "Could not synchronize volume data", Toast.LENGTH_SHORT).show();
											setResult(RESULT_OK, null);
											finish();
											e.printStackTrace();
										}
									}
								}
								},
								 new Response.ErrorListener() {
								// A failed Volume request only logs, so it does not end the
								// activity. That is then left to the Thermostat listener.
								@Override
								public void onErrorResponse(VolleyError error) {
									
									Log.d("TAG", "Error: " + error.getMessage());
								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("string", "{"
									+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Volume\"}");

							return params;
						}
					};
					
					//----- Get Thermostat-----//

					 strReq18 = new StringRequest(Request.Method.POST, url,
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										if (response != null && !response.equalsIgnoreCase("")) {
											
											List<Thermostat> thermostatValues = new ArrayList<Thermostat>();
											progress.setMessage("Process Completed");
											try {
												JSONArray jsonArr = new JSONArray(response);

												for (int i = 0; i < jsonArr.length(); i++) {
												
													Thermostat thermostat = new Thermostat();

													JSONObject object = jsonArr.getJSONObject(i);
			
													String id = object.getString("id");
													thermostat.setId(id);
													
													String node_id = object.getString("node_id");
													thermostat.setNode_id(node_id);
													
													String room_id = object.getString("room_id");
													thermostat.setRoom_id(room_id);

													String location = object.getString("location");
													thermostat.setLocation(location);
													
													
													String battery_level = object.getString("battery_level");
													thermostat.setBattery_level(battery_level);

													String heat_setpoint = object.getString("heat_setpoint");
													thermostat.setHeat_setpoint(heat_setpoint);

													String cool_setpoint = object.getString("cool_setpoint");
													thermostat.setCool_setpoint(cool_setpoint);

													String furnace_setpoint = object.getString("furnace_setpoint");
													thermostat.setFurnace_setpoint(furnace_setpoint);

													String dry_setpoint = object.getString("dry_setpoint");
													thermostat.setDry_setpoint(dry_setpoint);

													String moist_setpoint = object.getString("moist_setpoint");
													thermostat.setMoist_setpoint(moist_setpoint);

													String auto_changeover_setpoint = object.getString("auto_changeover_setpoint");
													thermostat.setAuto_changeover_setpoint(auto_changeover_setpoint);

													String energy_heat_setpoint = object.getString("energy_heat_setpoint");
													thermostat.setEnergy_heat_setpoint(energy_heat_setpoint);

													String energy_cool_setpoint = object.getString("energy_cool_setpoint");
													thermostat.setEnergy_cool_setpoint(energy_cool_setpoint);

													String away_heat_setpoint = object.getString("away_heat_setpoint");
													thermostat.setAway_heat_setpoint(away_heat_setpoint);

													String away_cool_setpoint = object.getString("away_cool_setpoint");
													thermostat.setAway_cool_setpoint(away_cool_setpoint);

													String fullpower_setpoint = object.getString("fullpower_setpoint");
													thermostat.setFullpower_setpoint(fullpower_setpoint);

													String current_temp = object.getString("current_temp");
													thermostat.setCurrent_temp(current_temp);

													String mode = object.getString("mode");
													thermostat.setMode(mode);

													String fan_mode = object.getString("fan_mode");
													thermostat.setFan_mode(fan_mode);

													String status = object.getString("status");
													thermostat.setStatus(status);

													String operating_state = object.getString("operating_state");
													thermostat.setOperating_state(operating_state);

													String fan_state = object.getString("fan_state");
													thermostat.setFan_state(fan_state);

													String filter_sign = object.getString("filter_sign");
													thermostat.setFilter_sign(filter_sign);

													String integration_id = object.getString("integration_id");
													thermostat.setIntegration_id(integration_id);

													thermostatValues.add(thermostat);
													
												}
												AppController.getInstance().getMilanUniversalDataSource().insertThermostatData(thermostatValues, profileID);
												// As with Volume, storing the Thermostat rows dismisses
												// the dialog and finishes the activity.
												progress.dismiss();
												setResult(RESULT_OK, null);
												finish();
										
										} catch (JSONException e) {
											progress.dismiss();
											Toast.makeText(getApplicationContext(), "Could not synchronize thermostat data", Toast.LENGTH_SHORT).show();
											setResult(RESULT_OK, null);
											finish();
											e.printStackTrace();
										}
									}
								}
								},
								 new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									
									Log.d("TAG", "Error: " + error.getMessage());
								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("string", "{"
									+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat\"}");

							return params;
						}
					};
					
					//------Get IR Sources -----/
					Source_strreq =null;
					   
						try {
						  
						  Source_strreq = new StringRequest(com.android.volley.Request.Method.POST, url,
									 new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												Log.i("myLog","Source response:"+response);
												if (response != null && !response.equalsIgnoreCase("")) {
													
													List<IRDevices> IR_Sources = new ArrayList<IRDevices>();
													
												try {
														JSONArray jsonArr = new JSONArray(response);
														
														for (int i = 0; i < jsonArr.length(); i++) {
															IRDevices ir_source = new IRDevices();
			
															JSONObject object = jsonArr.getJSONObject(i);
															
															// Status is read first only for logging. It is
															// stored on the object further down.
															String status = object.getString("status");
															Log.i("myLog","Source status:"+status);
															
															String id = object.getString("id");
															// Sources reuse the IRDevices type through its
															// IR_Source setters, and are stored through
															// insert_IRSources.
															ir_source.setIR_Sourceid(id);
			
															String name = object.getString("name");
															Log.i("myLog","name:"+name);
															ir_source.setIR_Sourcename(name);
															
															String image = object.getString("image");
															ir_source.setIR_Sourceimg(image);
															
															ir_source.setIR_Sourcestatus(status);
															
															String device_id = object.getString("device_id");
															ir_source.setIR_Sourcedeviceid(device_id);

															String friendly_name = object.getString("friendly_name");
															ir_source.setIR_Sourcefriendly_name(friendly_name);

															Log.i("logs", "ir source friendly_name....."+friendly_name);	
															IR_Sources.add(ir_source);
														}
			
														AppController.getInstance().getMilanUniversalDataSource().insert_IRSources(IR_Sources, profileID);
													
			
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
										},
										 new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											Log.d("TAG", "Error: " + error.getMessage());
										}
									}) {
								@Override
								protected Map<String, String> getParams() {
									Map<String, String> params = new HashMap<String, String>();
									params.put("string", "{"+ APIKEY +"}~{\"format\":\"json\",\"action\":\"SELECT * FROM Sources\"}");
							
									return params;
								}
							};

						} catch (Exception e) {
							e.printStackTrace();
						}
						
					
					//----- Get IR Macros -----//
						
					    Macros_strreq =null;
							
						try {
							Macros_strreq = new StringRequest(com.android.volley.Request.Method.POST, url,
								new Response.Listener<String>() {
	
									@Override
									public void onResponse(String response) {
										Log.i("myLog","Macro response:"+response);
										if (response != null && !response.equalsIgnoreCase("")) {
											
											List<IRDevices> IR_Macros = new ArrayList<IRDevices>();
											
										try {
												JSONArray macro_jsonArr = new JSONArray(response);
												
												for (int i = 0; i < macro_jsonArr.length(); i++) {
													
													IRDevices ir_macro = new IRDevices();
	
													JSONObject object = macro_jsonArr.getJSONObject(i);
													
													// Macros also reuse IRDevices, through the IR_Macros
													// setters. Each row keeps its macro text, device id,
													// integration id and friendly name.
													String id = object.getString("id");
													ir_macro.setIR_Macros_id(id);
													
													String device_id = object.getString("device_id");
													ir_macro.setIR_Macros_deviceid(device_id);
													
													String integration_id = object.getString("integration_id");
													ir_macro.setIR_Macros_integrationId(integration_id);
													
													String macro = object.getString("macro");
													ir_macro.setIR_Macros(macro);
													
													String friendly_name = object.getString("friendly_name");
													ir_macro.setIR_Macros_friendly_name(friendly_name);
													
													
													Log.i("logs", "ir macro friendly_name....."+friendly_name);												
													IR_Macros.add(ir_macro);
												}
	
												AppController.getInstance().getMilanUniversalDataSource().insert_IRMacros(IR_Macros, profileID);
												
	
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								},
								 new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.d("TAG", "Error: " + error.getMessage());
								}
							}) {
						@Override
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("string", "{"
									+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Macros\"}");

							return params;
						}
					};

						} catch (Exception e) {
							e.printStackTrace();
						}
						
//-------------Infoway Key------------------

					StringRequest checkInfowayKey = null;
				try{
					checkInfowayKey = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {
									
								@Override
								public void onResponse(String response) {
									if (response != null && !response.equalsIgnoreCase("")) {
										
									try {
										Log.i("Infoway-key","------->response received");
										JSONArray jsonArr = new JSONArray(response);
										// Set by the first matching row. It stops the loop and
										// decides whether "Invalid Infowaykey" is shown.
										boolean keyMatched = false;
										
										// The !keyMatched condition ends the loop right after the
										// first matching row. The full set of requests is
										// therefore sent at most once per response, whatever the
										// comment inside says.
										for (int i = 0; !keyMatched && i < jsonArr.length(); i++) {
											
											JSONObject object = jsonArr.getJSONObject(i);
						
											// getString throws when a row lacks infoway_Key, brand
											// or model. That sends control to the catch below,
											// which hides the dialog without a message.
											String key = object.getString("infoway_Key");
											Log.i("Infoway-key","------->key received");
											
											String brand = object.getString("brand");
											
											String model = object.getString("model");
											
											// Every Infoway row is compared with the key typed in
											// the form, ignoring case. A matching row updates the
											// profile, saves the pending background image and
											// sends all table requests. "Invalid Infowaykey" is
											// shown once when no row matches, and each matching
											// row sends the full set again.
											if(key.equalsIgnoreCase(keyValue)){
												keyMatched = true;
											
											    // Opens the data source before the profile update.
											    // The insert calls made later by the table listeners
											    // assume it is still open.
											    AppController.getInstance().getMilanUniversalDataSource().open();
												// The model saved is the one in the matching Infoway
												// row, not the typed model field. The version is the
												// field filled by getVersion, which is "" if that
												// fetch has not finished.
												AppController.getInstance()	
												.getMilanUniversalDataSource()
												.updateData(profileID, profileName, GatewayIPValue, PortValue, keyValue, model,version);
								
												// Pending images are written only now, under the
												// name just typed. A picked image is therefore lost
												// if the key never matches before the activity ends.
												for (Map.Entry<String, Bitmap> entry : sessionBitmaps.entrySet()) {
													saveBitmap(entry.getValue(), entry.getKey());
												}

												Log.i("currentID","------->"+String.valueOf(profileID));
												// Sends all 21 table requests in a row. Their
												// responses arrive in no fixed order. Each listener
												// stores its own table, and the Volume or Thermostat
												// listener finishes the activity.
												httpRequests.sendStringRequest(activity, strReq);
												httpRequests.sendStringRequest(activity, strReq1);
												httpRequests.sendStringRequest(activity, strReq2);
												httpRequests.sendStringRequest(activity, strReq3);
												httpRequests.sendStringRequest(activity, strReq4);
												httpRequests.sendStringRequest(activity, strReq5);
												httpRequests.sendStringRequest(activity, strReq6);
												httpRequests.sendStringRequest(activity, strReq7);
												httpRequests.sendStringRequest(activity, strReq8);
												httpRequests.sendStringRequest(activity, strReq9);
												httpRequests.sendStringRequest(activity, strReq10);
												httpRequests.sendStringRequest(activity, strReq11);
												httpRequests.sendStringRequest(activity, strReq12);
												httpRequests.sendStringRequest(activity, strReq13);
												httpRequests.sendStringRequest(activity, strReq14);
												httpRequests.sendStringRequest(activity, strReq15);
												httpRequests.sendStringRequest(activity, strReq16);
												httpRequests.sendStringRequest(activity, strReq17);
												httpRequests.sendStringRequest(activity, strReq18);
												httpRequests.sendStringRequest(activity, Source_strreq);
												httpRequests.sendStringRequest(activity, Macros_strreq);
												// hide keeps the dialog object. The Volume and
												// Thermostat listeners later dismiss it.
												progress.hide();
											}
										}
										// An empty Infoway table also lands here, because no row
										// can match.
										if (!keyMatched) {
											Toast.makeText(activity, "Invalid Infowaykey", Toast.LENGTH_SHORT).show();
											progress.hide();
										}
								
									}
									catch (Exception e) {
										progress.hide();
										e.printStackTrace();
									}
								} else {
									progress.hide();
								}
							}
						},
							new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {

										// Any Volley error on the key check is shown to the user
										// as "Invalid IP Address", whether the cause is a timeout,
										// a refused connection or a server error.
										progress.setMessage("Error loading");
										Toast.makeText(getApplicationContext(), "Invalid IP Address", Toast.LENGTH_SHORT).show();
										progress.hide();
										Log.d("TAG", "Error: " + error.getMessage());
									}
								}) {
							@Override
							protected Map<String, String> getParams() {
								Map<String, String> params = new HashMap<String, String>();
								params.put("string", "{"
										+ APIKEY + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Infoway\"}");
									return params;
								}
					};	
				}catch(Exception e){
					progress.hide();
					e.printStackTrace();
				}
				// Sending goes on after a failed build. If the constructor threw, checkInfowayKey
				// is still null when passed here.
				httpRequests.sendStringRequest(activity, checkInfowayKey);
		}
}

/**
 * Runs after a day-part box toggles. Newly checked opens the system content picker for images;
 * onActivityResult receives the choice under requestCode. Newly unchecked asks before deleting
 * that session's image.
 */
public void createGalleryImageIntent(int requestCode,final CheckBox checkBox,final String session) {

		if (checkBox.isChecked()) {

			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The result comes back to onActivityResult, which sets the box to match: unchecked on
			// cancel or an unreadable image, checked otherwise.
			startActivityForResult(intent, requestCode);
		
		} else {
			
			new AlertDialog.Builder(this)
			.setTitle("Delete Image")
			.setMessage("This image will be deleted")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int whichButton) {
					
					// Same folder and naming as saveBitmap and readImageFromExternalStorage:
					// profile name, a dash, the session, ".jpg". For example, profile "Home" and
					// session "night" give "Home-night.jpg".
					String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Milan_Gate/";
					String mFilePath = mBaseFolderPath + profileName + "-" + session + ".jpg";
					File file = new File(mFilePath);
					// Deleted at once, before submit, under whatever profileName holds now: the
					// stored name, or the last typed one after a submit attempt. A missing file is
					// ignored, since the delete result is not checked.
					file.delete();
					// Also drops any picked but unsaved image, so a later key match does not write
					// it back.
					sessionBitmaps.remove(session);
					Toast.makeText(getApplicationContext(), session+" image deleted", Toast.LENGTH_SHORT).show();
									
				}
			})
			.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancelling restores the check that the click removed. The file and the
					// pending image are left alone.
					checkBox.setChecked(true);
				}
			})
			.show();

		}
}

/**
 * Writes bm as a JPEG at quality 100 to the session's file, creating .Milan_Gate first. With no
 * image picked bm is null and no file is written. profileName is the name
 * typed at submit, so after a rename the image is saved under the new name.
 */
public void saveBitmap(final Bitmap bm, final String session) {

		try {

				// Creates the hidden folder if needed. The mkdirs result is not checked; a failure
				// shows up as an exception from FileOutputStream.
				File myDirectory = new File(Environment.getExternalStorageDirectory(), ".Milan_Gate");

				if (!myDirectory.exists()) {

						myDirectory.mkdirs();

				}

				String mBaseFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Milan_Gate/";
				String mFilePath = mBaseFolderPath + profileName + "-" + session + ".jpg";
				// The null check comes after the folder is created, so a null bitmap can still
				// leave an empty folder behind.
				if (bm == null) {
						return;
				}
				FileOutputStream stream = new FileOutputStream(mFilePath);
				try {
						// Writes a JPEG at quality 100. The finally block closes the stream even
						// when compress or flush throws.
						bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						stream.flush();
				} finally {
						stream.close();
				}

		} catch (Exception e) {

				// Every failure, including a missing storage permission, is only logged. The
				// key-match flow goes on without the image.
				Log.e("Could not save", e.toString());

		}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	
		switch (requestCode) {
		case 1:
		
			receiveIntentData(resultCode, data, "morning");	
			break;
		case 2:
				
			receiveIntentData(resultCode, data, "afternoon");	
				
			break;
		case 3:
				
			receiveIntentData(resultCode, data, "evening");	
				
			break;
		case 4:
				
			receiveIntentData(resultCode, data, "night");
				
				
			break;
		default:
				
				
			break;
		}

	
}

/**
 * Turns a picker result into a pending image for one session. It decodes the picked image, asks
 * whether to blur it, and stores the result in sessionBitmaps. The matching box stays checked only
 * when a bitmap could be decoded. Nothing is written to storage here.
 */
public void receiveIntentData(int resultCode, Intent data, final String session) {
	
	if (resultCode == RESULT_OK) {
		
		// Cleared up front, so after a decode or blur failure they do not keep the previous pick.
		bitmapImage = null;
		session1 = null;
		try {
			// Assumes a non-null Intent with a content Uri whenever the result is RESULT_OK. Only
			// FileNotFoundException is caught around it.
			final Uri selectedImage = data.getData();
			final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
			// decodeStream returns null when the content is not a decodable image. Both dialog
			// buttons check for that and uncheck the box.
			final Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
			try {
				imageStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			// The image is decoded before this dialog is shown. Both choices work on the same
			// bitmap, and dismissing the dialog without a choice stores nothing.
			new AlertDialog.Builder(this)
			.setMessage("Do you wish to blur the image?")
			.setPositiveButton("Blur", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
							try {
							
								
								// Nothing usable was decoded, so the session's box is unchecked.
								if (yourSelectedImage == null) {
																
																	if (session.equalsIgnoreCase("morning")) {
																		morningCheckBox.setChecked(false);
																	} else if (session.equalsIgnoreCase("afternoon")) {
																		afternoonCheckBox.setChecked(false);
																	} else if (session.equalsIgnoreCase("evening")) {
																		eveningCheckBox.setChecked(false);
																	} else if (session.equalsIgnoreCase("night")) {
															            nightCheckBox.setChecked(false);
																	}
								
								} else {
							
									if (session.equalsIgnoreCase("morning")) {
										morningCheckBox.setChecked(true);
									} else if (session.equalsIgnoreCase("afternoon")) {
										afternoonCheckBox.setChecked(true);
									} else if (session.equalsIgnoreCase("evening")) {
										eveningCheckBox.setChecked(true);
									} else if (session.equalsIgnoreCase("night")) {
										nightCheckBox.setChecked(true);
									}
								
									// BlurImage recycles its input, so only the blurred copy may
									// be used from here on. If the blur throws inside BlurImage,
									// the value stored can be null or a blank bitmap.
									bitmapImage = BlurImage(yourSelectedImage);
									session1 = session;
									sessionBitmaps.put(session, bitmapImage);
							}
									
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton("Use original", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
		
							try {
															
									if (yourSelectedImage == null) {
															
									if (session.equalsIgnoreCase("morning")) {
										morningCheckBox.setChecked(false);
									} else if (session.equalsIgnoreCase("afternoon")) {
										afternoonCheckBox.setChecked(false);
									} else if (session.equalsIgnoreCase("evening")) {
										eveningCheckBox.setChecked(false);
									} else if (session.equalsIgnoreCase("night")) {
										nightCheckBox.setChecked(false);
									}
								
								} else {
							
								if (session.equalsIgnoreCase("morning")) {
									morningCheckBox.setChecked(true);
								} else if (session.equalsIgnoreCase("afternoon")) {
									afternoonCheckBox.setChecked(true);
								} else if (session.equalsIgnoreCase("evening")) {
									eveningCheckBox.setChecked(true);
								} else if (session.equalsIgnoreCase("night")) {
									nightCheckBox.setChecked(true);
								}
								
								
									// Stores the decoded bitmap unchanged, at full resolution.
									bitmapImage = yourSelectedImage;
									session1 = session;
									sessionBitmaps.put(session, bitmapImage);
							}
									
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).show();
							
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}
	
	} else {
		// A cancelled or failed pick unchecks the box the click had just checked.
		if (session.equalsIgnoreCase("morning")) {
			morningCheckBox.setChecked(false);
		} else if (session.equalsIgnoreCase("afternoon")) {
			afternoonCheckBox.setChecked(false);
		} else if (session.equalsIgnoreCase("evening")) {
			eveningCheckBox.setChecked(false);
		} else if (session.equalsIgnoreCase("night")) {
			nightCheckBox.setChecked(false);
		}
	}
}

/**
 * Sets each of the four boxes according to whether that session's image file exists under the
 * current profileName, in session order morning, afternoon, evening, night.
 */
public void readImageFromExternalStorage() {

	final String[] sessionArray = { "morning", "afternoon", "evening","night" };
	
	for (int i = 0; i < sessionArray.length; i++) {

		String imageInSD = Environment.getExternalStorageDirectory()+ "/.Milan_Gate/"+ profileName + "-"+ sessionArray[i] + ".jpg";
		// Decodes the whole image only to test whether it exists and is readable. The bitmap is
		// not kept. A missing or corrupt file gives null.
		Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);

		if (bitmap != null) {

			// The index i lines up with sessionArray: 0 morning, 1 afternoon, 2 evening, 3 night.
			switch (i) {
				case 0:
									
									morningCheckBox.setChecked(true);
									
									break;
				case 1:
							
									afternoonCheckBox.setChecked(true);
									
									break;
				case 2:
							
									eveningCheckBox.setChecked(true);
									
									break;
				case 3:
							
									nightCheckBox.setChecked(true);
									
									break;
												
				default:

									break;
				}

		} else {

				switch (i) {

				case 0:

					morningCheckBox.setChecked(false);

					break;

				case 1:

					afternoonCheckBox.setChecked(false);

					break;

				case 2:

					eveningCheckBox.setChecked(false);

					break;

				case 3:

					nightCheckBox.setChecked(false);

					break;

				default:

					break;
				}
			}

	}

}
	
	/**
	 * Returns a blurred ARGB_8888 copy of the same size made with the RenderScript Gaussian blur
	 * intrinsic, and recycles the input. On any exception it returns outBitmap as far as it got:
	 * null if creation failed, otherwise the unblurred blank copy.
	 */
	Bitmap BlurImage(Bitmap bitmap) {

		Bitmap outBitmap = null;
		try {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			outBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);

			final RenderScript rs = RenderScript
					.create(getApplicationContext());
			final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(
					rs, Element.U8_4(rs));
			final Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
			final Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

			// ScriptIntrinsicBlur accepts radii above 0 up to 25. 15 gives a strong blur that is
			// still short of the maximum.
			blurScript.setRadius(15.0f);
			blurScript.setInput(allIn);
			blurScript.forEach(allOut);

			// Copies the blurred pixels back, since forEach writes only into the allocation.
			allOut.copyTo(outBitmap);
			// Frees the caller's bitmap. The caller must not draw or compress it after this call.
			bitmap.recycle();
			// Releases the RenderScript context created for this one call. Each blur creates and
			// destroys its own.
			rs.destroy();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return outBitmap;
	}

@Override
public void onRestart() {
		// These lifecycle overrides only call super and log. They hold no cleanup.
		super.onRestart();
		Log.i("", "kill app");
}
@Override
public void onPause() {
		super.onPause();
		Log.i("", "kill app");
}
@Override
public void onStop() {
		super.onStop();
		Log.i("", "kill app");
}

@Override
public void onDestroy() {
		super.onDestroy();
		Log.i("", "kill app");
}

/**
 * Fetches the project XML from the gateway typed in this form (IP and port fields).
 * The text of its Version element is stored in the "version" preference. Returns the
 * version field, which keeps its previous value on any failure.
 */
private String getVersion(){
	Log.i("myLog","getVersion");
    // Built from the form fields at the moment the task runs, not from GatewayIPValue. The fetch
    // can start before submitProfile has validated them.
    String ip=GatewayIPEdit.getText() + ":" + PortEdit.getText();
	String urlstring = "http://"+ip+"/Infomap/Service/Project.php";
	String response = "";
	HttpURLConnection conn = null;
	BufferedReader bReader = null;

	try {
		URL url = new URL(urlstring);
		conn = (HttpURLConnection) url.openConnection();

		// Waits up to 15 seconds to connect and 10 seconds for each read. A timeout ends in the
		// SocketTimeoutException catch with version unchanged.
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(15000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();
		InputStream stream = conn.getInputStream();

		bReader = new BufferedReader(
		new InputStreamReader(stream));

		String temp;
		// Lines are joined without separators. The XML parser still works, but text that spans
		// lines in the reply loses its line breaks.
		while ((temp = bReader.readLine()) != null) {
			response+=temp;
		}
		Log.i("myLog", "Repsonse:"+response);
		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    factory.setNamespaceAware(true);
	    XmlPullParser xpp = factory.newPullParser();

	    xpp.setInput( new StringReader ( response ) );
	    int eventType = xpp.getEventType();
	    // Walks every parse event up to the end of the document.
	    while (eventType != XmlPullParser.END_DOCUMENT) {
	     if(eventType == XmlPullParser.START_TAG) {
	    	  // Matches the element name in any letter case. Only a text event that comes right
	    	  // after the start tag counts; an empty Version element changes nothing.
	    	  if (xpp.getName().equalsIgnoreCase("Version")) {
	    	 		  eventType = xpp.next();
	    	 	      if(eventType == XmlPullParser.TEXT) {
		    	 		  // Each Version element found overwrites the field and the preference, so
		    	 		  // with several the last one wins.
		    	 		  version = xpp.getText();
		    	 		  Log.i("myLog", "Version:"+version);
		    	 		  AppController.getInstance().savePreferencesString(getApplicationContext(),"version",version);
		    	 	  }
	    	 	    }
	     }
	     // Always advances one event here. After a Version text has been read, this steps over the
	     // end tag.
	     eventType = xpp.next();
	    }
	} catch(SocketTimeoutException e){
		// Every failure, from a malformed URL to bad XML, is only printed. The method then returns
		// the old version value.
		e.printStackTrace();
	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (ProtocolException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} finally {
		// Closes the reader and disconnects whether or not parsing succeeded. A failed close is
		// only printed.
		if (bReader != null) {
			try {
				bReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}
	// Returns the field, not a local value. A caller gets the previous version, "" at first, when
	// this fetch found none.
	return version;
}
}
