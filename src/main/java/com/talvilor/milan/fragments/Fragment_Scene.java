/*
 * Shows up to six scenes for the selected profile and room as a two-column grid of image buttons
 * with captions. Tapping a scene activates it through a socket command, and a long press opens the
 * scene editor; the user can also reset to or view default scenes. onCreateView reads the profile,
 * room, host address, version and user id from stored preferences, sizes the grid cells for the
 * screen class, and then showScenario posts a query to the host's admin query endpoint and
 * rebuilds the grid from the JSON array it returns. showDefaultScenes follows the same path with a
 * query for the default user, and ResetDefSceneTask calls sendCommand off the main thread before
 * reloading the grid through showScenario. The stored version, run through compareVersions,
 * decides both whether the user icon appears and which query showScenario sends, and the grid
 * builders, click handlers and dialogs share the row fields and the parallel scene lists.
 */
package com.talvilor.milan.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Scene;
import com.talvilor.milan.milancommunity.comforum.main.customs.CircularImageView;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.milancommunity.volley.LruBitmapCache;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the click listener for the controls bound in initControls; the per-scene
 * buttons get their own anonymous listeners, built in the response handlers.
 */
public class Fragment_Scene extends Fragment implements View.OnClickListener, Constants {

    private Button scnwebbtn;
    private RelativeLayout parentLayout;
    private RelativeLayout scnweb_layer;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Animation animFadeIn;
    private String mParam1;
    private String mParam2;
    /**
     * Screen size in pixels, taken from the activity's display metrics in onCreateView; width sets
     * the half-screen cell widths in initParams and the dialog width in showDefaultDialog.
     */
    private int height, width;
    private int tblRowTop;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so every instance of this fragment hands its scene queries to the same object
     * through sendStringRequest.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    Handler handler;
    private TextView txtTitle, txtLoad;
    private ImageView loadImage, volAmp;
    private RelativeLayout relLoad;
    private TableLayout sceneTblLayout;
    /**
     * The image row and caption row being filled: a new pair is created at each even scene index,
     * and the next odd index adds into the same pair.
     */
    private TableRow trSceneImg, trSceneTxt;
    private TableRow.LayoutParams sceneImgParam, sceneTextParam;
    /**
     * Rebuilt on every successful query with one slot per JSON element; click handlers read these
     * fields by the position captured when the button was made.
     */
    private TextView[] sceneText;
    private Button[] sceneBtn;
    private int textSize;
    private Typeface tf;
    /**
     * Parallel lists filled in response order, so index i in each list describes the same scene
     * and matches sceneBtn[i].
     */
    private ArrayList<String> sceneID, sceneRoomID, sceneName, sceneImage;
    private String profileIp;
    /**
     * Stored version string compared against "4.0.3"; it decides whether the user icon is loaded
     * and which scene query is sent.
     */
    private String version;
    BroadcastReceiver callReceiver;
    private CircularImageView imgDefault;
    /**
     * Static, so each new fragment's constructor replaces the instance that the volume button
     * uses.
     */
    private static UI act_ui;
    /**
     * Created lazily once from the application context and then reused by every later loadUserIcon
     * call, including calls from other instances of this fragment.
     */
    private static RequestQueue iconQueue;
    /**
     * Cached pool that scene activation commands run on; passing it to executeOnExecutor lets
     * several sends run at once instead of queuing on AsyncTask's default serial executor.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
    private String userId;
    private ScrollView scrollInSettings;
    private Long profileID;
    /**
     * roomStr is the stored room selection shown in the reset dialog message, while roomID is the
     * value placed in both scene queries.
     */
    private String profileName, sceneTxt, roomID,roomStr;

