/*
 * Shows a full-screen splash, then after 500 ms picks the next screen from sign-up flags stored
 * through AppController's preferences. Only when the preferences file exists and the email,
 * password and activation flags all read "true", ignoring case, does it open MainActivity. A
 * missing or other activation value opens Screen4, and a missing or other email or password value,
 * or no file at all, opens Screen1. Each branch posts a delayed task that starts the chosen
 * activity with a transition and then finishes the splash, removing it from the back stack.
 */
package com.talvilor.milan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.WelcomeScreens.Screen1;
import com.talvilor.milan.WelcomeScreens.Screen4;
import com.talvilor.milan.milancommunity.user.defaults.Utils;

import java.io.File;

public class SplashScreen extends Activity implements Constants {

    private Typeface tf;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        AppController.getInstance();
        AppController.getActivity = this;

        // Path to the file AppController writes under PREFS_NAME. The file exists only
        // after some value has been committed there, so its absence means a first launch.
        File f = new File(getApplicationInfo().dataDir + "/shared_prefs/Milan_Universal_Preferences.xml");

        // These lines only log; the routing below reads the same keys again.
        Log.i("data", "---->" + (AppController.getInstance().loadPreferencesString(SplashScreen.this, "gcm_reg_key") != null));
        Log.i("data", "---->" + AppController.getInstance().loadPreferencesString(SplashScreen.this, "myMilanActivation"));
        Log.i("data", "MILAN_SIGNUP_EMAIL_STATUS---->" + AppController.getInstance().loadPreferencesString(SplashScreen.this, "milan_email_status"));
        Log.i("data", "MILAN_SIGNUP_PASSWORD_STATUS---->" + AppController.getInstance().loadPreferencesString(SplashScreen.this, "milan_pwd_status"));
        Log.i("data", "MILAN_SIGNUP_ACTIVATION_STATUS---->" + AppController.getInstance().loadPreferencesString(SplashScreen.this, "milan_activation_status"));

        tf = Utils.TypeFace(getAssets());
        TextView txt = (TextView) findViewById(R.id.sp_txt);
        txt.setTypeface(tf);

        Log.i("data", "---->" + f.exists());

        // Read after the loads above; loading does not write the file, so it still reflects
        // whether anything was ever committed.
        boolean check = f.exists();

        if (check) {
            Log.i("mylogs", "containsxxx");
            // Each flag is checked for null first, because calling equalsIgnoreCase on the null a
            // missing key returns would throw NullPointerException.
            if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                    "milan_email_status") != null) {

                // "TRUE" or "True" also passes; any other value, such as "false", falls through to
                // the Screen1 branch.
                if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                        "milan_email_status")
                        .equalsIgnoreCase("true")) {

                    Log.i("logs", "MILAN_SIGNUP_EMAIL_STATUS--true-->");

                    if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                            "milan_pwd_status") != null) {

                        if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                                "milan_pwd_status")
                                .equalsIgnoreCase("true")) {

                            if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                                    "milan_activation_status") != null) {

                                if (AppController.getInstance().loadPreferencesString(SplashScreen.this,
                                        "milan_activation_status")
                                        .equalsIgnoreCase("true")) {

                                    Log.i("logs", "MILAN_SIGNUP_ACTIVATION_STATUS--true-->");

                                    // The Handler is created on the main thread, so run executes
                                    // there 500 ms later, after the splash has been shown.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Intent i = new Intent(SplashScreen.this, MainActivity.class);
                                            startActivityForResult(i, 0);
                                            // Called right after starting the next screen so the
                                            // fromright and toleft animations apply to this
                                            // switch; finish then removes the splash.
                                            overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                            finish();
                                        }
                                    }, 500);


                                } else {

                                    // Activation stored but not "true" leads to Screen4, the same
                                    // target as a missing activation flag just below.
                                    Log.i("logs", "MILAN_SIGNUP_ACTIVATION_STATUS--false-null->");

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Intent i = new Intent(SplashScreen.this, Screen4.class);
                                            startActivityForResult(i, 0);
                                            overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                            finish();
                                        }
                                    }, 500);


                                }

                            } else {

                                Log.i("logs", "MILAN_SIGNUP_ACTIVATION_STATUS--false-null->");

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent i = new Intent(SplashScreen.this, Screen4.class);
                                        startActivityForResult(i, 0);
                                        overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                        finish();
                                    }
                                }, 500);


                            }

                        } else {

                            // Password stored but not "true"; the same Screen1 target follows when
                            // it is missing.
                            Log.i("logs", "MILAN_SIGNUP_PASSWORD_STATUS--false-null->");

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent i = new Intent(SplashScreen.this, Screen1.class);
                                    startActivityForResult(i, 0);
                                    overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                    finish();
                                }
                            }, 500);

                        }

                    } else {

                        Log.i("logs", "MILAN_SIGNUP_PASSWORD_STATUS--false-null->");

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent i = new Intent(SplashScreen.this, Screen1.class);
                                startActivityForResult(i, 0);
                                overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                finish();
                            }
                        }, 500);

                    }

                } else {

                    // Email stored but not "true"; a missing email flag below ends in the same
                    // place.
                    Log.i("logs", "MILAN_SIGNUP_EMAIL_STATUS--false--and null>");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent i = new Intent(SplashScreen.this, Screen1.class);
                            startActivityForResult(i, 0);
                            overridePendingTransition(R.anim.fromright, R.anim.toleft);
                            finish();
                        }
                    }, 500);

                }

            } else {

                Log.i("logs", "MILAN_SIGNUP_EMAIL_STATUS--false--and null>");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent i = new Intent(SplashScreen.this, Screen1.class);
                        startActivityForResult(i, 0);
                        overridePendingTransition(R.anim.fromright, R.anim.toleft);
                        finish();
                    }
                }, 500);

            }


        } else {

            // No preferences file means nothing was ever committed, so sign-up starts again at
            // Screen1.
            Log.i("data", "not-exists");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(SplashScreen.this, Screen1.class);
                    startActivityForResult(i, 0);
                    overridePendingTransition(R.anim.fromright, R.anim.toleft);
                    finish();
                }
            }, 500);

        }


    }
}
