/*
 * Registers a gateway profile from a form, then copies the gateway's tables into the local data
 * source under the new profile's id. Submitting builds one POST endpoint from the entered IP and
 * port and sends a single query for the Infoway table. Only when a returned row's infoway_Key
 * matches the entered key, ignoring case, does the code insert the profile row, start a background
 * version fetch, save the chosen session images and send the twenty-one table requests. Each table
 * request parses a JSON array into model objects and hands the list, with profileID, to an insert
 * method on the shared data source. Up to four optional background images, one per time of day,
 * are picked through a gallery, optionally blurred, held in sessionBitmaps until the key matches,
 * and then written as JPEG files named after the profile and session.
 */
package com.talvilor.milan.settings;

import android.annotation.TargetApi;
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
import android.os.Build;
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
import com.talvilor.milan.settings.swipeGesture.SwipeActivity;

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
 * This activity adds a gateway profile
 * and downloads and saves the local database from the responses of the gateway
 */
public class AddProfile extends Activity implements View.OnClickListener, Constants {

    /**
     * Static, so every instance shares them. submitProfile writes GatewayIPValue and PortValue,
     * and getVersion later reads both from a background thread to build its own address, so they
     * hold the values from the most recent submit.
     */
    public static String ModelValue, GatewayIPValue, PortValue, infokey;
    ImageView closeInSyncmenu;
    Button submitBtn;
    private String url;
    EditText ProfileNameEdit, GatewayIPEdit, PortEdit, infoWayKeyEdit,
            ModelEdit, VersionEdit;
    /**
     * Text of the profile-name field from the last submit. It names the stored profile and also
     * forms the image file names, <name>-<session>.jpg, in the .Milan_Gate folder on external
     * storage.
     */
    private String profileName;
    private Activity activity;
    /**
     * Row id returned by insertData once the key matches. Every table listener passes it to its
     * insert call, so it must be set before any table request is sent; the key-check listener sets
     * it first and only then sends them.
     */
    private Long profileID;
    /**
     * Key, model and version text read from the form. keyValue is compared with each gateway
     * infoway_Key, while the stored profile row takes its model and version from the gateway's
     * Infoway row instead of these fields.
     */
    private String keyValue, modelValue, versionValue;
    /**
     * One request per gateway table. Each is built in submitProfile but sent only from the
     * key-check listener, and keeping them as fields lets that listener reach them after
     * submitProfile has returned.
     */
    private StringRequest strReq, strReq1, strReq2, strReq3, strReq4, strReq5,
            strReq6, strReq7, strReq8, strReq9, strReq10, strReq11, strReq12, strReq13, strReq14,
            strReq15, strReq16, strReq17, strReq18;
    /**
     * Requests for the Sources and Macros tables, built and sent the same way as strReq to
     * strReq18.
     */
    private StringRequest Source_strreq, Macros_strreq;
    public String PnameValue;
    public String VersionValue;
    /**
     * Shared by all instances. Every request in this class, including the key check, is handed to
     * its sendStringRequest together with the activity.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * Last version text found by getVersion. It is written on the background thread and kept
     * between calls, so a failed fetch leaves the earlier value in place.
     */
    private String version;
    private CheckBox morningCheckBox, afternoonCheckBox, eveningCheckBox, nightCheckBox;
    /**
     * Bitmap chosen by the latest dialog answer in receiveIntentData. It is reset to null whenever
     * a new picker result arrives.
     */
    private Bitmap bitmapImage;
    /**
     * Picked images keyed by session name: morning, afternoon, evening or night. A second pick for
     * the same session replaces the entry, and confirming a deletion removes it. Entries are
     * written to storage only after the key matches; null entries are skipped by saveBitmap.
     */
    private Map<String, Bitmap> sessionBitmaps = new HashMap<String, Bitmap>();
    public String typeResponse = "";
    public String typeVersion = "";
    /**
     * Created anew on each valid submit and shared by the key check and the table listeners, which
     * change its message, hide it or dismiss it.
     */
    private ProgressDialog progress;
    /**
     * Session name of the most recently accepted image. It is reset to null together with
     * bitmapImage when a picker result arrives.
     */
    public String session1;
    private Typeface tf;
    private boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.add_profile);
        // One typeface is loaded from the assets here and applied below to every input field, the
        // submit button and all labels.
        tf = Utils.TypeFace(getAssets());
        // Kept as the Context for dialogs, toasts and sendStringRequest inside the anonymous
        // listeners, where this would refer to the listener rather than the activity.
        activity = AddProfile.this;
        ProfileNameEdit = (EditText) findViewById(R.id.profile_name);
        GatewayIPEdit = (EditText) findViewById(R.id.gateway_ip);
        PortEdit = (EditText) findViewById(R.id.port);
        ModelEdit = (EditText) findViewById(R.id.model);
        VersionEdit = (EditText) findViewById(R.id.version);
        infoWayKeyEdit = (EditText) findViewById(R.id.key);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        closeInSyncmenu = (ImageView) findViewById(R.id.closeInSyncmenu);
        morningCheckBox = (CheckBox) findViewById(R.id.morning);
        afternoonCheckBox = (CheckBox) findViewById(R.id.afternoon);
        eveningCheckBox = (CheckBox) findViewById(R.id.evening);
        nightCheckBox = (CheckBox) findViewById(R.id.night);

        // A checkbox click reaches onClick after the box has already toggled. The new state
        // therefore decides, in createGalleryImageIntent, between picking an image and offering to
        // delete one.
        morningCheckBox.setOnClickListener(this);
        afternoonCheckBox.setOnClickListener(this);
        eveningCheckBox.setOnClickListener(this);
        nightCheckBox.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        closeInSyncmenu.setOnClickListener(this);
        //setTypeface
		ProfileNameEdit.setTypeface(tf);
        GatewayIPEdit.setTypeface(tf);
        PortEdit.setTypeface(tf);
        ModelEdit.setTypeface(tf);
        VersionEdit.setTypeface(tf);
        infoWayKeyEdit.setTypeface(tf);
        submitBtn.setTypeface(tf);
		TextView txtTitle = (TextView) findViewById(R.id.milanTitleInVisitors);
		TextView txtProfName = (TextView) findViewById(R.id.profilename_txt);
		TextView txtIp = (TextView) findViewById(R.id.ip_txt);
		TextView txtPort = (TextView) findViewById(R.id.port_txt);
		TextView txtInfowayKey = (TextView) findViewById(R.id.key_txt);
		TextView txtModel = (TextView) findViewById(R.id.model_txt);
		TextView txtversion = (TextView) findViewById(R.id.version_txt);
		TextView txtBg = (TextView) findViewById(R.id.background_image);
		// These four ids are the session checkboxes themselves. A CheckBox is a TextView subclass,
		// so the cast succeeds and the typeface also reaches their labels.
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
    }


    @Override
    public void onRestart(){
        super.onRestart();
        Log.i("","kill app");
    }
    @Override
    public void onPause(){
        super.onPause();
        Log.i("","kill app");

    }
    @Override
    public void onStop(){
        super.onStop();
        Log.i("","kill app");

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.i("","kill app");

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
        }
    }
    /**
     * Handles one picker result. On RESULT_OK it decodes the chosen image and asks whether to blur
     * it, and either answer ticks the session's checkbox and stores the bitmap in sessionBitmaps.
     * Any other result code unticks the box. The dialog is asynchronous, so this method returns
     * before either answer arrives.
     */
    public void receiveIntentData(final int resultCode, Intent data, final String session) {
        if (resultCode == Activity.RESULT_OK) {
            final Bitmap yourSelectedImage;
            // Cleared before the dialog opens. If the dialog is dismissed without a button, both
            // stay null and sessionBitmaps is left unchanged.
            bitmapImage = null;
            session1 = null;
            try {
                Uri selectedImage = data.getData();
                // A URI that the resolver cannot open throws FileNotFoundException. It is caught
                // at the end of this branch, where it is only logged.
                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                // decodeStream returns null for content that is not a decodable image. Both dialog
                // buttons treat null as a failed pick.
                yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    // The decoded bitmap is already held in memory, so the stream can be closed
                    // before the user answers the dialog.
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Both buttons repeat the same checkbox logic and differ only in whether BlurImage
                // is applied before the bitmap is stored.
                new AlertDialog.Builder(AddProfile.this).setMessage("Do you wish to blur the image?")
                        .setPositiveButton("Blur", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // A null decode unticks the box that the click had ticked, so
                                    // the checkbox does not show an image that was never stored.
                                    if (yourSelectedImage == null) {
                                        //error occured
                                        if (session.equalsIgnoreCase("morning"))
                                            morningCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("afternoon"))
                                            afternoonCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("evening"))
                                            eveningCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("night"))
                                            nightCheckBox.setChecked(false);
                                    } else {
                                        // The session string chooses which checkbox to tick. A
                                        // session other than the four names ticks none, but the
                                        // bitmap is still stored under that name.
                                        if (session.equalsIgnoreCase("morning"))
                                            morningCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("afternoon"))
                                            afternoonCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("evening"))
                                            eveningCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("night"))
                                            nightCheckBox.setChecked(true);

                                        // BlurImage recycles the bitmap it receives, so only its
                                        // result is kept. If BlurImage fails while creating its
                                        // output it returns null, and the null entry is later
                                        // skipped by saveBitmap.
                                        bitmapImage = BlurImage(yourSelectedImage);
                                        session1 = session;
                                        // put replaces any earlier image for the same session, so
                                        // the latest pick wins.
                                        sessionBitmaps.put(session, bitmapImage);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("Use original", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    if (yourSelectedImage == null) {
                                        //error occured
                                        if (session.equalsIgnoreCase("morning"))
                                            morningCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("afternoon"))
                                            afternoonCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("evening"))
                                            eveningCheckBox.setChecked(false);
                                        else if (session.equalsIgnoreCase("night"))
                                            nightCheckBox.setChecked(false);
                                    } else {

                                        if (session.equalsIgnoreCase("morning"))
                                            morningCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("afternoon"))
                                            afternoonCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("evening"))
                                            eveningCheckBox.setChecked(true);
                                        else if (session.equalsIgnoreCase("night"))
                                            nightCheckBox.setChecked(true);

                                        // The decoded original is stored unchanged when the user
                                        // declines the blur.
                                        bitmapImage = yourSelectedImage;
                                        session1 = session;
                                        sessionBitmaps.put(session, bitmapImage);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).show();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {

            // The picker was cancelled or returned no result, so the checkbox that the click had
            // ticked is cleared again.
            if (session.equalsIgnoreCase("morning"))
                morningCheckBox.setChecked(false);
            else if (session.equalsIgnoreCase("afternoon"))
                afternoonCheckBox.setChecked(false);
            else if (session.equalsIgnoreCase("evening"))
                eveningCheckBox.setChecked(false);
            else if (session.equalsIgnoreCase("night"))
                nightCheckBox.setChecked(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    Bitmap BlurImage(Bitmap input) {
        // Runs the RenderScript intrinsic blur from input into a new bitmap of the same width and
        // height and returns it; the input is recycled once the blur has been copied out. If
        // creating the output bitmap throws, null is returned. If a later step throws, the output
        // bitmap is returned holding whatever it contained at that point.
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(input.getWidth(),
                    input.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rsScript = RenderScript.create(getApplicationContext());
            // U8_4 describes four unsigned 8-bit channels per pixel, which matches the ARGB_8888
            // output bitmap created above.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
            Allocation alloc = Allocation.createFromBitmap(rsScript, input);
            Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);
            // The radius is in pixels. The blur intrinsic accepts values above 0 up to 25, so 15
            // is a strong blur within range.
            blurScript.setRadius(15f);
            blurScript.setInput(alloc);
            // forEach blurs the input allocation into every cell of the output allocation, and
            // copyTo moves the pixels from that allocation back into the Java bitmap.
            blurScript.forEach(outAlloc);
            outAlloc.copyTo(result);
            // Recycling frees the input's pixel memory, so callers must not draw, save or blur
            // again the bitmap they passed in.
            input.recycle();
            // Destroying the context releases the RenderScript resources created in this call; a
            // new context is created on every blur.
            rsScript.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the close icon, the four session checkboxes and the submit
        // button; any other id is ignored.
        switch (v.getId()) {

            case R.id.closeInSyncmenu:
                // The close path reports RESULT_OK and finishes this screen. Nothing typed into
                // the form is stored.
                Intent CloseIntent = new Intent(AddProfile.this, SwipeActivity.class);
                CloseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CloseIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                setResult(Activity.RESULT_OK, null);
                finish();
                break;

            case R.id.morning:
                // These request codes must stay in step with the cases in onActivityResult, which
                // turn them back into the session names.
                createGalleryImageIntent(1, morningCheckBox,"morning");
                break;

            case R.id.afternoon:
                createGalleryImageIntent(2, afternoonCheckBox,"afternoon");
                break;

            case R.id.evening:
                createGalleryImageIntent(3, eveningCheckBox,"evening");
                break;

            case R.id.night:
                createGalleryImageIntent(4, nightCheckBox,"night");
                break;


            case R.id.submit_btn:
                // Validation, the key check and the whole table sync all start from this call.
                submitProfile();
                break;
        }
    }

    public void submitProfile() {
        // Reads the form, rejects an empty name, IP or port with a toast, then builds all
        // twenty-one table requests and sends only the key check. The table requests are sent from
        // inside the key-check listener after a matching key has produced profileID, so no table
        // data is inserted without a profile row.
        profileName = ProfileNameEdit.getText().toString();
        GatewayIPValue = GatewayIPEdit.getText().toString();
        PortValue = PortEdit.getText().toString();
        keyValue = infoWayKeyEdit.getText().toString();
        modelValue = ModelEdit.getText().toString();
        versionValue = VersionEdit.getText().toString();

        url = "http://" + GatewayIPValue + ":" + PortValue + "/MWAPI/?api=admin/query";

        // Only exact emptiness is checked, and validation stops at the first empty field.
        // Whitespace, a non-numeric port and an empty key all pass through to the network step.
        if (profileName.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Please Enter Profile Name ",
                    Toast.LENGTH_SHORT).show();
        } else if (GatewayIPValue.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid IP ",
                    Toast.LENGTH_SHORT).show();

        } else if (PortValue.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Please Enter valid port",
                    Toast.LENGTH_LONG).show();
        } else {

            // The dialog is shown before any request and kept in the progress field, where all the
            // listeners below find it.
            progress = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
            progress.setMessage("Loading");
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            progress.show();

            // Every request below is only constructed here. If construction throws, the field
            // stays null and the exception is only logged.
            strReq = null;
            try {
                strReq = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // Only null is excluded, so an empty body reaches new JSONArray
                                // and fails into the catch below.
                                if (response != null) {
                                    // Rooms is one of the table listeners that update the dialog
                                    // text, and it does so before parsing.
                                    progress.setMessage("Synchronizing");
                                    List<Room> roomValues = new ArrayList<Room>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Room room = new Room();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            room.setRoomId(id);

                                            String RoomName = object.getString("name");
                                            room.setRoomName(RoomName);
                                            String room_key = object
                                                    .getString("room_key");
                                            room.setRoom_key(room_key);

                                            roomValues.add(room);
                                            // Logs each room's id, name and room_key as they are
                                            // read.
                                            Log.i("log", id + "----->"
                                                    + RoomName + "---->"
                                                    + room_key);

                                        }
                                        // The insert runs after the loop, so a single row that
                                        // fails to parse leaves the whole Rooms batch uninserted.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertRoomData(roomValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        // A Rooms failure dismisses the dialog and shows a toast;
                                        // the other table listeners on this page do not tell the
                                        // user about parse errors.
                                        progress.dismiss();
                                        Toast.makeText(getApplicationContext(), "Could not synchronize rooms",
                                                Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error for Rooms logs and dismisses the dialog. The other
                        // table requests are unaffected.
                        Log.d("TAG", "Error: " + error.getMessage());
                        progress.dismiss();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        // Every request posts one form field named string: a fixed prefix, a
                        // tilde, and a JSON object whose format is json and whose action is the
                        // SQL the gateway runs. Only the SQL differs from one request to the next.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Rooms\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq1 = null;
            try {
                // Fetches the Lighting table and stores it with insertLightingData under
                // profileID.
                strReq1 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // Null and empty bodies are skipped without any message. Anything
                                // else must parse as a JSON array of objects.
                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Lighting> lightingValues = new ArrayList<Lighting>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Lighting lighting = new Lighting();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            // Each of the ten columns read here must be present.
                                            // One missing key aborts the loop, and nothing from
                                            // Lighting is inserted.
                                            String id = object.getString("id");
                                            lighting.setId(id);

                                            String category = object
                                                    .getString("category");
                                            lighting.setCategory(category);

                                            String Lightname = object
                                                    .getString("name");
                                            lighting.setName(Lightname);
                                            String roomid = object
                                                    .getString("room_id");
                                            lighting.setRoom_id(roomid);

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

                                        }
                                        // Runs once per response with the full list, including an
                                        // empty list when the array has no rows.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertLightingData(
                                                        lightingValues,
                                                        profileID);
                                    } catch (Exception e) {
                                        // Parse and insert failures are only logged; the dialog
                                        // and the rest of the sync carry on.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors for this table are only logged, and the dialog is left
                        // as it is.
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Requests every Lighting row. The gateway applies no filter, so the list
                        // holds all lights of all rooms.
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Lighting\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq2 = null;
            try {
                // Fetches the Scene table, reading id, name, image, room_id and flag into Scene
                // objects for insertSceneData.
                strReq2 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Scene> sceneValues = new ArrayList<Scene>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Scene scene = new Scene();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            scene.setId(id);
                                            String Scene_name = object
                                                    .getString("name");
                                            scene.setName(Scene_name);
                                            String image = object
                                                    .getString("image");
                                            // The image column is copied as the text the gateway
                                            // sent; nothing here loads or checks the image.
                                            scene.setImage(image);
                                            String room_id = object
                                                    .getString("room_id");
                                            scene.setRoom_id(room_id);
                                            String flag = object
                                                    .getString("flag");
                                            scene.setFlag(flag);
                                            sceneValues.add(scene);


                                        }
                                        // All scenes are inserted at once after the loop, under
                                        // the same profileID as the other tables.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertSceneData(sceneValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logged, as with the other table requests.
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq3 = null;
            try {
                // Fetches Scene_Description rows, each carrying a category, a scene_id and ten
                // reference columns, ref_1 to ref_10.
                strReq3 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<SceneDescription> sceneDescValues = new ArrayList<SceneDescription>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            SceneDescription sceneDesc = new SceneDescription();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            // All ten ref columns must be present in every row,
                                            // even when empty, because getString throws on a
                                            // missing key and the batch is then lost.
                                            String id = object.getString("id");
                                            sceneDesc.setId(id);
                                            String category = object.getString("category");
                                            sceneDesc.setCategory(category);
                                            String scene_id = object
                                                    .getString("scene_id");
                                            sceneDesc.setScene_id(scene_id);
                                            String ref_1 = object
                                                    .getString("ref_1");
                                            sceneDesc.setRef_1(ref_1);
                                            String ref_2 = object
                                                    .getString("ref_2");
                                            sceneDesc.setRef_2(ref_2);
                                            String ref_3 = object
                                                    .getString("ref_3");
                                            sceneDesc.setRef_3(ref_3);
                                            String ref_4 = object
                                                    .getString("ref_4");
                                            sceneDesc.setRef_4(ref_4);
                                            String ref_5 = object
                                                    .getString("ref_5");
                                            sceneDesc.setRef_5(ref_5);
                                            String ref_6 = object
                                                    .getString("ref_6");
                                            sceneDesc.setRef_6(ref_6);
                                            String ref_7 = object
                                                    .getString("ref_7");
                                            sceneDesc.setRef_7(ref_7);
                                            String ref_8 = object
                                                    .getString("ref_8");
                                            sceneDesc.setRef_8(ref_8);
                                            String ref_9 = object
                                                    .getString("ref_9");
                                            sceneDesc.setRef_9(ref_9);
                                            String ref_10 = object
                                                    .getString("ref_10");
                                            sceneDesc.setRef_10(ref_10);
                                            sceneDescValues.add(sceneDesc);


                                        }
                                        // The finished list goes to insertSceneDescData with
                                        // profileID after every row has parsed.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertSceneDescData(sceneDescValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Description\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq4 = null;
            try {
                // Fetches Scene_Execution rows, reading category, scene_id, flag, start and end
                // time, and the rise and set delays for insertSceneExecData.
                strReq4 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<SceneExecution> sceneExecValues = new ArrayList<SceneExecution>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            SceneExecution sceneExec = new SceneExecution();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            sceneExec.setId(id);
                                            String category = object.getString("category");
                                            sceneExec.setCategory(category);

                                            String scene_id = object
                                                    .getString("scene_id");
                                            sceneExec.setScene_id(scene_id);
                                            String flag = object
                                                    .getString("flag");
                                            sceneExec.setFlag(flag);

                                            // Times and delays are kept as the text the gateway
                                            // sent. No time parsing or range check happens here.
                                            String start_time = object
                                                    .getString("start_time");
                                            sceneExec.setStart_time(start_time);

                                            String end_time = object.getString("end_time");
                                            sceneExec.setEnd_time(end_time);
                                            String rise_delay = object
                                                    .getString("rise_delay");
                                            sceneExec.setRise_delay(rise_delay);

                                            String set_delay = object
                                                    .getString("set_delay");
                                            sceneExec.setSet_delay(set_delay);

                                            sceneExecValues.add(sceneExec);


                                        }
                                        // The execution rows are inserted in one call after
                                        // parsing completes.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertSceneExecData(sceneExecValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Execution\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq5 = null;
            try {
                // Fetches Security rows whose type is not Siren; the filter runs in the gateway's
                // SQL, so sirens never reach this list.
                strReq5 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Security> securityValues = new ArrayList<Security>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Security security = new Security();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            security.setId(id);
                                            // zone_id, name, type, room_id, status, by_pass and
                                            // integration_id are all copied as text.
                                            String zoneid = object
                                                    .getString("zone_id");
                                            security.setZone_id(zoneid);
                                            String Name = object.getString("name");
                                            security.setName(Name);
                                            String type = object
                                                    .getString("type");
                                            security.setType(type);

                                            String room_id = object
                                                    .getString("room_id");
                                            security.setRoom_id(room_id);
                                            String status = object
                                                    .getString("status");
                                            security.setStatus(status);
                                            String by_pass = object
                                                    .getString("by_pass");
                                            // The by_pass column is stored through setBypass.
                                            security.setBypass(by_pass);
                                            String integration_id = object
                                                    .getString("integration_id");
                                            security.setIntegration_id(integration_id);
                                            securityValues.add(security);
                                        }


                                        // The list goes to insertSecurityExecData under profileID.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertSecurityExecData(securityValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The WHERE clause is evaluated by the gateway, so only the filtered rows
                        // are transferred.
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security WHERE type != 'Siren'\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq6 = null;
            try {
                // Fetches the Door_Lock table and stores it with insertDoorLockData.
                strReq6 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<DoorLock> doorLockValues = new ArrayList<>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            DoorLock door_lock = new DoorLock();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            door_lock.setId(id);
                                            String room_id = object
                                                    .getString("room_id");
                                            door_lock.setRoom_id(room_id);
                                            String integration_id = object
                                                    .getString("integration_id");
                                            door_lock.setIntegration_id(integration_id);

                                            String nodeid = object
                                                    .getString("node_id");
                                            door_lock.setNode_id(nodeid);
                                            String type = object.getString("type");
                                            door_lock.setType(type);
                                            String status = object
                                                    .getString("status");
                                            door_lock.setStatus(status);

                                            // friendly_name is stored through setUsername, so the
                                            // object's username field holds the lock's display
                                            // name.
                                            String friendlyname = object
                                                    .getString("friendly_name");
                                            door_lock.setUsername(friendlyname);

                                            // The password column is copied as text into the
                                            // object and passed to the local insert with the rest
                                            // of the row.
                                            String password = object
                                                    .getString("password");
                                            door_lock.setPassword(password);
                                            // delay and relay_id are also copied as text, without
                                            // numeric conversion.
                                            String dealy=object.getString("delay");
                                            door_lock.setDelay(dealy);
                                            String relayid=object.getString("relay_id");
                                            door_lock.setRelayId(relayid);


                                            doorLockValues.add(door_lock);


                                        }
                                        // The lock rows are inserted together after the loop.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertDoorLockData(doorLockValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Door_Lock\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq7 = null;
            try {
                // Fetches Channel_Category rows for insertChannelCategoryData.
                strReq7 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<ChannelCategory> channelCategoryValues = new ArrayList<ChannelCategory>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            ChannelCategory channel = new ChannelCategory();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");
                                            channel.setId(id);
                                            // category_name maps to setCategory and cablebox_id to
                                            // setDevice_id, so the object's device id is the cable
                                            // box the category belongs to.
                                            String category = object
                                                    .getString("category_name");
                                            channel.setCategory(category);
                                            String room_id = object
                                                    .getString("room_id");
                                            channel.setRoom_id(room_id);
                                            String cableboxid = object.getString("cablebox_id");
                                            channel.setDevice_id(cableboxid);

                                            channelCategoryValues.add(channel);


                                        }
                                        // The categories are inserted in one call under profileID.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertChannelCategoryData(channelCategoryValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Channel_Category\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq8 = null;
            try {
                // Fetches IR devices joined with their device model, which adds manufacturer and
                // model, and derives a category from integration_id.
                strReq8 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<IRDevices> IRDeviceValues = new ArrayList<IRDevices>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            IRDevices IR_Devices = new IRDevices();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            IR_Devices.setId(id);

                                            String name = object.getString("name");
                                            IR_Devices.setName(name);
                                            String integration_id = object
                                                    .getString("integration_id");
                                            // The category starts empty and stays empty for any
                                            // integration id outside 200000 to 200006.
                                            String category = "";
                                            // parseInt throws NumberFormatException on non-numeric
                                            // text, which the catch below logs, dropping the whole
                                            // batch. Example: integration_id 200004 selects
                                            // Cable_box.
                                            switch (Integer.parseInt(integration_id)) {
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
                                                // 200006 maps to AC here, but the SQL of this
                                                // request excludes that id; devices with that id are
                                                // fetched by the Comfort request instead.
                                                case 200006:
                                                    category = "AC";
                                                    break;
                                            }
                                            IR_Devices.setCategory(category);

                                            String room_id = object
                                                    .getString("room_id");
                                            IR_Devices.setRoom_id(room_id);
                                            String device_model_id = object
                                                    .getString("device_model_id");
                                            IR_Devices.setDevice_model_id(device_model_id);
                                            String manufactureer = object
                                                    .getString("manufacturer");
                                            IR_Devices.setManufacturer(manufactureer);
                                            String model = object
                                                    .getString("model");
                                            IR_Devices.setModel(model);

                                            IRDeviceValues.add(IR_Devices);


                                        }
                                        // The device list is inserted after all rows have been
                                        // mapped.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertIRDeviceData(IRDeviceValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // The join keeps only models whose Category is IR, matching
                        // IR_Devices.device_model_id to Device_Models.integration_id.
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.*,Device_Models.device,Device_Models.manufacturer,Device_Models.model FROM Milan_SP.IR_Devices, Milan_SP.Device_Models where IR_Devices.device_model_id = Device_Models.integration_id and Device_Models.Category='IR' and IR_Devices.integration_id != 200006\"}");

                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq9 = null;
            try {
                // Fetches the IR_Codes table for insertIRCodeData.
                strReq9 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<IRCodes> IRCodeValues = new ArrayList<IRCodes>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            IRCodes IRcode = new IRCodes();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            // button_id, not an id column, becomes the object's
                                            // id.
                                            String button_id = object.getString("button_id");
                                            IRcode.setId(button_id);

                                            String friendly_name = object.getString("friendly_name");
                                            IRcode.setFriendly_name(friendly_name);
                                            String name = object
                                                    .getString("name");
                                            IRcode.setName(name);
                                            String device_id = object
                                                    .getString("device_id");
                                            // device_id and ir_device_id are both kept, so a code
                                            // can be linked to either id.
                                            IRcode.setDevice_id(device_id);

                                            String ir_device_id = object
                                                    .getString("ir_device_id");
                                            IRcode.setIr_device_id(ir_device_id);

                                            IRCodeValues.add(IRcode);


                                        }
                                        // All codes are inserted in one call after parsing.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertIRCodeData(IRCodeValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM IR_Codes\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq10 = null;
            try {
                // Fetches Music rows with their ip, port, zone, integration id and friendly name
                // for insertMusicData.
                strReq10 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Music> musicValues = new ArrayList<Music>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Music music = new Music();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            music.setId(id);

                                            String name = object.getString("name");
                                            music.setName(name);
                                            String ip = object
                                                    .getString("ip");
                                            music.setIp(ip);
                                            String room_id = object
                                                    .getString("room_id");
                                            music.setRoom_id(room_id);

                                            // The port is kept as text and is not checked here.
                                            String port = object
                                                    .getString("port");
                                            music.setPort(port);
                                            String integration_id = object
                                                    .getString("integration_id");
                                            music.setIntegration_id(integration_id);

                                            String zone = object
                                                    .getString("zone");
                                            music.setZone(zone);
                                            String friendly_name = object
                                                    .getString("friendly_name");
                                            music.setFriendly_name(friendly_name);

                                            musicValues.add(music);


                                        }
                                        // The music list is inserted after the loop, under
                                        // profileID.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertMusicData(musicValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Music\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq11 = null;
            try {
                // Fetches Relay_Devices whose category is not DoorLock and stores them as
                // Appliances; the filter runs in the gateway's SQL.
                strReq11 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Appliances> applianceValues = new ArrayList<Appliances>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Appliances appliances = new Appliances();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            appliances.setId(id);

                                            String name = object.getString("name");
                                            appliances.setName(name);
                                            String image = object
                                                    .getString("image");
                                            appliances.setImage(image);
                                            String roomid = object
                                                    .getString("room_id");
                                            appliances.setRoom_id(roomid);

                                            String control_type = object
                                                    .getString("control_type");
                                            appliances.setControl_type(control_type);
                                            // duration and status are kept as the text the gateway
                                            // sent.
                                            String duration = object
                                                    .getString("duration");
                                            appliances.setDuration(duration);

                                            String status = object
                                                    .getString("status");
                                            appliances.setStatus(status);

                                            applianceValues.add(appliances);


                                        }
                                        // The appliance list goes to insertAppliancesData.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertAppliancesData(applianceValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Relay_Devices WHERE category != 'DoorLock'\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq12 = null;
            try {
                // Fetches the combined list behind the Comfort objects: IR devices with
                // integration id 200006 and every Thermostat row, merged by a UNION in the
                // gateway's SQL.
                strReq12 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Comfort> comfortValues = new ArrayList<Comfort>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Comfort comfort = new Comfort();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            // For thermostat rows this id is the thermostat's
                                            // node_id, and device_id below is the thermostat's
                                            // table id, per the aliases in the query.
                                            String id = object.getString("id");
                                            comfort.setId(id);

                                            String name = object.getString("name");
                                            comfort.setName(name);
                                            String model = object
                                                    .getString("model");
                                            comfort.setModel(model);
                                            String room_id = object
                                                    .getString("room_id");
                                            comfort.setRoom_id(room_id);

                                            String integration_id = object
                                                    .getString("integration_id");
                                            comfort.setIntegration_id(integration_id);
                                            String modestatus = object
                                                    .getString("mode_status");
                                            comfort.setMode_status(modestatus);

                                            String current_temp = object
                                                    .getString("current_temp");
                                            comfort.setCurrent_temp(current_temp);

                                            String fan_mode = object
                                                    .getString("fan_mode");
                                            comfort.setFan_mode(fan_mode);

                                            String device_id = object
                                                    .getString("device_id");
                                            comfort.setDevice_id(device_id);

                                            String device_model_id = object
                                                    .getString("device_model_id");
                                            comfort.setDevice_modelid(device_model_id);

                                            String fan_state = object
                                                    .getString("fan_state");
                                            comfort.setFan_state(fan_state);

                                            String manufactureer = object
                                                    .getString("manufacturer");
                                            comfort.setManufacturer(manufactureer);

                                            comfortValues.add(comfort);


                                        }
                                        // IR rows and thermostat rows are inserted together as one
                                        // list.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertComfortData(comfortValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Both halves of the UNION alias their columns to the same names so that
                        // one parser reads them. IR rows get model IR, empty mode, temperature,
                        // fan mode and fan state, and a manufacturer from a left join. Thermostat
                        // rows get model thermostat, location as name, integration_id as
                        // device_model_id and an empty manufacturer.
                        params.put("string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.id as id,'IR' as model,IR_Devices.room_id,IR_Devices.name as name,IR_Devices.integration_id,'' as mode_status,'' as current_temp,'' as fan_mode,IR_Devices.id as device_id,IR_Devices.device_model_id as device_model_id,'' as fan_state,Device_Models.manufacturer from IR_Devices left join Device_Models on IR_Devices.device_model_id=Device_Models.integration_id WHERE IR_Devices.integration_id='200006' union SELECT Thermostat.node_id as id,'thermostat' as model,Thermostat.room_id,Thermostat.location as name,Thermostat.integration_id,Thermostat.mode as mode_status,Thermostat.current_temp,Thermostat.fan_mode,Thermostat.id as device_id,Thermostat.integration_id as device_model_id,Thermostat.fan_state,'' as manufacturer from Thermostat\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq13 = null;
            try {
                // Fetches Thermostat_UI rows, each giving a mode type and value, a friendly name
                // and a setpoint for one thermostat_id, for insertThermosatUIData.
                strReq13 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null
                                        && !response.equalsIgnoreCase("")) {
                                    List<Thermostat_UI> thermostatUIValues = new ArrayList<Thermostat_UI>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Thermostat_UI thermostatUI = new Thermostat_UI();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            thermostatUI.setId(id);

                                            String thermostat_id = object.getString("thermostat_id");
                                            thermostatUI.setThermostat_id(thermostat_id);
                                            String mode_type = object
                                                    .getString("mode_type");
                                            thermostatUI.setMode_type(mode_type);
                                            String mode_value = object
                                                    .getString("mode_value");
                                            thermostatUI.setMode_value(mode_value);

                                            String friendly_name = object
                                                    .getString("friendly_name");
                                            thermostatUI.setFriendly_name(friendly_name);

                                            String setpoint = object
                                                    .getString("setpoint");
                                            thermostatUI.setSetpoint(setpoint);

                                            thermostatUIValues.add(thermostatUI);


                                        }
                                        // The UI rows are inserted after all of them have parsed.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertThermosatUIData(thermostatUIValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat_UI\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq14 = null;
            try {
                // Fetches IP_Devices named Color Light and reshapes them into Lighting objects for
                // insertRGBData.
                strReq14 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // Only null is excluded here, so an empty body fails in the
                                // JSONArray constructor and is logged.
                                if (response != null) {
                                    List<Lighting> lightingValues = new ArrayList<Lighting>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Lighting lighting = new Lighting();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            lighting.setId(id);
                                            // The category is fixed to RGB rather than read from
                                            // the row.
                                            lighting.setCategory("RGB");

                                            // The device's ref_1 becomes the display name, and
                                            // ref_1 in the stored object is then left empty.
                                            String name = object.getString("ref_1");
                                            lighting.setName(name);
                                            String room_id = object
                                                    .getString("room_id");
                                            lighting.setRoom_id(room_id);
                                            // control_type is filled with the row id and status is
                                            // left empty; no column is read for either.
                                            lighting.setControl_type(id);
                                            lighting.setRef_1("");

                                            String ref_2 = object.getString("ref_2");

                                            lighting.setRef_2(ref_2);

                                            String ref_3 = object.getString("ref_3");

                                            lighting.setRef_3(ref_3);

                                            lighting.setStatus("");

                                            String integration_id = object
                                                    .getString("integration_id");
                                            lighting.setIntegration_id(integration_id);
                                            lightingValues.add(lighting);


                                        }
                                        // The RGB lights go to their own insert method, separate
                                        // from insertLightingData.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertRGBData(lightingValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM IP_Devices WHERE name='Color Light'\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            strReq15 = null;
            try {
                // Fetches the Surveilance table into Visitors objects for insertVisitorsData.
                strReq15 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // Only null is excluded, so an empty body fails to parse and is
                                // logged.
                                if (response != null) {
                                    List<Visitors> visitorsValues = new ArrayList<Visitors>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Visitors visitors = new Visitors();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            String id = object.getString("id");
                                            visitors.setId(id);

                                            String device_id = object.getString("device_id");
                                            visitors.setDevice_id(device_id);
                                            String lanip = object
                                                    .getString("lan_ip");
                                            visitors.setLan_ip(lanip);
                                            String wanip = object
                                                    .getString("wan_ip");
                                            visitors.setWan_ip(wanip);

                                            String port = object
                                                    .getString("port");
                                            visitors.setPort(port);
                                            // Login username and password are copied as text along
                                            // with the LAN and WAN addresses and URLs.
                                            String username = object
                                                    .getString("username");
                                            visitors.setUsername(username);

                                            String password = object
                                                    .getString("password");
                                            visitors.setPassword(password);
                                            String resolution = object
                                                    .getString("resolution");
                                            visitors.setResolution(resolution);

                                            String channel = object
                                                    .getString("channel");
                                            visitors.setChannel(channel);

                                            String camera_name = object
                                                    .getString("camera_name");
                                            visitors.setCamera_name(camera_name);

                                            String lanurl = object
                                                    .getString("lan_url");
                                            visitors.setLan_url(lanurl);

                                            String wanurl = object
                                                    .getString("wan_url");
                                            visitors.setWan_url(wanurl);

                                            // hard_disk_no, list_number and type are kept as text
                                            // as well.
                                            String hard_disk_no = object
                                                    .getString("hard_disk_no");
                                            visitors.setHard_disk_no(hard_disk_no);

                                            String list_number = object
                                                    .getString("list_number");
                                            visitors.setList_number(list_number);

                                            String type = object
                                                    .getString("type");
                                            visitors.setType(type);

                                            visitorsValues.add(visitors);


                                        }
                                        // All rows are inserted in one call after parsing.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertVisitorsData(visitorsValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Surveilance\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            strReq16 = null;
            try {
                // Fetches Channels joined with their category and with the manufacturer of the box
                // model.
                strReq16 = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null) {
                                    List<Channels> channelValues = new ArrayList<Channels>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            Channels channel = new Channels();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);
                                            // channel_id fills both id and channel_id, so the two
                                            // fields hold the same value.
                                            String id = object.getString("channel_id");
                                            channel.setId(id);
                                            String channel_id = object.getString("channel_id");
                                            channel.setChannel_id(channel_id);
                                            String box_id = object
                                                    .getString("box_id");
                                            channel.setBox_id(box_id);
                                            String name = object
                                                    .getString("name");
                                            channel.setName(name);

                                            String code = object
                                                    .getString("code");
                                            channel.setCode(code);
                                            String device_id = object
                                                    .getString("device_id");
                                            channel.setDevice_id(device_id);

                                            String room_id = object
                                                    .getString("room_id");
                                            channel.setRoom_id(room_id);
                                            String category_name = object
                                                    .getString("category_name");
                                            channel.setCategory_name(category_name);
                                            String manufactureer = object
                                                    .getString("manufacturer");
                                            channel.setManufacturer(manufactureer);


                                            channelValues.add(channel);

                                        }
                                        // The channel list goes to insertChannelData under
                                        // profileID.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertChannelData(channelValues,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Rows are kept only where the category's channel and cable box match the
                        // channel's own and a Device_Models row has the channel's box_id as its
                        // integration_id.
                        params.put("string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT Channels.*,Channel_Category.id,Channel_Category.category_name,Device_Models.manufacturer from Channels, Channel_Category,Device_Models Where Channel_Category.channel_id=Channels.channel_id and Channel_Category.cablebox_id=Channels.device_id and Device_Models.integration_id=Channels.box_id\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fetches the Volume table. Unlike most table requests, its listener also ends the
            // screen, both on success and on a parse failure.
            strReq17 = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // Only null is excluded, so an empty body reaches the parse and takes
                            // the failure path, which still finishes.
                            if (response != null) {
                                List<Volume> volumeAmpValues = new ArrayList<Volume>();
                                // The dialog text changes before parsing, whether or not the parse
                                // succeeds.
                                progress.setMessage("Process Completed");
                                try {
                                    JSONArray jsonArr = new JSONArray(
                                            response);

                                    for (int i = 0; i < jsonArr.length(); i++) {

                                        Volume volume = new Volume();
                                        JSONObject object = jsonArr
                                                .getJSONObject(i);
                                        String id = object.getString("id");
                                        volume.setId(id);
                                        String name = object.getString("name");
                                        volume.setName(name);
                                        String status = object
                                                .getString("status");
                                        volume.setStatus(status);
                                        String device_id = object
                                                .getString("device_id");
                                        volume.setDevice_id(device_id);

                                        String room_id = object
                                                .getString("room_id");
                                        volume.setRoom_id(room_id);
                                        String friendlyname = object
                                                .getString("friendly_name");
                                        volume.setFriendly_name(friendlyname);
                                        String auto_count = object
                                                .getString("auto_count");
                                        volume.setAuto_count(auto_count);


                                        volumeAmpValues.add(volume);

                                    }
                                    AppController
                                            .getInstance()
                                            .getMilanUniversalDataSource()
                                            .insertVolumeAmplData(volumeAmpValues,
                                                    profileID);
                                    // After inserting, the dialog is dismissed and the activity
                                    // finishes with RESULT_OK. The Thermostat listener does the
                                    // same, so whichever of the two is handled first closes the
                                    // screen.
                                    progress.dismiss();
                                    setResult(Activity.RESULT_OK, null);
                                    finish();

                                } catch (JSONException e) {
                                    // A parse failure still finishes with RESULT_OK after a toast.
                                    // Only JSONException is caught here.
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Could not synchronize volume data",
                                            Toast.LENGTH_SHORT).show();
                                    setResult(Activity.RESULT_OK, null);
                                    finish();

                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error is only logged and does not finish the screen.
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(
                            "string",
                            "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Volume\"}");
                    return params;
                }
            };


            // Fetches all Thermostat columns, including the setpoints for each mode, current
            // temperature, mode, fan and operating state and filter sign, for
            // insertThermostatData.
            strReq18 = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            // Unlike the Volume listener, an empty body is skipped here, so it
                            // neither finishes the screen nor shows a toast.
                            if (response != null && !response.equalsIgnoreCase("")) {
                                List<Thermostat> thermostatValues = new ArrayList<Thermostat>();
                                progress.setMessage("Process Completed");
                                try {
                                    JSONArray jsonArr = new JSONArray(
                                            response);

                                    for (int i = 0; i < jsonArr.length(); i++) {

                                        Thermostat thermostat = new Thermostat();
                                        JSONObject object = jsonArr
                                                .getJSONObject(i);

                                        // Every column read below must be present. Otherwise the
                                        // parse fails, and the catch shows a toast and finishes
                                        // the screen.
                                        String id = object.getString("id");
                                        thermostat.setId(id);

                                        String nodeid = object
                                                .getString("node_id");
                                        thermostat.setNode_id(nodeid);

                                        String room_id = object
                                                .getString("room_id");
                                        thermostat.setRoom_id(room_id);

                                        String location = object
                                                .getString("location");
                                        thermostat.setLocation(location);

                                        String battery_level = object
                                                .getString("battery_level");
                                        thermostat.setBattery_level(battery_level);

                                        String heat_setpoint = object
                                                .getString("heat_setpoint");
                                        thermostat.setHeat_setpoint(heat_setpoint);

                                        String cool_setpoint = object
                                                .getString("cool_setpoint");
                                        thermostat.setCool_setpoint(cool_setpoint);

                                        String furnace_setpoint = object
                                                .getString("furnace_setpoint");
                                        thermostat.setFurnace_setpoint(furnace_setpoint);

                                        String dry_setpoint = object
                                                .getString("dry_setpoint");
                                        thermostat.setDry_setpoint(dry_setpoint);

                                        String moist_setpoint = object
                                                .getString("moist_setpoint");
                                        thermostat.setMoist_setpoint(moist_setpoint);

                                        String auto_changeover_setpoint = object
                                                .getString("auto_changeover_setpoint");
                                        thermostat.setAuto_changeover_setpoint(auto_changeover_setpoint);

                                        String energy_heat_setpoint = object
                                                .getString("energy_heat_setpoint");
                                        thermostat.setEnergy_heat_setpoint(energy_heat_setpoint);

                                        String energy_cool_setpoint = object
                                                .getString("energy_cool_setpoint");
                                        thermostat.setEnergy_cool_setpoint(energy_cool_setpoint);

                                        String away_heat_setpoint = object
                                                .getString("away_heat_setpoint");
                                        thermostat.setAway_heat_setpoint(away_heat_setpoint);

                                        String away_cool_setpoint = object
                                                .getString("away_cool_setpoint");
                                        thermostat.setAway_cool_setpoint(away_cool_setpoint);

                                        String fullpower_setpoint = object
                                                .getString("fullpower_setpoint");
                                        thermostat.setFullpower_setpoint(fullpower_setpoint);

                                        String current_temp = object
                                                .getString("current_temp");
                                        thermostat.setCurrent_temp(current_temp);

                                        String mode = object
                                                .getString("mode");
                                        thermostat.setMode(mode);

                                        String fan_mode = object
                                                .getString("fan_mode");
                                        thermostat.setFan_mode(fan_mode);

                                        String status = object
                                                .getString("status");
                                        thermostat.setStatus(status);

                                        String operating_state = object
                                                .getString("operating_state");
                                        thermostat.setOperating_state(operating_state);

                                        String fan_state = object
                                                .getString("fan_state");
                                        thermostat.setFan_state(fan_state);

                                        String filter_sign = object
                                                .getString("filter_sign");
                                        thermostat.setFilter_sign(filter_sign);

                                        String integration_id = object
                                                .getString("integration_id");
                                        thermostat.setIntegration_id(integration_id);

                                        thermostatValues.add(thermostat);

                                    }
                                    // The thermostat rows are inserted before the dialog is
                                    // dismissed and the screen closes.
                                    AppController
                                            .getInstance()
                                            .getMilanUniversalDataSource()
                                            .insertThermostatData(thermostatValues,
                                                    profileID);
                                    progress.dismiss();
                                    setResult(Activity.RESULT_OK, null);
                                    finish();

                                } catch (JSONException e) {
                                    // A parse failure ends the screen the same way as success,
                                    // with RESULT_OK, after a toast.
                                    progress.dismiss();
                                    Toast.makeText(getApplicationContext(), "Could not synchronize thermostat data",
                                            Toast.LENGTH_SHORT).show();
                                    setResult(Activity.RESULT_OK, null);
                                    finish();

                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error is only logged and leaves the screen open.
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(
                            "string",
                            "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat\"}");
                    return params;
                }
            };

            // Sources table from the gateway
            Source_strreq = null;
            try {
                // Fetches the Sources table into IRDevices objects through their IR_Source
                // setters, then passes them to insert_IRSources.
                Source_strreq = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null) {
                                    List<IRDevices> IR_Sources = new ArrayList<IRDevices>();
                                    try {
                                        JSONArray jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < jsonArr.length(); i++) {

                                            IRDevices ir_source = new IRDevices();
                                            JSONObject object = jsonArr
                                                    .getJSONObject(i);

                                            // status is read first and stored after name and
                                            // image. Read order does not matter, because any
                                            // missing key aborts the loop.
                                            String status = object.getString("status");

                                            String id = object.getString("id");

                                            ir_source.setIR_Sourceid(id);

                                            String name = object.getString("name");
                                            ir_source.setIR_Sourcename(name);
                                            String image = object.getString("image");
                                            ir_source.setIR_Sourceimg(image);
                                            ir_source.setIR_Sourcestatus(status);

                                            String device_id = object.getString("device_id");
                                            ir_source.setIR_Sourcedeviceid(device_id);
                                            String friendly_name = object.getString("friendly_name");
                                            ir_source.setIR_Sourcefriendly_name(friendly_name);
                                            Log.i("logs", "ir source friendly_name....." + friendly_name);
                                            IR_Sources.add(ir_source);
                                        }
                                        // The sources are inserted in one call after the loop,
                                        // under profileID.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insert_IRSources(IR_Sources,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Sources\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            Macros_strreq = null;
            try {
                // Fetches the Macros table into IRDevices objects through their IR_Macros setters,
                // then passes them to insert_IRMacros.
                Macros_strreq = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                if (response != null) {
                                    List<IRDevices> IR_Macros = new ArrayList<IRDevices>();
                                    try {
                                        JSONArray macro_jsonArr = new JSONArray(
                                                response);

                                        for (int i = 0; i < macro_jsonArr.length(); i++) {

                                            IRDevices ir_macro = new IRDevices();
                                            JSONObject object = macro_jsonArr
                                                    .getJSONObject(i);

                                            String id = object.getString("id");

                                            ir_macro.setIR_Macros_id(id);

                                            String device_id = object.getString("device_id");
                                            ir_macro.setIR_Macros_deviceid(device_id);
                                            String integration_id = object.getString("integration_id");
                                            ir_macro.setIR_Macros_integrationId(integration_id);
                                            // The macro column is stored as the text the gateway
                                            // sent, without interpretation.
                                            String macro = object.getString("macro");
                                            ir_macro.setIR_Macros(macro);
                                            String friendly_name = object.getString("friendly_name");
                                            ir_macro.setIR_Macros_friendly_name(friendly_name);
                                            Log.i("logs", "ir macro friendly_name....." + friendly_name);

                                            IR_Macros.add(ir_macro);
                                        }
                                        // All macros are inserted together once every row has
                                        // parsed.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insert_IRMacros(IR_Macros,
                                                        profileID);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Macros\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The key check is a local variable because only submitProfile sends it. Its listener
            // decides whether any table request is sent.
            StringRequest checkInfowayKey = null;
            try {
                checkInfowayKey = new StringRequest(Request.Method.POST,
                        url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                Log.i("Infoway-key", "------->response received");
                                JSONArray jsonArr = new JSONArray(
                                        response);

                                boolean keyMatched = false;
                                // The loop stops at the first row whose infoway_Key equals the
                                // entered key, ignoring case, so at most one profile row is
                                // inserted per response.
                                for (int i = 0; !keyMatched && i < jsonArr.length(); i++) {
                                    JSONObject object = jsonArr
                                            .getJSONObject(i);

                                    // Each row needs infoway_Key, version and model. A missing one
                                    // throws into the catch, which hides the dialog without any
                                    // message.
                                    String key = object
                                            .getString("infoway_Key");

                                    Log.i("Infoway-key", "------->key received");

                                    String version = object.getString("version");
                                    String model = object.getString("model");

                                    if (key.equalsIgnoreCase(keyValue)) {
                                        keyMatched = true;
                                        // The data source is opened before the first insert; the
                                        // table listeners later reach it through the same
                                        // AppController instance.
                                        AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .open();

                                        // insertData receives the entered name, IP, port and key,
                                        // the gateway's model and version, and four empty strings.
                                        // It returns the new row id, which every table insert then
                                        // uses.
                                        profileID = AppController
                                                .getInstance()
                                                .getMilanUniversalDataSource()
                                                .insertData(
                                                        profileName,
                                                        GatewayIPValue,
                                                        PortValue, keyValue,
                                                        model, version, "", "", "", "");

                                        Log.i("currentID", "------->"
                                                + String.valueOf(profileID));

                                        // Starts the background version fetch. Its result goes to
                                        // preferences, not to the profile row inserted above.
                                        GetVersionTask getVersionTask = new GetVersionTask();
                                        getVersionTask.execute();

                                        // Images picked before the key matched are written now,
                                        // under the current profileName.
                                        for (Map.Entry<String, Bitmap> entry : sessionBitmaps.entrySet()) {
                                            saveBitmap(entry.getValue(), entry.getKey());
                                        }
                                        // Re-reads the four files, so each checkbox shows whether
                                        // a decodable image for that session exists on storage.
                                        readImageFromExternalStorage();

                                        // Rooms is handed over first, then the other twenty
                                        // requests in a fixed order; the screen closes from the
                                        // Volume or Thermostat listener.
                                        httpRequests.sendStringRequest(activity,
                                                strReq);


                                        httpRequests.sendStringRequest(activity,
                                                strReq1);

                                        httpRequests.sendStringRequest(activity,
                                                strReq2);

                                        httpRequests.sendStringRequest(activity,
                                                strReq3);

                                        httpRequests.sendStringRequest(activity,
                                                strReq4);

                                        httpRequests.sendStringRequest(activity,
                                                strReq5);

                                        httpRequests.sendStringRequest(activity,
                                                strReq6);

                                        httpRequests.sendStringRequest(activity,
                                                strReq7);

                                        httpRequests.sendStringRequest(activity,
                                                strReq8);
                                        httpRequests.sendStringRequest(activity,
                                                strReq9);
                                        httpRequests.sendStringRequest(activity,
                                                strReq10);
                                        httpRequests.sendStringRequest(activity,
                                                strReq11);
                                        httpRequests.sendStringRequest(activity,
                                                strReq12);
                                        httpRequests.sendStringRequest(activity,
                                                strReq13);
                                        httpRequests.sendStringRequest(activity,
                                                strReq14);
                                        httpRequests.sendStringRequest(activity,
                                                strReq15);
                                        httpRequests.sendStringRequest(activity,
                                                strReq16);
                                        httpRequests.sendStringRequest(activity,
                                                strReq17);
                                        httpRequests.sendStringRequest(activity,
                                                strReq18);
                                        httpRequests.sendStringRequest(activity,
                                                Source_strreq);
                                        httpRequests.sendStringRequest(activity,
                                                Macros_strreq);
                                        // hide keeps the dialog object. Later listeners still set
                                        // its message and dismiss it, but nothing here shows it
                                        // again.
                                        progress.hide();

                                    }
                                }
                                // No row matched, which also covers an empty array.
                                if (!keyMatched) {
                                    Toast.makeText(activity,
                                            "Invalid Infowaykey",
                                            Toast.LENGTH_SHORT).show();
                                    progress.hide();
                                }
                            } catch (Exception e) {
                                // Parse errors in the Infoway response only hide the dialog; no
                                // message is shown.
                                progress.hide();
                                e.printStackTrace();
                            }
                        } else {
                            // A null body hides the dialog without a message.
                            progress.hide();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport failure the message is set, a toast is shown and the
                        // dialog is hidden. No profile is created.
                        progress.setMessage("Error loading");

                        Toast.makeText(getApplicationContext(), "Check internet connection.", Toast.LENGTH_SHORT).show();
                        progress.hide();

                        Log.d("TAG", "Error: " + error.getMessage());
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(
                                "string",
                                "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Infoway\"}");
                        return params;
                    }
                };

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only this request is sent directly, and its response starts the whole chain.
            httpRequests.sendStringRequest(activity, checkInfowayKey);
        }

    }

    /**
     * Called after a session checkbox toggles. A ticked box opens any app that returns image
     * content, with the request code routed back through onActivityResult. An unticked box asks
     * for confirmation: yes deletes the saved file and the held bitmap, no ticks the box again.
     * Dismissing the dialog without a button leaves the box unticked and the file in place.
     */
    public void createGalleryImageIntent(final int requestCode, final CheckBox checkBox, final String session) {
        if (checkBox.isChecked()) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(photoPickerIntent, requestCode);
        }else{

            new AlertDialog.Builder(AddProfile.this)
                    .setTitle("Delete Image")
                    .setMessage("This image will be deleted")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String mBaseFolderPath = android.os.Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/.Milan_Gate/";
                                    // Same naming as saveBitmap. For example, profile Home and
                                    // session night give .Milan_Gate/Home-night.jpg on external
                                    // storage. Before any submit profileName is null, so the name
                                    // becomes null-night.jpg.
                                    String mFilePath = mBaseFolderPath + profileName+"-"+session + ".jpg";
                                    File file = new File(mFilePath);
                                    // delete returns false when no such file exists. The result is
                                    // not checked, so the toast appears either way.
                                    file.delete();
                                    // Removing the entry stops a later key match from writing this
                                    // image again.
                                    sessionBitmaps.remove(session);
                                    Toast.makeText(getApplicationContext(),session+" image deleted", Toast.LENGTH_SHORT).show();
                                }
                            })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //cancel
                            checkBox.setChecked(true);
                        }
                    }).show();
        }
    }

    public void saveBitmap(Bitmap bm, String session) {
        // Writes bm as a JPEG at quality 100 to .Milan_Gate/<profileName>-<session>.jpg on
        // external storage, creating the folder if needed and replacing any file of that name. A
        // null bitmap is skipped, and any exception is logged.
        if (bm == null) {
            return;
        }

        try {

            File myDirectory = new File(Environment.getExternalStorageDirectory(), ".Milan_Gate");
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // shows up as an exception from FileOutputStream, which the catch logs.
            if(!myDirectory.exists()) {
                myDirectory.mkdirs();
            }

            String mBaseFolderPath = android.os.Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/.Milan_Gate/";

            String mFilePath = mBaseFolderPath + profileName +"-"+ session + ".jpg";

            FileOutputStream stream = new FileOutputStream(mFilePath);
            // Quality 100 is the highest JPEG setting. Compression still loses some detail and
            // drops any alpha channel.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The stream is flushed and closed only after compress has returned.
            stream.flush();
            stream.close();

        } catch (Exception e) {
            Log.e("Could not save", e.toString());
        }
    }

    public void readImageFromExternalStorage() {

        // The array order must match the switch indices below: 0 morning, 1 afternoon, 2 evening,
        // 3 night. The method ticks a session's checkbox when <profileName>-<session>.jpg decodes
        // and unticks it otherwise.
        String[] sessionArray={"morning","afternoon","evening","night"};

        for(int i=0;i<sessionArray.length;i++){

            String imageInSD = Environment.getExternalStorageDirectory()
                    + "/.Milan_Gate/" + profileName +"-"+sessionArray[i] + ".jpg";

            // decodeFile returns null for a missing or unreadable file. The whole image is decoded
            // only to make this test, and the bitmap is then dropped.
            Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);

            if(bitmap!=null) {
                switch (i){
                    case 0:morningCheckBox.setChecked(true); break;
                    case 1:afternoonCheckBox.setChecked(true); break;
                    case 2:eveningCheckBox.setChecked(true); break;
                    case 3:nightCheckBox.setChecked(true); break;
                }
            }else{
                switch (i){
                    case 0:morningCheckBox.setChecked(false); break;
                    case 1:afternoonCheckBox.setChecked(false); break;
                    case 2:eveningCheckBox.setChecked(false); break;
                    case 3:nightCheckBox.setChecked(false); break;
                }
            }
        }

    }

    /**
     * Reads the gateway version and saves it in the preferences
     *
     * @return the version read, or the previous one
     */
    private String getVersion() {
        // This is a blocking network call, which must run off the main thread; here it is called
        // only from GetVersionTask.
        Log.i("myLog", "getVersion");
        String ip = GatewayIPValue + ":" + PortValue;
        // Queries Project.php on the same host and port as the profile, using the static values
        // from the last submit.
        String urlstring = "http://" + ip + "/Infomap/Service/Project.php";
        HttpURLConnection conn = null;
        BufferedReader bReader = null;
        try {
            URL url = new URL(urlstring);
            XmlPullParserFactory factory;
            XmlPullParser xpp;
            int eventType;
            conn = (HttpURLConnection) url.openConnection();
            // A read gives up after 10 seconds without data and a connect after 15 seconds. Either
            // timeout throws SocketTimeoutException, which is caught below.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            InputStream stream = conn.getInputStream();

            bReader = new BufferedReader(new InputStreamReader(
                    stream));
            String temp, response = "";

            // readLine drops line breaks, so the XML is joined into one line before parsing;
            // markup does not depend on them.
            while ((temp = bReader.readLine()) != null) {
                response += temp;
            }
            Log.i("myLog", "Repsonse:" + response);
            // Namespace awareness makes getName return the local name without any prefix.
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            eventType = xpp.getEventType();
            // Walks every event. At each Version start tag, the next event, if it is text, becomes
            // the version and is saved to preferences under the key version. With several Version
            // tags, the last one wins.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase("Version")) {
                        // An empty Version element yields an END_TAG here and is skipped, leaving
                        // the previous version.
                        eventType = xpp.next();
                        if (eventType == XmlPullParser.TEXT) {
                            version = xpp.getText();
                            AppController.getInstance().savePreferencesString(getApplicationContext(), "version", version);
                            Log.i("myLog", "Version:" + version);
                        }
                    }

                }
                // Advances after every event, including after the text read above.
                eventType = xpp.next();
            }


        } catch (SocketTimeoutException e) {
            // Each failure is only logged, and the method then returns whatever version held
            // before.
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
            // The reader and the connection are released on every path; closing the reader also
            // closes the underlying input stream.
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
        // Returns the field, so a failed fetch returns the earlier value, or null if none was ever
        // read.
        return version;
    }

    // To get the version from the gateway.
    private class GetVersionTask extends AsyncTask<Void, Void, Void> {


        /**
         * Runs getVersion on a background thread and discards its return value. The version
         * reaches the rest of the app only through the saved preference.
         */
        @Override
        protected Void doInBackground(Void... params) {
            getVersion();

            return null;


        }
    }
}