    public Fragment_Scene() {
        // Fetches the UI instance when the fragment object is created, before any view exists.
        act_ui = UI.getInstance(UI.app);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the framework adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.fragment_scene, container, false);
        // Everything below needs the common activity; if it is null or the fragment is not added,
        // the bare layout is returned with no data, grid or listeners.
        if (AppController.getInstance().getCommonActivity() != null) {
            if (isAdded()) {
                profileID = AppController.getInstance().loadPreferencesLong(AppController.getInstance().getCommonActivity(), "profile");
                roomStr = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection");
                roomID = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_id");
                profileIp = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "profile_ip");
                version = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "version");
                userId = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "MyMilanUserID");
                // Marks the grid as showing the user's own scenes; tapping the circular icon later
                // switches this value to "default_scene".
                AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
                // Width must be read here, before initParams divides it to size each grid cell.
                DisplayMetrics metrics = AppController.getInstance().getCommonActivity().getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
                // Without both a profile and a room there is nothing to query, so only the toast
                // is shown and the grid stays empty.
                if ((roomID != null) && (profileID != null)) {
                    List<Scene> scenes = AppController.getInstance().getMilanUniversalDataSource().selectScenesData(profileID, roomID);
                    try {
                        // Order matters: initParams needs width, initControls needs tf for the
                        // title typeface, and showScenario needs the views and layout parameters
                        // set by the calls before it. An exception skips the remaining steps but
                        // still lets the icon logic below run.
                        initParams();
                        tf = Utils.TypeFace(getActivity().getAssets());
                        initControls(rootView);
                        // The local scene list goes to DataArrayList before the network query; the
                        // response handler later tests DataArrayList.arry_scene_name to choose
                        // between captions and the web-link layer.
                        DataArrayList.scene(scenes);
                        showScenario();
                        loadBackGround();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AppController.getInstance().getCommonActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
                }
                // Looked up again here because initControls is skipped when the profile or room is
                // missing, and the icon still needs a reference.
                imgDefault = (CircularImageView) rootView.findViewById(R.id.imgDefaultInScenes);
                // compareVersions returns 1 when "4.0.3" is lower and 0 when equal. Example: a
                // stored "4.1.0" gives 1 and the icon is loaded; "3.9.9" gives -1 and a null or
                // malformed version gives -2, and both of those hide it.
                int result = compareVersions("4.0.3", version);
                Log.i("myLog", "Version result:" + result);

                if (result >= 0) { //newer or equal
                    loadUserIcon();
                    imgDefault.setVisibility(View.VISIBLE);
                } else { //older
                    try {
                        imgDefault.setVisibility(View.INVISIBLE);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * Sizes the grid cells for the screen size class: each cell is half the screen width, with a
     * square image centred in it and a caption below. The 135, 120 and 100 dp image sizes are for
     * large-or-bigger, normal and small screens.
     */
    private void initParams() {

        tblRowTop = 15;
        textSize = 14;

        // Comparing with >= lets extra-large screens share the large-screen sizes, since the size
        // constants grow with screen size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // The margin centres the image in a half-width cell. Example: a 1080 px wide screen at
            // density 2.0 makes pxVal(135) 270, so the margin is (540 - 270) / 2 = 135 px on each
            // side, and image plus margins fill exactly 540 px.
            int margin = (width / 2 - pxVal(135)) / 2;
            sceneImgParam = new TableRow.LayoutParams(pxVal(135), pxVal(135));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            // The caption cell spans the same half width, so two captions sit under their two
            // images.
            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(35));
            sceneTextParam.setMargins(pxVal(1), 0, 0, 1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            int margin = (width / 2 - pxVal(120)) / 2;
            sceneImgParam = new TableRow.LayoutParams(pxVal(120), pxVal(120));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(25));
            sceneTextParam.setMargins(pxVal(1), 0, 0, 1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            int margin = (width / 2 - pxVal(100)) / 2;
            sceneImgParam = new TableRow.LayoutParams(pxVal(100), pxVal(100));
            sceneImgParam.setMargins(margin, pxVal(1), margin, 1);

            sceneTextParam = new TableRow.LayoutParams((width / 2), pxVal(25));
            sceneTextParam.setMargins(pxVal(1), 0, 0, 1);
        }
    }

    /**
     * Binds the views from the inflated layout, sets the title text and typeface, and registers
     * this fragment as their click listener.
     */
    private void initControls(View v) {
        scnwebbtn = (Button) v.findViewById(R.id.web_btn);
        scrollInSettings = (ScrollView) v.findViewById(R.id.scrollInSettings);
        scnweb_layer = (RelativeLayout) v.findViewById(R.id.scnweb_layer);
        txtTitle = (TextView) v.findViewById(R.id.txtTitleInScenes);
        txtTitle.setText("MOODPRO");
        txtTitle.setTypeface(tf, Typeface.BOLD);
        txtLoad = (TextView) v.findViewById(R.id.txtLoadInScenes);
        loadImage = (ImageView) v.findViewById(R.id.imgLoadInScenes);
        volAmp = (ImageView) v.findViewById(R.id.btnVolumeInScenes);
        sceneTblLayout = (TableLayout) v.findViewById(R.id.tblLayoutForScenes);
        relLoad = (RelativeLayout) v.findViewById(R.id.relForLoadsInScenes);
        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayoutInScenes);
        imgDefault = (CircularImageView) v.findViewById(R.id.imgDefaultInScenes);

        // Setting a listener also makes these views clickable, so taps on the background and on
        // the loading overlay are consumed here instead of reaching views beneath; onClick has no
        // case for them and does nothing.
        parentLayout.setOnClickListener(this);
        relLoad.setOnClickListener(this);
        volAmp.setOnClickListener(this);
        scnwebbtn.setOnClickListener(this);
        imgDefault.setOnClickListener(this);
        // The table fades in once when the controls are bound; later rebuilds from a query do not
        // replay it.
        animFadeIn = AnimationUtils.loadAnimation(AppController.getInstance().getCommonActivity(), R.anim.abc_fade_in);
        sceneTblLayout.startAnimation(animFadeIn);
    }

    /**
     * Fetches the user's scenes for the selected room from the host and rebuilds the grid. The
     * request is asynchronous: Volley runs the listener below on the main thread when the reply
     * arrives, and until then the grid stays as it was.
     */
    private void showScenario() {

        try {
            // The host address is read fresh from preferences here, not taken from profileIp.
            String url = "http://" + AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "profile_ip") + "/MWAPI/?api=admin/query";
            try {

                StringRequest strReq2 = new StringRequest(Request.Method.POST,
                        url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            try {

                                // The reply must be a JSON array of objects, each carrying id,
                                // name, image and room_id as strings; a reply that is not an array
                                // throws before the table is cleared.
                                JSONArray jsonArr = new JSONArray(response);
                                // Cleared only after the array has parsed, so an unparsable reply
                                // leaves the previous grid in place.
                                sceneTblLayout.removeAllViews();

                                // Sized from the reply; the query caps it at six, which gives at
                                // most three image rows and three caption rows.
                                sceneBtn = new Button[jsonArr.length()];
                                sceneText = new TextView[jsonArr.length()];
                                sceneID = new ArrayList<String>();
                                sceneRoomID = new ArrayList<String>();
                                sceneName = new ArrayList<String>();
                                sceneImage = new ArrayList<String>();
                                for (int i = 0; i < jsonArr.length(); i++) {

                                    JSONObject object = jsonArr.getJSONObject(i);
                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop; scenes already added stay in the table and
                                    // the toast below is shown.
                                    String _id = object.getString("id");
                                    String sceneNameStr = object.getString("name");
                                    String sceneNameImage = object.getString("image");
                                    String roomIdStr = object.getString("room_id");


                                    // Copy of the loop index that the listeners capture; they use
                                    // it to look up this scene in the arrays and lists when
                                    // tapped.
                                    final int id = i;
                                    sceneID.add(_id);
                                    sceneRoomID.add(roomIdStr);
                                    sceneName.add(sceneNameStr);
                                    sceneImage.add(sceneNameImage);

                                    // Pairs scenes two per row. Example with five scenes: indices
                                    // 0 and 1 share the first image row and caption row, 2 and 3
                                    // share the second, and 4 sits alone in the third.
                                    if (i % 2 == 0) {
                                        trSceneImg = new TableRow(AppController.getInstance().getCommonActivity());
                                        trSceneTxt = new TableRow(AppController.getInstance().getCommonActivity());
                                    }
                                    sceneBtn[i] = new Button(AppController.getInstance().getCommonActivity());
                                    sceneText[i] = new TextView(AppController.getInstance().getCommonActivity());

                                    // The image field names a bundled drawable: an image value
                                    // "relax" resolves by name, at run time, to
                                    // R.drawable.scene_relax.
                                    String uri = "scene_" + sceneNameImage;
                                    Resources res = AppController.getInstance().getCommonActivity().getResources();
                                    int resourceId = res.getIdentifier(uri, "drawable", AppController.getInstance().getCommonActivity().getPackageName());
                                    sceneBtn[i].setBackgroundResource(resourceId);

                                    // When the shared scene name list in DataArrayList is empty,
                                    // the caption is left blank and the scroll view is swapped for
                                    // the web-link layer.
                                    if ((DataArrayList.arry_scene_name.size()) > 0) {
                                        sceneText[i].setText(sceneNameStr);
                                    } else {
                                        scrollInSettings.setVisibility(View.GONE);
                                        scnweb_layer.setVisibility(View.VISIBLE);
                                    }
                                    sceneText[i].setTypeface(tf);
                                    sceneText[i].setGravity(Gravity.CENTER);
                                    sceneText[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                    sceneText[i].setTextColor(Color.WHITE);

                                    // Both views are added for every index, using the cell sizes
                                    // chosen in initParams.
                                    trSceneImg.addView(sceneBtn[i], sceneImgParam);
                                    trSceneTxt.addView(sceneText[i], sceneTextParam);
                                    // Bottom padding of 35 px separates each caption row from the
                                    // next image row.
                                    trSceneTxt.setPadding(0, 0, 0, 35);
                                    // Rows are attached to the table only when they are created;
                                    // an odd index adds its views into rows that are already
                                    // attached.
                                    if (i % 2 == 0) {
                                        sceneTblLayout.addView(trSceneImg, new TableLayout.LayoutParams());
                                        sceneTblLayout.addView(trSceneTxt, new TableLayout.LayoutParams());
                                    }
                                    final String SceneTextName = sceneNameStr;
                                    sceneBtn[i].getBackground().setAlpha(255);

                                    //To send socket command to the room selected by the user.
                                    sceneBtn[i].setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {

                                            // Dimmed to alpha 120 while the confirmation dialog is
                                            // open; both dialog buttons restore it to 255.
                                            sceneBtn[id].getBackground().setAlpha(120);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AppController.getInstance().getCommonActivity(), R.style.AboutDialog);
                                            // Titled with the stored room name and made
                                            // non-cancelable, so the back key and outside taps
                                            // cannot close it and leave the button dimmed.
                                            builder.setMessage("Activate " + SceneTextName + " Scene?")
                                                    .setTitle(AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name"))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Activate",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(final DialogInterface dialog, int which) {
                                                                    sceneBtn[id].getBackground().setAlpha(255);
                                                                    relLoad.setVisibility(View.VISIBLE);
                                                                    // The command body is built from this scene's list
                                                                    // entries. Example: room "3" and scene "12" give
                                                                    // {"method":"set","params":[{"category":"Scene","room_id":"3","scene_id":"12"}],"id":1}.
                                                                    String sceneCmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Scene\",\"room_id\":\"" + sceneRoomID.get(id) + "\",\"scene_id\":\"" + sceneID.get(id) + "\"}],\"id\":1}";
                                                                    // Sent on the shared cached pool; nothing here waits
                                                                    // for the send or checks its result.
                                                                    new SendSocketData().executeOnExecutor(sendExecutor, sceneCmd);
                                                                    txtLoad.setText("Activating " + sceneName.get(id) + " ...");
                                                                    // The loading overlay is hidden after a fixed 2000
                                                                    // ms, whether or not the send has finished or
                                                                    // succeeded.
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            relLoad.setVisibility(View.GONE);
                                                                        }

                                                                        ;
                                                                    }, 2000);

                                                                }
                                                            })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Cancel restores full opacity and closes the dialog
                                                            // without sending anything.
                                                            sceneBtn[id].getBackground().setAlpha(255);
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                            lp.copyFrom(alert.getWindow().getAttributes());
                                            alert.getWindow().setAttributes(lp);
                                        }
                                    });


                                    // A long press opens the scene editor for this scene, behind
                                    // the stored room key when one is set.
                                    sceneBtn[i].setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // Any non-empty stored room key makes the editor
                                            // require that key first.
                                            if (!android.text.TextUtils.isEmpty(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_key"))) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(AppController.getInstance().getCommonActivity(), R.style.AboutDialog);
                                                alert.setTitle(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_name"));
                                                alert.setMessage("Enter Room Key");
                                                final EditText input = new EditText(AppController.getInstance().getCommonActivity());
                                                // White text, plus the password input type below,
                                                // hides the typed key in the prompt.
                                                input.setTextColor(Color.parseColor("#ffffff"));
                                                //only password inputType in dialog prompt
                                                input.setInputType(InputType.TYPE_CLASS_TEXT |
                                                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                alert.setView(input);

                                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String password = input.getText().toString();
                                                        // Pressing Ok closes the dialog in every branch, so
                                                        // an empty entry or a wrong key needs a fresh long
                                                        // press to retry.
                                                        if (password.equalsIgnoreCase("")) {
                                                            Toast.makeText(AppController.getInstance().getCommonActivity(), "Enter Room Key", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // The typed key must match the stored key exactly,
                                                            // including case.
                                                            if (password.equals(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_key"))) {
                                                                dialog.cancel();
                                                                try {
                                                                    // Fragment_EditScene is started through an Intent
                                                                    // with the scene's room id, name, image name and id,
                                                                    // plus an empty EditScenario extra.
                                                                    Intent i = new Intent(AppController.getInstance().getCommonActivity(), Fragment_EditScene.class);
                                                                    i.putExtra("EditScenario", "");
                                                                    i.putExtra("nameRoom", sceneRoomID.get(id));
                                                                    i.putExtra("sceneName", sceneName.get(id));
                                                                    i.putExtra("imageId", sceneImage.get(id));
                                                                    i.putExtra("sceneId", sceneID.get(id));
                                                                    AppController.getInstance().getCommonActivity().startActivity(i);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                Toast.makeText(AppController.getInstance().getCommonActivity(), "Invalid room key", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });

                                                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Canceled.
                                                    }
                                                });

                                                alert.show();
                                            } else {
                                                // With no stored key, the editor opens at once with
                                                // the same extras.
                                                try {
                                                    Intent i = new Intent(AppController.getInstance().getCommonActivity(), Fragment_EditScene.class);
                                                    i.putExtra("EditScenario", "");
                                                    i.putExtra("nameRoom", sceneRoomID.get(id));
                                                    i.putExtra("sceneName", sceneName.get(id));
                                                    i.putExtra("imageId", sceneImage.get(id));
                                                    i.putExtra("sceneId", sceneID.get(id));
                                                    AppController.getInstance().getCommonActivity().startActivity(i);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Returning true consumes the long press, so the
                                            // ordinary click handler does not also run.
                                            return true;
                                        }
                                    });

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Shown after any JSON error, whether the array itself or one of
                                // its objects failed.
                                Toast.makeText(AppController.getInstance().getCommonActivity(), "Unable to load scenes", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error is only logged; the grid keeps whatever it
                        // showed before.
                        Log.d("TAG", "Error: " + error.getMessage());
                    }
                }) {
                    // Builds the single form field "string": a fixed prefix, a tilde, then a JSON
                    // object whose action holds the SQL text. Volley calls this when it sends the
                    // request, so the version check runs at that moment.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        String s = null;
                        // A result below 0 covers both versions older than 4.0.3 and a null or
                        // malformed version; all of these get the room-only query.
                        int result = compareVersions("4.0.3", version);
                        Log.i("myLog", "Version result:" + result);
                        if (result < 0) { //older
                            // Older hosts: every scene in the room, first six rows.
                            s = "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene WHERE room_id = '" + roomID + "' LIMIT 0,6\"}";
                            params.put("string", s);
                            Log.d("logs", "select qry: SELECT * FROM Scene WHERE room_id = '" + roomID + "'");
                        } else {
                            // Version 4.0.3 and later: only scenes in this room whose user column
                            // joins to the user record with this user id, first six rows.
                            s = "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT Scene.* FROM Milan_SP.Scene left join Mymilan_Users on Scene.user=Mymilan_Users.id where Mymilan_Users.user_id='" + userId + "' AND room_id='" + roomID + "' LIMIT 0,6\"}";
                            params.put("string", s);
                            Log.d("logs", "select user_scene qry: SELECT Scene. * FROM Milan_SP.Scene left join Mymilan_Users on Scene.user=Mymilan_Users.id where Mymilan_Users.user_id='" + userId + "' AND room_id='" + roomID + "'");
                        }

                        return params;
                    }
                };

                // Queued here; the reply arrives later in the listener above.
                httpRequests.sendStringRequest(AppController.getInstance().getCommonActivity(), strReq2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Chooses the background from the selected profile's name; when the profile has no row, the
     * layout keeps its own background.
     */
    private void loadBackGround() {
        if (profileID != null) {
            List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
            if (prof.size() > 0) {
                Profiles profiles = prof.get(0);
                profileName = profiles.getProfile_name();
                timer_bg();
            }
        }
    }

    /**
     * Converts density-independent pixels with the current display metrics and truncates toward
     * zero. Example: at density 1.5, 135 dp is 202.5 and becomes 202 px.
     */
    public int pxVal(int dp) //method to convert dp to pxels..
    {
        //converting dp to px
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Picks a background image for the time of day from a per-profile file on external storage, or
     * the bundled default when that file cannot be decoded.
     */
    public void timer_bg() {
        String imageInSD = null, session;
        Time dtNow = new Time();
        dtNow.setToNow();
        int hours = dtNow.hour;
        // Hour bands: 6 to 11 is morning, 12 to 15 afternoon, 16 to 18 evening, and 19 to 23 and 0
        // to 5 night.
        if (hours < 12 && hours >= 6) {
            session = "morning";
        } else if (hours >= 12 && hours < 16) {
            session = "afternoon";
        } else if (hours >= 16 && hours < 19) {
            session = "evening";
        } else if (hours >= 19 || hours < 6) {
            session = "night";

        } else {
            session = "default";

        }
        // Example: profile "Home" at 17:30 gives a file named Home-evening.jpg in a hidden folder
        // at the root of external storage.
        imageInSD = Environment.getExternalStorageDirectory() + "/.Milan_Gate/" + profileName + "-" + session + ".jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
        // decodeFile returns null for a missing or unreadable file, which falls back to
        // R.drawable.default_bg.
        if (bitmap != null) {
            BitmapDrawable ob = new BitmapDrawable(bitmap);
            parentLayout.setBackgroundDrawable(ob);
        } else {
            parentLayout.setBackgroundResource(R.drawable.default_bg);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onButtonPressed does nothing afterwards.
        mListener = null;
    }

    /**
     * Handles the web button, the volume button and the circular icon; other registered views
     * match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.web_btn:
                // Opens the link in NetworkCommunication.Web_Ecom_URL in whichever app handles
                // ACTION_VIEW for it.
                Intent webclick = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkCommunication.Web_Ecom_URL));
                startActivity(webclick);
                break;
            case R.id.btnVolumeInScenes:
                Context set = AppController.getInstance().getCommonActivity();
                // The tapped button plays the animation while the volume popup opens through the
                // shared UI instance.
                Animation animEffect = AnimationUtils.loadAnimation(set, R.anim.alphaanim);
                v.startAnimation(animEffect);
               act_ui.showVolPopup(set);
                break;
            case R.id.imgDefaultInScenes:
                // The preference switches to default scenes as soon as the icon is tapped, before
                // the user picks anything in the dialog, and it stays switched even if the dialog
                // is cancelled.
                AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "default_scene");
                showDefaultDialog();
        }
    }

    /**
     * Forwards a URI to the interaction listener, but only while mListener is non-null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Asks the host to restore this user's default scenes with a request whose query string
     * carries the action and the user id. Timeouts are 10 s for reading and 15 s for connecting,
     * and the response is not read.
     */
    public void resetDefaultScenarios() {
        try {
            Log.i("myLog", "resetDefaultScenarios");
            // Uri.Builder percent-encodes each value, so a user id containing spaces or ampersands
            // stays a single parameter.
            String query = new Uri.Builder()
                    .appendQueryParameter("action", "restore-user-default")
                    .appendQueryParameter("user_id", userId)
                    .build()
                    .getEncodedQuery();

            // The same encoded query goes into both the URL and the request body written below.
            URL url = new URL("http://" + profileIp + "/Infomap/user_scene_insert.php?" + query);

            try {
                Log.i("myLog", "resetDefaultScenarios url:" + url.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // getOutputStream opens the connection itself, so the body is written before the
                // explicit connect call below, which is then ignored.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                Log.i("mylog", "query:" + query);
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                // Start the query
                Log.i("myLog", "b4 connect end");
                conn.connect();
                Log.i("myLog", "after connect end");


            } catch (IOException e) {
                e.printStackTrace();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same restore request as a form body in a POST to the same endpoint, with the same
     * timeouts.
     */
    public void resetDefScenes() {
        Log.i("myLog", "resetDefScenes");
        try {
            URL url = new URL("http://" + profileIp + "/Infomap/user_scene_insert.php");
            Log.i("myLog", "resetDefScenes url:" + url.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body is built by concatenation without URL encoding, unlike sendCommand; a null
            // userId is written as the text "null".
            String data = "action=restore-user-default&user_id=" + userId;
            Log.i("myLog", "query:" + data);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(data);
            writer.flush();
            writer.close();
            os.close();



            // Start the query
            Log.i("myLog", "b4 connect end");
            // The response is not read; failures show only as logged exceptions.
            conn.connect();
            Log.i("myLog", "resetDefScenes end");


        } catch (MalformedURLException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }
    /**
     * Compares two version strings of the form "major.minor.patch" numerically.
     *
     * @param v1 a version made of three dot-separated numbers
     * @param v2 a version made of three dot-separated numbers
     * @return 1 if v1 is lower than v2, -1 if v1 is higher than v2, 0 if they are equal,
     * -2 if either version is null or not of the form "number.number.number".
     */
    public static int compareVersions(String v1, String v2) {
        // Stays 0 when all three numbers are equal even if the strings differ, e.g. "4.0.03"
        // against "4.0.3".
        int result = 0;

        if (v1 == null || v2 == null) {
            result = -2;
        } else if (v1.equals(v2)) {
            result = 0;
        } else {
            // both must match digits pattern
            if (!v1.matches("\\d+\\.\\d+\\.\\d+")
                    || !v2.matches("\\d+\\.\\d+\\.\\d+")) {
                // Invalid version found
                result = -2;
            } else {
                try {
                    // The regex above already requires three numeric parts; parsing can still
                    // throw NumberFormatException when a part exceeds the int range, and that
                    // yields -2.
                    String[] str1Array = v1.split("\\.");
                    String[] str2Array = v2.split("\\.");

                    int[] str1 = convertStringArrayToIntArray(str1Array);
                    int[] str2 = convertStringArrayToIntArray(str2Array);

                    if (str1.length != 3 || str2.length != 3) {
                        // Invalid length - version must have comprise of 3 elements
                        result = -2;
                    } else {
                        // Parts are compared numerically from major to patch. For example, "4.0.3"
                        // against "4.0.10" gives 1 because 3 is less than 10, even though the
                        // strings compare the other way.
                        if ((str1[0] < str2[0])) {
                            result = 1;
                        } else if ((str1[0] > str2[0])) {
                            result = -1;
                        } else if ((str1[1] < str2[1])) {
                            result = 1;
                        } else if ((str1[1] > str2[1])) {
                            result = -1;
                        } else if ((str1[2] < str2[2])) {
                            result = 1;
                        } else if ((str1[2] > str2[2])) {
                            result = -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    // Invalid version format
                    result = -2;
                }
            }
        }
        return result;
    }

    /**
     * Parses each element with Integer.parseInt, returns null for a null array, and passes any
     * parse failure up to compareVersions.
     */
    private static int[] convertStringArrayToIntArray(String[] stringArray) throws NumberFormatException {
        int intArray[] = null;

        if (stringArray == null) {

        } else {
            intArray = new int[stringArray.length];

            for (int i = 0; i < stringArray.length; i++) {
                intArray[i] = Integer.parseInt(stringArray[i]);
            }
        }
        return intArray;
    }

    /**
     * Callback that onButtonPressed forwards to.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the custom dialog behind the circular icon, which offers to reset the user's scenes
     * for the room, view the default scenes, or cancel.
     */
    private void showDefaultDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View convertView = (View) getActivity().getLayoutInflater().inflate(R.layout.moodpro_default_dialog, null);
        alertDialog.setView(convertView);

        TextView txtReset = (TextView) convertView.findViewById(R.id.txtResetInMoodProDefaultDialog);
        TextView txtCancel = (TextView) convertView.findViewById(R.id.txtCancelInMoodProDefaultDialog);
        TextView txtDefault = (TextView) convertView.findViewById(R.id.txtDefSceneInMoodProDefaultDialog);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitleInMoodProDefaultDialog);
        TextView txtMsg = (TextView) convertView.findViewById(R.id.txtMsgInMoodProDefaultDialog);
        // The message names the stored room selection string.
        txtMsg.setText("Do you wish to reset your personalized MoodPro scenes in the " + roomStr + " to Milan DLE default scenes?");

        txtReset.setTypeface(tf);
        txtCancel.setTypeface(tf);
        txtDefault.setTypeface(tf);
        txtTitle.setTypeface(tf);
        txtMsg.setTypeface(tf);

       

        // Size and position are set on the window attributes before show: half the screen width,
        // 350 dp tall, and offset 100 px vertically.
        final Dialog dialog = alertDialog.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Example: on a 1080 px wide screen the dialog is 540 px wide.
        lp.width = width/2;
        lp.height = pxVal(350);
        lp.x = 0; //size you want for dialog in X
        lp.y = 100;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        // Reset does not act directly; it closes this dialog and asks for a second confirmation in
        // resetConfirmDialog.
        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetConfirmDialog();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Default loads the default scenes into the grid with a select query only; nothing is
        // changed on the host.
        txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultScenes();
                dialog.dismiss();
            }
        });
    }

    /**
     * Same request and grid rebuild as showScenario, but the query selects the default user's
     * scenes in this room, ordered by id, at most six. The buttons it creates activate and edit
     * those scenes the same way.
     */
    public void showDefaultScenes() {
        try {
            String url = "http://" + AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "profile_ip") + "/MWAPI/?api=admin/query";
            try {
                StringRequest strReq2 = new StringRequest(Request.Method.POST,
                        url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            Log.i("myLog", "default scene response:" + response);
                            try {

                                // On any non-null reply the circular icon switches to
                                // R.drawable.milantop before the reply is parsed, so it changes
                                // even when the JSON is rejected.
                                imgDefault.setImageDrawable(getResources().getDrawable(R.drawable.milantop));
                                JSONArray jsonArr = new JSONArray(response);
                                sceneTblLayout.removeAllViews();

                                sceneBtn = new Button[jsonArr.length()];
                                sceneText = new TextView[jsonArr.length()];
                                sceneID = new ArrayList<String>();
                                sceneRoomID = new ArrayList<String>();
                                sceneName = new ArrayList<String>();
                                sceneImage = new ArrayList<String>();
                                for (int i = 0; i < jsonArr.length(); i++) {

                                    JSONObject object = jsonArr.getJSONObject(i);
                                    String _id = object.getString("id");
                                    String sceneNameStr = object.getString("name");
                                    String sceneNameImage = object.getString("image");
                                    String roomIdStr = object.getString("room_id");


                                    final int id = i;
                                    sceneID.add(_id);
                                    sceneRoomID.add(roomIdStr);
                                    sceneName.add(sceneNameStr);
                                    sceneImage.add(sceneNameImage);

                                    // Same two-per-row pairing as in showScenario: even indices
                                    // create and attach a new row pair.
                                    if (i % 2 == 0) {
                                        trSceneImg = new TableRow(AppController.getInstance().getCommonActivity());
                                        trSceneTxt = new TableRow(AppController.getInstance().getCommonActivity());
                                    }
                                    sceneBtn[i] = new Button(AppController.getInstance().getCommonActivity());
                                    sceneText[i] = new TextView(AppController.getInstance().getCommonActivity());

                                    String uri = "scene_" + sceneNameImage;
                                    Resources res = AppController.getInstance().getCommonActivity().getResources();
                                    int resourceId = res.getIdentifier(uri, "drawable", AppController.getInstance().getCommonActivity().getPackageName());
                                    sceneBtn[i].setBackgroundResource(resourceId);
                                    if ((DataArrayList.arry_scene_name.size()) > 0) {
                                        sceneText[i].setText(sceneNameStr);
                                    } else {
                                        scrollInSettings.setVisibility(View.GONE);
                                        scnweb_layer.setVisibility(View.VISIBLE);
                                    }
                                    sceneText[i].setTypeface(tf);
                                    sceneText[i].setGravity(Gravity.CENTER);
                                    sceneText[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                    sceneText[i].setTextColor(Color.WHITE);
                                    trSceneImg.addView(sceneBtn[i], sceneImgParam);
                                    trSceneTxt.addView(sceneText[i], sceneTextParam);
                                    trSceneTxt.setPadding(0, 0, 0, 35);
                                    if (i % 2 == 0) {
                                        sceneTblLayout.addView(trSceneImg, new TableLayout.LayoutParams());
                                        sceneTblLayout.addView(trSceneTxt, new TableLayout.LayoutParams());
                                    }
                                    final String SceneTextName = sceneNameStr;
                                    sceneBtn[i].getBackground().setAlpha(255);
                                    //To send socket command to the room selected by the user.
                                    sceneBtn[i].setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {

                                            sceneBtn[id].getBackground().setAlpha(120);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AppController.getInstance().getCommonActivity(), R.style.AboutDialog);
                                            builder.setMessage("Activate " + SceneTextName + " Scene?")
                                                    .setTitle(AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name"))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Activate",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(final DialogInterface dialog, int which) {
                                                                    sceneBtn[id].getBackground().setAlpha(255);
                                                                    relLoad.setVisibility(View.VISIBLE);
                                                                    String sceneCmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Scene\",\"room_id\":\"" + sceneRoomID.get(id) + "\",\"scene_id\":\"" + sceneID.get(id) + "\"}],\"id\":1}";
                                                                    new SendSocketData().executeOnExecutor(sendExecutor, sceneCmd);
                                                                    txtLoad.setText("Activating " + sceneName.get(id) + " ...");
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            relLoad.setVisibility(View.GONE);
                                                                        }

                                                                        ;
                                                                    }, 2000);

                                                                }
                                                            })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            sceneBtn[id].getBackground().setAlpha(255);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                            lp.copyFrom(alert.getWindow().getAttributes());
                                            alert.getWindow().setAttributes(lp);
                                        }
                                    });
                                    sceneBtn[i].setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            if (!android.text.TextUtils.isEmpty(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_key"))) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(AppController.getInstance().getCommonActivity(), R.style.AboutDialog);
                                                alert.setTitle(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_name"));
                                                alert.setMessage("Enter Room Key");
                                                final EditText input = new EditText(AppController.getInstance().getCommonActivity());
                                                input.setTextColor(Color.parseColor("#ffffff"));
                                                //only password inputType in dialog prompt
                                                input.setInputType(InputType.TYPE_CLASS_TEXT |
                                                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                alert.setView(input);

                                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String password = input.getText().toString();
                                                        if (password.equalsIgnoreCase("")) {
                                                            Toast.makeText(AppController.getInstance().getCommonActivity(), "Enter Room Key", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            if (password.equals(AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_selection_key"))) {
                                                                dialog.cancel();
                                                                try {
                                                                    Intent i = new Intent(AppController.getInstance().getCommonActivity(), Fragment_EditScene.class);
                                                                    i.putExtra("EditScenario", "");
                                                                    i.putExtra("nameRoom", sceneRoomID.get(id));
                                                                    i.putExtra("sceneName", sceneName.get(id));
                                                                    i.putExtra("imageId", sceneImage.get(id));
                                                                    i.putExtra("sceneId", sceneID.get(id));
                                                                    AppController.getInstance().getCommonActivity().startActivity(i);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                Toast.makeText(AppController.getInstance().getCommonActivity(), "Invalid room key", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });

                                                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Canceled.
                                                    }
                                                });

                                                alert.show();
                                            } else {
                                                try {
                                                    Intent i = new Intent(AppController.getInstance().getCommonActivity(), Fragment_EditScene.class);
                                                    i.putExtra("EditScenario", "");
                                                    i.putExtra("nameRoom", sceneRoomID.get(id));
                                                    i.putExtra("sceneName", sceneName.get(id));
                                                    i.putExtra("imageId", sceneImage.get(id));
                                                    i.putExtra("sceneId", sceneID.get(id));
                                                    AppController.getInstance().getCommonActivity().startActivity(i);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            return true;
                                        }
                                    });

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(AppController.getInstance().getCommonActivity(), "Unable to load scenes", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error: " + error.getMessage());
                    }
                }) {
                    // Unlike showScenario, this query does not depend on the stored version.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        String s = "SELECT Scene.* FROM Milan_SP.Scene left join Mymilan_Users on Scene.user=Mymilan_Users.id where Mymilan_Users.user_id='DEFAULT_USER' and room_id='" + roomID + "'";
                        // Uses the same prefix-and-tilde format as showScenario, with the literal
                        // user id DEFAULT_USER.
                        s = "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT Scene.* FROM Milan_SP.Scene left join Mymilan_Users on Scene.user=Mymilan_Users.id where Mymilan_Users.user_id='DEFAULT_USER' and room_id='" + roomID + "' ORDER BY id ASC LIMIT 0,6\"}";
                        Log.i("myLog", "def scene:" + s);
                        params.put("string", s);
                        return params;
                    }
                };

                httpRequests.sendStringRequest(AppController.getInstance().getCommonActivity(), strReq2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Downloads the user's picture, named by the stored image preference, from the user image host
     * and shows it in the circular icon.
     */
    public void loadUserIcon() {
        String url = "http://" + AppController.host("userimages.example") + "/users/" + AppController.getInstance().loadPreferencesString(AppController.activity, "MyMilanImage");
        if (iconQueue == null) {
            iconQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // A new loader with a new bitmap cache is made on every call, so the memory cache is not
        // shared between calls; the request queue underneath is shared.
        final ImageLoader imageLoader = new ImageLoader(iconQueue, new LruBitmapCache());
        imageLoader.get(url, new ImageLoader.ImageListener() {

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call this first with isImmediate true and no bitmap
                // while the download is pending, hence the null check before replacing the icon.
                Bitmap bmp = response.getBitmap();
                try {
                    Log.i("download-success", "----->" + bmp);
                    if (bmp != null) {
                        imgDefault.setImageBitmap(bmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the icon keeps whatever image it already had.
                Log.i("download-error", "----->" + error.getMessage());
            }
        });
    }

    /**
     * Sends the restore request as a GET with URL-encoded parameters and returns the response
     * body, or null when the status is not 200 or any exception occurs. It blocks on the network,
     * and it is called from ResetDefSceneTask.doInBackground.
     */
    public String sendCommand() {

        Log.i("myLog", "SendCmd");
        try {
            String response = null;

            //sending command
            //LinkedHashMap preserves the ordering of elements in which they are inserted.
            Map<String, Object> params = new LinkedHashMap<>();
            // Insertion order puts action first. Example: user id "ab 1" yields
            // action=restore-user-default&user_id=ab+1.
            params.put("action", "restore-user-default");
            params.put("user_id", userId);

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            String data = postData.toString();
            Log.i("myLog", " send cmd data:" + data);
            String urlS = "http://" + profileIp + "/Infomap/user_scene_insert.php?" + data;
            URL loginUrl = new URL(urlS);
            Log.i("myLog", " send url:" + urlS);
            HttpURLConnection conn = (HttpURLConnection) loginUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only a 25 s connect timeout is set; reading uses the connection's default timeout.
            conn.setConnectTimeout(25000);
            conn.setDoInput(true);
            conn.connect();

            // Any status other than 200 leaves response null and the body unread.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream is = conn.getInputStream();
                // Read in the bytes;
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line reply comes back ending in
                    // "\n".
                    sb.append(line + "\n");
                }

                is.close();
                response = sb.toString();
            }

            // Return the result
            conn.disconnect();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return null;

    }

    /**
     * Runs sendCommand off the main thread, then reloads the grid on the main thread so that it
     * shows the restored scenes.
     */
    public class ResetDefSceneTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The response is only logged; a null or error reply still leads to the reload.
            String res = sendCommand();
            Log.i("myLog", "Response:" + res);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // showScenario picks its query from the stored version, which is the per-user query
            // from 4.0.3 on.
            showScenario();
        }

    }

    /**
     * Asks once more before the reset; the dialog is titled with the room name and cannot be
     * dismissed with the back key or an outside tap.
     */
    public void resetConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppController.getInstance().getCommonActivity(), R.style.AboutDialog);
        builder.setMessage("Reset Personalized Scenes to Default?")
                .setTitle(AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name"))
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // Yes starts a new ResetDefSceneTask each time, so repeated
                                // confirmations send repeated restore requests.
                                new ResetDefSceneTask().execute();

                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No does nothing beyond the dialog's automatic dismissal.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        alert.getWindow().setAttributes(lp);
    }
}
