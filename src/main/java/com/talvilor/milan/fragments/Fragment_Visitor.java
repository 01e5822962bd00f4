/*
 * Shows a visitors screen with a grid of cameras read from the local data source, three per row,
 * and a door-lock control. onCreateView reads the profile and room from preferences and snapshots
 * the door locks, then runs initControls, initParams, loadBackGround and displayCams in that
 * order; the grid builders rely on the layout params from initParams. Both grid builders fill the
 * static parallel lists in DataArrayList, and click listeners later index those lists by position.
 * The unlock tab posts a query for the chosen lock and then sends lock commands through
 * SendSocketData on a shared thread pool, asking for the passcode that came back in the response
 * when one is set.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.DoorLock;
import com.talvilor.milan.Utils.Item;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Visitors;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment host for the visitor cameras and door locks. Implements View.OnClickListener so that
 * one onClick method dispatches by view id for every control registered in initControls.
 */
public class Fragment_Visitor extends Fragment implements View.OnClickListener, Constants {

    Context ctx;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout.LayoutParams dialogParam, videoParam;
    private ImageView[] camImg;
    private TextView[] camTxt;
    private TableRow.LayoutParams camImgParam, camTxtParam, lParam;
    private ImageView btnAccept, btnReject, btnHangCall, btnAnswer, btnDecline, sceneTop, screenTop;
    private TableRow trCamImg, trCamTxt;
    private RelativeLayout calldialog;
    private RelativeLayout relVisitors, parentLayout, visitor_weblayer;
    private RelativeLayout relLockDialog, relLockLayout, relUnlockLayout;
    private LinearLayout linLockDialog, linearForButtonsInVisitors;
    /**
     * password is overwritten by each door-lock query response and read later by the lockDialog
     * listeners, so it always holds the value from the most recent response.
     */
    private String password, profileName, roomID;
    private FrameLayout frameForCamViewInVisitor;
    private ScrollView scrollCamViewInVisitors;
    private TextView descTxt, cancelTxt, lockTxt, unlockTxt, TtxtCancelIncam_visitors;
    private EditText editPword;
    /**
     * profileID and roomID come from preferences in onCreateView and key every data-source lookup
     * in this class; a null profileID makes loadBackGround skip the background.
     */
    private Long profileID;
    private TextView downloadRateView, loadRateview, txtlive, txtPlayback, txtDoor;
    private Typeface tf;
    private Handler handler_main;
    private Uri uri;
    private ProgressBar video_pb;
    BroadcastReceiver callReceiver;
    private TextView txtTitle, txtSipAddress;
    /**
     * act_ui is static, so each new instance overwrites it with the UI singleton; onClick uses it
     * for the volume popup.
     */
    private static UI act_ui;
    private Button visit_web_btn, back_to_list;
    private ImageView volAmp;

    /**
     * visitorsList holds the rows last loaded by displayCams or displayCamsPlayBack, depending on
     * which tab ran last.
     */
    private List<Visitors> visitorsList;
    /**
     * DoorLock shares its name with the DoorLock type. It is reloaded on every grid rebuild, while
     * the unlock tab reads doorLockList instead.
     */
    private List<DoorLock> DoorLock;

    private int imgWidth, imgHeight, tblRowTop;

    private int textSize;
    /**
     * doorLockList is read once in onCreateView and never refreshed, so the unlock tab shows lock
     * statuses as they were when the view was created.
     */
    private List<DoorLock> doorLockList;
    private TableLayout tblViewCam;
    /**
     * httpRequests is a single static instance shared by all instances of this fragment; it sends
     * the Volley request for the door-lock query.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * doorLockExecutor is a cached pool shared by all instances. Passing it to executeOnExecutor
     * lets several lock commands run at once instead of queueing on the default serial AsyncTask
     * executor.
     */
    private static final ExecutorService doorLockExecutor = Executors.newCachedThreadPool();
    private Thread thread;
    private Canvas canvas;
    LinearLayout Visitors_list_layout, Visitors_table_layout;
    private LinearLayout btnPlayback, btnUnlock, btnLiveCam;
    private String camUrl;
    SurfaceHolder holder;
    private Item[] items;
    /**
     * url is stored in a field because it is built when the unlock tab is tapped but used later,
     * when a lock is picked in the dialog.
     */
    private String url;
    public String getitemhtml;

    public Fragment_Visitor() {
        // The constructor runs for every new instance, including the one created by the
        // back_to_list click, so act_ui is set again each time.
        act_ui = UI.getInstance(UI.app);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_visitors, container, false);

        // Receiving profile ID and Room ID from Shared Preference
        profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
        // Writes "user_scene" as the scene_type preference each time the view is created.
        AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
        roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");

