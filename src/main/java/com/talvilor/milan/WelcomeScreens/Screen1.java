/*
 * Collects an email address, asks a sign-in endpoint whether an account exists for it, and routes
 * the user to the next welcome screen. onCreate builds the full-screen UI, and init opens the
 * local database and wires two buttons. The next button checks the text locally, then
 * validate_email posts it with Volley. If the JSON reply has result "true", the returned profile
 * is stored in preferences and Screen2 opens with the names; any other result opens Screen3 with
 * the typed email. Both paths finish this screen, and str_email carries the typed address from the
 * click handler into the request and the intents.
 */
package com.talvilor.milan.WelcomeScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.database.MilanUniversalDataSource;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Screen1 extends Activity implements Constants {

    /**
     * Set to this in onCreate, and used as the Context for every preference write, including the
     * writes inside the network callbacks.
     */
    Activity connect_act;
    private EditText email_address;
    private Button next_action;
    private TextView info_action;
    private Typeface tf;
    /**
     * str_email starts as "" and is overwritten on each press of the next button. getParams and
     * both intents read it later, so it must be set before validate_email runs.
     */
    private String str_email="", u_fname, u_lname ,u_email;
    /**
     * Static, so every Screen1 instance shares one NetworkCommunication object.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    private MilanUniversalDataSource milanUniversalDataSource;
    private String str_query,convrtpwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen1);
        tf = Utils.TypeFace(getAssets());
        connect_act = this;
        // The activation key is forced to "true" each time this screen is created, which also
        // overrides the "false" that Logout writes just before starting it.
        AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation", "true");
        init();
    }

    public void init() {
        // localdb runs first, so the shared data source is registered in AppController before
        // anything else on this screen runs.
        localdb();
        email_address = (EditText) findViewById(R.id.edit_email);
        next_action = (Button) findViewById(R.id.next_action);
        info_action = (TextView) findViewById(R.id.info_action);
        TextView txt = (TextView) findViewById(R.id.new_user);
        txt.setTypeface(tf, Typeface.BOLD);
        email_address.setTypeface(tf, Typeface.BOLD);
        next_action.setTypeface(tf);
        info_action.setTypeface(tf);
        info_action.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                AlertDialog myAlertDialog = new AlertDialog.Builder(Screen1.this)
                        .create();
                myAlertDialog.setTitle("Info");
                myAlertDialog
                        .setMessage("If you already have a MyMilan account, please enter the corresponding Email address below. Otherwise, to create a new MyMilan account (needed to activate your Milan DLE App), please enter your preferred Email address below. ");
                myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    // The OK listener is empty because the dialog closes by itself when any of its
                    // buttons is pressed.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                myAlertDialog.show();
            }
        });
        next_action.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                str_email = email_address.getText().toString();
                // Only two local checks are made: the text is not empty and it contains "@". For
                // example, "ab" shows the invalid toast, while "a@" passes and is left to the
                // server to judge.
                if (!str_email.isEmpty()){
                    if(str_email.contains("@")) {
                        validate_email();
                    }else{
                        Toast.makeText(getApplicationContext(), "Invalid Email address", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // An empty field gets both an inline error on the EditText and a toast, and no
                    // request is sent.
                    email_address.setError("Email address is required");
                    Toast.makeText(getApplicationContext(), "Enter Email address!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void validate_email(){
        // The URL is plain http, built from the host that AppController returns for this key, so
        // the request travels unencrypted.
        String url = "http://" + AppController.host("signin.example") + "/signin_logic_app.php";
        Log.i("url", "--test1- check url -->" + url);
        StringRequest strReq = null;
        try {
            strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        Log.i("url", "--test1-xxxxxx response -->" + response);
                        try {
                            // nextValue returns whatever JSON value starts the reply. A top-level
                            // array or plain string makes this cast throw, and the Throwable catch
                            // below handles it.
                            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                            String result = object.getString("result");
                            Log.i("logs", "resultxxxx" + result);

                            // The flag is reset to "false" before the result is examined, so a
                            // "true" left by an earlier account never survives a new check. Only
                            // status "1" below sets it back.
                            AppController.getInstance().savePreferencesString(connect_act, "milan_activation_status", "false");

                            if (result.equalsIgnoreCase("true")) {
                                String data = object.getString("data");
                                Log.i("", "dataxxxx" + data);

                                // The full response is parsed a second time to get data as an
                                // object; the string copy read above is only logged.
                                JSONObject Mydata = new JSONObject(response).getJSONObject("data");

                                // Every profile field is read before any preference is saved. A
                                // missing key therefore throws here and leaves the stored profile
                                // untouched; only the activation status has already been reset.
                                String email = Mydata.getString("email");
                                Log.i("logs", "emailxxxx........" + email);

                                u_fname = Mydata.getString("firstname");
                                Log.i("", "firstnamexxx" + u_fname);

                                u_lname = Mydata.getString("lastname");
                                Log.i("", "lastnamexxxxx" + u_lname);

                                String dob = Mydata.getString("dob");
                                String gender = Mydata.getString("gender");
                                String points = Mydata.getString("points");
                                String image = Mydata.getString("image");
                                String user_id = Mydata.getString("user_id");
                                String status = Mydata.getString("status");

                                // Only "1" in any letter case counts, so values such as "01" or "
                                // 1" leave the flag at "false".
                                if (status.equalsIgnoreCase("1")) {
                                    AppController.getInstance().savePreferencesString(connect_act, "milan_activation_status", "true");
                                    Log.i("", "status check......" + status);
                                }
                                // Stores the device's Build.MODEL string, not a value from the
                                // server.
                                AppController.getInstance().savePreferencesString(connect_act, "owner_name", Build.MODEL);
                                // The names are joined with one space: "Ana" and "Ruiz" give "Ana
                                // Ruiz", and an empty last name leaves a trailing space.
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserName", u_fname + " " + u_lname);
                                AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation", "true");
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserEmail", email);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanDob", dob);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanGender", gender);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanPoints", points);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanImage", image);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserID", user_id);
                                AppController.getInstance().savePreferencesString(connect_act, "app_key_enabled", "initial");
                                AppController.getInstance().savePreferencesString(connect_act, "milan_email_status", "true");
                                AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation","true");


                                Intent nextIntent = new Intent(Screen1.this, Screen2.class);
                                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                nextIntent.putExtra("old_user_fname", u_fname);
                                nextIntent.putExtra("old_user_lname", u_lname);
                                // The email passed on is the one the user typed, not the email
                                // field returned by the server.
                                nextIntent.putExtra("old_user_email", str_email);
                                startActivityForResult(nextIntent, 0);
                                overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                // finish() right after starting Screen2 removes Screen1 from the
                                // back stack, so Back from Screen2 does not return here.
                                finish();

                            }else{
                                // On any result other than "true", no profile data is written;
                                // only the email status and activation flag are set before Screen3
                                // opens.
                                AppController.getInstance().savePreferencesString(connect_act, "milan_email_status", "true");
                                AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation","true");

                                Intent nextIntent = new Intent(Screen1.this, Screen3.class);
                                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                nextIntent.putExtra("email_user", str_email);
                                startActivityForResult(nextIntent, 0);
                                overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                finish();
                            }
                        } catch (Throwable t) {
                            // A parse failure is only logged. The user sees no message and stays
                            // on this screen, free to press next again.
                            Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");

                        }
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure, whether a timeout, an HTTP error or no network, shows
                    // the same offline toast and leaves the screen unchanged.
                    Log.d("TAG", "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Internet connection appears to be offline ", Toast.LENGTH_SHORT).show();

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this while building the POST body, so the request sends action
                    // "checkmail" and whatever str_email holds at send time, form-encoded.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "checkmail");
                    params.put("email", str_email);

                    return params;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is handed to the shared NetworkCommunication with this activity as context,
        // and the reply arrives later in one of the listeners above.
        httpRequests.sendStringRequest(this, strReq);

    }
    public void localdb() {
        // The null check makes repeated calls reuse the already opened source instead of opening a
        // second one.
        if (this.milanUniversalDataSource == null) {
            this.milanUniversalDataSource = new MilanUniversalDataSource(
                    this);
            this.milanUniversalDataSource.open();
            // Registering the source in AppController is what lets Logout reach the same instance
            // to delete the user table.
            AppController.getInstance().setMilanUniversalDataSource(
                    this.milanUniversalDataSource);

        }
    }

}
