/*
 * The sign-in button first checks for a non-blank password. signin then posts a form with
 * action=login, whose fields are assembled in getParams, and routes on the JSON reply. A rejected
 * password, an unreadable reply or a network error each keep the user on this screen with a toast.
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
 * The known user's step after Screen1: the MyMilan password of the e-mail that Screen1 found is
 * checked by the sign-in service; a right one sets milan_pwd_status and leads where SplashScreen
 * would, to MainActivity once activated, else to Screen4.
 */
public class Screen2 extends Activity implements Constants {

    /**
     * This field is read again inside getParams, so the password sent is whatever the field holds
     * when Volley builds the request body.
     */
    private EditText edt_password;
    /**
     * The e-mail from the old_user_email extra. It is used as the login e-mail and is passed on to
     * Screen4. It is null if the extra is absent.
     */
    private String str_email;
    /**
     * Static, so one NetworkCommunication object is shared by every Screen2 instance.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen2);
        Typeface tf = Utils.TypeFace(getAssets());
        str_email = getIntent().getStringExtra("old_user_email");
        TextView old_user_name = (TextView) findViewById(R.id.old_user_name);
        // The greeting joins the first-name and last-name extras. A missing extra shows up as the
        // text null, e.g. "Dear <first> null,".
        old_user_name.setText("Dear " + getIntent().getStringExtra("old_user_fname") + " "
                + getIntent().getStringExtra("old_user_lname") + ",");
        old_user_name.setTypeface(tf, Typeface.BOLD);
        edt_password = (EditText) findViewById(R.id.edt_pwd);
        Button signin_action = (Button) findViewById(R.id.signin_action);
        signin_action.setTypeface(tf);
        signin_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only blank input is rejected, so a password made only of spaces is refused. The
                // request itself sends the untrimmed text.
                if (edt_password.getText().toString().trim().isEmpty()) {
                    edt_password.setError("Password is required!");
                    Toast.makeText(getApplicationContext(), "Password is required", Toast.LENGTH_SHORT).show();
                } else {
                    signin();
                }
            }
        });
    }

    private void signin() {
        String url = "http://" + AppController.host("signin.example") + "/signin_logic_app.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // nextValue returns whatever JSON value the body starts with. A reply that is
                    // not an object fails the cast and lands in the catch below, which shows Try
                    // again.
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    // A missing result key throws JSONException, caught as Try again. Any value
                    // other than true, ignoring case, shows the server's message (or Wrong
                    // password) and keeps the user here.
                    if (!object.getString("result").equalsIgnoreCase("true")) {
                        Toast.makeText(getApplicationContext(), object.optString("message", "Wrong password"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Saved only after a true result, and before the next screen is chosen, so it
                    // is stored whichever branch follows.
                    AppController.getInstance().savePreferencesString(Screen2.this, "milan_pwd_status", "true");
                    String activation = AppController.getInstance().loadPreferencesString(Screen2.this, "milan_activation_status");
                    Intent nextIntent;
                    // Comparing from the literal tolerates a null preference. When no activation
                    // status has been saved, the user is routed to Screen4.
                    if ("true".equalsIgnoreCase(activation)) {
                        nextIntent = new Intent(Screen2.this, MainActivity.class);
                    } else {
                        nextIntent = new Intent(Screen2.this, Screen4.class);
                        // Only this branch needs data.user_id. If the reply lacks it,
                        // getJSONObject throws and the user sees Try again without leaving, even
                        // though milan_pwd_status has already been saved above.
                        nextIntent.putExtra("user_id", object.getJSONObject("data").getString("user_id"));
                        nextIntent.putExtra("email", str_email);
                    }
                    startActivity(nextIntent);
                    // The transition override must follow startActivity to apply to this switch.
                    // finish then removes Screen2, so Back does not return to the password form.
                    overridePendingTransition(R.anim.fromright, R.anim.toleft);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout or an error status from the server,
                // gets this same offline message.
                Toast.makeText(getApplicationContext(), "Internet connection appears to be offline ", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "login");
                params.put("email", str_email);
                // The password is passed through Screen3.getMD5EncryptedString before it is sent.
                // The e-mail field is sent as received from the intent.
                params.put("password", Screen3.getMD5EncryptedString(edt_password.getText().toString()));
                return params;
            }
        };
        // The reply arrives asynchronously. The button stays enabled meanwhile, so each tap queues
        // another request.
        httpRequests.sendStringRequest(this, strReq);
    }
}
