/*
 * Shows a list of security events from a controller whose address is stored in the "profile_ip"
 * preference, with a row of category tabs that filter the list. On start, a background task builds
 * a Volley POST that asks for every Security_History record, newest first. The response handler
 * keeps the raw JSON in local_str, collects the distinct "source" values into EventcatAL after a
 * leading "ALL", then runs buildTabs. buildTabs draws one tab per category and shows all records.
 * Each tap re-parses local_str through get_event_list, which redraws only the records whose source
 * matches the tab.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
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
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_Activity extends ActionBarActivity implements Constants {

    /**
     * Static, so every instance of this screen sends its requests through the same
     * NetworkCommunication object.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    public TableLayout tblLayout_Val, tblLayout;
    /**
     * The txtPop tabs share EventcatAL's indexes. The txtPop_desc and txtPop_date views are
     * indexed by record position in the JSON array, and slots for records hidden by the current
     * filter stay null.
     */
    public TextView txtPop[], txtPop_desc[], txtPop_date[];
    public TableRow trPopTxt[], trPopTxt_desc[], trPopTxt_date[];
    /**
     * Static list that holds "ALL" at index 0, then each distinct source in the order it first
     * appears. get_event_category replaces it with a new list on every request.
     */
    public static ArrayList<String> EventcatAL;
    public static ArrayList<String> Event_title, Event_desc, Event_date;
    public static final String AUTH = "authentication";
    private String profileName;
    private Typeface tf;
    private TextView txtEvent;
    /**
     * Raw JSON of the last successful response. Switching tabs re-parses this string, so filtering
     * never needs another network request.
     */
    private String local_str;
    private Activity activity;
    private Long profileID;
    private static RelativeLayout parentLayout;
    private ImageView close_btn;
    /**
     * Runs from the request's response listener, so it has to be assigned before a response can
     * arrive.
     */
    private Runnable buildTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_event_dialog);
        activity = this;
        tf = Utils.TypeFace(getAssets());
        initControls();
        Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        event_set_category();
    }

    /**
     * Starts the category request and prepares the tab-building step that its response triggers.
     * The categories are not ready when this method returns.
     */
    private void event_set_category() {
        new GetEventCatTask().execute();
        // Build the tabs once the category request has finished
        buildTabs = new Runnable() {
            @Override
            public void run() {
                // An empty list means the response was null, so nothing is drawn. Any non-null
                // response adds "ALL" first and yields at least one tab, even if the JSON fails to
                // parse.
                if (EventcatAL.size() > 0) {
                    // Clears old tabs so a rebuild does not duplicate them.
                    tblLayout.removeAllViews();
                    final int size = EventcatAL.size();
                    // Fills the list with every record before any tap, which matches the "ALL" tab
                    // being drawn highlighted below.
                    event_set_value("ALL");
                    txtPop = new TextView[size];
                    trPopTxt = new TableRow[size];
                    // Only index 0 is used: all tabs go into this one row and sit side by side.
                    trPopTxt[0] = new TableRow(Events_Activity.this);
                    for (int cat_val = 0; cat_val < size; cat_val++) {
                        txtPop[cat_val] = new TextView(Events_Activity.this);
                        txtPop[cat_val].setPadding(25, 25, 25, 25);
                        txtPop[cat_val].setText(EventcatAL.get(cat_val));
                        txtPop[cat_val].setTextSize(16);
                        // For example, with categories [ALL, Door, Motion] only the ALL tab starts
                        // in the highlight blue and the others start white.
                        if (EventcatAL.get(cat_val).equalsIgnoreCase("ALL")) {
                            txtPop[cat_val].setTextColor(Color.rgb(42, 190, 240));
                        } else {
                            txtPop[cat_val].setTextColor(Color.WHITE);
                        }
                        txtPop[cat_val].setTypeface(null, Typeface.BOLD);
                        trPopTxt[0].addView(txtPop[cat_val]);
                        // The listener needs a final copy of the loop index to know which tab and
                        // category it belongs to.
                        final int finalCat_val = cat_val;
                        txtPop[cat_val].setOnClickListener(new View.OnClickListener() {
                            private boolean stateChanged;

                            @Override
                            public void onClick(View v) {
                                // Every tab is reset to white before the tapped one turns blue, so
                                // exactly one tab is highlighted after any tap.
                                for (int i = 0; i < size; i++) {
                                    txtPop[i].setTextColor(Color.WHITE);
                                }
                                txtPop[finalCat_val].setTextColor(Color.rgb(42, 190, 240));
                                // Redraws the record list filtered to the tapped category's text.
                                event_set_value(EventcatAL.get(finalCat_val));
                            }
                        });
                    }
                    tblLayout.addView(trPopTxt[0], new TableLayout.LayoutParams());

                }
            }
        };
    }

    /**
     * Looks up this screen's views and wires the close button. It must run before
     * event_set_category, whose callbacks use tblLayout and tblLayout_Val.
     */
    private void initControls() {
        txtEvent = (TextView) findViewById(R.id.txtEventRecordsInSecurityEvents);
        txtEvent.setTypeface(tf);
        tblLayout_Val = (TableLayout) findViewById(R.id.tblLayoutForevent_val);
        tblLayout = (TableLayout) findViewById(R.id.tblLayoutForevent);
        profileID = AppController.getInstance().loadPreferencesLong(
                Events_Activity.this, "profile");
        close_btn = (ImageView) findViewById(R.id.close_event);
        close_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int actionCode = action & MotionEvent.ACTION_MASK;
                // Action code 0 is ACTION_DOWN, so the button dims to alpha 50 of 255 while
                // pressed.
                if (actionCode == 0) {
                    close_btn.setAlpha(50);
                } else if (actionCode == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture restores full opacity without closing the screen.
                    close_btn.setAlpha(255);
                } else if (actionCode == MotionEvent.ACTION_UP) {
                    // Closing only happens on release, so pressing and dragging off with a cancel
                    // leaves the screen open.
                    activity.finish();
                    close_btn.setAlpha(255);
                }
                // Returning true consumes the DOWN event, which the view needs in order to receive
                // the later UP or CANCEL events for the same gesture.
                return true;
            }
        });
    }

    public class GetEventCategoryTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... Event_Val) {
            String eventVal = Event_Val[0];
            get_event_list(eventVal);
            return null;
        }
    }

    /**
     * Rebuilds the visible list from scratch: it clears the previous rows, then adds rows for the
     * records that match Event_Val.
     */
    public void event_set_value(String Event_Val) {
        tblLayout_Val.removeAllViews();

        get_event_list(Event_Val);
    }


    public class GetEventCatTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            get_event_category();
            return null;
        }
    }

    /**
     * Builds the POST request and hands it to the shared queue. Parsing happens in the listener,
     * and its results are read by buildTabs and get_event_list.
     */
    public void get_event_category() {
        // Replaced before the request is sent, so categories from an earlier load are dropped.
        EventcatAL = new ArrayList<String>();
        // The host comes from the saved "profile_ip" preference, and plain HTTP is used.
        String url = "http://"+AppController.getInstance().loadPreferencesString(Events_Activity.this,
                "profile_ip") + "/MWAPI/?api=admin/query";

        StringRequest strReq = null;
        try {
            strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        // Stored before parsing, so get_event_list can still try to use the text
                        // even if category parsing fails below.
                        local_str = response;
                        try {
                            // Added before parsing so that index 0 is always the show-all tab.
                            EventcatAL.add("ALL");
                            JSONArray jsonArr = new JSONArray(response);
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject jobj = jsonArr.getJSONObject(j);
                                String event_category = jobj
                                        .getString("source");

                                // Removes duplicates. For example, sources Door, Door, Motion give
                                // [ALL, Door, Motion].
                                if (!EventcatAL.contains(event_category)) {
                                    EventcatAL.add(event_category);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed record stops the loop. Categories collected so far are
                            // kept, and the tabs are still built.
                            e.printStackTrace();
                        }

                    }
                    // Runs even for a null response; in that case EventcatAL is empty and
                    // buildTabs draws nothing.
                    buildTabs.run();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error, buildTabs never runs, so no tabs or records appear
                    // beyond the toast.
                    Log.d("TAG", "Error: " + error.getMessage());
                    Toast.makeText(Events_Activity.this, "Unable to load events", Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The server reads one form field named "string": a key block in braces, a
                    // tilde, then JSON with the output format and the SQL to run.
                    params.put(
                            "string",
                            "{"
                                    + "API_KEY_PLACEHOLDER"
                                    + "}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security_History ORDER BY event_time Desc\"}");
                    return params;
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding request to request queue
        httpRequests.sendStringRequest(Events_Activity.this,
                strReq);
    }

    /**
     * Rebuilds the three static lists and the record views from local_str. Records whose source
     * matches event_Val, ignoring case, are drawn; with "ALL", every record is drawn.
     */
    public void get_event_list(String event_Val) {
        Event_desc = new ArrayList<String>();
        Event_date = new ArrayList<String>();
        Event_title = new ArrayList<String>();

        // Before the first response, local_str is null, so the lists end up empty and nothing is
        // drawn.
        if (local_str != null) {
            try {
                JSONArray jsonArr = new JSONArray(local_str);
                int size = jsonArr.length();
                // The arrays are sized to all records, not just the matching ones, so index j
                // always lines up with the JSON position.
                txtPop_desc = new TextView[size];
                trPopTxt_desc = new TableRow[size];
                txtPop_date = new TextView[size];
                trPopTxt_date = new TableRow[size];

                for (int j = 0; j < jsonArr.length(); j++) {
                    JSONObject jobj = jsonArr.getJSONObject(j);
                    final String event_source = jobj
                            .getString("source");
                    final String event_Description = jobj
                            .getString("description");
                    final String event_Time = jobj.getString("event_time");

                    // Converts the server's 24-hour text to a 12-hour display; for example, a time
                    // of 13:05:00 is shown as 01:05 PM after the month, day and year.
                    SimpleDateFormat sourceFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat DesiredFormat = new SimpleDateFormat(
                            "MMM dd,yyyy hh:mm aa");
                    // A time that does not match the source pattern throws ParseException, which
                    // ends the loop for all remaining records.
                    Date date = sourceFormat.parse(event_Time);
                    String formattedDate = DesiredFormat
                            .format(date.getTime());
                    // All three lists get every record, whether or not it passes the filter.
                    Event_date.add(formattedDate);
                    Event_title.add(event_source);
                    Event_desc.add(event_Description);
                    // The case-insensitive match means a tab named "door" would also show records
                    // whose source is "Door".
                    if (event_Val.equalsIgnoreCase(event_source)) {

                        txtPop_desc[j] = new TextView(Events_Activity.this);
                        trPopTxt_desc[j] = new TableRow(
                                Events_Activity.this);
                        txtPop_date[j] = new TextView(Events_Activity.this);
                        trPopTxt_date[j] = new TableRow(
                                Events_Activity.this);
                        trPopTxt_desc[j].setPadding(25, 25, 25, 3);
                        txtPop_desc[j].setMaxLines(2);
                        txtPop_desc[j].setTypeface(tf);
                        txtPop_date[j].setTypeface(tf);
                        trPopTxt_desc[j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        txtPop_desc[j].setText(event_Description);
                        // The checks are case-sensitive and run in order. A description containing
                        // both "Disarmed" and "Alarm" turns green, and "System Armed" gets dark
                        // green only if no earlier check matched.
                        if (event_Description.contains("Disarmed")) {
                            txtPop_desc[j].setTextColor(Color.GREEN);
                        } else if (event_Description.contains("Alarm")
                                || event_Description.contains("ALARM")) {
                            txtPop_desc[j].setTextColor(Color.RED);
                        } else if (event_Description.contains("System Armed")) {
                            txtPop_desc[j].setTextColor(Color.rgb(12, 94, 3));
                        } else {
                            txtPop_desc[j].setTextColor(Color.WHITE);
                        }
                        txtPop_desc[j].setTextSize(14);
                        txtPop_desc[j].setTypeface(null, Typeface.NORMAL);
                        txtPop_date[j].setText(formattedDate);
                        txtPop_date[j].setTextSize(12);
                        txtPop_date[j].setTextColor(Color.GRAY);
                        txtPop_date[j].setTypeface(null, Typeface.NORMAL);
                        txtPop_date[j].setPadding(25, 1, 25, 15);
                        // The description row has a fixed height of 30dp, converted to pixels
                        // through pxVal.
                        trPopTxt_desc[j].addView(txtPop_desc[j], new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, pxVal(30)));
                        trPopTxt_date[j].addView(txtPop_date[j], new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        tblLayout_Val.addView(trPopTxt_desc[j], new TableLayout.LayoutParams());
                        tblLayout_Val.addView(trPopTxt_date[j], new TableLayout.LayoutParams());
                    } else {
                        // "ALL" draws records with any source, using the same styling as a direct
                        // match.
                        if (event_Val.equalsIgnoreCase("ALL")) {
                            txtPop_desc[j] = new TextView(Events_Activity.this);
                            txtPop_desc[j].setTypeface(tf);
                            trPopTxt_desc[j] = new TableRow(
                                    Events_Activity.this);
                            txtPop_date[j] = new TextView(Events_Activity.this);
                            txtPop_date[j].setTypeface(tf);
                            txtPop_date[j].setMaxLines(2);
                            trPopTxt_date[j] = new TableRow(
                                    Events_Activity.this);
                            trPopTxt_desc[j].setPadding(25, 25, 25, 3);
                            trPopTxt_desc[j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            txtPop_desc[j].setText(event_Description);
                            if (event_Description.contains("Disarmed")) {
                                txtPop_desc[j].setTextColor(Color.GREEN);
                            } else if (event_Description.contains("Alarm")
                                    || event_Description.contains("ALARM")) {
                                txtPop_desc[j].setTextColor(Color.RED);
                            } else if (event_Description.contains("System Armed")) {
                                txtPop_desc[j].setTextColor(Color.rgb(12, 94, 3));
                            } else {
                                txtPop_desc[j].setTextColor(Color.WHITE);
                            }
                            txtPop_desc[j].setTextSize(14);
                            txtPop_desc[j].setTypeface(null, Typeface.NORMAL);
                            txtPop_date[j].setText(formattedDate);
                            txtPop_date[j].setTextSize(12);
                            txtPop_date[j].setTextColor(Color.GRAY);
                            txtPop_date[j].setTypeface(null, Typeface.NORMAL);
                            txtPop_date[j].setPadding(25, 1, 25, 15);
                            trPopTxt_desc[j].addView(txtPop_desc[j], new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, pxVal(30)));
                            trPopTxt_date[j].addView(txtPop_date[j], new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                            tblLayout_Val.addView(trPopTxt_desc[j], new TableLayout.LayoutParams());
                            tblLayout_Val.addView(trPopTxt_date[j], new TableLayout.LayoutParams());
                        }
                    }
                }

            } catch (JSONException e) {
                // Rows added before the bad record stay on screen; later records are not shown.
                e.printStackTrace();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Converts density-independent pixels to real pixels for this display. For example, 30 at a
     * density of 2.0 gives 60; fractional results are truncated by the cast.
     */
    public int pxVal(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
        return px;
    }
}
