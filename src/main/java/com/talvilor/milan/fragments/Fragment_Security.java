/*
 * Shows the state of a home security system on a two-page screen: a list of zones with state icons
 * and bypass toggles, and four arm-mode buttons, under a status line and status image.
 * onCreateView reads the selected profile and room from preferences, binds views, sizes the table
 * cells, sets a time-of-day background, then starts two HTTP POST queries through Volley and
 * builds the zone rows from the local data source. The status query supplies the LCD text, the
 * status image and the access code that every command dialog checks before sending a JSON command
 * through SendSocketData on a shared thread pool. After setup a 500 ms polling loop on h1 watches
 * two AppController flags to rebuild the zones or redraw the arm state. A registered broadcast
 * receiver updates the same status views through static fields, which onDestroyView clears.
 */
package com.talvilor.milan.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Security;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the header views and its own touch listener for the
 * OK and Cancel buttons of the inline passcode panel.
 */
public class Fragment_Security extends Fragment implements Constants, OnClickListener, OnTouchListener {

    // button type resource id(s) and text
    private String[] resName = {"DISARM", "AWAY ARM", "NIGHT ARM", "STAY ARM"};
    /**
     * resName, resId and armCmd are parallel arrays: index i gives a button label, its icon and
     * the code sent for it, so index 1 means "AWAY ARM", awayarmimg and "01". All three must keep
     * the same order and length, because showArmnBtns loops over indexes 0 to 3.
     */
    private int[] resId = {R.drawable.disarm, R.drawable.awayarmimg, R.drawable.nightarmimg, R.drawable.stayarmimg};

    public String[] szStr;
    public String[] ssStr;
    private String lcddisplay;
    /**
     * Set in initParams: tblRowTop is used as the left padding of row buttons (15 px), textSize as
     * their text size (18 sp) and statusTxtSize as the status line size in updateUI (25 sp).
     */
    public int statusTxtSize, tblRowTop, textSize;
    /**
     * Both are one sixth of the screen width and size the status cells and the empty grid columns.
     */
    private int thumbHeight, thumbWidth;
    private OnFragmentInteractionListener mListener;
    public Button[] btn;
    public ImageView[] status;
    private TableRow.LayoutParams descParam, empParam, eventTimeParam, secBtnParam, secStatusParam, secStatusParam1;
    private RelativeLayout.LayoutParams btnParam;
    private Vector<String> statusAL, timeAL, descAL, zoneIdAL, zoneNameAL, zoneTypeAL, roomAL;
    private ImageView[] image;
    private Handler handler;
    private String id;
    /**
     * These static views are shared with the static MyBroadcastReceiver, which holds no fragment
     * reference; onDestroyView sets them back to null.
     */
    private static RelativeLayout parentLayout;
    private static UI act_ui;
    /**
     * statusTxt and statusImg are written by the status query, by the polling loop and by the
     * broadcast receiver, so the last writer decides what the user sees.
     */
    static TextView statusTxt;
    static ImageView statusImg;
    private RelativeLayout relEvents, relLoads, relDisarmDialog;
    LinearLayout History_list_layout, History_table_layout;
    // all images and volume amplifier
    private ImageView sceneTop, screenTop, volAmp, dot1, dot2;
    private TextView txtTitle, security_type;
    private EditText editPword;
    private Button okBtn, cancelBtn, security_webbtn;

    /**
     * One-shot flags for the pager pages: the first selection of page 0 or page 1 looks up that
     * page's table and fills it, and later selections only switch pages.
     */
    private boolean load1 = true, load2 = true;
    private TableLayout tblLayoutForZones, tblLayoutForArmBtns;

    public TableRow[] tr1;

    private View rootView;
    /**
     * lcd_display and zone_status hold the last values read from the status query in
     * passwordFromXml.
     */
    private String roomID, lcd_display, zone_status;
    private Long profileID;
    private Typeface tf;
    private TextView txtByPass;
    private String profileName;
    private ViewPager viewPager;
    /**
     * cmd holds the last arm command built by an arm button; the OK button of the inline panel in
     * onTouch sends this same value. accessCode comes from the status query and is compared
     * exactly, case included, with every entered passcode.
     */
    private String cmd, accessCode, securityStatus, zoneStatus,command;

    /**
     * The order here is AWAY "01", NIGHT "03", STAY "02", matching resName rather than numeric
     * order; updateUI and the receiver read the same codes back ("02" as stay, "03" as night).
     */
    private String[] armCmd = {"00", "01", "03", "02"};
    
    /**
     * Tracks which page a tap on the status text shows next: 0 moves to page 1 and sets 1, 1 moves
     * back to page 0 and sets 0.
     */
    private int Statuspageclick = 0;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment; it drives the 500 ms polling loop in r1.
     */
    private Handler h1 = new Handler();
    public String securitytxt;
    /**
     * Polling runnable created by updateUI; it reposts itself, and onResume, onPause and onDestroy
     * start or stop it by this reference.
     */
    Runnable r1;

    /**
     * Zone rows read from the local data source for the current profile and room and handed to
     * DataArrayList.
     */
    private List<Security> SecurityData = null; 
    BroadcastReceiver callReceiver;
    private RelativeLayout webLayout;
    /**
     * The bypass value for the next zone command: a click on a zone sets 1 when the zone's bypass
     * is "0" and 0 when it is "1", and the dialog's OK handler reads it when it builds the
     * command. It is a single field for the whole fragment, so the value comes from the last zone
     * clicked.
     */
    private int k = 0;

    // all network connections

    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * One cached thread pool shared by every instance of this fragment; each SendSocketData task
     * for an arm or bypass command runs on it, so sends do not queue behind each other.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();

    /**
     * Each construction reassigns the static act_ui, which onClick uses to open the volume popup.
     */
    public Fragment_Security() {
        act_ui = UI.getInstance(UI.app);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The calls below run in a required order: tf before initControls, which applies it;
     * initControls before anything that touches views; initParams before the rows are built,
     * because they read its layout params and sizes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_security, container, false);

