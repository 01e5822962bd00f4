/*
 * Shows one scene for editing. onCreate fills the title and picture from the extras that opened
 * the screen, and onResume queries the gateway twice: once for the scene's execution rows and once
 * for its colour light rows. load posts each query to the admin/query endpoint at the stored
 * profile_ip, and the JSON reply rebuilds the matching LinearLayout with one button per row.
 * Because both lists reload on every onResume, changes made in the editors show when the user
 * comes back.
 */
package com.talvilor.milan.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvilor.milan.rgb.RGBActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a MoodPro scene chosen by a long press in Fragment_Scene: lists the scene's executions
 * (Scene_Execution rows of the gateway) and opens Execution_Activity to set a timed or a
 * sunrise/sunset one; lists the scene's colour lights (its Color Light rows of Scene_Description)
 * and opens RGBActivity to set the colour that the scene gives one.
 */
public class Fragment_EditScene extends ActionBarActivity implements Constants {
    /**
     * Static, so every instance of this screen hands its Volley requests to the same
     * NetworkCommunication.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * Taken from the "sceneId" extra; it is used in both SQL queries and in the extras of both
     * editors.
     */
    private String sceneId;
    private Typeface tf;
    /**
     * Containers that load rebuilds; load also compares its list with execList to decide which row
     * builder to use.
     */
    private LinearLayout execList, colorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_scene);
        tf = Utils.TypeFace(getAssets());
        // The caller must pass extras holding sceneId, sceneName and imageId.
        Bundle bun = getIntent().getExtras();
        sceneId = bun.getString("sceneId");
        TextView title = (TextView) findViewById(R.id.txtTitleInEditScene);
        title.setText(bun.getString("sceneName"));
        // The picture after the title is found by resource name; for example, imageId "4" resolves
        // the drawable scene_4 in this package.
        title.setTypeface(tf, Typeface.BOLD);
        ((ImageView) findViewById(R.id.imgInEditScene)).setImageResource(getResources().getIdentifier(
                "scene_" + bun.getString("imageId"), "drawable", getPackageName()));
        execList = (LinearLayout) findViewById(R.id.execListInEditScene);
        colorList = (LinearLayout) findViewById(R.id.colorListInEditScene);
        findViewById(R.id.closeInEditScene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means the lists are fetched again after returning
        // from Execution_Activity or RGBActivity.
        loadExecutions();
    }

    /** reads the scene's executions and colour lights again, so that what was set shows on return */
    private void loadExecutions() {
        // Quotes in values are doubled so they stay inside the SQL literals
        String scene = String.valueOf(sceneId).replace("'", "''");
        // The two requests are in flight together and may answer in either order; each reply only
        // touches its own list.
        load(execList, "SELECT * FROM Scene_Execution WHERE scene_id ='" + scene + "'");
        load(colorList, "SELECT * FROM Scene_Description WHERE scene_id ='" + scene + "' AND category ='Color Light'");
    }

    /**
     * Posts sql to the gateway. On a reply it clears list and adds one button per row of the
     * returned JSON array.
     */
    private void load(final LinearLayout list, final String sql) {
        // The host comes from the stored profile_ip preference; the path is the same admin/query
        // endpoint that Fragment_Health_Device uses.
        String url = "http://" + AppController.getInstance().loadPreferencesString(this, "profile_ip") + "/MWAPI/?api=admin/query";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Views are removed before parsing, so a reply that is not a JSON array leaves
                    // the list empty rather than showing old buttons.
                    list.removeAllViews();
                    JSONArray jsonArr = new JSONArray(response);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // list is compared by identity with execList, so load only handles these
                        // two containers.
                        if (list == execList) {
                            addExecution(jsonArr.getJSONObject(i));
                        } else {
                            addColorLight(jsonArr.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the list keeps whatever it showed before.
                Log.d("TAG", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("string", "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"" + sql + "\"}");
                return params;
            }
        };
        httpRequests.sendStringRequest(this, strReq);
    }

    private void addExecution(JSONObject row) throws JSONException {
        // A flag equal to "Timed" in any letter case uses start_time and end_time. Any other flag
        // uses rise_delay and set_delay, shown as minutes around sunrise and sunset.
        final String flag = row.getString("flag");
        final String category = row.getString("category");
        final boolean timed = flag.equalsIgnoreCase("Timed");
        final String time1 = timed ? row.getString("start_time") : row.getString("rise_delay");
        final String time2 = timed ? row.getString("end_time") : row.getString("set_delay");
        // For example, a timed row with category Lights, 18:00 and 22:00 reads "Lights: 18:00 -
        // 22:00", and a sun row with delays 10 and 5 reads "Lights: Sunrise 10 mins, Sunset 5
        // mins".
        Button btn = addButton(execList, category + ": " + (timed ? time1 + " - " + time2 : "Sunrise " + time1 + " mins, Sunset " + time2 + " mins"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time1 and time2 go in the same slots whatever the flag, so they mean start and
                // end or rise and set delays depending on the flag passed with them.
                Intent i = new Intent(Fragment_EditScene.this, Execution_Activity.class);
                i.putExtra("flag", flag);
                i.putExtra("sceneid", sceneId);
                i.putExtra("category", category);
                i.putExtra("time1", time1);
                i.putExtra("time2", time2);
                startActivity(i);
            }
        });
    }

    /** a colour light of the scene: RGBActivity's scene mode sets its colour (ref_3) on the gateway */
    private void addColorLight(JSONObject row) throws JSONException {
        // The button shows the row's category and ref_3 value, but only the row id and the scene
        // id are passed on to RGBActivity.
        final String id = row.getString("id");
        addButton(colorList, row.getString("category") + ": " + row.getString("ref_3")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Fragment_EditScene.this, RGBActivity.class);
                // The "Fragment" extra holds this class's name as a plain string, so renaming the
                // class does not change what is sent.
                i.putExtra("Fragment", "Fragment_EditScene");
                i.putExtra("id", id);
                i.putExtra("Scene_id", sceneId);
                startActivity(i);
            }
        });
    }

    private Button addButton(LinearLayout list, String text) {
        Button btn = new Button(this);
        // A null transformation method shows the text as written instead of the default button
        // capitalisation.
        btn.setTransformationMethod(null);
        btn.setTypeface(tf);
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(R.drawable.new_trans_blacksmall);
        btn.setText(text);
        // Each button spans the list's width and is appended below the previous one, so rows
        // appear in reply order.
        list.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return btn;
    }
}
