/*
 * Edits when one scene runs, identified by the "sceneid" and "category" extras. The "flag" extra
 * picks the view: "Timed" shows start and end clock sliders, and any other value shows sunrise and
 * sunset offset sliders. userinit loads the views and initial labels, sets the offset range and
 * then calls load_page, which attaches the listeners. Releasing a slider sends one Volley POST
 * that updates the matching Scene_Execution column with the value shown on its label.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.util.HashMap;
import java.util.Map;

public class Execution_Activity extends ActionBarActivity implements Constants {
    SeekBar seekBar_start, seekBar_end, seekBar_night, seekBar_day;
    public TextView Start_time, end_time, day_time, night_time;
    /**
     * The sunrise and sunset sliders use start and end as the offset range in minutes, and
     * discrete as the last computed offset. userinit replaces these defaults before any listener
     * can read them.
     */
    float discrete = 0;
    float start = 0;
    float end =100;
    float start_pos=0;
    int start_position=0;
    /**
     * Static, so all instances share one request sender.
     */
    private static  NetworkCommunication httpRequests = new NetworkCommunication();
    public Button Close_day, Close_time;
    public LinearLayout Popup_day, Popup_timed;
    /**
     * These values are static, so they are shared by every instance and keep the last screen's
     * values until the next onCreate overwrites them.
     */
    public static String flag_value, Time_one, Time_two, rise_delay, set_delay, category, sceneid;
    private Typeface tf;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_line);
        activity=this;
        // If the intent carries no extras, the static fields keep whatever an earlier instance
        // stored.
        Bundle bun = getIntent().getExtras();
        tf = Utils.TypeFace(getAssets());
        if (bun != null) {
             flag_value = bun.getString("flag");
             sceneid = bun.getString("sceneid");
             category = bun.getString("category");
             Time_one = bun.getString("time1");
             Time_two = bun.getString("time2");
        }
        userinit();
    }

    public void userinit(){
        Popup_day = (LinearLayout) findViewById(R.id.popup_day);
        seekBar_day = (SeekBar) findViewById(R.id.seekBar_day_time);
        // Uses start_position as it stands at this point, before it is recomputed further down.
        seekBar_day.setProgress(start_position);
        Close_day = (Button) findViewById(R.id.close_day);
        Close_time = (Button) findViewById(R.id.close_time);
        Popup_timed = (LinearLayout) findViewById(R.id.popup_timed);
        Start_time = (TextView) findViewById(R.id.start_time);
        seekBar_end = (SeekBar) findViewById(R.id.seekBar_end_time);
        // 96 steps cover the day in 15-minute slots, since 24 × 4 = 96.
        seekBar_end.setMax(24 * 4);
        seekBar_end.setProgress(50);
        end_time = (TextView) findViewById(R.id.end_time);
        day_time = (TextView) findViewById(R.id.day_time);
        seekBar_night = (SeekBar) findViewById(R.id.seekBar_night_time);
        seekBar_night.setMax(100);
        night_time = (TextView) findViewById(R.id.night_time);
        seekBar_start = (SeekBar) findViewById(R.id.seekBar_start_time);
        seekBar_start.setProgress(50);
        seekBar_start.setMax(24 * 4);
        // If time1 was supplied, it is shown both as the start clock and in the sunrise label;
        // otherwise both show zero.
        if (Time_one!=null){
            Start_time.setText(Time_one);
            day_time.setText("Sunrise  " + Time_one + " mins");
        }else{
            Start_time.setText("00:00");
            day_time.setText("Sunrise  0"  + " mins");
        }
        if (Time_two!=null){
            end_time.setText(Time_two);
            night_time.setText("Sunset  " + Time_two + " mins");
        }else {
            end_time.setText("00:00");
            night_time.setText("Sunset  0"  + " mins");
        }
        // The offset range is −60 to +60 minutes. It must be set before load_page, whose listeners
        // read start and end.
        start = -1 * 60;//min setting to seekbar values
        end =60;//max settingto seekbar value
        start_pos=30;//start position of seekbar
        // (30 − (−60)) / (60 − (−60)) × 100 = 75.
        start_position=(int)(((start_pos - start) / (end - start)) * 100);//start postion of the range
        discrete=start_pos;
        start = -1 * 60;//min setting to seekbar values
        end =60;//max settingto seekbar value
        start_pos=30;//start position of seekbar
        start_position=(int)(((start_pos - start) / (end - start)) * 100);//start postion of the range
        discrete=start_pos;
        // Any flag other than "Timed" falls through to the sunrise/sunset popup. Both branches
        // attach the same listeners.
        if (flag_value.equalsIgnoreCase("Timed")) {
            Popup_timed.setVisibility(View.VISIBLE);
            Popup_day.setVisibility(View.GONE);
            load_page();
        } else {
            Popup_day.setVisibility(View.VISIBLE);
            Popup_timed.setVisibility(View.GONE);
            load_page();
        }
    }
    /**
     * Attaches the close buttons and all four slider listeners. The hidden popup's sliders are
     * wired too but cannot be touched.
     */
    public void load_page() {
        Close_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished first; hiding the popups afterwards only affects views
                // that are already closing.
                activity.finish();
                Popup_timed.setVisibility(View.GONE);
                Popup_day.setVisibility(View.GONE);
            }
        });

        Close_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                Popup_timed.setVisibility(View.GONE);
                Popup_day.setVisibility(View.GONE);
            }
        });

        seekBar_start.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is 15 minutes. For example, progress 38 gives 38 / 4 = 9 hours and (38
                // % 4) × 15 = 30 minutes, shown as "09:30"; progress 96 gives "24:00".
                int hours = progress / 4;
                int mins = (progress % 4) * 15;
                String nho = "", nmn = "";
                // Adds a leading zero to single-digit hours. Minutes are only 0, 15, 30 or 45, so
                // only 0 becomes "00".
                if (hours < 10) {
                    nho = "0";
                }
                if (mins < 10) {
                    nmn = "0";
                }
                Start_time.setText(nho + hours + ":" + nmn + mins);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release sends a request, so dragging produces a single update carrying
                // the label's final text.
                update_execution_settime("start_time", Start_time.getText().toString());
            }
        });

        seekBar_end.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int hours = progress / 4;
                int mins = (progress % 4) * 15;
                String nho = "", nmn = "";
                if (hours < 10) {
                    nho = "0";
                }
                if (mins < 10) {
                    nmn = "0";
                }
                end_time.setText(nho + hours + ":" + nmn + mins);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                update_execution_settime("end_time", end_time.getText().toString());
            }
        });

        seekBar_day.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float temp = progress;
                float dis = end - start;
                // Maps progress 0 to 100 onto −60 to +60. For example, progress 25 gives −60 +
                // 0.25 × 120 = −30.0.
                discrete = start + ((temp / 100) * dis);
                String Setr = "" + discrete;
                // Only the first characters of the float's text are kept, and a dot becomes a
                // space. For example, −30.0 gives "-30", 30.0 gives "+30", 6.0 gives "+6 " and
                // −6.0 gives "-6 ".
                if (Setr.contains("-")) {
                    rise_delay = Setr.substring(0, 3).replace(".", " ");
                    day_time.setText("Sunrise  " + rise_delay + " mins");
                } else {
                    rise_delay = "+" + Setr.substring(0, 2).replace(".", " ");
                    day_time.setText("Sunrise  " + rise_delay + " mins");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes the value from the final position so rise_delay is set even if the
                // slider was touched without moving.
                onProgressChanged(seekBar, seekBar.getProgress(), false);
                update_execution_settime("rise_delay", rise_delay);
            }
        });

        seekBar_night.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float temp = progress;
                float dis = end - start;
                discrete = start + ((temp / 100) * dis);
                String Setr = "" + discrete;
                if (Setr.contains("-")) {
                    set_delay = Setr.substring(0, 3).replace(".", " ");
                    night_time.setText("Sunset  " + set_delay + " mins");
                } else {
                    set_delay = "+" + Setr.substring(0, 2).replace(".", " ");
                    night_time.setText("Sunset  " + set_delay + " mins");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressChanged(seekBar, seekBar.getProgress(), false);
                update_execution_settime("set_delay", set_delay);
            }
        });
    }

    /**
     * Sends one UPDATE that sets exqField to exqVal for the current sceneid and category. Callers
     * pass a fixed column name and the text shown on the matching label.
     */
    public void update_execution_settime(final String exqField, final String exqVal) {
        // The host comes from the saved "profile_ip" preference.
        String url = "http://"+AppController
                .getInstance()
                .loadPreferencesString(Execution_Activity.this,
                        "profile_ip")
                + "/MWAPI/?api=admin/query";

        StringRequest strReq = null;
        try {
            strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        // The reply is only logged, and errors below are only logged too, so the
                        // user gets no confirmation either way.
                        Log.i("mylogs", "lighting response:::>" + response);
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
                    // Quotes in values are doubled so they stay inside the SQL literals
                    params.put(
                            "string",
                            "{"
                                    + "API_KEY_PLACEHOLDER"
                                    + "}~{\"format\":\"json\",\"action\":\"UPDATE Scene_Execution SET "
                                    + exqField + " ='" + String.valueOf(exqVal).replace("'", "''")
                                    + "'  where scene_id ='" + String.valueOf(sceneid).replace("'", "''")
                                    + "' AND category ='" + String.valueOf(category).replace("'", "''")
                                    + "'\"}");
                    return params;
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding request to request queue
        httpRequests.sendStringRequest(Execution_Activity.this,
                strReq);
    }
}
