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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a MoodPro scene chosen by a long press in Fragment_Scene: lists the scene's executions
 * (Scene_Execution rows of the gateway) and opens Execution_Activity to set a timed or a
 * sunrise/sunset one.
 */
public class Fragment_EditScene extends ActionBarActivity implements Constants {
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    private String sceneId;
    private Typeface tf;
    private LinearLayout execList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_scene);
        tf = Utils.TypeFace(getAssets());
        Bundle bun = getIntent().getExtras();
        sceneId = bun.getString("sceneId");
        TextView title = (TextView) findViewById(R.id.txtTitleInEditScene);
        title.setText(bun.getString("sceneName"));
        title.setTypeface(tf, Typeface.BOLD);
        ((ImageView) findViewById(R.id.imgInEditScene)).setImageResource(getResources().getIdentifier(
                "scene_" + bun.getString("imageId"), "drawable", getPackageName()));
        execList = (LinearLayout) findViewById(R.id.execListInEditScene);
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
        loadExecutions();
    }

    /** reads the scene's executions again, so that a time set in Execution_Activity shows on return */
    private void loadExecutions() {
        String url = "http://" + AppController.getInstance().loadPreferencesString(this, "profile_ip") + "/MWAPI/?api=admin/query";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    execList.removeAllViews();
                    JSONArray jsonArr = new JSONArray(response);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        addExecution(jsonArr.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                params.put("string", "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Execution WHERE scene_id ='"
                        + String.valueOf(sceneId).replace("'", "''") + "'\"}");
                return params;
            }
        };
        httpRequests.sendStringRequest(this, strReq);
    }

    private void addExecution(JSONObject row) throws JSONException {
        final String flag = row.getString("flag");
        final String category = row.getString("category");
        final boolean timed = flag.equalsIgnoreCase("Timed");
        final String time1 = timed ? row.getString("start_time") : row.getString("rise_delay");
        final String time2 = timed ? row.getString("end_time") : row.getString("set_delay");
        Button btn = new Button(this);
        btn.setTransformationMethod(null);
        btn.setTypeface(tf);
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(R.drawable.new_trans_blacksmall);
        btn.setText(category + ": " + (timed ? time1 + " - " + time2 : "Sunrise " + time1 + " mins, Sunset " + time2 + " mins"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Fragment_EditScene.this, Execution_Activity.class);
                i.putExtra("flag", flag);
                i.putExtra("sceneid", sceneId);
                i.putExtra("category", category);
                i.putExtra("time1", time1);
                i.putExtra("time2", time2);
                startActivity(i);
            }
        });
        execList.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
