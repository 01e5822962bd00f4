/*
 * Shows the appliances of the selected room as a two-column grid of toggle buttons and sends a
 * relay "set" command over a socket each time one changes. onCreateView reads the profile and room
 * from preferences and sizes the grid for the screen class. It then draws from the local data
 * source and posts an HTTP query to the profile's host, whose JSON reply is stored locally and
 * drawn again. The static DataArrayList relay lists carry the rows from loadBasicUI to
 * showScenario. A one-second runnable on h1 redraws whenever AppController's update flag is
 * raised, and onDestroy removes it.
 */
package com.talvilor.milan.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Appliances extends Fragment implements View.OnClickListener, Constants {
    /**
     * Static, so every instance of the fragment hands its socket sends to this one pool; a cached
     * pool starts threads as needed and reuses idle ones.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();

    private OnFragmentInteractionListener mListener;

    /**
     * Static and set again by every constructor call; onClick uses it to open the volume popup.
     */
    private static UI act_ui;
    private ImageView imgDefault,loadImage;
    private TableLayout sceneTblLayout;
    private TextView sceneText[];
    private ToggleButton sceneBtn[];
    private RelativeLayout parentLayout;
    private TableRow.LayoutParams sceneImgParam, sceneTextParam;
    private TableRow trSceneImg, trSceneTxt;
    /**
     * i is a field that showScenario uses as its loop counter, so each checked-change listener
     * copies it into a final local before the counter moves on.
     */
    private int tblRowTop, textSize,i;
    private View rootView;
    private Typeface tf;
    private RelativeLayout relLoad;
    private TextView txtLoad,txtTitle, toast;
    private ImageView volAmp;
    private Button scnwebbtn;
    private ScrollView scrollInSettings;
    private RelativeLayout scnweb_layer;
    /**
     * Shared by all instances; loadDataFromServer hands its Volley request to it.
     */
    private static NetworkCommunication httpRequests=new NetworkCommunication();
    private String sceneTxt, sceneName,roomID,profileName,imgName,relayControlType;
    private Long profileID;
    private Animation animFadeIn;
    BroadcastReceiver callReceiver;
    Handler handler;
    /**
     * h1 and r1 form the polling loop started by updateUI; onDestroy needs r1 to remove the
     * pending callback.
     */
    private Handler h1=new Handler();
    private Runnable r1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Fetches the UI singleton when the fragment is built, so act_ui is set before any click can
     * reach onClick.
     */
    public Fragment_Appliances() {
        act_ui = UI.getInstance(UI.app);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    /**
     * The order of calls matters: initParams must build the layout params and initControls must
     * bind the views before loadBasicUI draws tiles into them. Clearing the update flag before
     * updateUI starts means the first poll redraws only if something raises the flag afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_scene, container, false);
        tf = Utils.TypeFace(getActivity().getAssets());

        // Either value may be null when nothing has been chosen yet; loadBasicUI and
        // loadBackGround check for that before querying.
        profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
        roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");

        txtTitle = (TextView) rootView.findViewById(R.id.txtTitleInScenes);
        imgDefault = (ImageView) rootView.findViewById(R.id.imgDefaultInScenes);

        AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
        imgDefault.setVisibility(View.INVISIBLE);
        txtTitle.setText("APPLIANCES");
        txtTitle.setTypeface(tf, Typeface.BOLD);

        AppController.getInstance().setUpdateUI(false);
        initParams();
        initControls(rootView);
        loadBasicUI();
        loadDataFromServer();
        loadBackGround();
        updateUI();

        return rootView;
    }

    /**
     * Runs on creation, after each server reply and whenever the poll sees the update flag. It
     * needs both a profile and a room, reads that pair's appliance rows from the local data source
     * and either draws them or shows the empty-room message. Any exception is only printed, so the
     * grid keeps whatever it showed before.
     */
    private void loadBasicUI(){

        if(roomID != null && profileID !=null)
        {
            try{

                // showScenario reads the arry_relay_* lists by the same index, so they must stay
                // the same length as arry_relay_id.
                DataArrayList.relay(AppController.getInstance().getMilanUniversalDataSource().selectAppliancesData(profileID,roomID));

                // An empty id list means no rows for this room, so the grid is left as it was and
                // the in-layout text view reports it.
                if (DataArrayList.arry_relay_id.size() > 0)
                {
                    showScenario();
                }else{
                    toast.setVisibility(View.VISIBLE);
                    toast.setText("Appliances not configured for this room");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Reached when either preference is missing, so nothing is drawn and neither the
            // background nor the server data changes this message.
            Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the shared layout params for every tile from the screen width and its size class.
     * Each label is half the screen wide, which gives two columns. Example on a normal screen 1080
     * px wide at density 3: pxVal(100) is 300, so margin = (540 − 300) / 2 = 120 and the 300 × 300
     * image is centred in its half.
     */
    private void initParams() {

        DisplayMetrics dimen = getActivity().getResources().getDisplayMetrics();

        int width = dimen.widthPixels;
        int height = dimen.heightPixels;

        tblRowTop = 15;
        textSize = 14;

        // small Screen Mobile
        if (((getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

            int margin = (width / 2 - pxVal(100)) / 2;

            sceneImgParam = new TableRow.LayoutParams(pxVal(110), pxVal(100));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(40));
            sceneTextParam.setMargins(pxVal(10), 0, 0, 10);
        }
        // normal Screen Mobile
        else if (((getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            int margin = (width / 2 - pxVal(100)) / 2;

            sceneImgParam = new TableRow.LayoutParams(pxVal(100), pxVal(100));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(25));
            sceneTextParam.setMargins(pxVal(1), 0, 0, 1);
        }
        // large Screen Tablet
        else if (((getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int margin = (width / 2 - pxVal(100)) / 2;

            sceneImgParam = new TableRow.LayoutParams(pxVal(100), pxVal(100));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(25));
            sceneTextParam.setMargins(pxVal(1), 0, 0, 1);
        }
    }

    /**
     * Must run before loadBasicUI, which writes to toast, sceneTblLayout, scrollInSettings and
     * scnweb_layer.
     */
    private void initControls(View v) {

        toast = (TextView) v.findViewById(R.id.toast);
        scnwebbtn = (Button)v.findViewById(R.id.web_btn);
        scrollInSettings = (ScrollView) v.findViewById(R.id.scrollInSettings);
        scnweb_layer = (RelativeLayout)v.findViewById(R.id.scnweb_layer);
        txtTitle = (TextView) v.findViewById(R.id.txtTitleInScenes);
        txtLoad = (TextView) v.findViewById(R.id.txtLoadInScenes);

        loadImage = (ImageView) v.findViewById(R.id.imgLoadInScenes);
        volAmp = (ImageView) v.findViewById(R.id.btnVolumeInScenes);

        sceneTblLayout = (TableLayout) v.findViewById(R.id.tblLayoutForScenes);
        relLoad = (RelativeLayout) v.findViewById(R.id.relForLoadsInScenes);
        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayoutInScenes);

        // All four views send clicks to onClick, which acts only on the web button and the volume
        // button.
        parentLayout.setOnClickListener(this);
        relLoad.setOnClickListener(this);

        volAmp.setOnClickListener(this);
        scnwebbtn.setOnClickListener(this);
    }

    /**
     * Sets a background only when the stored profile id has at least one profile row; the first
     * row's name feeds the image file name in timer_bg.
     */
    private void loadBackGround() {

        if(profileID !=null) {
            List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);

            if (prof.size() > 0) {
                Profiles profiles = prof.get(0);
                profileName = profiles.getProfile_name();
                timer_bg();
            }
        }

    }

    /**
     * Posts the query to the host saved under "profile_ip". On success, the JSON array becomes
     * Appliances objects, which are saved under the current profile, and the grid is redrawn from
     * the local store.
     */
    private void loadDataFromServer() {

        StringRequest strReq11=null;
        try {

            String url = "http://" + AppController.getInstance().loadPreferencesString(getActivity(), "profile_ip") + "/MWAPI/?api=admin/query";

            strReq11 = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Each object must hold all seven keys as strings; getString throws on
                            // a missing key, and the catch below then drops the whole batch before
                            // anything is stored.
                            if (response != null) {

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

                                    // Stored before loadBasicUI because loadBasicUI reads the
                                    // local data source, not this response.
                                    AppController.getInstance().getMilanUniversalDataSource().insertAppliancesData(applianceValues, profileID);

                                    loadBasicUI();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, so the grid keeps showing the locally stored rows.
                    Log.d("TAG", "Error: " + error.getMessage());
                }
            }) {

                // The form body is a single "string" field holding a braced token, a "~" separator
                // and a JSON object that asks for JSON output and all Relay_Devices rows whose
                // category is not 'DoorLock'.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Relay_Devices WHERE category != 'DoorLock'\"}");

                    return params;
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequests.sendStringRequest(getActivity(), strReq11);

    }

    /**
     * Method to display the scenarios.
     */

    private void showScenario() {

        // Rebuilds the whole grid from the DataArrayList lists: one ToggleButton and one caption
        // per relay, two per table row. Each button gets a listener that swaps its image and sends
        // a socket command, and any exception in the build is swallowed.
        try {

        int length = DataArrayList.arry_relay_id.size();
        // Cleared first so the repeated redraws from the poll and the server reply replace the
        // tiles instead of adding duplicates.
        sceneTblLayout.removeAllViews();

        sceneBtn = new ToggleButton[length];
        sceneText = new TextView[length];

        for (i = 0; i < length; i++) {

            final int i1 = i;
            // Even indexes start a new image row and caption row, and odd indexes add to the same
            // pair. Example with 3 relays: tiles 0 and 1 share rows, and tile 2 gets rows of its
            // own.
            if (i % 2 == 0) {
                trSceneImg = new TableRow(getActivity());
                trSceneTxt = new TableRow(getActivity());
            }

            sceneBtn[i] = new ToggleButton(getActivity());
            sceneText[i] = new TextView(getActivity());

            // Colour 0 is fully transparent, which hides the ToggleButton's own on/off text so
            // only the drawable shows.
            sceneBtn[i].setTextColor(0);

            // Turns the stored image name into a drawable name, e.g. "Ceiling Fan" becomes
            // "ceiling_fan" before the state suffix is added. A null name is concatenated as the
            // text "null".
            imgName = DataArrayList.arry_relay_img.get(i);
            if (imgName != null) {
                imgName = imgName.toLowerCase();
                if (imgName.indexOf(" ") != -1) {
                    imgName = imgName.replace(" ", "_");
                }
            }

            String status=DataArrayList.arry_relay_status.get(i);

            // Control type "1" always starts with the off image whatever its status; any other
            // type shows "_on" only when status is "1", e.g. "ceiling_fan_on".
            if(DataArrayList.arry_relay_control_type.get(i).equalsIgnoreCase("1")){
                imgName=imgName+"_off";
            }else{
                if (status.equalsIgnoreCase("1")){
                    imgName=imgName+"_on";
                }else {
                    imgName=imgName+"_off";
                }
            }

            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then leaves the button with no background.
            int resourceId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
            sceneBtn[i].setBackgroundResource(resourceId);

            // An empty name list swaps the scroll view for the web layer instead of setting a
            // caption.
            if(DataArrayList.arry_relay_name.size()>0){
                sceneText[i].setText(DataArrayList.arry_relay_name.get(i));
            }else{
                scrollInSettings.setVisibility(View.GONE);
                scnweb_layer.setVisibility(View.VISIBLE);
            }

            sceneText[i].setTypeface(tf);
            sceneText[i].setGravity(Gravity.CENTER);
            sceneText[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            sceneText[i].setTextColor(Color.WHITE);

            // Set before the listener is attached, so showing the stored state does not send a
            // command.
            sceneBtn[i].setChecked(status.equalsIgnoreCase("1"));

            /* Layout of Main screen */
            trSceneImg.addView(sceneBtn[i], sceneImgParam);
            trSceneTxt.addView(sceneText[i], sceneTextParam);
            trSceneTxt.setPadding(0, 0, 0, 35);

            // Rows are added to the table when their first tile is placed; the odd tile lands in
            // rows that are already attached.
            if (i % 2 == 0) {
                sceneTblLayout.addView(trSceneImg, new TableLayout.LayoutParams());
                sceneTblLayout.addView(trSceneTxt, new TableLayout.LayoutParams());
            }

             String s=DataArrayList.arry_relay_name.get(i);

            relayControlType=DataArrayList.arry_relay_control_type.get(i);

            // For control type "1" the button acts as a push button: every change shows the on
            // image, sends args ["3","3"] and reverts to the off image after 500 ms, whatever
            // isChecked says. Other types send args ["1","0"] when checked and ["2","0"] when
            // unchecked, each with the matching image.
            sceneBtn[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String cmd = "";
                    if (DataArrayList.arry_relay_control_type.get(i1).equalsIgnoreCase("1")) {
                        String imgName = DataArrayList.arry_relay_img.get(i1);
                        if (imgName != null) {
                            imgName = imgName.toLowerCase();
                            if (imgName.indexOf(" ") != -1) {
                                imgName = imgName.replace(" ", "_");
                            }
                        }
                        imgName=imgName+"_on";
                        int resourceId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
                        sceneBtn[i1].setBackgroundResource(resourceId);

                        // The Handler binds to the looper of the UI thread that delivers the
                        // checked change. The isAdded check skips the revert if the fragment was
                        // detached during the 500 ms, since getResources and getActivity need an
                        // attached fragment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                String imgName = DataArrayList.arry_relay_img.get(i1);
                                if (imgName != null) {
                                    imgName = imgName.toLowerCase();
                                    if (imgName.indexOf(" ") != -1) {
                                        imgName = imgName.replace(" ", "_");
                                    }
                                }
                                    imgName = imgName + "_off";

                                int resourceId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
                                sceneBtn[i1].setBackgroundResource(resourceId);
                            }
                        },500);

                        // Example for room "R1" and relay id "7":
                        // {"method":"set","params":[{"category":"Relay","room_id":"R1","control_id":"7","args":["3","3"]}],"id":1}.
                        cmd = "{\"method\":\"set\",\"params\":[{" +
                                "\"category\":\"Relay\"," +
                                "\"room_id\":\"" + roomID + "\"," +
                                "\"control_id\":\"" + DataArrayList.arry_relay_id.get(i1) + "\"," +
                                "\"args\":[\"3\",\"3\"]" +
                                "}],\"id\":1}";
                        // Each press starts a new task on the shared pool, so quick presses can be
                        // sent at the same time rather than one after another.
                        new SendSocketData().executeOnExecutor(sendExecutor, new String[]{cmd});
                    }else {
                        if (isChecked) {
                            String imgName = DataArrayList.arry_relay_img.get(i1);
                            if (imgName != null) {
                                imgName = imgName.toLowerCase();
                                if (imgName.indexOf(" ") != -1) {
                                    imgName = imgName.replace(" ", "_");
                                }
                            }
                            imgName = imgName + "_on";

                            int resourceId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
                            sceneBtn[i1].setBackgroundResource(resourceId);

                            cmd = "{\"method\":\"set\",\"params\":[{" +
                                    "\"category\":\"Relay\"," +
                                    "\"room_id\":\"" + roomID + "\"," +
                                    "\"control_id\":\"" + DataArrayList.arry_relay_id.get(i1) + "\"," +
                                    "\"args\":[\"1\",\"0\"]" +
                                    "}],\"id\":1}";
                            new SendSocketData().executeOnExecutor(sendExecutor, new String[]{cmd});
                        } else {
                            String imgName = DataArrayList.arry_relay_img.get(i1);
                            if (imgName != null) {
                                imgName = imgName.toLowerCase();
                                if (imgName.indexOf(" ") != -1) {
                                    imgName = imgName.replace(" ", "_");
                                }
                            }
                            imgName = imgName + "_off";

                            int resourceId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
                            sceneBtn[i1].setBackgroundResource(resourceId);

                            cmd = "{\"method\":\"set\",\"params\":[{" +
                                    "\"category\":\"Relay\"," +
                                    "\"room_id\":\"" + roomID + "\"," +
                                    "\"control_id\":\"" + DataArrayList.arry_relay_id.get(i1) + "\"," +
                                    "\"args\":[\"2\",\"0\"]" +
                                    "}],\"id\":1}";
                            new SendSocketData().executeOnExecutor(sendExecutor, new String[]{cmd});

                        }
                    }
                }
            });

        }
        }catch (Exception e){}

    }

    /**
     * Converts dp to px.
     */
    public int pxVal(int dps) {
        // Example: at density 2.0, 100 dp becomes 200 px; the cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());

        return px;
    }

    /**
     * Picks a background by hour of day: 6–11 morning, 12–15 afternoon, 16–18 evening, 19–23 and
     * 0–5 night. These four cover every hour from 0 to 23, so "default" is never chosen.
     */
    public void timer_bg() {
        // Get a Time object and update it to now.
        Time dtNow = new Time();
        dtNow.setToNow();
        int hours = dtNow.hour;
        String session;
        if (hours < 12 && hours >= 6) {
            session="morning";
        }
        else if (hours >= 12 && hours < 16) {
            session="afternoon";
        }
        else if (hours >= 16 && hours < 19) {
            session="evening";
        }
        else if (hours >= 19 || hours < 6) {
            session="night";
        }else {
            session="default";
        }

                // Example: profile "Home" at 17:00 reads "<external
                // storage>/.Milan_Gate/Home-evening.jpg".
                String imageInSD = Environment
                        .getExternalStorageDirectory()
                        + "/.Milan_Gate/"
                        + profileName + "-" + session+ ".jpg";

                // Decode the stored background image
                Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
                // decodeFile returns null when the file is missing or can't be decoded, which
                // falls back to the bundled default background.
                if(bitmap != null){
                    BitmapDrawable ob = new BitmapDrawable(bitmap);
                    parentLayout.setBackgroundDrawable(ob);
                }else{
                    parentLayout.setBackgroundResource(R.drawable.default_bg);
                }
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        // Opens the web URL from NetworkCommunication in whatever app handles ACTION_VIEW for it.
        if(v.getId()==R.id.web_btn){
            Intent webclick = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(NetworkCommunication.Web_Ecom_URL));
            startActivity(webclick);
        }
        else  if(v.getId() == R.id.btnVolumeInScenes)
        {
            // Uses AppController's common activity, not this fragment's activity, as the context
            // for both the animation and the popup.
            Context set = AppController.getInstance().getCommonActivity();

            v.startAnimation(AnimationUtils.loadAnimation(set,R.anim.alphaanim));
            act_ui.showVolPopup(set);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyView();
        // Removing r1 ends the polling chain; without it h1 would keep reposting and calling
        // loadBasicUI after the fragment is gone.
        h1.removeCallbacks(r1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Polls AppController's update flag: the first check runs at once through post, then each run
     * queues the next one 1000 ms later. A raised flag causes one redraw and is then cleared, so a
     * single raise redraws once.
     */
    private void updateUI(){
        r1 = new Runnable() {
            @Override
            public void run() {

                if(AppController.getInstance().isUpdateUI()){
                    loadBasicUI();
                    AppController.getInstance().setUpdateUI(false);
                }

                h1.postDelayed(r1, 1000);
            }
        };

        h1.post(r1);
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri it receives, and only while mListener is not
         * null.
         */
        public void onFragmentInteraction(Uri uri);
    }

}