        //get profile and room id from preferences
        profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
        roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
        AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");


        // The typeface must exist before initControls, which sets it on the bypass label and the
        // status text.
        tf = Utils.TypeFace(getActivity().getAssets());
        initControls(rootView);
        // showStatus and showArmnBtns read secBtnParam, secStatusParam, empParam, textSize and
        // tblRowTop, so these must be computed before loadBasicSecurityUI runs.
        initParams();
        // Clears the full-refresh flag, so the first tick of the polling loop does not rebuild a
        // screen that is built right here.
        AppController.getInstance().setUpdateUI(false);
        loadBackGround();
        // Asynchronous: accessCode stays null until the response arrives, and until then an
        // entered passcode never equals it and is reported as invalid.
        passwordFromXml();
        loadBasicSecurityUI();
        // Fetches the zone list from the server and writes it into the local data source; this
        // screen reads those rows on a later full refresh in updateUI.
        loadDataFromServer();

        // The receiver listens for the "MyBroadcast" action and is unregistered in onDestroyView.
        callReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(callReceiver, new IntentFilter("MyBroadcast"));
        return rootView;
    }


    /**
     * Loads the profile name and then picks the background; with no profile id or no matching
     * profile row, the background set by the layout stays.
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
     * Builds the screen only when both a room and a profile are stored. The zones go into the
     * static DataArrayList lists, which showStatus reads by index, then the pager gets its two
     * pages and a page listener that keeps the dots and tables in step with swipes.
     */
    private void loadBasicSecurityUI() {

        if (roomID != null && profileID != null) {
            SecurityData = AppController.getInstance().getMilanUniversalDataSource().selectSecurityData(profileID,roomID);
            // DataArrayList now holds the parallel per-zone lists (name, type, state, bypass, ids)
            // that showStatus indexes with the same i.
            DataArrayList.security_zone(SecurityData);
            showStatus();
            viewPager.setAdapter(coverPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showViewPager(rootView, position);
                    coverPager.notifyDataSetChanged();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Posted 10 ms later so the pager has instantiated its page views before showViewPager
            // searches rootView for the zone table.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showViewPager(rootView, 0);
                }
            }, 10);
            // The polling loop starts only in this branch, so without a profile and room nothing
            // is polled.
            updateUI();
        } else {
            Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * sets the background for the current time of day (morning, afternoon, evening or night)
     * if file is present in SDCard it gets from SDCard if not from the resources
     */

    public void timer_bg() {
        // The session comes from the device's local hour: for example 14 falls in 12..15 and gives
        // "afternoon", and 5 falls below 6 and gives "night".
        Time dtNow = new Time();
        dtNow.setToNow();
        String session;

        int hours = dtNow.hour; // 0-23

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
        // With a profile named Home at 14:00 this looks for Home-afternoon.jpg in the hidden
        // folder on external storage.
        String imageInSD = (Environment.getExternalStorageDirectory()).toString() + "/.Milan_Gate/" + profileName + "-" + session + ".jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
        // decodeFile returns null when the file is missing or cannot be decoded, and the bundled
        // default background is used instead.
        if (bitmap != null) {
            BitmapDrawable ob = new BitmapDrawable(bitmap);
            parentLayout.setBackgroundDrawable(ob);
        } else {
            parentLayout.setBackgroundResource(R.drawable.default_bg);
        }
    }

    /**
     * Serves exactly two pages: position 0 inflates the zones table layout and position 1 the arm
     * buttons table layout. Each page view is also its own key object, which is why
     * isViewFromObject compares identities.
     */
    private final PagerAdapter coverPager = new PagerAdapter() {

        private LayoutInflater mLayoutInflater;

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == ((View) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Created lazily because the field initializer runs when the fragment is constructed,
            // before getActivity() can return an activity.
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(getActivity());
            }
            View v = null;
            switch (position) {
                case 0:
                    v = mLayoutInflater.inflate(R.layout.securityzones, container, false);
                    container.addView(v);
                    break;

                case 1:
                    v = mLayoutInflater.inflate(R.layout.securityarmbtns, container, false);
                    container.addView(v);
                    break;
            }
            return v;
        }

    };

    /**
     * function  viewpager load files and appropriate addons based upon the clicks
     *
     * @param v
     * @param position
     */
    public void showViewPager(View v, int position) {

        // Selecting the page and updating the dots here keeps the indicator right both for swipes
        // (through the page listener) and for taps on the status text.
        viewPager.setCurrentItem(position);
        if (position == 0) {
            txtByPass.setVisibility(View.VISIBLE);
            dot1.setImageResource(R.drawable.dotbright);
            dot2.setImageResource(R.drawable.dotdim);
        } else if (position == 1) {
            txtByPass.setVisibility(View.INVISIBLE);
            dot1.setImageResource(R.drawable.dotdim);
            dot2.setImageResource(R.drawable.dotbright);
        }

       AlphaAnimation alphaDown = new AlphaAnimation(1f, 0.5f);
        AlphaAnimation alphaUp = new AlphaAnimation(0.5f, 1f);
        // set animation durations
        alphaDown.setDuration(100);
        alphaUp.setDuration(100);

        // keep the state after animation completes
        alphaDown.setFillAfter(true);
        alphaUp.setFillAfter(true);

        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(75);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        // The first visit to each page finds its table under v and fills it; later visits skip
        // this, so later zone changes reach the table only through updateUI, which calls
        // showStatus directly.
        try {
            if (position == 0) {
                if (load1) {
                    load1 = false;
                    tblLayoutForZones = (TableLayout) v.findViewById(R.id.tblLayoutForZonesInSecurity);
                    showStatus();
                }
                
            } else if (position == 1) {
                if (load2) {
                    load2 = false;
                    tblLayoutForArmBtns = (TableLayout) v.findViewById(R.id.tblLayoutForArmBtnsInSecurity);
                    showArmnBtns();
                }

            }
        } catch (Exception e) {
            Log.i("", "Exception" + e);
        }
    }


    /**
     * builds the arm mode buttons; each asks for the passcode before sending its arm command
     */
    public void showArmnBtns() {
        try {
            // The table is cleared first, so calling this again replaces the rows rather than
            // adding a second set.
            tblLayoutForArmBtns.removeAllViewsInLayout();
            // The empty first row sets up the six-column grid that the span and column values in
            // initParams rely on.
            addEmpRow(tblLayoutForArmBtns);
            TableRow[] tr = new TableRow[4];
            Button[] btn = new Button[4];
            ImageView[] img = new ImageView[4];
            for (int i = 0; i < 4; i++) {
                // A final copy of the loop index is needed for the click listeners below, which
                // run after the loop ends.
                final int i1 = i;
                tr[i] = new TableRow(getActivity());
                img[i] = new ImageView(getActivity());
                img[i].setImageResource(resId[i]);
                img[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
                btn[i] = new Button(getActivity());
                btn[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
                btn[i].setText(resName[i]);
                btn[i].setTypeface(tf);
                btn[i].setTextSize(textSize);
                btn[i].setGravity(Gravity.CENTER_VERTICAL);
                // Left padding of tblRowTop px plus a 1 dp bottom gap separate the label from the
                // cell edge and from the next row.
                btn[i].setPadding(tblRowTop, 0, 0, pxVal(1));
                btn[i].setTextColor(Color.rgb(42, 190, 240));
                // Removing the transformation method stops the button from showing its text in
                // capitals, so labels appear exactly as written in resName.
                btn[i].setTransformationMethod(null);
                btn[i].setTypeface(tf);
                tr[i].addView(btn[i], secBtnParam);
                tr[i].addView(img[i], secStatusParam);
                tr[i].setPadding(0, 0, 0, pxVal(1));
                // Each row holds a button spanning columns 0 to 4 and an icon in column 5, both
                // sized by initParams.
                tblLayoutForArmBtns.addView(tr[i], new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The button and the icon of a row do the same thing: build the arm command, show
                // the chosen mode in security_type and ask for the passcode.
                btn[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For index 2 (NIGHT ARM) this gives args ["03"]. The command is stored in
                        // the field cmd, so the inline panel in onTouch sends the command of
                        // whichever arm button was clicked last.
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Security\",\"args\":[\"" + armCmd[i1] + "\"]}],\"id\":1}";
                        securitytxt = resName[i1];
                        security_type.setText(securitytxt);
                        // A new dialog with a numeric password field is built on every click, so
                        // no text from an earlier attempt remains.
                        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AboutDialogWithoutAnimation);
                        alert.setTitle(securitytxt);
                        alert.setMessage("Enter Passcode");
                        final EditText input = new EditText(getActivity());
                        input.setTextColor(Color.parseColor("#ffffff"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        alert.setView(input);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String password = input.getText().toString();
                                // An empty entry only shows a toast; the comparison below is exact
                                // and case sensitive against the code from the last status query.
                                if (password.equalsIgnoreCase("")) {
                                    Toast.makeText(getActivity(), "Enter Passcode", Toast.LENGTH_SHORT).show();
                                } else if (password.equals(accessCode)) {
                                    dialog.cancel();
                                    // The command is sent only after the passcode matches, as a
                                    // background task on the shared executor.
                                    new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                                } else {
                                    Toast.makeText(getActivity(), "Invalid passcode", Toast.LENGTH_SHORT).show();
                                    // After a wrong passcode a background thread waits 2 seconds
                                    // and then sends an empty message through handler.
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                Thread.sleep(2000);
                                                handler.sendMessage(handler.obtainMessage());
                                            } catch (Throwable t) {
                                                // just end the background thread
                                            }

                                        }
                                    });
                                    t.start();
                                }
                            }
                        });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alert.show();
                        // Starts a new status query so accessCode is refreshed; the new code
                        // applies to OK presses made after its response arrives.
                        passwordFromXml();
                    }
                });

                // Same flow as the button above, so tapping a row's icon also arms.
                img[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Security\",\"args\":[\"" + armCmd[i1] + "\"]}],\"id\":1}";
                        securitytxt = resName[i1];
                        security_type.setText(securitytxt);
                        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AboutDialogWithoutAnimation);
                        alert.setTitle(securitytxt);
                        alert.setMessage("Enter Passcode");
                        final EditText input = new EditText(getActivity());
                        input.setTextColor(Color.parseColor("#ffffff"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        alert.setView(input);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String password = input.getText().toString();
                                if (password.equalsIgnoreCase("")) {
                                    Toast.makeText(getActivity(), "Enter Passcode", Toast.LENGTH_SHORT).show();

                                } else if (password.equals(accessCode)) {
                                    dialog.cancel();
                                    new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                                } else {
                                    Toast.makeText(getActivity(), "Invalid passcode", Toast.LENGTH_SHORT).show();
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                Log.i("my log", "Inside wrong thread");
                                                Thread.sleep(2000);
                                                handler.sendMessage(handler.obtainMessage());
                                            } catch (Throwable t) {
                                                // just end the background thread
                                            }

                                        }
                                    });
                                    t.start();
                                }
                            }
                        });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        alert.show();
                        passwordFromXml();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row of six zero-height cells, each thumbWidth wide. Without it TableLayout would
     * not have six columns to place the span-5 buttons and the column-5 icons into.
     */
    public void addEmpRow(TableLayout tblLayout) {
        TableRow tr = new TableRow(getActivity());
        TextView txt1 = new TextView(getActivity());
        TextView txt2 = new TextView(getActivity());
        TextView txt3 = new TextView(getActivity());
        TextView txt4 = new TextView(getActivity());
        TextView txt5 = new TextView(getActivity());
        TextView txt6 = new TextView(getActivity());
        tr.addView(txt1, 0, empParam);
        tr.addView(txt2, 1, empParam);
        tr.addView(txt3, 2, empParam);
        tr.addView(txt4, 3, empParam);
        tr.addView(txt5, 4, empParam);
        tr.addView(txt6, 5, empParam);
        tblLayout.addView(tr, new TableLayout.LayoutParams());
    }

    /**
     * function   shows zones and its relevant aspects like bypass based upon its existence in the milan home
     */

    public void showStatus() {
        try {
            // Clears old rows so a refresh from updateUI rebuilds the list instead of appending to
            // it.
            tblLayoutForZones.removeAllViewsInLayout();
            addEmpRow(tblLayoutForZones);
            int count = 0;
            // The zone name list sets the row count; the type, state, bypass and id lists are
            // indexed with the same i and must be at least as long.
            int size = DataArrayList.arry_security_zoneName.size();
            if (size > 0) {
                tr1 = new TableRow[size];
                btn = new Button[size];
                status = new ImageView[size];
                image = new ImageView[size];
                LinearLayout linearLayouts[] = new LinearLayout[size];
                for (int i = 0; i < size; i++) {
                    final int i1 = i;
                    tr1[i] = new TableRow(getActivity());
                    btn[i] = new Button(getActivity());
                    status[i] = new ImageView(getActivity());
                    image[i] = new ImageView(getActivity());
                    linearLayouts[i] = new LinearLayout(getActivity());
                    // Counts zones whose integration id is "70001"; when every zone has it, the
                    // bypass label is shown at the end of this method.
                    if (DataArrayList.arry_security_integration_id.get(i).equalsIgnoreCase("70001")) {
                        count++;
                    }
                    // The icon depends on the zone type and on whether the state reads "Secure"
                    // (any case); for example a "Door sensor" in state "Secure" gets doorgreen and
                    // in any other state doorred. A type not listed here leaves the status image
                    // empty.
                    if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Gas leak sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.gasgreen);
                        } else {
                            status[i].setImageResource(R.drawable.gasred);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Door sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.doorgreen);
                        } else {
                            status[i].setImageResource(R.drawable.doorred);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Motion sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.motiongreen);
                        } else {
                            status[i].setImageResource(R.drawable.motionred);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Window sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.windowgreen);
                        } else {
                            status[i].setImageResource(R.drawable.windowred);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Heat detector")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.heatgreen);
                        } else {
                            status[i].setImageResource(R.drawable.heatred);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Carbon monoxide detector")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.carbonmonoxidedetector_close);
                        } else {
                            status[i].setImageResource(R.drawable.carbonmonoxidedetector_open);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Glass break sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.glassbreak1);
                        } else {
                            status[i].setImageResource(R.drawable.glassbreak0);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Beam sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.beamsensoropen);
                        } else {
                            status[i].setImageResource(R.drawable.beamsensorclose);
                        }
                    } else if (DataArrayList.arry_zoneType.get(i).equalsIgnoreCase("Smoke sensor")) {
                        if (DataArrayList.arry_security_state.get(i).equalsIgnoreCase("Secure")) {
                            status[i].setImageResource(R.drawable.smokegreen);
                        } else {
                            status[i].setImageResource(R.drawable.smokered);
                        }
                    }

                    // One dialog builder is made per row and reused on every click of that row;
                    // its title is fixed now from the bypass value at build time.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AboutDialogWithoutAnimation);
                    // Bypass "0" offers to enable bypass and "1" offers to disable it and lights
                    // the row's dot; any other value leaves the title unset and the dot empty.
                    if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("0")) {
                        alert.setTitle("Enable Bypass for " + DataArrayList.arry_security_zoneName.get(i1));
                        alert.setMessage("Enter Passcode");
                    } else if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("1")) {
                        image[i1].setImageResource(R.drawable.dotbright);
                        alert.setTitle("Disable Bypass for " + DataArrayList.arry_security_zoneName.get(i1));
                        alert.setMessage("Enter Passcode");
                    }
                    // The bypass dot is 10 dp square and centred vertically next to the status
                    // icon.
                    LinearLayout.LayoutParams LLParam = new LinearLayout.LayoutParams(pxVal(10), pxVal(10));
                    LLParam.gravity = Gravity.CENTER_VERTICAL;

                    linearLayouts[i].addView(image[i], LLParam);
                    linearLayouts[i].addView(status[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    btn[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
                    linearLayouts[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
                    btn[i].setText(DataArrayList.arry_security_zoneName.get(i));
                    btn[i].setTextSize(textSize);
                    btn[i].setGravity(Gravity.CENTER_VERTICAL);
                    btn[i].setPadding(tblRowTop, 0, 0, pxVal(1));
                    btn[i].setTextColor(Color.WHITE);
                    btn[i].setTypeface(tf);
                    btn[i].setTransformationMethod(null);

                    // The zone name takes columns 0 to 4 and the dot plus icon take column 5, the
                    // same grid as the arm buttons.
                    tr1[i].addView(btn[i], secBtnParam);
                    tr1[i].addView(linearLayouts[i], secStatusParam);
                    tblLayoutForZones.addView(tr1[i], new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // A click decides the bypass target into k before showing the dialog: bypass
                    // "0" sets k to 1 and "1" sets k to 0.
                    btn[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("0")) {
                                k = 1;
                            } else if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("1")) {
                                image[i1].setImageResource(R.drawable.dotbright);
                                k = 0;
                            }
                            final EditText input = new EditText(getActivity());
                            input.setTextColor(Color.parseColor("#ffffff"));
                            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                            // setView replaces the previous input on the reused builder, so each
                            // click shows a fresh password field.
                            alert.setView(input);
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String password = input.getText().toString();
                                    // Built when OK is pressed, using the current k. For
                                    // integration id "70001", zone id "5" and bypass "0" the args
                                    // become ["70001","5","1","",""].
                                    String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Security_Bypass\",\"args\":[\"" + DataArrayList.arry_security_integration_id.get(i1) + "\",\"" + DataArrayList.arry_security_zoneId.get(i1) + "\",\"" + k + "\",\"\",\"\"]}],\"id\":1}";
                                    if (password.equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Enter Passcode", Toast.LENGTH_SHORT).show();
                                    } else if (password.equals(accessCode)) {
                                        dialog.cancel();
                                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                                    } else {
                                        Toast.makeText(getActivity(), "Invalid passcode", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            alert.show();
                        }
                    });
                    // Tapping the status icon opens the same bypass dialog as the name button,
                    // without changing the dot.
                    status[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("0")) k = 1; else if (DataArrayList.arry_security_bypass.get(i1).equalsIgnoreCase("1")) k = 0;
                            final EditText input = new EditText(getActivity());
                            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                            input.setTextColor(Color.parseColor("#ffffff"));
                            alert.setView(input);
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String password = input.getText().toString();
                                    String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Security_Bypass\",\"args\":[\"" + DataArrayList.arry_security_integration_id.get(i1) + "\",\"" + DataArrayList.arry_security_zoneId.get(i1) + "\",\"" + k + "\",\"\",\"\"]}],\"id\":1}";
                                    if (password.equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Enter Passcode", Toast.LENGTH_SHORT).show();
                                    } else if (password.equals(accessCode)) {
                                        dialog.cancel();
                                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                                    } else {
                                        Toast.makeText(getActivity(), "Invalid passcode", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            alert.show();
                        }
                    });
                }

            } else {
                // With no zones the pager and status views are hidden and the web layer with its
                // button is shown instead.
                viewPager.setVisibility(View.GONE);
                statusTxt.setVisibility(View.GONE);
                statusImg.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
            }
            // With no zones both size and count are 0, so the bypass label becomes visible in that
            // case too.
            if (size == count) {
                txtByPass.setVisibility(View.VISIBLE);
            } else {
                txtByPass.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function   gets the password and its relative aspects file from Milan
     */

    public void passwordFromXml() {

        // Both queries post to the admin query endpoint at the address stored under "profile_ip";
        // here the stored value is read through AppController's common activity rather than this
        // fragment's activity.
        String url = "http://" + AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "profile_ip") + "/MWAPI/?api=admin/query";
        StringRequest strReq = null;
        try {
            // Volley delivers the response on the main thread, which is why the listener can
            // update views directly.
            strReq = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {
                                try {
                                    // The response is expected to be a JSON array of status rows;
                                    // every row overwrites the same fields, so the last row's
                                    // values remain.
                                    JSONArray jsonArr = new JSONArray(response);

                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject object = jsonArr.getJSONObject(i);

                                        // getString throws JSONException when a key is missing,
                                        // which ends the loop and leaves the earlier values in
                                        // place.
                                        lcd_display = object.getString("lcd_display");
                                        zone_status = object.getString("zone_status");
                                        if (statusTxt != null) {
                                            statusTxt.setText(lcd_display);
                                        }
                                        securityStatus = zone_status;

                                        // Resources are read only while the fragment is attached,
                                        // so a response that arrives after the fragment leaves its
                                        // activity changes neither the image nor the access code.
                                        if (AppController.activity != null && isAdded()) {
                                            if (!securityStatus.isEmpty()) {
                                                // The zone status is parsed as an integer to name a
                                                // drawable: "03" gives 3 and so "status_3".
                                                String mDrawableName = "status_" + Integer.parseInt(securityStatus);
                                                // getIdentifier returns 0 when no drawable has that
                                                // name, and setImageResource(0) then clears the
                                                // image.
                                                int resID = getResources().getIdentifier(mDrawableName, "drawable", AppController.activity.getPackageName());
                                                if (statusImg != null) {
                                                    statusImg.setImageResource(resID);
                                                }
                                            }

                                            if(object != null){
                                                accessCode = object.getString("access_code");
                                            }else {
                                                accessCode = "";
                                            }

                                        }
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
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Volley calls getParams to build the form body; the single "string" field
                    // carries a fixed prefix and a JSON request that selects every row of the
                    // status table.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security_Status\"}");
                    return params;
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding request to request queue
        httpRequests.sendStringRequest(getActivity(), strReq);

    }

    /**
     * Binds every view this fragment uses from the inflated layout and attaches listeners; all
     * later methods assume these fields are set.
     */
    private void initControls(View v) {
        security_webbtn = (Button) v.findViewById(R.id.web_btn);
        webLayout = (RelativeLayout) v.findViewById(R.id.securityweb_layer);
        viewPager = (ViewPager) v.findViewById(R.id.viewPagerInSecurity);
        dot1 = (ImageView) v.findViewById(R.id.dot1InSecurity);
        dot2 = (ImageView) v.findViewById(R.id.dot2InSecurity);
        txtTitle = (TextView) v.findViewById(R.id.txtTitleInSecurity);
        volAmp = (ImageView) v.findViewById(R.id.btnVolumeInSecurity);
        statusImg = (ImageView) v.findViewById(R.id.imgStatusInSecurity);
        statusTxt = (TextView) v.findViewById(R.id.txtImgStatusInSecurity);
        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayoutInSecurity);
        relLoads = (RelativeLayout) v.findViewById(R.id.relForLoadsInSecurity);
        relEvents = (RelativeLayout) v.findViewById(R.id.events);
        relDisarmDialog = (RelativeLayout) v.findViewById(R.id.relForDisarmInSecurity);
        editPword = (EditText) v.findViewById(R.id.editTextPasswordInDisarmInSecurity);
        okBtn = (Button) v.findViewById(R.id.okBtnForPasswordInDisarmInSecurity);
        cancelBtn = (Button) v.findViewById(R.id.cancelBtnForPasswordInDisarmInSecurity);
        security_type = (TextView) v.findViewById(R.id.security_type);
        txtByPass = (TextView) v.findViewById(R.id.txtBypassInSecurity);
        // The bypass label starts hidden; showStatus and showViewPager decide when it appears.
        txtByPass.setTypeface(tf);
        txtByPass.setVisibility(View.INVISIBLE);
        cancelBtn.setBackgroundResource(R.drawable.buttonstate);
        okBtn.setBackgroundResource(R.drawable.buttonstate);
        statusTxt.setTypeface(tf);
        // Taps on these views reach onClick below, which tells them apart by view id.
        parentLayout.setOnClickListener(this);
        volAmp.setOnClickListener(this);
        // The OK and Cancel buttons of the inline panel use touch events instead of clicks, so
        // pressed and released backgrounds can be swapped by hand.
        okBtn.setOnTouchListener(this);
        cancelBtn.setOnTouchListener(this);
        statusTxt.setOnClickListener(this);
        security_webbtn.setOnClickListener(this);
        relEvents.setOnClickListener(this);
     
    }

    /**
     * handles the ok and cancel buttons of the disarm passcode dialog
     * and sends the pending command when the passcode matches
     */


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // Masking the action keeps only the base action code, so pointer index bits cannot stop
        // ACTION_DOWN or ACTION_UP from matching.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.cancelBtnForPasswordInDisarmInSecurity) {
                    cancelBtn.setBackgroundResource(R.drawable.buttonprs);
                } else if (v.getId() == R.id.okBtnForPasswordInDisarmInSecurity) {
                    okBtn.setBackgroundResource(R.drawable.buttonprs);
                    // An empty field is flagged at touch down and again at release, so one tap on
                    // an empty field starts two delayed messages.
                    if (editPword.getText().toString().equalsIgnoreCase("")) {
                        editPword.setError("Enter passcode");
                        // After 1.5 seconds a background thread sends an empty message through
                        // handler.
                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    Log.i("my log", "Inside thread");
                                    Thread.sleep(1500);
                                    handler.sendMessage(handler.obtainMessage());
                                } catch (Throwable t) {
                                    // just end the background thread
                                }

                            }
                        });
                        t.start();


                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.cancelBtnForPasswordInDisarmInSecurity) {
                    cancelBtn.setBackgroundResource(R.drawable.buttonstate);
                    // Cancel only hides the inline panel and sends nothing.
                    relDisarmDialog.setVisibility(View.GONE);
                } else if (v.getId() == R.id.okBtnForPasswordInDisarmInSecurity) {
                    okBtn.setBackgroundResource(R.drawable.buttonstate);
                    String password = editPword.getText().toString();
                    if (password.equalsIgnoreCase("")) {
                        editPword.setError("Enter passcode");
                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    Thread.sleep(1500);
                                    handler.sendMessage(handler.obtainMessage());
                                } catch (Throwable t) {
                                    // just end the background thread
                                }

                            }
                        });
                        t.start();
                    } else if (password.equals(accessCode)) {
                        relDisarmDialog.setVisibility(View.GONE);
                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                    } else {
                        // A wrong code marks the field with an error and sends the handler message
                        // after 500 ms.
                        editPword.setError("Invalid passcode");

                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    Thread.sleep(500);
                                    handler.sendMessage(handler.obtainMessage());
                                } catch (Throwable t) {
                                    // just end the background thread
                                }

                            }
                        });
                        t.start();
                    }
                }
                break;
        }
        // Returning true consumes every event, so these buttons never produce clicks and all their
        // handling happens here.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tapping the status text flips between pages: from 0 it shows page 1 and from 1 it shows
        // page 0.
        if (v.getId() == R.id.txtImgStatusInSecurity) {
            try {
                if (Statuspageclick == 0 ) {
                    Statuspageclick = 1;
                    showViewPager(v, Statuspageclick);
                } else if (Statuspageclick == 1) {
                    Statuspageclick = 0;
                    showViewPager(v, Statuspageclick);
                }
            } catch (Exception e) {
                Log.i("", "Exception" + e);
            }

        } else if (v.getId() == R.id.web_btn) {
            // Opens the configured web address through any app that handles ACTION_VIEW for that
            // URI.
            Intent webclick = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkCommunication.Web_Ecom_URL));
            startActivity(webclick);
        } else if (v.getId() == R.id.btnVolumeInSecurity) {
            Context set = getActivity();
            // The current activity is passed to act_ui.showVolPopup.
            act_ui.showVolPopup(set);
        } else if (v.getId() == R.id.events) {
            // The events panel opens Events_Activity.
            startActivity(new Intent(getActivity(), Events_Activity.class));
        }
    }

    /**
     * All sizes derive from the screen width in pixels.
     */
    private void initParams() {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        tblRowTop = 15;
        textSize = 18;
        statusTxtSize = 25;
        // For a 1080 px wide screen each thumb is 180 px square.
        thumbWidth = thumbHeight = width / 6;

        // Grid columns: thumbWidth wide and 0 high, so the empty row adds no height.
        empParam = new TableRow.LayoutParams(thumbWidth, pxVal(0));
        // For width 1080 the button cell is 900 by 180 px and spans columns 0 to 4, beside a 180
        // by 180 px status cell in column 5.
        secBtnParam = new TableRow.LayoutParams((width - thumbWidth), thumbHeight);
        secBtnParam.column = 0;
        secBtnParam.span = 5;
        secStatusParam = new TableRow.LayoutParams(thumbWidth, thumbHeight);
        secStatusParam.column = 5;

        eventTimeParam = new TableRow.LayoutParams((width / 2), TableRow.LayoutParams.WRAP_CONTENT);
        descParam = new TableRow.LayoutParams((width / 2), TableRow.LayoutParams.WRAP_CONTENT);

        // -1 for both sides is MATCH_PARENT.
        btnParam = new RelativeLayout.LayoutParams(-1, -1);
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.0 pxVal(10) is 20,
     * and at density 1.5 pxVal(1) is 1.
     */
    public int pxVal(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Forwards the URI to the host listener when one is set; onDetach clears it.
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
     * interface function
     */

    public interface OnFragmentInteractionListener {

        /**
         * Implemented by a host that wants URIs passed through onButtonPressed.
         */
        public void onFragmentInteraction(Uri uri);
    } // end of interface OnFragmentInteractionListener

    /**
     * Starts a loop that runs every 500 ms on h1. A pending full refresh takes priority; only when
     * none is pending is a pending arm-state update applied.
     */
    public void updateUI() {
        r1 = new Runnable() {

            public void run() {
                // Full refresh: query the status again, reload the zones for the stored profile
                // and room, rebuild the rows and return to page 0.
                if (AppController.getInstance().isUpdateUI()) {
                    passwordFromXml();
                    if (roomID != null && profileID != null) {
                        SecurityData = AppController.getInstance().getMilanUniversalDataSource().selectSecurityData(profileID,roomID);
                        DataArrayList.security_zone(SecurityData);
                        showStatus();
                        showViewPager(rootView, 0);
                        // The flag is cleared only after a rebuild, so a refresh requested without
                        // a profile and room stays pending.
                        AppController.getInstance().setUpdateUI(false);
                    } else {
                        Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
                    }
                } else if (AppController.getInstance().isSecurityUpdateUI()) {

                    // The arm state code set in AppController is mapped to a status line and
                    // image; for example "01" shows "ARMED AWAY" with status_1.
                    securityStatus = AppController.getInstance().armStatusString;
                    Log.i("securityStatus", "= " + securityStatus);
                    if (profileID != null) {
                        try {
                            if (securityStatus.equalsIgnoreCase("00")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("DISARMED");
                                statusImg.setImageResource(R.drawable.status_0);
                            } else if (securityStatus.equalsIgnoreCase("01")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("ARMED AWAY");
                                statusImg.setImageResource(R.drawable.status_1);
                            } else if (securityStatus.equalsIgnoreCase("02")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("Stay ARMED");
                                statusImg.setImageResource(R.drawable.status_2);
                            } else if (securityStatus.equalsIgnoreCase("03")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("NIGHT ARMED");
                                statusImg.setImageResource(R.drawable.status_3);
                            } else if (securityStatus.equalsIgnoreCase("04")) {


                            } else if (securityStatus.equalsIgnoreCase("05")) {


                            } else if (securityStatus.equalsIgnoreCase("06")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("ENTRY DELAY IN PROGRESS");
                                statusImg.setImageResource(R.drawable.status_6);
                            } else if (securityStatus.equalsIgnoreCase("07")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("EXIT DELAY IN PROGRESS");
                                statusImg.setImageResource(R.drawable.status_7);
                            } else if (securityStatus.equalsIgnoreCase("08")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("SECURITY ALARM");
                                statusImg.setImageResource(R.drawable.status_8);
                            } else if (securityStatus.equalsIgnoreCase("09")) {
                                statusTxt.setTextSize(statusTxtSize);
                                statusTxt.setText("FAILED TO ARM");
                                statusImg.setImageResource(R.drawable.status_8);
                            } else if (securityStatus.equalsIgnoreCase("10")) {
                                // "10" changes only the text and size and keeps the previous
                                // image, while "04" and "05" above change nothing.
                                statusTxt.setText("READY TO ARM");
                                statusTxt.setTextSize(statusTxtSize);

                            }

                            // Cleared after any code, matched or not; if a step above throws, the
                            // flag stays set and the mapping runs again on the next tick.
                            AppController.getInstance().setSecurityUpdateUI(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The runnable reposts itself at the end of each run, which keeps the loop going
                // until a removeCallbacks call.
                h1.postDelayed(r1, 500);
            }
        };
        // The first run comes 500 ms after setup.
        h1.postDelayed(r1, 500);
    }

    /**
     * Reads every security row except sirens from the server and stores them in the local data
     * source under the current profile id.
     */
    private void loadDataFromServer() {
        StringRequest strReq5 = null;
        String url = "http://" + AppController.getInstance().loadPreferencesString(getActivity(), "profile_ip") + "/MWAPI/?api=admin/query";
        try {
            strReq5 = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {
                                // Rows are collected first and inserted together, so a failure
                                // while parsing stores nothing from this response.
                                List<Security> securityValues = new ArrayList<Security>();
                                try {
                                    JSONArray jsonArr = new JSONArray(response);

                                    // Each object must have all eight keys; a missing one throws,
                                    // which the catch below logs, and the insert is skipped.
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
                                    // Stored under profileID; the screen shows these rows on its
                                    // next full refresh in updateUI.
                                    AppController.getInstance().getMilanUniversalDataSource().insertSecurityExecData(securityValues, profileID);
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
                    // The same fixed prefix as the status query, with a request for all Security
                    // rows whose type is not 'Siren'.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security WHERE type != 'Siren'\"}");
                    return params;
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding request to request queue
        httpRequests.sendStringRequest(getActivity(), strReq5);

    }
    
    /**
     * Restarts polling if updateUI has created the runnable; the removal first ensures only one
     * chain of callbacks runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        // r1 is null when loadBasicSecurityUI found no profile or room, and then nothing is
        // scheduled.
        if (r1 != null) {
            h1.removeCallbacks(r1);
            h1.postDelayed(r1, 500);
        }
    }

    /**
     * Removing the pending callback stops the loop, since r1 only reposts itself from inside its
     * own run.
     */
    @Override
    public void onPause() {
        // Remove the Runnable from Handler
        h1.removeCallbacks(r1);
        super.onPause();
    }

    /**
     * onDestroyView is called again here; the null checks inside keep a second pass from
     * unregistering twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs cleanup for the receiver and static views even if the framework already ran it.
        onDestroyView();
        h1.removeCallbacks(r1);
    }

    /**
     * Unregisters the receiver once and clears the static views so they no longer point into this
     * layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting callReceiver to null after unregistering makes a second call skip this step.
        if (callReceiver != null) {
            getActivity().unregisterReceiver(callReceiver);
            callReceiver = null;
        }
        // The statics are cleared only if they still belong to this fragment's layout, so a newer
        // instance that has already bound its own views keeps them.
        if (rootView != null && parentLayout == rootView.findViewById(R.id.parentLayoutInSecurity)) {
            parentLayout = null;
            statusTxt = null;
            statusImg = null;
        }
    }

    /**
     * Plays the bundled raw sound "disarm" once; the player is released when playback ends or when
     * setup fails.
     */
    public void playDisarmFile() {
        MediaPlayer mp = new MediaPlayer();
        // Releasing on completion frees the player, since no reference to it is kept after this
        // method returns.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            // The android.resource URI names the raw resource through the package name; prepare
            // then loads it synchronously.
            mp.setDataSource(getActivity(), Uri.parse("android.resource://com.talvilor.milan/raw/disarm"));

            mp.prepare();
            mp.start();
        } catch (Exception e) {
            // On failure the player is released and the exception message is shown as a long
            // toast.
            mp.release();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Static, so it holds no fragment reference and can only reach the static statusTxt and
     * statusImg. Registered without a handler, its onReceive runs on the main thread, which lets
     * it update views directly.
     */
    public static class MyBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras read: "count", "status", "message" and "alert".
            Bundle bundle = intent.getExtras();
            Log.i("myLog","Count:"+bundle);
            // Intents without extras or without "count" are ignored.
            if (bundle != null && bundle.containsKey("count")) {
                int count = bundle.getInt("count");
                String status = bundle.getString("status");
                Log.i("BROAD_LOG","Count:"+count);

                // With a count above 1 the sender's message text is shown as is and only the image
                // follows the status code; with 1 or less each code maps to fixed text.
                if (count > 1) {
                    String message = bundle.getString("message");
                    String alert = bundle.getString("alert");
                    if (statusTxt != null) {
                        statusTxt.setText(message);
                        if(status.equalsIgnoreCase("00"))
                        {
                            statusImg.setImageResource(R.drawable.status_0);
                        } else if( status.equalsIgnoreCase("01")){
                            statusImg.setImageResource(R.drawable.status_1);
                        } else if( status.equalsIgnoreCase("02")){
                            statusImg.setImageResource(R.drawable.status_2);
                        } else if( status.equalsIgnoreCase("03")){
                            statusImg.setImageResource(R.drawable.status_3);
                        } else if( status.equalsIgnoreCase("04")){
                            // The image numbers here do not follow the code: "04" shows status_6,
                            // "05" status_4 and "06" status_5.
                            statusImg.setImageResource(R.drawable.status_6);
                        } else if( status.equalsIgnoreCase("05")){
                            statusImg.setImageResource(R.drawable.status_4);
                        } else if( status.equalsIgnoreCase("06")){
                            statusImg.setImageResource(R.drawable.status_5);
                        } else if( status.equalsIgnoreCase("07")){
                            // setImageResource(0) clears the image; "07" and "10" show text only.
                            statusImg.setImageResource(0);
                        } else if( status.equalsIgnoreCase("08")){
                            statusImg.setImageResource(R.drawable.status_8);
                        } else if( status.equalsIgnoreCase("09")){
                            statusImg.setImageResource(R.drawable.status_8);
                        } else if( status.equalsIgnoreCase("10")){
                            statusImg.setImageResource(0);
                        }
                    }
                } else {
                    // For example status "03" sets "NIGHT ARMED" with status_3, and "07" sets the
                    // exit message with no image.
                    if(status.equalsIgnoreCase("00"))
                    {
                        statusTxt.setText("DISARMED");
                        statusImg.setImageResource(R.drawable.status_0);
                    } else if( status.equalsIgnoreCase("01")){
                        statusTxt.setText("ARMED AWAY");
                        statusImg.setImageResource(R.drawable.status_1);
                    } else if( status.equalsIgnoreCase("02")){
                        statusTxt.setText("STAY ARMED");
                        statusImg.setImageResource(R.drawable.status_2);
                    } else if( status.equalsIgnoreCase("03")){
                        statusTxt.setText("NIGHT ARMED");
                        statusImg.setImageResource(R.drawable.status_3);
                    } else if( status.equalsIgnoreCase("04")){
                        statusTxt.setText("VACATION ARM");
                        statusImg.setImageResource(R.drawable.status_6);
                    } else if( status.equalsIgnoreCase("05")){
                        statusTxt.setText("DAY ARM INSTANT");
                        statusImg.setImageResource(R.drawable.status_4);
                    } else if( status.equalsIgnoreCase("06")){
                        statusTxt.setText("NIGHT ARM DELAY");
                        statusImg.setImageResource(R.drawable.status_5);
                    } else if( status.equalsIgnoreCase("07")){
                        statusTxt.setText("You have 30 seconds to take your belongings and leave the premises before they are secured by the sensors");
                        statusImg.setImageResource(0);
                    } else if( status.equalsIgnoreCase("08")){
                        statusTxt.setText("SECURITY ALARM");
                        statusImg.setImageResource(R.drawable.status_8);
                    } else if( status.equalsIgnoreCase("09")){
                        statusTxt.setText("UNABLE TO ARM");
                        statusImg.setImageResource(R.drawable.status_8);
                    } else if( status.equalsIgnoreCase("10")){
                        statusTxt.setText("READY TO SECURE YOUR PREMISES");
                        statusImg.setImageResource(0);
                    }
                }


            }

        }
    }
}
