/*
 * Edits the SIP account for this device and registers or closes that account with the platform
 * SipManager. onCreate loads the stored profile id and font, and initParams fills the fields from
 * saved preferences and wires the buttons. Submit checks the user name and password and reads the
 * domain from the stored "profile_ip" preference instead of the domain field. It then opens a
 * SipProfile and sends a Push_Register request over the socket. Next it saves every SIP setting
 * and returns to MainActivity. Close builds the profile from the saved preferences and closes it,
 * and the close image ends the screen.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.SendSocketData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VisitorFormFragment extends ActionBarActivity implements View.OnClickListener, View.OnTouchListener , Constants {
    /**
     * Shared by all instances, so socket sends from this screen run on pooled background threads.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();

    private EditText welcomeTxtEdtTxt;
    private Typeface tf;
    private String sipDomain = "";
    private String sipOutBoundProxy = "";
    private String sipRealm = "";
    private String sipUser = "", sipUserNumber = "";
    private String sipPwd = "";
    /**
     * Boxed Booleans; onClick assigns both before they are read, so they are never unboxed while
     * null there.
     */
    private Boolean sipEnable, sipOutBoundEnable;
    private String sipEnableStr, sipOutBoundEnableStr;
    private Activity activity;
    private EditText sipOutBoundProxEdtTxt;
    private EditText sipRealmEdtTxt;
    private EditText sipDomainEdtTxt;
    private EditText sipPwdEdtTxt;
    private EditText sipUserEdtTxt;
    private EditText sipUserNumberEdtTxt;
    private ToggleButton welcomeTglBtn,  sipEnabletglBtn ,sipOutBoundEnableTglBtn;
    private Long profileID;
    private Button registerBtn;
    private Button unResiterBtn;
    private ImageView closeWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Reads the stored "profile" id at startup.
        profileID = AppController.getInstance().loadPreferencesLong(this, "profile");

        tf = Utils.TypeFace(getAssets());
        setContentView(R.layout.fragment_visitor_form);
        initParams();
    }


    /**
     * Must run after setContentView, since every findViewById here depends on that layout.
     */
    public void initParams() {

        sipOutBoundEnableTglBtn = (ToggleButton) findViewById(R.id.tglOutBoundProxyEnableInSetings);
        sipOutBoundProxEdtTxt = (EditText) findViewById(R.id.edtTxtOutBoundProxyInSetings);
        sipRealmEdtTxt = (EditText) findViewById(R.id.edtTxtRealmInSetings);
        sipDomainEdtTxt = (EditText) findViewById(R.id.edtTxtDomainInSetings);
        sipPwdEdtTxt = (EditText) findViewById(R.id.edtTxtPasswordInSetings);
        sipUserEdtTxt = (EditText) findViewById(R.id.edtTxtUserNameInSetings);
        sipUserNumberEdtTxt = (EditText) findViewById(R.id.edtTxtUserNumberInSetings);
        sipEnabletglBtn = (ToggleButton) findViewById(R.id.tglSipEnableInSetings);
        registerBtn = (Button) findViewById(R.id.submit_btn);
        unResiterBtn = (Button) findViewById(R.id.close_btn);
        closeWindow = (ImageView) findViewById(R.id.close_window);

        TextView txtTitle = (TextView) findViewById(R.id.milanTitleInVDP);
        txtTitle.setTypeface(tf);
        sipOutBoundProxEdtTxt.setTypeface(tf);
        sipRealmEdtTxt.setTypeface(tf);
        sipDomainEdtTxt.setTypeface(tf);
        sipUserEdtTxt.setTypeface(tf);
        sipPwdEdtTxt.setTypeface(tf);
        sipUserNumberEdtTxt.setTypeface(tf);
        registerBtn.setTypeface(tf);
        unResiterBtn.setTypeface(tf);
        // The four prefills run in order: number, user, password, domain. An exception in one
        // skips the ones after it and is silently ignored, leaving those fields empty.
        try{
            sipUserNumberEdtTxt.setText(AppController.getInstance().loadPreferencesString(this,"SipUserNumber"));
            sipUserEdtTxt.setText(AppController.getInstance().loadPreferencesString(this,"SipUser"));
            sipPwdEdtTxt.setText(AppController.getInstance().loadPreferencesString(this,"SipPwd"));
            sipDomainEdtTxt.setText(AppController.getInstance().loadPreferencesString(this,"SipDomain"));
        }catch (Exception e){

        }

        registerBtn.setOnClickListener(this);
        unResiterBtn.setOnClickListener(this);
        closeWindow.setOnTouchListener(this);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_btn) {
            // Both flags are fixed here, so submit always saves SipEnable as "true" and
            // SipOutBoundProxyEnable as "false".
            sipEnable = true; sipOutBoundEnable = false;

            Toast toast = null;
            boolean tstFlag = false;
            if (sipEnable)
                sipEnableStr = "true";
            if (sipOutBoundEnable)
                sipOutBoundEnableStr = "true";
            else
                sipOutBoundEnableStr = "false";
            sipUser = sipUserEdtTxt.getText().toString();
            sipUserNumber = sipUserNumberEdtTxt.getText().toString();
            sipPwd = sipPwdEdtTxt.getText().toString();
            // The domain comes from the selected profile's stored address, not from the domain
            // field, which submit never reads.
            sipDomain = AppController.getInstance().loadPreferencesString(this,"profile_ip");
            // Realm and outbound proxy are also fixed and saved as "*" and an empty string.
            sipRealm = "*"; sipOutBoundProxy = "";

            // Checks run in order and only the first failure is reported: empty user name, then
            // empty password, then a missing profile address. The user number itself is not
            // checked.
            if (sipUser.equalsIgnoreCase("")) {
                sipUserEdtTxt.setError("Field cannot be empty");
            } else if (sipPwd.equalsIgnoreCase("")) {
                sipPwdEdtTxt.setError("Field cannot be empty");
            } else if (sipDomain == null || sipDomain.equalsIgnoreCase("")) {
                Toast.makeText(activity, "Profile must be selected", Toast.LENGTH_SHORT).show();
            } else if(sipDomain.length() < 1){
                if (tstFlag)
                    toast.cancel();
                else
                    Toast.makeText(activity, "Profile must be selected", Toast.LENGTH_SHORT).show();
            }
            else {
                try {
                    Log.i("sipUserName", "---->" + sipUserNumber);
                    Log.i("sipDomain", "---->" + sipDomain);

                    // The profile is built from the number and password typed now; they are
                    // saved further down.
                    String sipUserName = sipUserNumber;
                    String sipdomain = sipDomain;
                    // strip the port from "host:port"
                    if(sipDomain.indexOf(":") !=-1) {
                        String[] sipdomainArr = sipDomain.split(":");
                        sipdomain = sipdomainArr[0];
                        sipDomain = sipdomainArr[0];
                    }
                    String sippassword = sipPwd;

                    // With a null number the profile is not opened and no push registration is
                    // sent, yet the settings are still saved and success is shown.
                    if(sipUserName!=null) {
                        // The profile always uses port 5060 over UDP with no outbound proxy,
                        // whatever port the stored address carried.
                        SipProfile.Builder builder = new SipProfile.Builder(sipUserName, sipdomain);
                        builder.setPassword(sippassword);
                        builder.setOutboundProxy("");
                        builder.setPort(5060);
                        builder.setProtocol("UDP");

                        SipProfile me = builder.build();
                        Intent i = new Intent();
                        i.setAction("android.SipDemo.INCOMING_CALL");
                        // The PendingIntent broadcasts the "android.SipDemo.INCOMING_CALL" action,
                        // which SipManager.open is given for incoming calls.
                        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 2);

                        SipManager manager = SipManager.newInstance(getApplicationContext());
                        manager.open(me, pi, null);
                        // register the SIP profile for push notifications
                        String valueToSendSocket = "{ \"method\": \"set\", \"params\": [ { \"category\": \"Push_Register\"," +
                                "\"args\": [ \"1\",\"" + AppController.getInstance().loadPreferencesString(this,"gcm_reg_key") + "\", \"" + sipUserName + "\",\"" + sipUser + "\", \"" + AppController.getInstance().loadPreferencesString(this,"gcmapikey") + "\", \"" + AppController.getInstance().loadPreferencesString(this,"owner_name") + "\", \"" + "android" + "\"] } ], \"id\": 1 }";
                        // The request args are, in order: a fixed "1", the stored GCM registration
                        // key, the SIP number, the SIP user, the stored GCM API key, the owner
                        // name and the platform string "android".
                        new SendSocketData().executeOnExecutor(sendExecutor,
                                new String[]{valueToSendSocket});
                    }
                    // The saves come after open, so a failed open leaves the previously saved
                    // settings unchanged.
                    AppController.getInstance().savePreferencesString(this,"SipEnable",sipEnableStr);
                    AppController.getInstance().savePreferencesString(this,"SipUser",sipUser);
                    AppController.getInstance().savePreferencesString(this,"SipUserNumber",sipUserNumber);
                    AppController.getInstance().savePreferencesString(this,"SipPwd",sipPwd);
                    AppController.getInstance().savePreferencesString(this,"SipDomain",sipDomain);
                    AppController.getInstance().savePreferencesString(this,"SipRealm",sipRealm);
                    AppController.getInstance().savePreferencesString(this,"SipOutboundProxy",sipOutBoundProxy);
                    AppController.getInstance().savePreferencesString(this,"SipOutBoundProxyEnable",sipOutBoundEnableStr);

                if (tstFlag)
                    toast.cancel();
                else
                    Toast.makeText(activity, "Sip Profile Registered successfully", Toast.LENGTH_SHORT).show();

                    // Goes to MainActivity after a successful registration; this screen stays on
                    // the back stack because it is not finished.
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);

                } catch (Exception e) {
                    // A failure while opening the profile skips the saves, the success toast and
                    // the move to MainActivity; it is logged and shown to the user.
                    Log.i("sipError", "---->" + e.getMessage());
                    Toast.makeText(activity, "Sip Profile Registration failed", Toast.LENGTH_SHORT).show();
                }
            }
        }else if (view.getId() == R.id.close_btn) {
            // These field reads update the instance fields only; the profile closed below is built
            // from the saved preferences.
            sipUser = sipUserEdtTxt.getText().toString();
            sipUserNumber = sipUserNumberEdtTxt.getText().toString();
            sipPwd = sipPwdEdtTxt.getText().toString();
            sipDomain = sipDomainEdtTxt.getText().toString();
            sipRealm = "*"; sipOutBoundProxy = "";
            String sipUserName = AppController.getInstance().loadPreferencesString(this,"SipUserNumber");
            String sipDid = AppController.getInstance().loadPreferencesString(this,"SipDomain");
            String sippassword = AppController.getInstance().loadPreferencesString(this,"SipPwd");
            try {
                // Uses the saved number, domain and password, so close targets the profile that
                // the last successful submit stored.
                SipProfile.Builder builder = new SipProfile.Builder(sipUserName, sipDid);
                builder.setPassword(sippassword);
                builder.setOutboundProxy("");
                builder.setPort(5060);
                builder.setProtocol("UDP");

                SipProfile me = builder.build();
                Intent i = new Intent();
                i.setAction("android.SipDemo.INCOMING_CALL");
                // Builds the same PendingIntent as submit but does not use it; close needs only
                // the profile URI.
                PendingIntent.getBroadcast(this, 0, i, 2);

                SipManager manager = SipManager.newInstance(getApplicationContext());
                // Any exception here is logged and shown to the user.
                manager.close(me.getUriString());
            } catch (Exception e) {
                Log.i("sipError", "---->" + e.getMessage());
                Toast.makeText(activity, "Sip Profile close failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking removes the pointer-index bits, so multi-touch actions still compare equal to
        // ACTION_DOWN and ACTION_UP.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if(view.getId() == R.id.close_window) {
            if (action == MotionEvent.ACTION_DOWN) {
                // Dims the close image while pressed, then restores full opacity (255) on release
                // and finishes the screen.
                closeWindow.setAlpha(100);
            } else if (action == MotionEvent.ACTION_UP) {
                closeWindow.setAlpha(255);
                finish();
            }
        }

        // Returns true for every event, so views using this listener never pass touches on to
        // other handlers.
        return true;
    }
}
