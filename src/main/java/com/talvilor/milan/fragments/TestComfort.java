/*
 * Fragment screen that lists the home's IR air conditioners and thermostats and controls the one
 * the user picks. onCreateView sizes layout parameters, binds views, reads the stored profile and
 * room, and posts a SQL query to the admin query endpoint through Volley. The device rows land in
 * parallel ac* lists, and acBrandLoad picks a device, by dialog when there are several. loadLayout
 * then builds the controls for that device's model; when the matching lists are still null it
 * first fetches the Thermostat_UI or IR_Codes table and re-enters itself from the response. User
 * actions build JSON "set" command strings in the shared cmd field and pass them to
 * SendSocketData, most of them on a static cached thread pool.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import java.util.concurrent.ExecutorService;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.CircularSeekBarSample;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers responses and errors on the main thread, as are the click and seek-bar
 * listeners, so the list fields below are replaced and read on one thread without locking.
 */
public class TestComfort extends Fragment implements Constants {

    private LinearLayout linear_temperature;
    private LinearLayout linear_temperature_current;
    private RelativeLayout parentLayout;
    private RelativeLayout topRelativeLayout;
    private TextView offModeTxt, setTempTxt, setTempReadingTxt;
    private CircularSeekBarSample circularSeekBarSample;
    private ImageView powerOnBtn, powerOffBtn;
    private LinearLayout linear_horizontal_scroll;
    private TextView tempReadingTxt, currentTempTxt, comfortNotConfigTxt;
    private ImageView tempIncr, tempDecr, comfortCircleImg;
    private int tempVal;
    /**
     * Static, so one cached pool serves every instance of this fragment; a cached pool starts a
     * new thread when none is idle, so several commands can be in flight at once.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
    private  String temp;
    private LinearLayout setTempLinear;
    private int LIMIT = 0;
    private ImageView volAmp;
    /**
     * Set to the hosting activity in onCreateView.
     */
    public Activity statusact;
    private Typeface tf;
    private TableRow.LayoutParams onOffParam, txtParam, lineParam, tglParam, imgParam, btnParam;
    private Button acAutoBtn, acThermostatBtn;
    private String loc = "";
    private ImageView brand;
    private Button  acwebbtn;
    private Button[] locationBtn;
    private TableRow[] trLocationBtn;
    private RelativeLayout asweb_layout;
    /**
     * Index into the ac* lists of the device being controlled; set by acBrandLoad, either from the
     * dialog choice or 0 when only one device exists.
     */
    private int arrayPosition;
    /**
     * Loaded from the "profile" preference in onCreateView.
     */
    private Long profileID;
    private String profileName;
    /**
     * Read from the "room_id" preference; the thermostat mode 0 and mode 1 commands use it, while
     * the other commands take the room from acRoom_id at arrayPosition.
     */
    private String roomID;
    private ImageView acSwingImg, acFanImg;

    /**
     * Parallel lists with one entry per row of the comfort query, so the same index refers to the
     * same device in every list; null until the first getComfort response, and replaced by new
     * lists on each response.
     */
    private ArrayList<String> acID=null, acName=null, acModel=null, acRoom_id=null, acInteg_id=null, acMode=null, acCur_temp=null,
            acFan_mode=null, acDev_id=null, acDevmod_id=null, acFan_state=null, acManu=null;

    /**
     * Parallel lists of IR_Codes rows; null means the table has not been requested yet. loadLayout
     * creates them empty and getIRcodes appends to them.
     */
    private ArrayList<String> irButton = null, irFriendly = null, irName=null, irDevice=null, irIR_device=null;

    /**
     * Parallel lists of Thermostat table rows, one entry per row; they stay null until a
     * getThermostat response arrives, and the thermostat click handler returns early while tID is
     * null.
     */
    private ArrayList<String> tID=null, tNode=null, tRoom=null, tLoc=null, tBat=null, tHeat=null, tCool=null, tFurnace=null,
            tDry=null, tMoist=null, tAuto_change=null, tEnergy_heat=null, tEnergy_cool=null, tAway_heat=null, tAway_cool=null,
            tFullover=null, tCur_temp=null, tMode=null, tFan_mode=null,tStatus=null, tOS=null, tFan_state=null, tFilter=null, tInt_id=null;

    /**
     * Parallel lists of Thermostat_UI rows, each describing one mode button; null means not yet
     * fetched, which makes loadLayout call getThermostatUI first.
     */
    private ArrayList<String> atID=null, atThermo_id=null, atMode_type=null, atMode_value=null, atFriendly_name=null, atSetpoint=null;



    private LinearLayout linearLayourIR, linearLayoutThermostat;
    private LinearLayout remote_layer;

    private TableRow.LayoutParams timerParam;
    private TableLayout timerTblLayout;

    /**
     * Both are assigned fixed values in initParams on every screen size.
     */
    public int tblRowTop ;
    public int textSize ;

    private PopupWindow timerWindow;

    /**
     * Popup dimensions computed per screen-size class in initParams, already converted to pixels.
     */
    private int timerWidth,timerHeight,timerXpos,timerYpos;
    BroadcastReceiver callReceiver;


