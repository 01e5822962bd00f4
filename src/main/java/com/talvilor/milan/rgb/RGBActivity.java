/*
 * Lets the user choose a color for a light from eight preset swatches, an on/off pair or a color
 * wheel, then sends that color one of two ways, chosen by the "Fragment" intent extra read at
 * creation. When that extra equals "Fragments_Lights" (ignoring case), each choice becomes a JSON
 * "set" command carrying room, control and model ids, handed to SendSocketData on a shared thread
 * pool. Otherwise the choice becomes a form POST to the admin query endpoint at the saved profile
 * IP, updating a Scene_Description row. receiveIntents must run before initControls, because every
 * listener reads page and the ids it fills. Each color channel is sent as a three-digit,
 * zero-padded decimal string.
 */
package com.talvilor.milan.rgb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the touch listener for the eight color swatches. The close icon and the on/off texts get
 * their own listeners in initControls.
 */
public class RGBActivity extends ActionBarActivity implements View.OnTouchListener, Constants {

    private ImageView redForRgbInLighting, pinkForRgbInLighting, blueForRgbInLighting, yellowForRgbInLighting, greenForRgbInLighting, skyblueForRgbInLighting, orangeForRgbInLighting, violetForRgbInLighting, imgCloseForRgbInLighting;
    private Typeface tf;
    private LinearLayout paint_bucket_linear;
    private TextView txtRgbName, on_txt, off_txt;
    private Activity activity;
    private LinearLayout openRgbPickerLinear, openRgbBucketLinear;
    private ColorPicker picker;
    /**
     * page picks the send path. rgbName, idFormodel, idForControlType and idForroomid are filled
     * only on the "Fragments_Lights" path, so they stay null on the other one.
     */
    private String rgbName, page, idFormodel, idForControlType, idForroomid;
    /**
     * rgbids and edtSceneID are filled only on the scene path. They become the id and scene_id
     * conditions of the UPDATE statement.
     */
    private String rgbids;
    private String edtSceneID;
    /**
     * Static, so one instance is shared by every RGBActivity. The helper is created once, when the
     * class loads.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * A cached pool makes threads on demand and reuses idle ones, so several commands can run at
     * the same time and may reach the device in any order. Because the pool is static, it outlives
     * each activity instance.
     */
    private static final ExecutorService socketExecutor = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb);
        // Kept so the anonymous close listener can call finish on this activity.
        activity = this;
        // Loaded before initControls, because that method applies tf to every text view it sets
        // up.
        tf = Utils.TypeFace(getAssets());
        // Must come before initControls, since the listeners read page and the id fields set here.
        receiveIntents();
        initControls();
    }


    private void receiveIntents() {
        Intent intent = getIntent();
        // Callers must supply this extra. Every later branch calls equalsIgnoreCase on page, so
        // page has to be non-null.
        page = intent.getStringExtra("Fragment");
        Log.i("mylogs", "Fragment: Name ---->" + page);
        // Only one of the two groups of fields is filled. Which one depends on whether the caller
        // is the lights screen or the scene editor.
        if (page.equalsIgnoreCase("Fragments_Lights"))

        {
            rgbName = intent.getStringExtra("rgb-name");
            idFormodel = intent.getStringExtra("idFormodel");
            idForControlType = intent.getStringExtra("idForControlType");
            idForroomid = intent.getStringExtra("idForroomid");
            Log.i("mylogs", "Fragmentlight: idForroomid ---->" + idForroomid);
        } else {
            // These two values are used only by update_editmoodpro_query, as the id and scene_id
            // conditions.
            rgbids = intent.getStringExtra("id");
            edtSceneID = intent.getStringExtra("Scene_id");
            Log.i("mylogs", "ids: ids ---->" + rgbids + " edtSceneID:" + edtSceneID);
        }
    }

    private void initControls () {
        redForRgbInLighting = (ImageView) findViewById(R.id.redForRgbInLighting);
        pinkForRgbInLighting = (ImageView) findViewById(R.id.pinkForRgbInLighting);
        blueForRgbInLighting = (ImageView) findViewById(R.id.blueForRgbInLighting);
        yellowForRgbInLighting = (ImageView) findViewById(R.id.yellowForRgbInLighting);
        greenForRgbInLighting = (ImageView) findViewById(R.id.greenForRgbInLighting);
        skyblueForRgbInLighting = (ImageView) findViewById(R.id.skyblueForRgbInLighting);
        orangeForRgbInLighting = (ImageView) findViewById(R.id.orangeForRgbInLighting);
        violetForRgbInLighting = (ImageView) findViewById(R.id.violetForRgbInLighting);
        imgCloseForRgbInLighting = (ImageView) findViewById(R.id.imgCloseForRgbInLighting);

        on_txt = (TextView) findViewById(R.id.on_txt);
        off_txt = (TextView) findViewById(R.id.off_txt);
        on_txt.setTypeface(tf);
        off_txt.setTypeface(tf);

        // All eight swatches share this activity's onTouch, which tells them apart by view id.
        redForRgbInLighting.setOnTouchListener(this);
        pinkForRgbInLighting.setOnTouchListener(this);
        blueForRgbInLighting.setOnTouchListener(this);
        yellowForRgbInLighting.setOnTouchListener(this);
        greenForRgbInLighting.setOnTouchListener(this);
        skyblueForRgbInLighting.setOnTouchListener(this);
        orangeForRgbInLighting.setOnTouchListener(this);
        violetForRgbInLighting.setOnTouchListener(this);

        // The "on" text sends full white, 255 on each channel, by whichever path page selects.
        on_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the shared alpha animation as visual feedback before the command goes out.
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alphaanim));
                if(page.equalsIgnoreCase("Fragments_Lights")){
                    // The ids are joined into the JSON text as they are, and the channel values
                    // are sent as quoted strings, not numbers.
                    String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"255\",\"255\",\"255\"]}],\"id\":1}";
                    new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                }else {
                    // On the scene path the color is stored in the ref_3 column. The fixed "40000"
                    // is matched against ref_1 and "Color Light" against category.
                    update_editmoodpro_query("ref_3","255,255,255","40000",rgbids,"Color Light");}
            }
        });
        off_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alphaanim));
                if(page.equalsIgnoreCase("Fragments_Lights")){
                    // "Off" uses "000" for each channel, keeping the three-digit form used
                    // everywhere else.
                    String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"000\",\"000\",\"000\"]}],\"id\":1}";
                    new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                }else {
                    Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                    update_editmoodpro_query("ref_3","000,000,000","40000",rgbids,"Color Light");}
            }
        });


        paint_bucket_linear = (LinearLayout) findViewById(R.id.paint_bucket_linear);

        // Gives press feedback by dimming the icon, and closes the screen only when the finger is
        // lifted.
        imgCloseForRgbInLighting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getAction();

                // Dim on press; release closes the screen
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // ImageView.setAlpha(int) takes 0–255, so 50 makes the icon clearly faded
                        // while it is pressed.
                        imgCloseForRgbInLighting.setAlpha(50);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture restores full opacity without closing the screen.
                        imgCloseForRgbInLighting.setAlpha(255);
                        break;
                    case MotionEvent.ACTION_UP:
                        // finish only queues the activity's teardown, so the alpha reset on the
                        // next line still runs and applies.
                        activity.finish();
                        imgCloseForRgbInLighting.setAlpha(255);
                        break;
                }
                // Returning true consumes ACTION_DOWN. Without that, Android would not deliver the
                // later ACTION_UP, and the screen would never close.
                return true;
            }
        });

        txtRgbName = (TextView) findViewById(R.id.txtRgbNameInLighting);
        TextView txtchoose = (TextView) findViewById(R.id.txtChooseInRgb);
        TextView txtPaintBucket = (TextView) findViewById(R.id.txtPaintBucketInRgb);
        txtchoose.setTypeface(tf);
        txtPaintBucket.setTypeface(tf);

        openRgbBucketLinear = (LinearLayout) findViewById(R.id.open_color_bucket_linear);
        openRgbPickerLinear = (LinearLayout) findViewById(R.id.open_color_picker_linear);

        // On the scene path rgbName is null, because receiveIntents fills it only for
        // "Fragments_Lights".
        txtRgbName.setText(rgbName);
        txtRgbName.setTypeface(tf);

        picker = (ColorPicker) findViewById(R.id.picker);
        picker.getColor();
        // The library calls this when the user commits a color on the wheel. The packed ARGB int
        // is split into three channels and sent right away.
        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Log.i("logs", "colorselected:::::::::::" + color);
                // Color.red, green and blue each pull one 0–255 byte out of the packed int and
                // ignore alpha.
                int Red = Color.red(color);
                int Green = Color.green(color);
                int Blue = Color.blue(color);
                String red = null, green = null, blue = null;

                // Pads to three digits, for example 200 → "200", 45 → "045", 7 → "007". The three
                // branches cover every value from 0 to 255, so red is always set before use.
                if(Red >= 100){
                    Log.i("logs", "xxxxxxxRed:::::::::::" + Red);
                    red = Integer.toString(Red);
                } else if(Red < 100&& Red >= 10){
                    red = Integer.toString(Red);
                    red = "0"+red;
                    Log.i("logs", "xxxxxxxRed:::::::::::" + red);
                }else  if(Red < 10){
                    red = Integer.toString(Red);
                    red = "00"+red;
                    Log.i("logs", "xxxxxxxRed:::::::::::" + red);}

                // Same padding rule as red. For example, 9 → "009".
                if(Green >= 100){
                    Log.i("logs", "xxxxxxxGreen:::::::::::" + Green);
                    green = Integer.toString(Green);
                }else if(Green < 100&& Green >= 10){
                    green = Integer.toString(Green);
                    green = "0"+green;
                    Log.i("logs", "xxxxxxxGreen:::::::::::" + green);
                }else if(Green < 10){
                    green = Integer.toString(Green);
                    green = "00" + green;
                    Log.i("logs", "xxxxxxxGreen:::::::::::" + green);}

                // Same padding rule again. For example, 128 stays "128".
                if(Blue >= 100){
                    Log.i("logs", "xxxxxxxBlue:::::::::::" + Blue);
                    blue = Integer.toString(Blue);
                }else if(Blue < 100&& Blue >= 10){
                    blue = Integer.toString(Blue);
                    blue = "0"+blue;
                    Log.i("logs", "xxxxxxxBlue:::::::::::" + blue);
                }else if(Blue < 10){
                    blue = Integer.toString(Blue);
                    blue = "00"+blue;
                    Log.i("logs", "xxxxxxxBlue:::::::::::" + blue);}

                // For example, a picked color with channels 255, 45 and 7 becomes args
                // ["255","045","007"] on the socket path.
                if(page.equalsIgnoreCase("Fragments_Lights")){
                    String RGBcmd = "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\"" + idForroomid + "\",\"control_id\":\"" + idForControlType + "\",\"model\":\"" + idFormodel + "\",\"args\":[\"" + red + "\",\"" + green + "\",\"" + blue + "\"]}],\"id\":1}";
                Log.i("logs", "check rgbcmd:" + RGBcmd);
                    new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
            }else {
                    Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                    // The scene path joins the three padded channels with commas, for example
                    // "255,045,007", the same form the swatches use.
                    update_editmoodpro_query("ref_3",red+","+green+","+blue,"40000",rgbids,"Color Light");
                }
        }
        });

        /*Open Color Bucket*/
        openRgbBucketLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setVisibility(View.GONE);
                paint_bucket_linear.setVisibility(View.VISIBLE);
                openRgbPickerLinear.setBackgroundResource(R.drawable.black);
                openRgbBucketLinear.setBackgroundResource(R.drawable.button_border);
            }
        });


        /*Open Color Picker*/
        openRgbPickerLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picker.setVisibility(View.VISIBLE);
                paint_bucket_linear.setVisibility(View.GONE);
                openRgbBucketLinear.setBackgroundResource(R.drawable.black);
                openRgbPickerLinear.setBackgroundResource(R.drawable.button_border);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rgb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only on ACTION_DOWN, so a swatch fires as soon as it is pressed, not when it is
     * released. Each swatch maps to one fixed, zero-padded channel triple.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // Masking strips the pointer index bits, so multi-touch actions compare correctly with the
        // plain constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alphaanim));
                // Views are told apart by their layout id, because one listener serves all eight
                // swatches.
                if (v.getId() == R.id.redForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                    // Red is 255 on the first channel and "000" on the other two.
                    String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"255\",\"000\",\"000\"]}],\"id\":1}";
                    Log.i("logs","check rgbcmd:"+RGBcmd);
                    new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","255,000,000","40000",rgbids,"Color Light");
                        Log.i("logs","EditMoodPRo RGB cmd:::255,000,000::::::");
                    }
                }
                else if (v.getId() == R.id.greenForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Green puts 255 only on the second channel.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"000\",\"255\",\"000\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","000,255,000","40000",rgbids,"Color Light");
                        Log.i("logs","EditMoodPRo RGB cmd:::000,255,000::::::");
                    }

                }
                else if (v.getId() == R.id.blueForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Blue puts 255 only on the third channel.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"000\",\"000\",\"255\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","000,000,255","40000",rgbids,"Color Light");
                        Log.i("logs","EditMoodPRo RGB cmd:::000,000,255::::::");
                     }

                }
                else if (v.getId() == R.id.yellowForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Yellow is full red plus full green.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"255\",\"255\",\"000\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","255,255,000","40000",rgbids,"Color Light");
                        Log.i("logs","EditMoodPRo RGB cmd:::0,0,255::::::");
                    }

                }
                else if (v.getId() == R.id.pinkForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Pink is full red plus full blue.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"255\",\"000\",\"255\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","255,000,255","40000",rgbids,"Color Light");
                        Log.i("logs","EditMoodPRo RGB cmd:::255,000,255::::::");
                    }

                }
                else if (v.getId() == R.id.skyblueForRgbInLighting) {
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Sky blue is full green plus full blue.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"000\",\"255\",\"255\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","000,255,255","40000",rgbids,"Color Light");
                     }
                }
                else if (v.getId() == R.id.orangeForRgbInLighting) { //RGB active mode orange active
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // A fixed preset triple. The leading zero in "061" keeps every channel
                        // three digits wide.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"191\",\"061\",\"000\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","191,061,000","40000",rgbids,"Color Light");
                    }
                }
                else if (v.getId() == R.id.violetForRgbInLighting) { //RGB active mode violet active
                    if(page.equalsIgnoreCase("Fragments_Lights")){
                        // Another fixed preset. "094" and "089" are padded the same way the wheel
                        // pads small values.
                        String RGBcmd= "{\"method\":\"set\",\"params\":[{\"category\":\"RGB\",\"room_id\":\""+idForroomid+"\",\"control_id\":\""+idForControlType+"\",\"model\":\""+idFormodel+"\",\"args\":[\"094\",\"089\",\"158\"]}],\"id\":1}";
                        Log.i("logs","check rgbcmd:"+RGBcmd);
                        new SendSocketData().executeOnExecutor(socketExecutor, RGBcmd);
                    }else {
                        Log.i("logs","EditMoodPRo RGB Fragment:::::::::");
                        update_editmoodpro_query("ref_3","094,089,158","40000",rgbids,"Color Light");
                    }
                }
                // Any view id not matched above falls through to here and sends nothing.
                break;
        }
        // Returns true for every event, so each swatch keeps getting the rest of its gesture.
        return true;
    }


    /**
     * Builds a Volley form POST whose body holds an UPDATE statement. field is put in as a column
     * name as it is, while the other values become quoted literals passed through escapeSqlValue.
     * edtSceneID comes from the activity's fields, not from a parameter.
     */
    public void update_editmoodpro_query(final String field, final String finalVal, final String IdVal,
                                           final String ids, final String category) {

        // The host comes from the "profile_ip" preference, read each time this method is called,
        // so a changed IP applies to the next request.
        String url = "http://" + AppController.getInstance().loadPreferencesString(this,
                "profile_ip") + "/MWAPI/?api=admin/query";
        Log.i("url", "--- check url -->" + url);
        StringRequest strReq = null;
        try {
            // The response and any error are only logged. Nothing on screen reflects whether the
            // update succeeded.
            strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                Log.i("mylogs", "rgb response:::>" + response);
                            } else {
                                Log.i("mylogs", "rgb not found:::>");
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());
                }
            }) {
                @Override
                protected Map < String, String > getParams() {
                    Map < String,
                            String > params = new HashMap < String,
                            String > ();
                    // For example, field "ref_3", finalVal "255,000,000", edtSceneID "5" and ids
                    // "12" give: UPDATE Scene_Description SET ref_3 ='255,000,000' where scene_id
                    // ='5' AND category ='Color Light' AND id ='12' AND ref_1='40000'.
                    params.put("string",
                            "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"UPDATE Scene_Description SET " + field + " ='"
                                    + escapeSqlValue(finalVal) + "'  where scene_id ='" + escapeSqlValue(edtSceneID)+ "' AND category ='"+escapeSqlValue(category)+"' AND id ='"+escapeSqlValue(ids)+"' AND ref_1='"+escapeSqlValue(IdVal)+"'\"}");
                    // The log prints the raw values, so doubled quotes added by escapeSqlValue do
                    // not show up here.
                    Log.i("mylogs", "update Edit ColorLight  qry..................>UPDATE Scene_Description SET " + field + " ='"
                            + finalVal + "'  where scene_id ='" + edtSceneID+ "' AND category ='"+category+"' AND id ='"+ids+"' AND ref_1='"+IdVal+"'");
                    return params;
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is passed to the shared static NetworkCommunication helper, together with
        // this activity as the context.
        httpRequests.sendStringRequest(this, strReq);

    }

    // Doubles single quotes so a value cannot end the quoted SQL literal
    private static String escapeSqlValue(String value) {
        // A null value stays null, and string concatenation in the caller then writes the text
        // "null" inside the quotes.
        if (value == null) {
            return null;
        }
        // For example, O'Neil becomes O''Neil, which SQL reads back as one literal quote.
        return value.replace("'", "''");
    }
}
