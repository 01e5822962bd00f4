/*
 * Collects the activation code and posts it with action=activate for a user id taken from the
 * intent or, failing that, from saved preferences. The button checks for a non-blank code before
 * activate runs. getParams reads user_id and the trimmed code when Volley builds the body, and the
 * response listener either stays here with a toast or moves on.
 */
package com.talvilor.milan.WelcomeScreens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * The activation step: the code sent to the user's e-mail activates the MyMilan account of
 * user_id; then milan_activation_status is set and MainActivity opens, as SplashScreen would.
 */
public class Screen4 extends Activity implements Constants {

    /**
     * Its text is trimmed both when checked and when sent, so spaces around a pasted code are
     * dropped and both steps see the same value.
     */
    private EditText edt_code;
    /**
     * Taken from the user_id extra that Screen2 sets. When that extra is absent, the saved
     * MyMilanUserID preference is used instead.
     */
    private String user_id;
    /**
     * Static, so one NetworkCommunication object is shared by every Screen4 instance.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As in Screen2, window features and flags are set before setContentView, because
        // requesting a feature after content is added throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen4);
        Typeface tf = Utils.TypeFace(getAssets());
        user_id = getIntent().getStringExtra("user_id");
        // This fallback lets the screen activate an account even when it is opened without intent
        // extras.
        if (user_id == null) {
            user_id = AppController.getInstance().loadPreferencesString(this, "MyMilanUserID");
        }
        // Used only for the prompt text. It follows the same extra-then-preference fallback, using
        // MyMilanUserEmail.
        String email = getIntent().getStringExtra("email");
        if (email == null) {
            email = AppController.getInstance().loadPreferencesString(this, "MyMilanUserEmail");
        }
        TextView txt_email = (TextView) findViewById(R.id.txt_activation_email);
        txt_email.setText("Enter the activation code sent to " + email);
        txt_email.setTypeface(tf);
        edt_code = (EditText) findViewById(R.id.edt_activation_code);
        Button activate_action = (Button) findViewById(R.id.activate_action);
        activate_action.setTypeface(tf);
        activate_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A code of only spaces counts as empty, and no request is sent for it.
                if (edt_code.getText().toString().trim().isEmpty()) {
                    edt_code.setError("Activation code is required!");
                    Toast.makeText(getApplicationContext(), "Activation code is required", Toast.LENGTH_SHORT).show();
                } else {
                    activate();
                }
            }
        });
    }

    private void activate() {
        String url = "http://" + AppController.host("signin.example") + "/signin_logic_app.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON object fails this cast and is caught below as Try
                    // again.
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    // result must equal true, ignoring case. Otherwise the server's message, or
                    // Wrong activation code, is shown, and the field keeps its text for another
                    // try.
                    if (!object.getString("result").equalsIgnoreCase("true")) {
                        Toast.makeText(getApplicationContext(), object.optString("message", "Wrong activation code"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Saved only after a true reply and before leaving. Screen2 reads this flag,
                    // so later sign-ins there route straight to MainActivity.
                    AppController.getInstance().savePreferencesString(Screen4.this, "milan_activation_status", "true");
                    startActivity(new Intent(Screen4.this, MainActivity.class));
                    overridePendingTransition(R.anim.fromright, R.anim.toleft);
                    // finish removes this screen, so Back from MainActivity does not return to the
                    // code form.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout or a server error status, shows this
                // message and keeps the entered code.
                Toast.makeText(getApplicationContext(), "Internet connection appears to be offline ", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "activate");
                // The account to activate is identified by user_id alone; the e-mail shown above
                // is not sent.
                params.put("user_id", user_id);
                params.put("code", edt_code.getText().toString().trim());
                return params;
            }
        };
        httpRequests.sendStringRequest(this, strReq);
    }
}
