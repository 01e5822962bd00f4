/*
 * Runs logout as a screen with no layout of its own: creating the activity opens a YES/NO dialog
 * that cannot be cancelled. YES blanks the stored profile preferences, resets the status flags and
 * deletes the local user table through the data source held by AppController. It then restarts the
 * email sign-in screen in a fresh task. NO closes this screen and returns to whatever activity was
 * below it.
 */
package com.talvilor.milan.WelcomeScreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talvilor.milan.AppController;
import com.talvilor.milan.Utils.Constants;

public class Logout extends Activity implements Constants {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView runs, so the dialog is the only content the user sees.
        logoutConfirmation();
    }

    public void logoutConfirmation() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Logout");
        // setCancelable(false) stops Back or an outside touch from dismissing the dialog, so the
        // user must press YES or NO.
        alert.setMessage("Are you sure to logout?").setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    public void onClick(DialogInterface dialog, int id) {
                        // Profile keys are overwritten with empty strings rather than removed, so
                        // later reads return "" instead of a missing value.
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanUserName", "");
                        // Screen1's onCreate writes this key back to "true" as soon as it starts,
                        // so this "false" lasts only until that screen opens.
                        AppController.getInstance().savePreferencesString(Logout.this, "myMilanActivation", "false");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanUserEmail", "");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanDob", "");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanGender", "");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanPoints", "");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanImage", "");
                        AppController.getInstance().savePreferencesString(Logout.this, "MyMilanUserID", "");
                        // "initial" is the same value Screen1 writes after a successful sign-in,
                        // so this key returns to its starting state.
                        AppController.getInstance().savePreferencesString(Logout.this, "app_key_enabled", "initial");
                        AppController.getInstance().savePreferencesString(Logout.this, "milan_activation_status", "false");
                        AppController.getInstance().savePreferencesString(Logout.this, "milan_email_status", "false");
                        AppController.getInstance().savePreferencesString(Logout.this, "milan_pwd_status", "false");
                        // This uses the data source that Screen1.localdb registered with
                        // AppController, so the local user rows are removed along with the
                        // preferences.
                        AppController.getInstance().getMilanUniversalDataSource().Delete_User_Table();
                        Intent i = new Intent(getApplicationContext(), Screen1.class);
                        // NEW_TASK combined with CLEAR_TASK discards the existing back stack,
                        // including this activity. Back from the sign-in screen therefore cannot
                        // reach screens of the ended session.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // finish() is needed because this activity has no UI of its own; without
                        // it an empty window would stay after the dialog closes.
                        finish();
                    }
                });
        AlertDialog alt = alert.create();
        alt.show();
    }
}
