/*
 * Main screen of the app. It builds a navigation drawer whose sections each open a fragment or an
 * activity, and it also starts the device's links to the home gateway. Setup opens the local
 * database, registers for GCM push, builds a SIP profile and posts an HTTP query for the gateway's
 * key table. If the stored key is in that table, it opens a socket connection, sends a
 * push-registration command after 5 seconds, and starts a 2-second poll that shows a progress
 * dialog while a scene activation is pending. Incoming SIP calls arrive as a broadcast and open
 * the call screen over a blurred snapshot. Push messages in the "message" extra switch the content
 * frame. Shared state is kept in the AppController singleton: preferences, database source, SIP
 * manager and the current call.
 */
package com.talvilor.milan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.net.sip.SipRegistrationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talvilor.milan.Utility.BlurBuilder;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.WelcomeScreens.Dle_sync;
import com.talvilor.milan.WelcomeScreens.Logout;
import com.talvilor.milan.climax.ClimaxHomeActivity;
import com.talvilor.milan.database.MilanUniversalDataSource;
import com.talvilor.milan.fragments.Fragment_Base;
import com.talvilor.milan.fragments.Fragment_Configuration;
import com.talvilor.milan.fragments.Fragment_Tab_Security;
import com.talvilor.milan.fragments.Fragment_Tab_Visitor;
import com.talvilor.milan.fragments.Health_Reports;
import com.talvilor.milan.home.GAccount;
import com.talvilor.milan.home.GAccountListener;
import com.talvilor.milan.home.GSection;
import com.talvilor.milan.home.GoogleNavigationDrawer;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.milancommunity.user.main.Addon;
import com.talvilor.milan.networks.ConnectSocket;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;
import com.talvilor.milan.settings.SipActivity;
import com.talvilor.milan.settings.swipeGesture.SwipeActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends GoogleNavigationDrawer
        implements
        GAccountListener, Constants {
    /**
     * One cached pool shared by every instance, so the socket connect and send tasks run on this
     * pool and not on a default executor.
     */
    private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
    public static final int APP_STATUS_INIT = 0;
    public static final int APP_STATUS_CONNECT_OK = 1;
	int m_app_status = APP_STATUS_INIT;

    GoogleCloudMessaging gcm;
    /**
     * Points to this activity, so anonymous listeners can reach a Context where `this` would mean
     * the listener itself.
     */
    final Context infocontext = this;

    /**
     * Extra key that onNewIntent reads and then removes from the launch intent.
     */
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Filled in init from preferences for the profile saved under "profile". The socket is opened
     * only when profile_ip and profile_port are both present.
     */
    private Long profileID;
    private Long socketPort;
    private String profileIP;
    private String profileKey;
    /**
     * Key stored in the database for the current profile. Gateway rows are matched against it,
     * ignoring case.
     */
    private String keyValue;
    private String url;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    GAccount account;
    /**
     * Code passed to the first section's fragment. The other fragment sections pass codes 101 to
     * 109.
     */
    private String redirectValue = "111";

    GSection section1;
    GSection visitors;
    GSection section2;
    GSection lights;
    GSection moods;
    GSection security;
    GSection configuration;
    GSection comfort;
    GSection appliances;
    GSection mymilan;
    GSection healthcare;
    GSection logout;
    GSection music;
    GSection watch;
    GSection preference;
    GSection climax;

    private static NetworkCommunication httpRequests = new NetworkCommunication();

    private Typeface tf;

    private CharSequence mTitle;

    SipManager manager;

    private String sipUserName;
    private String sipDomain;
    private String sipPassword;
    private String sipRealm;
    private String sipOutBoundProxy;
    private String sipOutBoundProxyEnable;
    private String sipEnableStr;


    ProgressDialog progress;
    private Handler handler = new Handler();
    /**
     * Counts poll ticks while a scene activation is pending. At 20 ticks, about 40 seconds at the
     * 2-second interval, the pending flag is cleared.
     */
    private int i1 = 0;
    private Bitmap image;

    String regid;
    private Bitmap bmp;
    @Override
    public void init(Bundle savedInstanceState) {

        init();
        // GCM registration runs only when checkPlayServices reports success. In every other case
        // it is skipped.
        if (checkPlayServices())
            registerInBackground();
        // Errors from handling the launch intent are swallowed, so a bad extra cannot stop the
        // drawer from being built.
        try {
            onNewIntent(getIntent());
        }catch(Exception e)
        {

        }
        // A SIP setup failure is only printed, so the rest of the setup still runs.
        try {
             initializeLocalProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppController.getInstance().savePreferencesString(this,"change","value");
        keyValue=AppController.getInstance().getMilanUniversalDataSource().loadProfileInfowayKey(AppController.getInstance().loadPreferencesLong(infocontext, "profile"));
        profileIP=AppController.getInstance().loadPreferencesString(infocontext, "profile_ip");
        profileID=AppController.getInstance().loadPreferencesLong(infocontext, "profile");
        socketPort=AppController.getInstance().loadPreferencesLong(infocontext, "profile_port");
        AppController.getInstance().savePreferencesString(infocontext, "scene_type", "user_scene");
        tf = Utils.TypeFace(getAssets());
        AppController.getInstance().setCommonActivity(this);
        Dle_sync.dle_locationsync(this);
        Log.i("mylogs","---profileIDprofileID---->"+profileID);
        Log.i("mylogs","---profileIPxxx---->"+profileIP);

        // The gateway is queried only when both the IP and the port are stored. Without them, no
        // socket is opened, but the drawer is still built.
        if(profileIP!=null&&socketPort!=null) {

            Log.i("mylogs", "---profileIP---->" + profileIP);
            url = "http://" + profileIP + "/MWAPI/?api=admin/query";
            StringRequest jsonObjectRequest = null;
            try {
                final Activity activity1=this;
                jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The response is read as a JSON array of rows. The matched flag
                                // ends the loop at the first row whose infoway_Key equals
                                // keyValue, so each response opens at most one socket.
                                if (response != null) {
                                    try {
                                        JSONArray jsonArr = new JSONArray(response);

                                        boolean matched = false;
                                        for (int i = 0; !matched && i < jsonArr.length(); i++) {
                                            String key = jsonArr.getJSONObject(i).getString("infoway_Key");
                                            if (key.equalsIgnoreCase(keyValue)) {
                                                matched = true;
                                                profileKey = AppController.getInstance().loadPreferencesString(infocontext, "infoway_key");
                                                // Arguments are the IP, the port as text, and a JSON
                                                // login body holding the stored key as password.
                                                new ConnectSocket().executeOnExecutor(sendExecutor,
                                                        new String[]{profileIP, String.valueOf(socketPort), "{\"password\":\"" + profileKey + "\"}"});
                                                // Register this device for push notifications once the socket is up
                                                Handler h=new Handler();
                                                // The 5000 ms delay gives the connect task time to
                                                // finish before the command is sent. Values come
                                                // from preferences. Because of string concatenation,
                                                // a missing preference is written into the JSON as
                                                // the text null.
                                                h.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String pushRegisterCmd = "{ \"method\": \"set\", \"params\": [ { \"category\": \"Push_Register\",\"args\": [ \"1\",\""+AppController.getInstance().loadPreferencesString(activity1, "gcm_reg_key")+"\", \"\",\"\", \""+AppController.getInstance().loadPreferencesString(activity1, "gcmapikey")+"\", \""+AppController.getInstance().loadPreferencesString(activity1, "owner_name")+"\", \"android\"] } ], \"id\": 1 }";
                                                        new SendSocketData().executeOnExecutor(sendExecutor,
                                                                new String[]{pushRegisterCmd});
                                                    }
                                                },5000);
                                                // Stored in a field so onDestroy can dismiss it.
                                                progress = new ProgressDialog(activity1, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
                                                progress.setMessage("Activating MoodPro");
                                                progress.setCanceledOnTouchOutside(true);
                                                // Poll every 2 seconds; the dialog is shown while a scene activation is pending
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (AppController.getInstance().isActivateScene()) {
                                                            i1++;
                                                            // Example: ticks 1 to 19 keep the dialog up. On tick
                                                            // 20 the flag is cleared and the counter resets, so
                                                            // the next tick hides the dialog.
                                                            if (i1 == 20) {
                                                                AppController.getInstance().setActivateScene(false);
                                                                i1 = 0;
                                                            }
                                                            progress.show();
                                                        } else
                                                            progress.hide();
                                                        // The runnable re-posts itself with no end. Only
                                                        // onDestroy stops it, by clearing this handler's
                                                        // queue.
                                                        handler.postDelayed(this, 2000);
                                                    }
                                                });

                                            }
                                        }
                                        // Shown both for an empty array and for a table with no
                                        // matching key.
                                        if (!matched)
                                            Toast.makeText(infocontext, "InfowayKey not matching", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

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

                        params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}" + "~" + "{\"format\":\"json\",\"action\":\"SELECT * FROM Infoway\"}");
                        return params;
                    }



                };
            } catch (Exception e) {
                e.printStackTrace();
            }


            httpRequests.sendStringRequest(this, jsonObjectRequest);
        }
        bmp=null;


        try {
            // The account header shows the stored user name, a grey background and the default
            // images.
            account = new GAccount(AppController.getInstance().loadPreferencesString(this,
                    "MyMilanUserName"), " ", new ColorDrawable(
                    Color.parseColor("#9e9e9e")), getResources().getDrawable(
                    R.drawable.default_bg));
            account.setPhoto(getResources().getDrawable(R.drawable.my_account));
            Log.i("myLog", "after acc");
        } catch (Exception e) {
            e.printStackTrace();

        }
        addAccount(account);
        setAccountListener(this);

        Intent intent = new Intent(this, Addon.class);
        Intent light = new Intent(this,
                Fragment_Configuration.class);
        Intent pref_i = new Intent(this, SwipeActivity.class);
        // The first section is titled with the stored profile name, or "Milan" when none is
        // stored.
        if (AppController.getInstance().loadPreferencesString(infocontext, "profile_name") != null) {
            String name_1 = AppController.getInstance().loadPreferencesString(infocontext, "profile_name");
            section1 = newSection(name_1, getResources().getDrawable(R.drawable.milantop),
                    (new Fragment_Base().newInstance("00", redirectValue)), false);
        } else
            section1 = newSection("Milan", getResources().getDrawable(R.drawable.milantop),
                    (new Fragment_Base().newInstance("00", redirectValue)), false);
        // Each Fragment_Base section gets "00" plus a code naming its content. Sections built from
        // an Intent open an activity instead.
        lights = newSection("Lighting",getResources().getDrawable(
                        R.drawable.mlight),
                (new Fragment_Base().newInstance("00", "101")), false);
        moods = newSection("MoodPro", getResources().getDrawable(R.drawable.mmoodpro),
                (new Fragment_Base().newInstance("00", "102")), false);

        security = newSection("Security",getResources().getDrawable(
                        R.drawable.msecurity),
                (new Fragment_Base().newInstance("00", "103")), false);

        visitors = newSection("MyMilan",getResources().getDrawable(
                        R.drawable.mmymilan),
                (intent), false);

        comfort = newSection("Comfort", getResources().getDrawable(R.drawable.mcomfort),
                (new Fragment_Base().newInstance("00", "105")), false);
        appliances = newSection("Appliances",getResources().getDrawable(
                        R.drawable.mrelay),
                (new Fragment_Base().newInstance("00", "106")), false);

        music = newSection("Music",getResources().getDrawable(
                        R.drawable.mmusic),
                (new Fragment_Base().newInstance("00", "107")), false);

        watch = newSection("Watch", getResources().getDrawable(R.drawable.mwatch),
                (new Fragment_Base().newInstance("00", "108")), false);

        // On devices with Bluetooth LE, Healthcare is fragment code 109. On others it opens the
        // Health_Reports activity.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            healthcare = newSection("Healthcare",getResources().getDrawable(
                            R.drawable.mhealth),
                    (new Fragment_Base().newInstance("00", "109")), false);
        } else {
            Intent healthcare_intent = new Intent(this,
                    Health_Reports.class);
            healthcare = newSection("Healthcare",getResources().getDrawable(
                            R.drawable.mhealth),
                    (healthcare_intent), false);

        }

        Intent climax_intent = new Intent(this,
                ClimaxHomeActivity.class);
        climax = newSection("Milan Climax", getResources().getDrawable(R.drawable.mmilancliamx),
                (climax_intent), false);
        // The last argument is true only for Configuration, Settings and Logout, and false for
        // every other section.
        configuration = newSection("Configuration",
                getResources().getDrawable(R.drawable.settingsscreen),
                (pref_i), true);
        preference = newSection("Settings", getResources().getDrawable(R.drawable.settingsscreen),
                (light), true);
        Intent log = new Intent(this, Logout.class);
        logout = newSection("Logout", getResources().getDrawable(
                R.drawable.logout), log, true);

        // Calls here fix the drawer order. Only the sections added here appear, with a single
        // divider between groups and none between Configuration and Settings.
        addSection(section1);
        addSection(moods);
        addDivisor_single();
        addSection(visitors);
        addDivisor_single();
        addSection(security);
        addDivisor_single();
        addSection(healthcare);
        addDivisor_single();
        addSection(lights);
        addDivisor_single();
        addSection(comfort);
        addDivisor_single();
        addSection(appliances);
        addDivisor_single();
        addSection(music);
        addDivisor_single();
        addSection(watch);
        addDivisor_single();
        addSection(climax);
        addDivisor_single();
        addSection(configuration);
        addSection(preference);
        addDivisor_single();
        addSection(logout);

    }

    /**
     * Throws every time. The View parameter fits the signature Android expects for a layout
     * onClick handler.
     */
    public void forceCrash(View view) {
        throw new RuntimeException("This is a crash");
    }

    /**
     * Gets the GCM instance lazily, registers, and saves the returned id. On IOException it only
     * logs: regid keeps its old value, and nothing is saved.
     */
    private void registerInBackground() {
             try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                }
                Log.i("Device registered", "registration ID=");
                regid = gcm.register("YOUR_GCM_SENDER_ID");
                Log.i("Device registered", "registration ID=" + regid);
                 sendRegistrationIdToBackend();
            } catch (IOException ex) {
                Log.i("Error :", "" + ex.getMessage());
            }


    }

    // The gateway gets the id with Push_Register once the socket is up
    private void sendRegistrationIdToBackend() {
        // The saved id is read back as "gcm_reg_key" when the push-registration command is built
        // in init.
        AppController.getInstance().savePreferencesString(this, "gcm_reg_key", regid);
    }


    /**
     * Returns true only on SUCCESS. A recoverable error shows Play services' resolution dialog
     * with request code 9000. Any other error finishes the activity. Both failure paths return
     * false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("TAG", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Kept in a field so it can be unregistered before a new one is made, and again in onDestroy.
     */
    public BroadcastReceiver callReceiver;
    public SipAudioCall.Listener listener;
    public SipAudioCall incomingCall;

    /**
     * Called after each successful SIP registration. Unregistering the old receiver first keeps
     * repeated registrations from stacking receivers that would each open the call screen.
     */
    public void registerAndListenBroadcast() {
        if (callReceiver != null) {
            unregisterReceiver(callReceiver);
        }
        incomingCall=null;
        callReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Log.i("receive", "on receive");
                  // Each broadcast stores a fresh call listener, plus the broadcast intent, in
                  // AppController. The listener answers ringing calls with a 30-second timeout,
                  // and it keeps incomingCall and AppController's current call in step until the
                  // call ends, when both are set to null.
                  AppController.getInstance().setListener(new SipAudioCall.Listener() {
                      @Override
                      public void onRinging(SipAudioCall call, SipProfile caller) {
                          Log.i("receive-ringing", "on receive");
                          Log.i("method", "on Ringing");
                          try {
                              AppController.getInstance().setIncomingCall(call);
                              call.answerCall(30);
                          } catch (Exception e) {
                              Log.i("","Call Ended"+"-error--->"+e.toString());
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onCallEstablished(SipAudioCall call) {
                          Log.i("receive-ringing", "on call established");
                          Log.i("method", "on call established");
                          super.onCallEstablished(call);
                          AppController.getInstance().setIncomingCall(call);
                          incomingCall=call;
                      }

                      @Override
                      public void onChanged(SipAudioCall call) {
                          super.onChanged(call);
                      }

                      @Override
                      public void onCalling(SipAudioCall call) {
                          Log.i("receive-ringing", "on calling");
                          super.onCalling(call);
                          AppController.getInstance().setIncomingCall(call);
                          incomingCall=call;
                      }

                      @Override
                      public void onCallEnded(SipAudioCall call) {
                          incomingCall=null;
                          AppController.getInstance().setIncomingCall(null);
                          super.onCallEnded(call);

                      }
                  });
                AppController.getInstance().setIntent(intent);
                Intent i;
                // Blur the current screen to use as the call screen background
                final View content = getWindow().getDecorView().findViewById(android.R.id.content);
                image = null;
                // When the content view has been laid out, the blur is done at once. Otherwise it
                // waits for the first layout and removes its listener so it runs once. In that
                // deferred case, image is still null at the compress step, so the call screen gets
                // an empty byte array.
                if (content.getWidth() > 0) {
                    image = BlurBuilder.blur(content);
                    getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), image));
                } else {
                    content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            image = BlurBuilder.blur(content);
                            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), image));
                        }
                    });
                }


                // The blurred snapshot is passed as PNG bytes in the "image" extra. PNG ignores
                // the quality value of 100.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (image != null) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                byte[] byteArray = stream.toByteArray();

                i = new Intent(getApplicationContext(), SipActivity.class);
                i.putExtra("image", byteArray);

                startActivity(i);

            }

        };
        // The action matches the PendingIntent built in initializeLocalProfile. Senders must hold
        // the USE_SIP permission.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.SipDemo.INCOMING_CALL");
        registerReceiver(callReceiver, filter, android.Manifest.permission.USE_SIP, null);

    }

    private MilanUniversalDataSource milanUniversalDataSource;

    /**
     * The null check opens the data source only once per activity. It is then published through
     * AppController for other screens.
     */
    private void init() {
        if (milanUniversalDataSource == null) {
            milanUniversalDataSource = new MilanUniversalDataSource(this);
            milanUniversalDataSource.open();
            AppController.getInstance().setMilanUniversalDataSource(milanUniversalDataSource);

        }
    }

    @Override
    public void onAccountOpening(GAccount account) {
    }

    /**
     * Clears every pending post on the poll handler, dismisses the dialog before the window goes
     * away, and unregisters the call receiver. The 5-second push-register post uses its own
     * Handler, so this call does not reach it.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (progress != null) {
            progress.dismiss();
        }
        if (callReceiver != null) {
            unregisterReceiver(callReceiver);
            callReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the launch intent again on each resume. A message acts only once, because
     * onNewIntent removes the extra after handling it.
     */
    protected void onResume() {
        Log.i("My log-on Resume", "initializeLocalProfile");
        onNewIntent(getIntent());
        super.onResume();
    }


    /**
     * Builds a SIP profile from the stored user, domain and password, fixed to port 5060 over UDP
     * with an empty outbound proxy. It opens the profile so incoming calls are broadcast as
     * INCOMING_CALL to this package only.
     */
    public void initializeLocalProfile() {
        Log.i("My log", "initializeLocalProfile");
        Log.i("sip","---->"+manager.isApiSupported(this));
        Log.i("voip","---->"+manager.isVoipSupported(this));
         sipUserName = AppController.getInstance().loadPreferencesString(this, "SipUserNumber");
         sipDomain = AppController.getInstance().loadPreferencesString(this, "SipDomain");
         sipPassword = AppController.getInstance().loadPreferencesString(this, "SipPwd");
         sipRealm = AppController.getInstance().loadPreferencesString(this, "SipRealm");
         sipOutBoundProxy = AppController.getInstance().loadPreferencesString(this, "SipOutboundProxy");
         sipOutBoundProxyEnable = AppController.getInstance().loadPreferencesString(this, "SipOutBoundProxyEnable");

             try {
                 SipProfile.Builder builder = new SipProfile.Builder(sipUserName, sipDomain);
                 builder.setPassword(sipPassword);
                 builder.setOutboundProxy("");
                 builder.setPort(5060);
                 builder.setProtocol("UDP");
                 SipProfile me = builder.build();

                 Intent i = new Intent();
                 i.setAction("android.SipDemo.INCOMING_CALL");
                 i.setPackage(getPackageName());
                 PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 2);

                 manager = SipManager.newInstance(getApplicationContext());

                 Log.i("manager-test","--"+manager.isRegistered(me.getUriString()));
                 // This check only logs. open runs whether or not the profile is already
                 // registered.
                 if(manager.isRegistered(me.getUriString())){
                     Log.i("sip--->","---->close");
                 }
                     manager.open(me, pi, null);




                     Log.i("manager-test","--"+manager.isRegistered(me.getUriString()));
                     Log.i("sip","---->"+sipUserName);
                     Log.i("sip","---->"+sipDomain);
                     // The call receiver and AppController's SIP manager are set only once
                     // registration succeeds. A failure is only reported through updateStatus.
                     manager.setRegistrationListener(me.getUriString(), new SipRegistrationListener() {
                         public void onRegistering(String localProfileUri) {

                             updateStatus("Registering with SIP Server...");
                         }

                         public void onRegistrationDone(String localProfileUri,
                                                        long expiryTime) {
                             updateStatus("Ready--->" + localProfileUri);
                             AppController.getInstance().setSipManager(manager);
                             registerAndListenBroadcast();
                         }

                         public void onRegistrationFailed(String localProfileUri,
                                                          int errorCode, String errorMessage) {
                             updateStatus("Registration failed.-->" + errorCode + "--->" + errorMessage);
                         }

                     });
             } catch (ParseException e) {
                 updateStatus("Connection Error.");
             } catch (SipException e) {
                 updateStatus("Connection error.");
             }
    }

    /**
     * Shows nothing for the title "voip". Any other title gets a dialog that cannot be cancelled
     * by back, with the push title as heading. "No" cancels it.
     */
    public void gcmalert(String title, String msg, final Intent intent) {
         if (!title.equalsIgnoreCase("voip")) {
             AlertDialog.Builder gcmbox = new AlertDialog.Builder(this);
             gcmbox.setMessage(msg)
                     .setCancelable(false)
                     .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                         @Override
                         public void onClick(DialogInterface dialog, int id) {
                             if (title.equalsIgnoreCase("visitor"))
                             {
                             } else if (title.equalsIgnoreCase("security")) {
                             }
                         }
                     }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                 }
             });
             AlertDialog alert = gcmbox.create();
             alert.setTitle(title);
             alert.show();
         }
     }

    @Override
    protected void onNewIntent(Intent intent) {
                Log.i("myLog", "onNewIntent");
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey(EXTRA_MESSAGE)) {

                    Log.i("message", "--->" + bundle.getString(EXTRA_MESSAGE));
                    final String message = bundle.getString(EXTRA_MESSAGE);
                    AppController.getInstance().savePreferencesString(this, "scene_type", "user_scene");
                   if (message.equalsIgnoreCase("voip")) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.i("", "Delay 100ms");
                                Fragment fragment1 = new Fragment_Tab_Security();
                                if (fragment1 != null) {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment1).commit();
                                }
                            }
                        }, 2000);
                    }
                   else if (message.equalsIgnoreCase("security")) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.i("", "Delay 100ms");
                                Fragment fragment = new Fragment_Tab_Security();
                                if (fragment != null) {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                                }
                            }
                        }, 2000);
                    }
                   else if (message.equalsIgnoreCase("visitor")) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.i("", "Delay 100ms");
                                Fragment fragment = new Fragment_Tab_Visitor();
                                if (fragment != null) {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                                }
                            }
                        }, 2000);
                    }

                    // Removes the extra from getIntent(), not from the intent passed in. So a
                    // later call with the launch intent, as from onResume, finds no message.
                    getIntent().removeExtra(EXTRA_MESSAGE);

                }
            super.onNewIntent(intent);
        }

        /**
         * Runs on the UI thread, because SIP registration callbacks may come from another thread.
         * The status is only written to the log.
         */
        public void updateStatus(final String status) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("current-status", "---->"+status);
                }
            });
        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        Bitmap BlurImage(Bitmap input) {
            Bitmap result = null;
            try {
                result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript rsScript = RenderScript.create(getApplicationContext());
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
                Allocation alloc = Allocation.createFromBitmap(rsScript, input);
                Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

                blur.setRadius(24);
                blur.setInput(alloc);
                blur.forEach(outAlloc);
                outAlloc.copyTo(result);

                rsScript.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Set by the first back press and cleared 2 seconds later.
         */
        private boolean doubleBackToExitPressedOnce = false;


        @Override
        public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Log.i("","doubleBackToExitPressedOnce");
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i("","run");
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


    }