        // doorLockList is loaded here, before the UI is built, so the unlock tab can work from it
        // without another query.
        doorLockList = AppController.getInstance().getMilanUniversalDataSource().selectDoorLockData(profileID, roomID);

        // tf has to be loaded before initControls, because that method and the grid builders apply
        // it to every text view they touch.
        tf = Utils.TypeFace(getActivity().getAssets());

        // Order matters: initParams must run before displayCams, because the table rows are added
        // with camImgParam, camTxtParam and lParam, which initParams creates.
        initControls(rootView);
        initParams();
        loadBackGround();
        displayCams();

        return rootView;
    }

    /**
     * Binds the views from the inflated layout, applies the typeface and registers this fragment
     * as click listener. It must be given the root returned by inflate, because every lookup is a
     * findViewById on v.
     */
    private void initControls(View v) {

        visitor_weblayer = (RelativeLayout) v.findViewById(R.id.visitorweb_layer);
        relVisitors = (RelativeLayout) v.findViewById(R.id.cam_visitors);
        visit_web_btn = (Button) v.findViewById(R.id.web_btn);

        txtSipAddress = (TextView) v.findViewById(R.id.txtSipAddrInVisitors);
        btnAnswer = (ImageView) v.findViewById(R.id.btnAnswerInVisitors);
        btnDecline = (ImageView) v.findViewById(R.id.btnDeclineInVisitors);
        frameForCamViewInVisitor = (FrameLayout) v.findViewById(R.id.frameForCamViewInVisitor);
        scrollCamViewInVisitors = (ScrollView) v.findViewById(R.id.scrollCamViewInVisitors);
        linearForButtonsInVisitors = (LinearLayout) v.findViewById(R.id.linearForButtonsInVisitors);
        video_pb = (ProgressBar) v.findViewById(R.id.video_probar);
        downloadRateView = (TextView) v.findViewById(R.id.download_rate);
        loadRateview = (TextView) v.findViewById(R.id.load_rate);
        back_to_list = (Button) v.findViewById(R.id.back_to_list);
        back_to_list.setOnClickListener(this);

        downloadRateView.setTypeface(tf);
        loadRateview.setTypeface(tf);
        txtTitle = (TextView) v.findViewById(R.id.txtTitleInVisitors);
        txtTitle.setTypeface(tf);

        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayoutInVisitors);
        btnPlayback = (LinearLayout) v.findViewById(R.id.btnPlaybackInVisitors);
        btnUnlock = (LinearLayout) v.findViewById(R.id.btnUnlockInVisitors);
        btnLiveCam = (LinearLayout) v.findViewById(R.id.btnLiveCamInVisitors);

        tblViewCam = (TableLayout) v.findViewById(R.id.tblCamViewInVisitors);

        relLockDialog = (RelativeLayout) v.findViewById(R.id.relForUnlockInVisitors);
        linLockDialog = (LinearLayout) v.findViewById(R.id.linearForUnlockInVisitors);

        relLockLayout = (RelativeLayout) v.findViewById(R.id.relLockForPasswordInVisitors);
        relUnlockLayout = (RelativeLayout) v.findViewById(R.id.relUnlockForPasswordInVisitors);

        descTxt = (TextView) v.findViewById(R.id.txtDescInVisitors);
        unlockTxt = (TextView) v.findViewById(R.id.unlockTxtForPasswordInVisitors);
        lockTxt = (TextView) v.findViewById(R.id.lockTxtForPasswordInVisitors);
        cancelTxt = (TextView) v.findViewById(R.id.cancelTxtForPasswordInVisitors);
        TtxtCancelIncam_visitors = (TextView) v.findViewById(R.id.txtCancelIncam_visitors);
        editPword = (EditText) v.findViewById(R.id.editTextPasswordInvisitors);
        volAmp = (ImageView) v.findViewById(R.id.btnVolumeInVisitors);
        screenTop = (ImageView) v.findViewById(R.id.screenTopInVisitors);
        sceneTop = (ImageView) v.findViewById(R.id.sceneTopInVisitors);
        Visitors_table_layout = (LinearLayout) v.findViewById(R.id.Visitors_table_layout);

        txtlive = (TextView) v.findViewById(R.id.txtLive);
        txtPlayback = (TextView) v.findViewById(R.id.txtPlayback);
        txtDoor = (TextView) v.findViewById(R.id.txtDoorLock);


        txtlive.setTypeface(tf);
        txtPlayback.setTypeface(tf);
        txtDoor.setTypeface(tf);

        unlockTxt.setTypeface(tf);
        descTxt.setTypeface(tf);
        lockTxt.setTypeface(tf);
        cancelTxt.setTypeface(tf); 

        // Assign onClick event
        parentLayout.setOnClickListener(this);
        volAmp.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        relLockLayout.setOnClickListener(this);
        relUnlockLayout.setOnClickListener(this);
        linLockDialog.setOnClickListener(this);
        relLockDialog.setOnClickListener(this);

        btnLiveCam.setOnClickListener(this);
        btnPlayback.setOnClickListener(this);
        btnUnlock.setOnClickListener(this);
        btnAnswer.setOnClickListener(this);
        btnDecline.setOnClickListener(this);
        visit_web_btn.setOnClickListener(this);

        // Handles touches directly instead of using a click listener. ACTION_DOWN tints the cancel
        // text blue as press feedback, and ACTION_UP restores it to white and leaves the camera
        // panel.
        TtxtCancelIncam_visitors.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_DOWN) {
                    TtxtCancelIncam_visitors.setTextColor(Color.rgb(42, 190, 240));
                } else if (event.getAction() == event.ACTION_UP) {
                    TtxtCancelIncam_visitors.setTextColor(Color.rgb(255, 255, 255));

                    // Shows the parent layout and the top images again, and hides relVisitors and
                    // the visitors table.
                    parentLayout.setVisibility(View.VISIBLE);
                    relVisitors.setVisibility(View.GONE);

                    screenTop.setVisibility(View.VISIBLE);
                    sceneTop.setVisibility(View.VISIBLE);

                    Visitors_table_layout.setVisibility(View.GONE);
                }
                // Returning true for every event consumes the whole gesture, so no click listener
                // on this view would fire.
                return true;
            }
        });

    }

    /**
     * Picks cell sizes by screen size bucket. Small screens get fixed 110 dp cells with 20 dp
     * margins; normal and larger screens make each cell a third of the screen width, so three
     * cells fill a row. For example, a width of 1080 px gives 360 by 360 px images.
     */
    private void initParams() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

        int width = dm.widthPixels;

        // textSize is later applied to the password field in the grid builders; tblRowTop is set
        // here only.
        tblRowTop = 15;
        textSize = 14;

        // Masking screenLayout leaves only the size bucket (small, normal, large, xlarge); large
        // and xlarge both fall to the final branch.
        int screenLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // do something for small size

            camTxtParam = new TableRow.LayoutParams(pxVal(110), ViewGroup.LayoutParams.WRAP_CONTENT);
            camTxtParam.setMargins(pxVal(20), pxVal(4), pxVal(20), 0);

            camImgParam = new TableRow.LayoutParams(pxVal(110), pxVal(110));
            camImgParam.setMargins(pxVal(20), pxVal(20), pxVal(20), 0);

            lParam = new TableRow.LayoutParams(width, pxVal(30));
            // A span of 3 lets the heading row built with lParam stretch across all three camera
            // columns.
            lParam.span = 3;

        } else if (screenLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // The small branch does not set imgWidth, imgHeight or videoParam, so after it they
            // keep their defaults.
            imgWidth = imgHeight = width / 4;
            camTxtParam = new TableRow.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            camImgParam = new TableRow.LayoutParams(width / 3, width / 3);
            videoParam = new RelativeLayout.LayoutParams(width, width);
            lParam = new TableRow.LayoutParams(width, pxVal(30));
            lParam.span = 3;

        } else {
            imgWidth = imgHeight = width / 4;
            camTxtParam = new TableRow.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            camImgParam = new TableRow.LayoutParams(width / 3, width / 3);
            videoParam = new RelativeLayout.LayoutParams(width, width);
            lParam = new TableRow.LayoutParams(width, pxVal(30));
            lParam.span = 3;

        }


    }

    /**
     * Sets the background only when a profile id is stored and the data source returns at least
     * one profile. profileName must be set before timer_bg runs, because it forms part of the
     * image file name.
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

    // display the cameras in visitors
    public void displayCams() {

        // Rebuilds the live camera grid. It styles the password controls, clears the table,
        // reloads visitor and door-lock rows, refreshes the static lists in DataArrayList, and
        // then adds a heading row plus an image row and a name row for each group of three
        // cameras. With no cameras it hides the camera frame and shows the web layer.
        try {
            txtTitle.setTypeface(tf, Typeface.BOLD);
            descTxt.setTypeface(tf);
            lockTxt.setTypeface(tf);
            unlockTxt.setTypeface(tf);
            cancelTxt.setTypeface(tf);
            editPword.setTypeface(tf);
            editPword.setHint("Enter Password");
            editPword.setTextSize(textSize);


            // A new Handler is created on every rebuild. Whatever message it receives, it clears
            // the password field and its error marker.
            handler_main = new Handler() {
                public void handleMessage(Message msg) {
                    Log.i("My log", "Inside handler");
                    editPword.setText("");
                    editPword.setError(null);
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        String device = "android";
        device.substring(2);
        device.substring(2, 4);
        device.subSequence(3, 5);


        // Clearing first means switching between the live and playback tabs replaces the grid
        // instead of appending to it.
        tblViewCam.removeAllViews();

        visitorsList = AppController.getInstance().getMilanUniversalDataSource()
                .selectVisitorData(profileID, roomID);

        DoorLock = AppController.getInstance().getMilanUniversalDataSource().selectDoorLockData(profileID, roomID);

        // Store the DataArray
        DataArrayList.camera(visitorsList);
        DataArrayList.DoorLock(DoorLock);


        // size comes from the name list, but the listeners also index arry_camera_lan_url and
        // arry_camera_id with the same position, so those lists must be at least as long.
        int size = DataArrayList.arry_camera_name.size();

        if (size > 0) {

            camImg = new ImageView[size];
            camTxt = new TextView[size];

            TableRow tr = new TableRow(getActivity());

            // This local txtTitle hides the field of the same name. It is only the heading text of
            // the first table row.
            TextView txtTitle = new TextView(getActivity());
            txtTitle.setText("Live Cameras");
            txtTitle.setTextSize(16);
            txtTitle.setTypeface(tf);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setTextColor(getResources().getColor(R.color.blue));
            tr.addView(txtTitle, lParam);
            tblViewCam.addView(tr, new TableLayout.LayoutParams());

            for (int i = 0; i < size; i++) {

                // A new pair of rows starts at every multiple of three. For example, seven cameras
                // start rows at i = 0, 3 and 6, giving cells of 3, 3 and 1.
                if (i % 3 == 0) {
                    // Start of horizontal Loop Row
                    trCamImg = new TableRow(getActivity());
                    trCamTxt = new TableRow(getActivity());
                }

                // The loop index is copied into a final local so the anonymous listener can
                // capture the position of its own camera.
                final int j = i;

                camImg[j] = new ImageView(getActivity());
                camImg[j].setImageResource(R.drawable.camerafeed);

                camTxt[j] = new TextView(getActivity());
                camTxt[j].setText(DataArrayList.arry_camera_name.get(i));
                camTxt[j].setTextColor(Color.WHITE);
                camTxt[j].setGravity(Gravity.CENTER);
                camTxt[j].setTextSize(15);
                camTxt[j].setLineSpacing((float) 1.5, (float) 1.5);
                // Fixing names to two lines keeps every name row the same height, whether a name
                // wraps or not.
                camTxt[j].setLines(2);
                camTxt[j].setTypeface(tf);

                trCamImg.addView(camImg[j], camImgParam);
                trCamTxt.addView(camTxt[j], camTxtParam);

                // Each row pair is added to the table as soon as it is created. Later cells still
                // appear because they are added to the same TableRow objects already in the table.
                if (i % 3 == 0) {
                    tblViewCam.addView(trCamImg, new TableLayout.LayoutParams());
                    tblViewCam.addView(trCamTxt, new TableLayout.LayoutParams());
                }

                camImg[j].setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Animation on click of camera
                        camImg[j].startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));

                        try {

                            // A missing index or a null URL throws inside this try, which logs the
                            // error so no activity is started.
                            String chUrl = DataArrayList.arry_camera_lan_url.get(j);

                            uri = Uri.parse(chUrl);
                            if (uri != null) {

                                // Live view hands the stream URL, camera name and camera id to
                                // VideoVLCActivity as extras.
                                Intent iHardware = new Intent(getActivity(), VideoVLCActivity.class);
                                iHardware.putExtra("path", chUrl);
                                iHardware.putExtra("cameraname", DataArrayList.arry_camera_name.get(j));
                                iHardware.putExtra("modelid", DataArrayList.arry_camera_id.get(j));
                                startActivity(iHardware);
                            }
                        } catch (Exception e) {
                            Log.e("Fragment_Visitor", "Unable to open camera", e);
                        }

                    }

                });

            }
        } else {
            frameForCamViewInVisitor.setVisibility(View.GONE);
            visitor_weblayer.setVisibility(View.VISIBLE);

        }
    }

    // display the playback cameras in visitors
    public void displayCamsPlayBack() {

        // Builds the same three-column grid as displayCams, but from playback rows and under a
        // "Playback" heading. Tapping a camera opens JSONParserActivity instead of the live video
        // player.
        try {
            txtTitle.setTypeface(tf, Typeface.BOLD);
            descTxt.setTypeface(tf);
            lockTxt.setTypeface(tf);
            unlockTxt.setTypeface(tf);
            cancelTxt.setTypeface(tf);
            editPword.setTypeface(tf);
            editPword.setHint("Enter Password");
            editPword.setTextSize(textSize);


            handler_main = new Handler() {
                public void handleMessage(Message msg) {
                    Log.i("My log", "Inside handler");
                    editPword.setText("");
                    editPword.setError(null);
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        String device = "android";
        device.substring(2);
        device.substring(2, 4);
        device.subSequence(3, 5);


        // Clearing the table drops the live grid and its listeners before the playback rows are
        // added.
        tblViewCam.removeAllViews();

        // Playback rows come from selectVisitorPlayBackData, and they replace the shared camera
        // lists that the live listeners read.
        visitorsList = AppController.getInstance().getMilanUniversalDataSource()
                .selectVisitorPlayBackData(profileID, roomID);

        DoorLock = AppController.getInstance().getMilanUniversalDataSource().selectDoorLockData(profileID, roomID);

        // Store the DataArray
        DataArrayList.camera(visitorsList);
        DataArrayList.DoorLock(DoorLock);


        int size = DataArrayList.arry_camera_name.size();

        if (size > 0) {

            camImg = new ImageView[size];
            camTxt = new TextView[size];

            TableRow tr = new TableRow(getActivity());

            TextView txtTitle = new TextView(getActivity());
            txtTitle.setText("Playback");
            txtTitle.setTextSize(16);
            txtTitle.setTypeface(tf);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setTextColor(getResources().getColor(R.color.blue));
            tr.addView(txtTitle, lParam);
            tblViewCam.addView(tr, new TableLayout.LayoutParams());

            for (int i = 0; i < size; i++) {

                if (i % 3 == 0) {
                    // Start of horizontal Loop Row
                    trCamImg = new TableRow(getActivity());
                    trCamTxt = new TableRow(getActivity());
                }

                final int j = i;

                camImg[j] = new ImageView(getActivity());
                camImg[j].setImageResource(R.drawable.camerafeed);

                camTxt[j] = new TextView(getActivity());
                camTxt[j].setText(DataArrayList.arry_camera_name.get(i));
                camTxt[j].setTextColor(Color.WHITE);
                camTxt[j].setGravity(Gravity.CENTER);
                camTxt[j].setTextSize(15);
                camTxt[j].setLineSpacing((float) 1.5, (float) 1.5);
                camTxt[j].setLines(2);
                camTxt[j].setTypeface(tf);

                trCamImg.addView(camImg[j], camImgParam);
                trCamTxt.addView(camTxt[j], camTxtParam);

                if (i % 3 == 0) {
                    tblViewCam.addView(trCamImg, new TableLayout.LayoutParams());
                    tblViewCam.addView(trCamTxt, new TableLayout.LayoutParams());
                }

                camImg[j].setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Animation on click of camera
                        camImg[j].startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));

                        try {

                            String chUrl = DataArrayList.arry_camera_lan_url.get(j);

                            // The playback intent carries only the camera name, the id and type
                            // "3", with no stream path.
                            Intent iHardware = new Intent(getActivity(), JSONParserActivity.class);
                            iHardware.putExtra("cameraname", DataArrayList.arry_camera_name.get(j));
                            iHardware.putExtra("modelid", DataArrayList.arry_camera_id.get(j));
                            iHardware.putExtra("type", "3");

                            getActivity().startActivity(iHardware);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });

            }
        } else {
            frameForCamViewInVisitor.setVisibility(View.GONE);
            visitor_weblayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics and truncates
     * toward zero. For example, 110 dp at density 1.5 gives 165 px, and 30 dp at density 2 gives
     * 60 px.
     */
    public int pxVal(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Chooses a background by local hour: 6 to 11 is morning, 12 to 15 afternoon, 16 to 18
     * evening, and 19 to 5 night. It then loads profileName-session.jpg from a folder on external
     * storage. At 17:00 with profile "Home" the file is Home-evening.jpg.
     */
    public void timer_bg() {

        Time dtNow = new Time();
        dtNow.setToNow();
        int hours = dtNow.hour;

        String session = null;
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

        String imageInSD = Environment.getExternalStorageDirectory() + "/.Milan_Gate/" + profileName + "-" + session + ".jpg";

        // decodeFile returns null when the file is missing or cannot be decoded; that case falls
        // back to the packaged default_bg drawable.
        Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);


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

    /**
     * Forwards the Uri to the host listener when one is set; after onDetach clears mListener, the
     * call does nothing.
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

    /**
     * Dispatches every click registered in initControls by view id. The three tab buttons mark the
     * chosen tab orange and the others white, then rebuild or open their content.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnVolumeInVisitors) {
            Context set = this.getActivity();
            act_ui.showVolPopup(set);
        } else if (v.getId() == R.id.back_to_list) {

            // Replacing the container with a fresh instance reruns onCreateView, which reloads the
            // data and resets the screen to the live camera grid.
            Fragment fragment = new Fragment_Visitor();
            if (fragment != null) {
                FragmentManager fragmentManager = getFragmentManager();

                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        } else if (v.getId() == R.id.web_btn) {

            // Opens the web address from NetworkCommunication in whatever app handles ACTION_VIEW
            // for that URL.
            Intent webclick = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkCommunication.Web_Ecom_URL));
            startActivity(webclick);
        } else if (v.getId() == R.id.cancelTxtForPasswordInVisitors) {
            // Cancel hides both parts of the in-layout unlock overlay; INVISIBLE keeps their space
            // in the layout, unlike GONE.
            linLockDialog.setVisibility(RelativeLayout.INVISIBLE);
            relLockDialog.setVisibility(RelativeLayout.INVISIBLE);

        } else if (v.getId() == R.id.close_btn) {
            linearForButtonsInVisitors.setVisibility(View.VISIBLE);
            scrollCamViewInVisitors.setVisibility(View.VISIBLE);
            frameForCamViewInVisitor.setVisibility(View.VISIBLE);

        } else if (v.getId() == (R.id.btnLiveCamInVisitors)) {
            txtlive.setTextColor(getResources().getColor(R.color.orange));
            txtPlayback.setTextColor(Color.WHITE);
            txtDoor.setTextColor(Color.WHITE);
            btnLiveCam.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));

            displayCams();
        } else if (v.getId() == (R.id.btnPlaybackInVisitors)) {
            txtlive.setTextColor(Color.WHITE);
            txtPlayback.setTextColor(getResources().getColor(R.color.orange));
            txtDoor.setTextColor(Color.WHITE);
            btnPlayback.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
            displayCamsPlayBack();

        } else if (v.getId() == (R.id.btnUnlockInVisitors)) {
            txtlive.setTextColor(Color.WHITE);
            txtPlayback.setTextColor(Color.WHITE);
            txtDoor.setTextColor(getResources().getColor(R.color.orange));
            btnUnlock.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));

            // The query URL points at the host stored in the profile_ip preference; it is kept in
            // the url field for the request made later in the dialog callback.
            url = "http://" + AppController.getInstance().loadPreferencesString(getActivity(), "profile_ip") + "/MWAPI/?api=admin/query";

            // The door-lock lists are refilled from the snapshot taken in onCreateView, so
            // positions in the dialog match arry_door_lock_id and the other lock lists.
            DataArrayList.DoorLock(doorLockList);
            // With no locks for this profile and room, the tab is highlighted but no dialog opens.
            if (DataArrayList.arry_door_lock_id.size() > 0) {

                final List<String> doorLockNames = DataArrayList.arry_door_lock_name;
                final boolean[] doorLockStatus = new boolean[DataArrayList.arry_door_lock_id.size()];


                // Maps stored statuses to flags: "Lock" or "1" becomes true, "UnLock" or "0"
                // becomes false, ignoring case. Any other value keeps the array default of false
                // and is shown as unlocked.
                for (int i = 0; i < DataArrayList.arry_door_lock_id.size(); i++) {
                    if (DataArrayList.arry_door_lock_status.get(i).equalsIgnoreCase("Lock")
                            || (DataArrayList.arry_door_lock_status.get(i).equalsIgnoreCase("1"))) {
                        doorLockStatus [i] = true;
                    } else if (DataArrayList.arry_door_lock_status.get(i).equalsIgnoreCase("UnLock")
                            || (DataArrayList.arry_door_lock_status.get(i).equalsIgnoreCase("0"))) {
                        doorLockStatus[i] = false;
                    }
                }


                // The adapter gets its own copy of the names, while getView reads titles from
                // doorLockNames by the same position.
                ArrayList<String> items = new ArrayList<String>();
                items.addAll(doorLockNames);
                // The adapter reuses recycled rows through a ViewHolder stored as the view tag, so
                // findViewById runs only when a row is first inflated.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppController.activity, R.layout.list_item, items) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {

                        ViewHolder holder;
                        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if (convertView == null) {
                            convertView = inflater.inflate(R.layout.list_item, null);
                            holder = new ViewHolder();
                            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                            holder.title = (TextView) convertView.findViewById(R.id.title);
                            holder.txtStatus = (TextView) convertView.findViewById(R.id.status);
                            holder.txtStatus.setTypeface(tf);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        holder.title.setText(doorLockNames.get(position));
                        holder.title.setTypeface(tf);

                        String door_status = "";
                        if (doorLockStatus [position]) {
                            holder.icon.setImageResource(R.drawable.door_lock_on);
                            door_status = "Currently Locked";
                        } else {
                            holder.icon.setImageResource(R.drawable.door_lock_off);
                            door_status = "Currently Unlocked";
                        }

                        holder.txtStatus.setText(door_status);

                        return convertView;
                    }

                    class ViewHolder {
                        ImageView icon;
                        TextView title;
                        TextView txtStatus;
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                // which is the picked lock's position; it indexes arry_door_lock_id for the query
                // and the other lock lists for the command.
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        final int which) {

                        StringRequest strReq = null;
                        try {
                            // POSTs a query for the picked lock. The response, a JSON array of
                            // lock rows, decides whether the passcode dialog or the plain
                            // Lock/Unlock chooser appears.
                            strReq = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(String response) {
                                            if (response != null) {
                                                final List<DoorLock> doorLockValues = new ArrayList<DoorLock>();
                                                DoorLock doorLock = null;
                                                password = "";

                                                try {

                                                    // A body that is not a JSON array, or an object
                                                    // missing any of the read keys, throws JSONException
                                                    // here; it is printed and no dialog appears.
                                                    JSONArray jsonArr = new JSONArray(response);

                                                    for (int i = 0; i < jsonArr.length(); i++) {

                                                        doorLock = new DoorLock();

                                                        JSONObject object = jsonArr.getJSONObject(i);

                                                        String id = object.getString("id");
                                                        doorLock.setId(id);
                                                        String room_id = object.getString("room_id");
                                                        doorLock.setRoom_id(room_id);
                                                        String integration_id = object.getString("integration_id");
                                                        doorLock.setIntegration_id(integration_id);
                                                        String node_id = object.getString("node_id");
                                                        doorLock.setNode_id(node_id);
                                                        String type = object.getString("type");
                                                        doorLock.setType(type);
                                                        String status = object.getString("status");
                                                        doorLock.setStatus(status);
                                                        String friendly_name = object.getString("friendly_name");
                                                        doorLock.setUsername(friendly_name);
                                                        // password is reassigned on every element, so with
                                                        // several rows only the last row's password remains.
                                                        password = object.getString("password");
                                                        doorLock.setPassword(password);
                                                        doorLockValues.add(doorLock);

                                                    }

                                                    // A non-empty password sends the user to lockDialog
                                                    // to enter it. An empty one, including an empty
                                                    // array that leaves password as "", opens the
                                                    // chooser directly.
                                                    if (password.length() > 0) {
                                                        lockDialog(which, doorLockNames);
                                                    } else {

                                                        // pos keeps the outer lock position, because the
                                                        // chooser's own callback parameter, also named
                                                        // which, is the option index (0 for Lock, 1 for
                                                        // Unlock).
                                                        final int pos = which;
                                                        final List<String> lockOptions = Arrays.asList(new String[]{"Lock", "Unlock"});
                                                        CharSequence[] cs = lockOptions.toArray(new CharSequence[lockOptions.size()]);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                                                        builder.setTitle("Select Device").setItems(cs, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (lockOptions.get(which).equalsIgnoreCase("Lock")) {
                                                                    String cmd = "";
                                                                    // For integration id "90002" both Lock and Unlock
                                                                    // send the same args, "3" and "5". Other
                                                                    // integrations send the node id with "100" to lock
                                                                    // or "0" to unlock, always with the relay id as
                                                                    // model.
                                                                    if (DataArrayList.arry_door_lock_integration_id.get(pos).equalsIgnoreCase("90002")) {
                                                                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(pos) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(pos) + "\",\"args\":[\"3\",\"5\"]}],\"id\":1}";
                                                                    } else {
                                                                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(pos) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(pos) + "\",\"args\":[\"" + DataArrayList.arry_door_lock_node_id.get(pos) + "\",\"100\"]}],\"id\":1}";
                                                                    }

                                                                    // The command is queued on the shared pool, and the
                                                                    // toast below appears right away, whatever the
                                                                    // outcome of the send.
                                                                    new SendSocketData().executeOnExecutor(doorLockExecutor, new String[]{cmd});

                                                                    Toast.makeText(getActivity(), DataArrayList.arry_door_lock_name.get(pos) + " door locked!", Toast.LENGTH_SHORT).show();
                                                                } else if (lockOptions.get(which).equalsIgnoreCase("Unlock")) {
                                                                    String cmd = "";
                                                                    if (DataArrayList.arry_door_lock_integration_id.get(pos).equalsIgnoreCase("90002")) {
                                                                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(pos) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(pos) + "\",\"args\":[\"3\",\"5\"]}],\"id\":1}";
                                                                    } else {
                                                                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(pos) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(pos) + "\",\"args\":[\"" + DataArrayList.arry_door_lock_node_id.get(pos) + "\",\"0\"]}],\"id\":1}";
                                                                    }
                                                                    new SendSocketData().executeOnExecutor(doorLockExecutor, new String[]{cmd});
                                                                    Toast.makeText(getActivity(), DataArrayList.arry_door_lock_name.get(pos) + " door unlocked!", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                                        builder.show();

                                                    }


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {

                                // Request failures are only logged, so the user sees no dialog and
                                // no message.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("TAG", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("string", "{YOUR_PRIVATE_KEY}" + "~" + "{\"format\":\"json\",\"action\":\"SELECT * FROM Door_Lock WHERE id=" + DataArrayList.arry_door_lock_id.get(which) + "\"}");
                                    return params;
                                }

                            };
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            // The request is handed to NetworkCommunication, which is expected to
                            // queue it; its listeners then run when the response or error arrives.
                            httpRequests.sendStringRequest(getActivity(), strReq);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                builder.create();
                builder.show();
            }
        }

    }

    /**
     * Shows a custom dialog that asks for the passcode and offers a lock image and an unlock
     * image. Each compares the typed text with the password field set by the latest query
     * response. A match sends the command, shows a toast and dismisses; a mismatch shows "Invalid
     * Passcode" and keeps the dialog open.
     */
    private void lockDialog(final int index, final List<String> doorLockNames) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.lock_dialog, null);
        alertDialog.setView(convertView);

        final EditText input = (EditText) convertView.findViewById(R.id.edtTxtPwdInLockDialog);
        ImageView imgLock = (ImageView) convertView.findViewById(R.id.imgLockInLockDialog);
        ImageView imgUnlock = (ImageView) convertView.findViewById(R.id.imgUnlockInLockDialog);


        final Dialog dialog = alertDialog.create();
        // The no-title feature is requested before show, since window features cannot be requested
        // once the dialog's content is displayed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // Layout attributes of the dialog window
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.width = 200; // To set the Width of the window
        wmlp.height = 350; // To set the height of the Window

        imgLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String value = input.getText().toString();

                // The compare is exact and case-sensitive, because it uses String.equals against
                // the stored password.
                if (value.equals(password)) {
                    String cmd = "";
                    // The "90002" integration again sends "3" and "5". For others this path uses
                    // the integration id as model and the relay id in args, with "100" to lock;
                    // the chooser in onClick uses the relay id as model and the node id instead.
                    if (DataArrayList.arry_door_lock_integration_id.get(index).equalsIgnoreCase("90002")) {
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(index) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(index) + "\",\"args\":[\"3\",\"5\"]}],\"id\":1}";
                    } else {
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(index) + "\",\"model\":\"" + DataArrayList.arry_door_lock_integration_id.get(index) + "\",\"args\":[\"" + DataArrayList.arry_door_lock_relayId.get(index) + "\",\"100\"]}],\"id\":1}";
                    }
                    new SendSocketData().executeOnExecutor(doorLockExecutor, new String[]{cmd});
                    Toast.makeText(getActivity(), "Locked the " + doorLockNames.get(index) + " Successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Invalid Passcode", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgUnlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                String value = input.getText().toString();
                if (value.equals(password)) {
                    String cmd = "";
                    if (DataArrayList.arry_door_lock_integration_id.get(index).equalsIgnoreCase("90002")) {
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(index) + "\",\"model\":\"" + DataArrayList.arry_door_lock_relayId.get(index) + "\",\"args\":[\"3\",\"5\"]}],\"id\":1}";
                    } else {
                        // Unlock mirrors the lock branch but sends "0" instead of "100" for
                        // non-"90002" integrations.
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Door Lock\",\"room_id\":\"" + DataArrayList.arry_door_lock_room_id.get(index) + "\",\"model\":\"" + DataArrayList.arry_door_lock_integration_id.get(index) + "\",\"args\":[\"" + DataArrayList.arry_door_lock_relayId.get(index) + "\",\"0\"]}],\"id\":1}";
                    }
                    new SendSocketData().executeOnExecutor(doorLockExecutor, new String[]{cmd});
                    Toast.makeText(getActivity(), "Unlocked the " + doorLockNames.get(index) + " Successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Invalid Passcode", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * onButtonPressed calls this with the Uri it receives, while mListener is set.
         */
        public void onFragmentInteraction(Uri uri);
    }

}