    /**
     * Every query in this class is a POST to this admin query endpoint; the host part comes from
     * AppController.host.
     */
    String url="http://" + AppController.host("203.0.113.10:6161") + "/MWAPI/?api=admin/query";
    /**
     * Shared by all handlers: each builds its command here just before sending, so the value
     * always reflects the most recent action.
     */
    private String cmd = null;
    /**
     * Index into the at* lists of the last thermostat mode button tapped; 0 until a button is
     * tapped, and the seek-bar release handler reads it.
     */
    private int selectedThermostat;
    /**
     * Created per view in onCreateView and stopped in onDestroyView; all four queries go through
     * it.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comfort, container, false);
        statusact = getActivity();
        // initParams and initControls both run before getComfort, because the response path writes
        // into the bound views and reads the sizes.
        initParams();
        initControls(rootView);
        profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
        roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
        // A new queue each time the view is created, matching the stop in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Starts the load chain: getComfort's response calls acBrandLoad, which calls loadLayout.
        getComfort();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's cache and network dispatchers, so requests still waiting in the queue
        // are not processed after the views are gone.
        requestQueue.stop();
    }

    /**
     * Binds the views that loadLayout shows, hides or fills; views that are looked up but never
     * shown or hidden stay as the layout defines them.
     */
    private void initControls(View v) {
        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayoutInComfort);
        linear_horizontal_scroll = (LinearLayout) v.findViewById(R.id.linear_horizontal_scroll);
        setTempLinear = (LinearLayout)v.findViewById(R.id.set_temp_linear);
        linear_temperature = (LinearLayout) v.findViewById(R.id.linear_temperature);
        linear_temperature_current = (LinearLayout) v.findViewById(R.id.linear_temperature_current);

        topRelativeLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_top);
        circularSeekBarSample = (CircularSeekBarSample) v.findViewById(R.id.seekPlayInListen);
        offModeTxt = (TextView) v.findViewById(R.id.off_text);
        setTempTxt = (TextView) v.findViewById(R.id.set_temp);
        currentTempTxt = (TextView) v.findViewById(R.id.current_temp);
        volAmp = (ImageView) v.findViewById(R.id.btnVolumeInScenes);
        tempReadingTxt = (TextView) v.findViewById(R.id.temp_reading_txt);
        setTempReadingTxt = (TextView) v.findViewById(R.id.set_temp_reading_txt);
        comfortNotConfigTxt = (TextView) v.findViewById(R.id.comfort_not_config_txt);
        powerOnBtn = (ImageView) v.findViewById(R.id.ipowerOn);
        powerOffBtn = (ImageView) v.findViewById(R.id.ipowerOff);
        comfortCircleImg = (ImageView) v.findViewById(R.id.comfort_circle_img);

        // Hidden until loadLayout decides the chosen device has a setpoint to adjust.
        circularSeekBarSample.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses which device to show. With two or more rows it opens a dialog listing acName, whose
     * positions match acID, and the chosen position becomes arrayPosition. With one row it uses
     * position 0 directly. With no rows nothing happens and the screen stays as inflated.
     */
    private void acBrandLoad() {


        Log.i("mylog", "inside acBrandLoad");

        if (acID.size() > 1) {
            Log.i("mylog", "inside if acBrandLoad");
            // The dialog items come from acName in list order, so a dialog index "which" is also a
            // valid index into every ac* list.
            CharSequence[] cs2 = acName.toArray(new CharSequence[acName.size()]);

            AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder2.setTitle("Select Device").setItems(cs2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // Set before loadLayout, because loadLayout and every command builder read
                        // arrayPosition.
                        arrayPosition = which;

                        // Any exception while building the layout is caught here and only printed,
                        // so a bad row leaves the dialog closed and the screen partly built.
                        loadLayout();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder2.create().show();


        } else if (acID.size() == 1) {
            Log.i("mylog", "inside else acBrandLoad");
            // A single device skips the dialog.
            arrayPosition = 0;
            loadLayout();

        }
    }

    /**
     * Builds the control panel for the device at arrayPosition according to its model column:
     * "thermostat" rows get one button per Thermostat_UI mode, and "IR" rows get power buttons, a
     * temperature dial, one button per IR code and the Fan and Swing menus. When the needed table
     * has not been fetched, it starts the request and returns, and the response calls this method
     * again. A model string matching neither value only shows the shared temperature views.
     */
    private void loadLayout() {


        Log.i("mylogs",acID.get(0));

        // The branch below runs whenever the comfort query returned at least one device.
        if(acID.size()>0){

            linear_temperature.setVisibility(View.VISIBLE);
            topRelativeLayout.setVisibility(View.VISIBLE);
            circularSeekBarSample.setVisibility(View.VISIBLE);
            comfortCircleImg.setVisibility(View.VISIBLE);
            comfortNotConfigTxt.setVisibility(View.GONE);


            Log.i("mylogs","acmodel"+acModel.get(arrayPosition));

            // The comfort query labels thermostat rows 'thermostat' and IR rows 'IR'; the
            // comparison ignores case.
            if(acModel.get(arrayPosition).equalsIgnoreCase("thermostat")){

                linear_temperature_current.setVisibility(View.VISIBLE);

                // Thermostats show the mode text instead of the power buttons; the buttons stay
                // INVISIBLE rather than GONE, so they keep their space in the layout.
                offModeTxt.setVisibility(View.VISIBLE);
                powerOffBtn.setVisibility(View.INVISIBLE);
                powerOnBtn.setVisibility(View.INVISIBLE);

                // First pass: fetch Thermostat_UI, whose response fills the at* lists and calls
                // loadLayout again. On the second pass atID is non-null, even if empty, so this
                // does not repeat; if the request fails, only the error is logged and the panel
                // stays as set above.
                if(atID == null){
                    getThermostatUI();
                    return;
                }

                // The at* lists are filled in the same loop of getThermostatUI, so they all have
                // atID.size() entries and index i is valid in each.
                for(int i=0;i<atID.size();i++){

                    final String thermostatID = atID.get(i);
                    final String thermostatIDModeValue = atMode_value.get(i);
                    final String thermostatIDSetPoint = atSetpoint.get(i);
                    final String thermostatModeType = atMode_type.get(i);


                    // Captured so the click handler knows which mode button was tapped.
                    final int index = i;


                    TextView textView = new TextView(getActivity());
                    Log.i("Thermostatadd","----->"+thermostatIDModeValue);
                    Log.i("Thermostat","----->"+thermostatIDSetPoint);
                    Log.i("Thermostat","----->"+thermostatID);
                    textView.setPadding(pxVal(25), 0, pxVal(25), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    textView.setTypeface(tf);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    // The button shows the row's friendly name, upper-cased by setAllCaps.
                    textView.setText(atFriendly_name.get(i));
                    textView.setSingleLine(true);
                    textView.setAllCaps(true);
                    textView.setBackgroundResource(R.drawable.apply_border2);

                    currentTempTxt.setVisibility(View.VISIBLE);
                    tempReadingTxt.setVisibility(View.VISIBLE);
                    setTempReadingTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    textView.setMinWidth(pxVal(150));

                    // Queues a Thermostat table request for every mode button; each response
                    // replaces all t* lists with a fresh copy, and the click handler reads
                    // whatever copy arrived last.
                    getThermostat();

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
                            // Recorded before the null check, so the seek-bar handler uses this
                            // mode even when the thermostat data is not loaded yet.
                            selectedThermostat = index;
                            // The Thermostat table has not answered yet, so there is no current
                            // temperature or setpoint to show.
                            if(tID == null){
                                return;
                            }
                            Log.i("Thermostat-size","----->"+tID.size());
                            // The comfort query aliases Thermostat.id as device_id, so the
                            // selected device's acDev_id is looked up in tID to find its
                            // Thermostat row; -1 means the table has no such row and the tap does
                            // nothing more.
                            int t = tID.indexOf(acDev_id.get(arrayPosition));
                            if(t < 0){
                                return;
                            }

                            // Current temperature comes from the Thermostat table row, not from
                            // the comfort query's copy.
                            currentTempTxt.setText(tCur_temp.get(t));

                            // The button's mode_value picks the branch. Only values "0" and "1"
                            // send a command from the tap; "2" fills the cool setpoint, and "3"
                            // and "4" only toggle the dial.
                            if(thermostatIDModeValue.equalsIgnoreCase("0")){
                                // The Thermostat set command carries the node id, the button's
                                // mode_type and mode_value, then the literal words "Temperature"
                                // and "Scale"; model is the device's device_model_id, which for
                                // thermostat rows is Thermostat.integration_id.
                                cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\""+ roomID +"\",\"model\":\""+acDevmod_id.get(arrayPosition)+"\",\"args\":[\""+tNode.get(t)+"\",\""+thermostatModeType+"\",\""+thermostatIDModeValue+"\",\"Temperature\",\"Scale\"]}],\"id\":1}";
                                new SendSocketData().execute(cmd);
                                // With setpoint "1" the dial is left in its current state;
                                // otherwise it is hidden.
                                if(thermostatIDSetPoint.equalsIgnoreCase("1")){


                                }else{
                                    circularSeekBarSample.setVisibility(View.INVISIBLE);

                                }
                            }


                            else if(thermostatIDModeValue.equalsIgnoreCase("1")){

                                cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\""+ roomID +"\",\"model\":\""+acDevmod_id.get(arrayPosition)+"\",\"args\":[\""+tNode.get(t)+"\",\""+thermostatModeType+"\",\""+thermostatIDModeValue+"\",\"Temperature\",\"Scale\"]}],\"id\":1}";
                                new SendSocketData().execute(cmd);
                                // setpoint "1" marks a mode whose temperature can be set, so the
                                // dial is shown and loaded with the heat setpoint.
                                if(thermostatIDSetPoint.equalsIgnoreCase("1")){

                                    circularSeekBarSample.setVisibility(View.VISIBLE);
                                    setTempTxt.setText(tHeat.get(t));
                                    // The dial counts from 16 degrees: a heat setpoint of "22"
                                    // gives progress 22 - 16 = 6. Values of 16 or below leave the
                                    // progress where it was.
                                    if(Integer.parseInt(tHeat.get(t))>16){
                                        int setPoint=Integer.parseInt(tHeat.get(t))-16;
                                        circularSeekBarSample.setProgress(setPoint);
                                    }


                                }else{
                                    circularSeekBarSample.setVisibility(View.INVISIBLE);

                                }
                            }

                            else if(thermostatIDModeValue.equalsIgnoreCase("2")){

                                // Same handling as the heat branch, using the cool setpoint; no
                                // command is sent for this mode on tap.
                                if(thermostatIDSetPoint.equalsIgnoreCase("1")){

                                    circularSeekBarSample.setVisibility(View.VISIBLE);
                                    // For example, a cool setpoint of "25" puts the dial at 25 -
                                    // 16 = 9.
                                    setTempTxt.setText(tCool.get(t));
                                    if(Integer.parseInt(tCool.get(t))>16){
                                        int setPoint=Integer.parseInt(tCool.get(t))-16;
                                        circularSeekBarSample.setProgress(setPoint);
                                    }
                                }else{
                                    circularSeekBarSample.setVisibility(View.INVISIBLE);
                                }
                            }

                            else if(thermostatIDModeValue.equalsIgnoreCase("3")){

                                // Modes "3" and "4" change only the dial visibility; the text and
                                // progress keep the values from the last mode shown.
                                if(thermostatIDSetPoint.equalsIgnoreCase("1")){

                                    circularSeekBarSample.setVisibility(View.VISIBLE);
                                }else{

                                    circularSeekBarSample.setVisibility(View.INVISIBLE);
                                }
                            }

                            else if(thermostatIDModeValue.equalsIgnoreCase("4")){

                                if(thermostatIDSetPoint.equalsIgnoreCase("1")){

                                    circularSeekBarSample.setVisibility(View.VISIBLE);
                                }else{
                                    circularSeekBarSample.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });

                    // Set once per loop pass with the same body, so the last one installed stays.
                    // It reads selectedThermostat when the touch ends, not the index of the pass
                    // that installed it.
                    circularSeekBarSample.setOnSeekBarChangeListener(new CircularSeekBarSample.OnCircularSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(CircularSeekBarSample circularSeekBar, int progress, boolean fromUser) {
                        }
                        public void onStopTrackingTouch(CircularSeekBarSample seekBar) {

                            // seek bar range starts at 16 degrees
                            int progressSeek=seekBar.getProgress();
                            // For example, a dial left at progress 6 becomes 22, which is shown
                            // and sent.
                            progressSeek=progressSeek+16;
                            setTempTxt.setText(""+progressSeek);
                            cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"control_id\":\""+acDev_id.get(arrayPosition)+"\",\"args\":[\"Temperature"+progressSeek+"\"]}],\"id\":1}";
                            // This Thermostat set command is the one sent: the model is the
                            // selected Thermostat_UI row's thermostat_id, and the args are its
                            // mode_type, the word "Type", the new setpoint and "0".
                            cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"model\":\""+atThermo_id.get(selectedThermostat)+"\",\"args\":[\""+atMode_type.get(selectedThermostat)+"\",\"Type\",\""+progressSeek+"\",\"0\"]}],\"id\":1}";

                            // Sent on the shared pool so a slow socket write does not hold up
                            // other sends.
                            new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                        }
                        @Override
                        public void onStartTrackingTouch(CircularSeekBarSample seekBar) {
                        }
                    });

                    // Each button is 60dp tall and as wide as its text, with the 150dp minimum set
                    // above, added to the end of the horizontal strip.
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            pxVal(60));

                    linear_horizontal_scroll.addView(textView, textParams);



                }



            }else if(acModel.get(arrayPosition).equalsIgnoreCase("IR")){

                offModeTxt.setVisibility(View.GONE);
                powerOffBtn.setVisibility(View.VISIBLE);
                powerOnBtn.setVisibility(View.VISIBLE);
                currentTempTxt.setVisibility(View.GONE);
                setTempLinear.setVisibility(View.VISIBLE);
                // IR devices show a larger set-temperature text, since there is no current reading
                // beside it.
                setTempTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,70);
                setTempReadingTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);


                // Starting display value; it matches the progress set below, because 7 + 16 = 23.
                setTempTxt.setText("23");

                linear_temperature_current.setVisibility(View.GONE);


                // With max 16 and the +16 offset in the release handler, the dial covers 16 to 32
                // degrees.
                circularSeekBarSample.setMax(16);
                circularSeekBarSample.setProgress(7);

                // First pass for IR: create empty lists for getIRcodes to append to and fetch the
                // codes. getIRcodes calls loadLayout again after both success and failure, and
                // irName is then non-null, so the setup below runs once the request ends.
                if(irName == null){
                    irButton = new ArrayList<>();
                    irFriendly = new ArrayList<>();
                    irName = new ArrayList<>();
                    irDevice = new ArrayList<>();
                    irIR_device = new ArrayList<>();

                    // The request is not filtered by device, so every row in IR_Codes becomes a
                    // button for any IR device.
                    getIRcodes();
                    return;
                }




                Log.i("mylog","small"+irName.size());
                // Replaces any listener left by a thermostat panel; releasing the dial sends an IR
                // command for the new temperature.
                circularSeekBarSample.setOnSeekBarChangeListener(new CircularSeekBarSample.OnCircularSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(CircularSeekBarSample circularSeekBar, int progress, boolean fromUser) {
                    }

                    public void onStopTrackingTouch(CircularSeekBarSample seekBar) {

                        int progressSeek=seekBar.getProgress();
                        // For example, progress 9 becomes 25 and is sent as the argument
                        // "Temperature 25", with a space before the number.
                        progressSeek=progressSeek+16;
                        setTempTxt.setText(""+progressSeek);


                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"control_id\":\""+acDev_id.get(arrayPosition)+"\",\"args\":[\"Temperature "+progressSeek+"\"]}],\"id\":1}";
                        Log.i("myLog","temp Cmd:"+cmd);
                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                    }

                    @Override
                    public void onStartTrackingTouch(CircularSeekBarSample seekBar) {
                    }
                });


                // OFF and ON are fixed argument names sent to the selected IR device's control_id
                // and room.
                powerOffBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"control_id\":\""+acDev_id.get(arrayPosition)+"\",\"args\":[\"OFF\"]}],\"id\":1}";
                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                    }
                });

                powerOnBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
                        cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"control_id\":\""+acDev_id.get(arrayPosition)+"\",\"args\":[\"ON\"]}],\"id\":1}";
                        new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                    }
                });


                // Each IR code gets a button, and the Fan and Swing buttons are added in both
                // branches, after any code buttons.
                if(irName.size()>0) {
                    for(int i=0;i<irName.size();i++){
                        // Captured so each button sends its own code's name rather than the last
                        // one in the loop.
                        final int index=i;
                        TextView textView = new TextView(getActivity());
                        textView.setPadding(pxVal(25), 0, pxVal(25), 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                        textView.setTypeface(tf);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setText(irFriendly.get(i));
                        textView.setSingleLine(true);
                        textView.setAllCaps(true);
                        textView.setMinWidth(pxVal(150));
                        textView.setBackgroundResource(R.drawable.apply_border2);



                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
                                // The argument is the code's name column; the button text shows
                                // friendly_name.
                                cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\""+acRoom_id.get(arrayPosition)+"\",\"control_id\":\""+acDev_id.get(arrayPosition)+"\",\"args\":[\""+irName.get(index)+"\"]}],\"id\":1}";
                                new SendSocketData().executeOnExecutor(sendExecutor, cmd);

                            }
                        });

                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                pxVal(60));

                        linear_horizontal_scroll.addView(textView, textParams);
                    }

                    showStaticButtons();




                }
                else{
                    showStaticButtons();
                }


            }


        }


        else{
            // Reached only when acID is empty: the temperature panel is removed and the "not
            // configured" text is shown.
            linear_temperature.setVisibility(View.GONE);
            topRelativeLayout.setVisibility(View.GONE);
            circularSeekBarSample.setVisibility(View.GONE);
            comfortNotConfigTxt.setVisibility(View.VISIBLE);

        }

    }



    /**
     * Multiplies the argument by the system display density and truncates: 100 at density 2.0
     * gives 200, and 100 at density 1.5 gives 150. It uses Resources.getSystem(), unlike pxVal,
     * which uses this fragment's resources.
     */
    public int dpToPx(int px)
    {
        int dp = (int)(px * Resources.getSystem().getDisplayMetrics().density);

        return dp;
    }

    /**
     * Adds two fixed buttons, Fan at index 0 and Swing at index 1, each opening a small list
     * dialog whose choice is sent as an IR command to the selected device. The dialog is 100
     * pixel-scaled units wide and placed at the tapped button's screen x, 200 units above its top.
     */
    public void showStaticButtons(){
        String[] arr = {"Fan", "Swing"};
       for ( int i=0;i<arr.length;i++){
           TextView textView = new TextView(getActivity());
           textView.setPadding(pxVal(25), 0, pxVal(25), 0);
           textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
           textView.setTypeface(tf);
           textView.setGravity(Gravity.CENTER);
           textView.setTextColor(Color.parseColor("#ffffff"));
           textView.setText(arr[i]);
           textView.setSingleLine(true);
           textView.setAllCaps(true);
           textView.setMinWidth(pxVal(150));
           textView.setBackgroundResource(R.drawable.apply_border2);



           // Copied into a final local so each click handler knows which of the two buttons it
           // belongs to.
           final int k=i;
           textView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   if (k==1){
                       int[] values = new int[2];
                       // getLocationOnScreen fills values with the button's absolute x and y,
                       // which place the dialog next to it.
                       v.getLocationOnScreen(values);

                       // List positions 0, 1 and 2 map to the SwingON, SwingOFF and AirDirection
                       // arguments in the switch below.
                       String[] list2 = {"ON", "OFF", "TOGGLE"};
                       AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                       // Inflated with a null parent because the dialog's window becomes its
                       // parent through setView.
                       View convertView = (View) getActivity().getLayoutInflater().inflate(R.layout.custom, null);
                       alertDialog.setView(convertView);
                       ListView lv = (ListView) convertView.findViewById(R.id.listView1);

                       lv.setDividerHeight(1);
                       ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_row, R.id.list_text_light, list2);
                       lv.setAdapter(adapter);
                       final Dialog dialog = alertDialog.create();
                       // The window attributes are changed after create() and before show(), so
                       // the dialog opens already sized and placed.
                       WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                       wmlp.width = dpToPx(100);
                       // With TOP | LEFT gravity, x and y are offsets from the screen's top-left
                       // corner, not from its center.
                       wmlp.gravity = Gravity.TOP | Gravity.LEFT;
                       wmlp.x = values[0];   //x position
                       // For example, a button whose top is at y = 900 on a density-2.0 screen
                       // puts the dialog at 900 - 400 = 500.
                       wmlp.y = values[1] - dpToPx(200);   //y position
                       dialog.show();

                       // The listener is attached after show(); taps can only arrive once the
                       // dialog is visible, so none are missed.
                       lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               // A local cmd shadows the field, so menu choices do not overwrite
                               // the field's last command.
                               String cmd="";
                               try {
                                   switch (position) {
                                       case 0:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"SwingON\"]}],\"id\":1}";
                                           break;
                                       case 1:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"SwingOFF\"]}],\"id\":1}";
                                           break;
                                       case 2:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"AirDirection\"]}],\"id\":1}";
                                           break;
                                   }

                                   // Any exception from building or sending is only printed; the
                                   // dialog is still dismissed below.
                                   new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                               // Dismissed after every choice, so each menu sends at most one
                               // command per opening.
                               dialog.dismiss();
                           }
                       });


                   }else if(k==0){

                       int[] values = new int[2];
                       v.getLocationOnScreen(values);

                       // Positions 0 to 3 map to "Fan High", "Fan Medium", "Fan Low" and "Fan
                       // Auto" in the switch below.
                       String[] list2 = {"HIGH", "MEDIUM", "LOW", "AUTO"};
                       AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                       View convertView = (View) getActivity().getLayoutInflater().inflate(R.layout.custom, null);
                       alertDialog.setView(convertView);
                       ListView lv = (ListView) convertView.findViewById(R.id.listView1);

                       lv.setDividerHeight(1);
                       ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_row, R.id.list_text_light, list2);
                       lv.setAdapter(adapter);
                       final Dialog dialog = alertDialog.create();
                       WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                       wmlp.width = dpToPx(100);
                       wmlp.gravity = Gravity.TOP | Gravity.LEFT;
                       wmlp.x = values[0];   //x position
                       wmlp.y = values[1] - dpToPx(200);   //y position
                       dialog.show();

                       lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               String cmd="";

                               try {
                                   switch (position) {
                                       case 0:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"Fan High\"]}],\"id\":1}";
                                           break;
                                       case 1:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"Fan Medium\"]}],\"id\":1}";
                                           break;
                                       case 2:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"Fan Low\"]}],\"id\":1}";
                                           break;
                                           case 3:
                                           cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + acRoom_id.get(arrayPosition) + "\",\"control_id\":\"" + acDev_id.get(arrayPosition) + "\",\"args\":[\"Fan Auto\"]}],\"id\":1}";
                                           break;
                                   }

                                   Log.i("myLog","Cmd:"+cmd);
                                   new SendSocketData().executeOnExecutor(sendExecutor, cmd);
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                               dialog.dismiss();
                           }
                       });

                   }



               }
           });



           // Same 60dp-high, wrap-width parameters as the IR code buttons, so the strip's buttons
           // line up.
           LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                   ViewGroup.LayoutParams.WRAP_CONTENT,
                   pxVal(60));

           linear_horizontal_scroll.addView(textView, textParams);

       }


    }



    /**
     * Picks layout sizes by screen-size class. Only SMALL and NORMAL set the timer sizes and the
     * TableRow parameter fields, so on LARGE or XLARGE screens those fields keep their previous
     * values, null on first use. Every size goes through pxVal, so it is in pixels.
     */
    public void initParams() {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

       // Assigned before the size check, so every screen class gets these two values.
       tblRowTop = 15;
       textSize = 14;


        // SCREENLAYOUT_SIZE_MASK isolates the size bits of screenLayout, which are then compared
        // to one size constant at a time.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
            //small size screen
            Log.i("mylog","small");


            timerWidth = pxVal(200);
            // On small screens the timer height follows the screen: 250dp less than the full pixel
            // height.
            timerHeight = height- pxVal(250);

            timerXpos = pxVal(200);
            timerYpos = pxVal(100);


            // Width is the screen width less 60dp, leaving room for the 10dp left margin set next.
            onOffParam = new TableRow.LayoutParams(width- pxVal(60), pxVal(45));
            onOffParam.setMargins(pxVal(10),0,0,0);

            btnParam = new TableRow.LayoutParams(pxVal(120), pxVal(50));
            btnParam.setMargins(pxVal(15),pxVal(15),pxVal(15),pxVal(3)); //left-top-right-bottom



            tglParam = new TableRow.LayoutParams(pxVal(90), pxVal(60));

            timerParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);

            lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            txtParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            txtParam.setMargins(pxVal(4),0,0,0);
            imgParam = new TableRow.LayoutParams(pxVal(45),pxVal(45));
            imgParam.setMargins(pxVal(12),0,0,0);

        }else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            //normal size screen
            Log.i("mylog","NORMAL");

            // Normal screens use fixed timer sizes instead of one derived from the screen height.
            timerWidth = pxVal(240);
            timerHeight = pxVal(275);

            timerXpos = pxVal(200);
            timerYpos = pxVal(100);

            onOffParam = new TableRow.LayoutParams(width- pxVal(50), pxVal(50));
            onOffParam.setMargins(pxVal(10),0,0,0);

            btnParam = new TableRow.LayoutParams(pxVal(150), pxVal(65));
            btnParam.setMargins(pxVal(15),pxVal(15),pxVal(15),pxVal(3));

            tglParam = new TableRow.LayoutParams(pxVal(120), pxVal(90));

            timerParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);

            lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            txtParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            txtParam.setMargins(pxVal(10),0,0,0);
            imgParam = new TableRow.LayoutParams(pxVal(60),pxVal(60));
            imgParam.setMargins(pxVal(20),0,0,0);

        }
    }

    /**
     * Converts dp to pixels with this fragment's display metrics and truncates: 25dp at density
     * 3.0 gives 75 pixels, and 25dp at 1.5 gives 37.5, truncated to 37.
     */
    public int pxVal(int dp) {
        int px =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }







    /**
     * Fetches the Thermostat_UI table into the at* lists and then calls loadLayout, which now
     * finds atID non-null and builds the mode buttons.
     */
    private void getThermostatUI() {

        Log.i("mylog","Inside Thermoui");




        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // New lists on each response, so rows from an earlier fetch are never
                        // mixed in.
                        atID = new ArrayList<>();
                        atThermo_id = new ArrayList<>();
                        atMode_type = new ArrayList<>();
                        atMode_value = new ArrayList<>();
                        atFriendly_name = new ArrayList<>();
                        atSetpoint = new ArrayList<>();


                        // If parsing fails partway, the lists keep the rows parsed before the bad
                        // one, and loadLayout still runs with them.
                        if (response != null) {

                            Log.i("mylog", "resp from thermo_ui:" + response);
                            try {

                                // The endpoint answers with a JSON array of row objects; getString
                                // throws for a missing key, ending the loop at that row.
                                JSONArray result = new JSONArray(response);
                                int jlen = result.length();
                                for (int i = 0; i < jlen; i++) {


                                    JSONObject jobj = result.getJSONObject(i);
                                    String id = jobj.getString("id");
                                    String thermostat_id = jobj.getString("thermostat_id");
                                    String mode_type = jobj.getString("mode_type");
                                    String mode_value = jobj.getString("mode_value");
                                    String friendly_name = jobj.getString("friendly_name");
                                    String setpoint = jobj.getString("setpoint");


                                    Log.i("mylog", "room_name:" + i + " " + friendly_name);

                                    atID.add(id);
                                    atThermo_id.add(thermostat_id);
                                    atMode_type.add(mode_type);
                                    atMode_value.add(mode_value);
                                    atFriendly_name.add(friendly_name);
                                    atSetpoint.add(setpoint);


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Called even when the response is null or malformed; because atID is
                        // non-null by now, loadLayout does not request this table again.
                        loadLayout();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; loadLayout is not called, so the thermostat panel gets
                // no mode buttons.
                Log.i("mylog", "resp:" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The form field "string" holds the key prefix, a tilde, then a JSON object giving
                // the response format and the SQL to run.
                params.put("string", "{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat_UI\"}");
                return params;
            }

        };

        requestQueue.add(stringRequest);

    }


    /**
     * Loads the list of controllable devices and, on success, starts the selection flow in
     * acBrandLoad.
     */
    private void getComfort(){
        Log.i("mylog","Inside Comfort");




        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("mylog","resp from comfort"+ response);

                        // Replaced on every response, so arrayPosition always indexes the latest
                        // list.
                        acID = new ArrayList<>();
                        acName = new ArrayList<>();
                        acModel = new ArrayList<>();
                        acRoom_id = new ArrayList<>();
                        acInteg_id = new ArrayList<>();
                        acMode = new ArrayList<>();
                        acCur_temp = new ArrayList<>();
                        acFan_mode = new ArrayList<>();
                        acDev_id = new ArrayList<>();
                        acDevmod_id = new ArrayList<>();
                        acFan_state = new ArrayList<>();
                        acManu = new ArrayList<>();


                            try {

                                // A JSONException anywhere skips acBrandLoad, leaving the ac*
                                // lists holding only the rows read so far and no device panel
                                // built.
                                JSONArray result = new JSONArray(response);
                                int jlen = result.length();
                                for (int i = 0; i < jlen; i++) {


                                    JSONObject jobj = result.getJSONObject(i);
                                    String id = jobj.getString("id");
                                    String name = jobj.getString("name");
                                    String model = jobj.getString("model");
                                    String room_id = jobj.getString("room_id");
                                    String integration_id = jobj.getString("integration_id");
                                    String mode_status = jobj.getString("mode_status");
                                    String current_temp = jobj.getString("current_temp");
                                    String fan_mode = jobj.getString("fan_mode");
                                    String device_id = jobj.getString("device_id");
                                    String device_model_id = jobj.getString("device_model_id");
                                    String fan_state = jobj.getString("fan_state");
                                    String manufacturer = jobj.getString("manufacturer");




                                    Log.i("mylog", "room_name:" + i + " " + name);

                                    acID.add(id);
                                    acName.add(name);
                                    acModel.add(model);
                                    acRoom_id.add(room_id);
                                    acInteg_id.add(integration_id);
                                    acMode.add(mode_status);
                                    acCur_temp.add(current_temp);
                                    acFan_mode.add(fan_mode);
                                    acDev_id.add(device_id);
                                    acDevmod_id.add(device_model_id);
                                    acFan_state.add(fan_state);
                                    acManu.add(manufacturer);



                                }
                                Log.i("mylog","acsize"+acID.size());
                                // Runs only after all rows are parsed, so every ac* list has the
                                // same size when a device is chosen.
                                acBrandLoad();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the ac* lists stay null.
                Log.i("mylog", "resp:" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // The query is a UNION of IR devices limited to one integration_id value and all
                // thermostats, aliased to the same columns: IR rows get model 'IR' and empty
                // strings for mode, temperature and fan columns; thermostat rows use node_id as
                // id, Thermostat.id as device_id and integration_id as device_model_id.
                params.put("string", "{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.id as id,'IR' as model,IR_Devices.room_id,IR_Devices.name as name,IR_Devices.integration_id,'' as mode_status,'' as current_temp,'' as fan_mode,IR_Devices.id as device_id,IR_Devices.device_model_id as device_model_id,'' as fan_state,Device_Models.manufacturer from IR_Devices left join Device_Models on IR_Devices.device_model_id=Device_Models.integration_id WHERE IR_Devices.integration_id='200006' union SELECT Thermostat.node_id as id,'thermostat' as model,Thermostat.room_id,Thermostat.location as name,Thermostat.integration_id,Thermostat.mode as mode_status,Thermostat.current_temp,Thermostat.fan_mode,Thermostat.id as device_id,Thermostat.integration_id as device_model_id,Thermostat.fan_state,'' as manufacturer from Thermostat\"}");
                return params;
            }

        };

        requestQueue.add(stringRequest);

    }






    /**
     * Fetches the whole Thermostat table into the t* lists; it does not call loadLayout, and only
     * the thermostat button click handler reads the result.
     */
    private void getThermostat() {

        Log.i("mylog","Inside Thermo");




        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Fresh lists on every response; the last response to arrive overwrites
                        // earlier ones.
                        tID = new ArrayList<>();
                        tNode = new ArrayList<>();
                        tRoom = new ArrayList<>();
                        tLoc = new ArrayList<>();
                        tBat = new ArrayList<>();
                        tHeat = new ArrayList<>();
                        tCool = new ArrayList<>();
                        tFurnace = new ArrayList<>();
                        tDry = new ArrayList<>();
                        tMoist = new ArrayList<>();
                        tAuto_change = new ArrayList<>();
                        tEnergy_heat = new ArrayList<>();
                        tEnergy_cool = new ArrayList<>();
                        tAway_heat = new ArrayList<>();
                        tAway_cool = new ArrayList<>();
                        tFullover = new ArrayList<>();
                        tCur_temp = new ArrayList<>();
                        tMode = new ArrayList<>();
                        tFan_mode = new ArrayList<>();
                        tStatus = new ArrayList<>();
                        tOS = new ArrayList<>();
                        tFan_state = new ArrayList<>();
                        tFilter = new ArrayList<>();
                        tInt_id = new ArrayList<>();




                        // On a parse error the lists keep the rows read so far.
                        if (response != null) {

                            Log.i("mylog", "resp from thermo:" + response);
                            try {

                                JSONArray result = new JSONArray(response);
                                int jlen = result.length();
                                for (int i = 0; i < jlen; i++) {


                                    JSONObject jobj = result.getJSONObject(i);
                                    String id = jobj.getString("id");
                                    String node_id = jobj.getString("node_id");
                                    String room_id = jobj.getString("room_id");
                                    String location = jobj.getString("location");
                                    String battery_level = jobj.getString("battery_level");
                                    String heat_setpoint = jobj.getString("heat_setpoint");
                                    String cool_setpoint = jobj.getString("cool_setpoint");
                                    String furnace_setpoint = jobj.getString("furnace_setpoint");
                                    String dry_setpoint = jobj.getString("dry_setpoint");
                                    String moist_setpoint = jobj.getString("moist_setpoint");
                                    String auto_changeover_setpoint = jobj.getString("auto_changeover_setpoint");
                                    String energy_heat_setpoint = jobj.getString("energy_heat_setpoint");
                                    String energy_cool_setpoint= jobj.getString("energy_cool_setpoint");
                                    String away_heat_setpoint = jobj.getString("away_heat_setpoint");
                                    String away_cool_setpoint = jobj.getString("away_cool_setpoint");
                                    String fullpower_setpoint = jobj.getString("fullpower_setpoint");
                                    String current_temp = jobj.getString("current_temp");
                                    String mode = jobj.getString("mode");
                                    String fan_mode = jobj.getString("fan_mode");
                                    String status = jobj.getString("status");
                                    String operating_state = jobj.getString("operating_state");
                                    String fan_state = jobj.getString("fan_state");
                                    String filter_sign = jobj.getString("filter_sign");
                                    String integration_id = jobj.getString("integration_id");




                                    Log.i("mylog", "room_name:" + i + " " + room_id);




                                    // All t* lists gain one entry per row in the same pass, so the
                                    // index found through tID is valid in each of them.
                                    tID.add(id);
                                    tNode.add(node_id);
                                    tRoom.add(room_id);
                                    tLoc.add(location);
                                    tBat.add(battery_level);
                                    tHeat.add(heat_setpoint);
                                    tCool.add(cool_setpoint);
                                    tFurnace.add(furnace_setpoint);
                                    tDry.add(dry_setpoint);
                                    tMoist.add(moist_setpoint);
                                    tAuto_change.add(auto_changeover_setpoint);
                                    tEnergy_heat.add(energy_heat_setpoint);
                                    tEnergy_cool.add(energy_cool_setpoint);
                                    tAway_heat.add(away_heat_setpoint);
                                    tAway_cool.add(away_cool_setpoint);
                                    tFullover.add(fullpower_setpoint);
                                    tCur_temp.add(current_temp);
                                    tMode.add(mode);
                                    tFan_mode.add(fan_mode);
                                    tStatus.add(status);
                                    tOS.add(operating_state);
                                    tFilter.add(filter_sign);
                                    tFan_state.add(fan_state);
                                    tInt_id.add(integration_id);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("mylog", "resp:" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Same "string" form field layout as the other queries, selecting every Thermostat
                // row.
                params.put("string", "{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat\"}");
                return params;
            }

        };

        requestQueue.add(stringRequest);


    }



    /**
     * Fetches all IR code rows into the ir* lists created by loadLayout, then calls loadLayout
     * again whether or not the request succeeds.
     */
    private void getIRcodes(){
        Log.i("mylog","Inside IR");




        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("mylog", "resp from ir:" + response);

                            try {

                                // The lists are not reset here; rows are appended to the empty
                                // lists loadLayout created just before this request.
                                JSONArray result = new JSONArray(response);
                                int jlen = result.length();
                                for (int i = 0; i < jlen; i++) {


                                    JSONObject jobj = result.getJSONObject(i);
                                    String id = jobj.getString("button_id");
                                    String friendly_name = jobj.getString("friendly_name");
                                    String name = jobj.getString("name");
                                    String device_id = jobj.getString("device_id");
                                    String ir_device_id = jobj.getString("ir_device_id");



                                    Log.i("mylog", "room_name:" + i + " " + friendly_name);

                                    // The five lists gain one entry per row together, so a
                                    // button's index is valid in each of them.
                                    irButton.add(id);
                                    irFriendly.add(friendly_name);
                                    irName.add(name);
                                    irDevice.add(device_id);
                                    irIR_device.add(ir_device_id);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        // Called after a parse error too, so the IR panel is built with whatever
                        // codes were read.
                        loadLayout();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("mylog", "resp:" + error);
                // On failure the lists are empty but non-null, so loadLayout builds the IR panel
                // with only the Fan and Swing buttons.
                loadLayout();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Same "string" form field layout as the other queries, selecting every IR_Codes
                // row.
                params.put("string", "{YOUR_API_KEY}~{\"format\":\"json\",\"action\":\"SELECT * FROM IR_Codes\"}");
                return params;
            }

        };

        requestQueue.add(stringRequest);

    }



}
