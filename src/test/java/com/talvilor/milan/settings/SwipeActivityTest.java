/*
 * Drives SwipeActivity's profile list with touch gestures built by hand on a started TestHome.
 * open stores a user name and id, clears profile_ip, builds the activity and keeps its ListView.
 * swipe drags across the first row by a fraction of the list width. A zero-length drag acts as a
 * tap that selects the profile, opens MainActivity and adds the user on the gateway; 0.8 of the
 * width opens EditProfile, 0.35 deletes after a confirmation, and the drawer's log-out clears the
 * sign-in and returns to Screen1.
 */
package com.talvilor.milan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.WelcomeScreens.Screen1;
import com.talvilor.milan.settings.swipeGesture.SwipeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile list: a tap selects, a full swipe edits, a half swipe deletes; the drawer logs out. */
@RunWith(RobolectricTestRunner.class)
public class SwipeActivityTest {

    private TestHome home;
    private SwipeActivity screen;
    private ListView list;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void open() throws Exception {
        home = TestHome.start();
        AppController.getInstance().savePreferencesString(app, "MyMilanUserName", "Ann Lee");
        AppController.getInstance().savePreferencesString(app, "MyMilanUserID", "ann@home.example");
        // Cleared so that the address found after the tap can only have been written by the
        // selection.
        AppController.getInstance().savePreferencesString(app, "profile_ip", null);
        screen = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        // Idled so that the list's rows exist before the tests read its children.
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) screen.findViewById(R.id.cmn_list_view);
    }

    @After
    public void stop() {
        home.stop();
    }

    /** A finger put on the first row and moved by fraction of the list's width. */
    private void swipe(float fraction) {
        View row = list.getChildAt(0);
        // The finger starts 2 px from the left edge, halfway down the row. For a list 480 px wide,
        // a fraction of 0.35 ends at x = 2 + 168 = 170.
        float y = row.getTop() + row.getHeight() / 2f, x = 2, x2 = 2 + list.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, with the move and the lift 50 ms apart.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void aTapSelectsTheProfileAddsTheUserAndOpensTheMainWindow() throws Exception {
        assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.profile_row_name)).getText().toString());
        // A drag of zero width acts as a tap.
        swipe(0);
        assertEquals(home.profile, AppController.getInstance().loadPreferencesLong(app, "profile"));
        assertEquals(home.gateway.address(), AppController.getInstance().loadPreferencesString(app, "profile_ip"));
        assertEquals("Home", AppController.getInstance().loadPreferencesString(app, "profile_name"));
        assertEquals(64526L, (long) AppController.getInstance().loadPreferencesLong(app, "profile_port"));
        assertEquals(home.gateway.key(), AppController.getInstance().loadPreferencesString(app, "infoway_key"));
        TestHome.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The user is added on the gateway in the background, so the test polls for up to 100 × 50
        // ms, about 5 s.
        for (int i = 0; i < 100 && home.gateway.query("SELECT * FROM Mymilan_Users WHERE user_id = ?", "ann@home.example").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The gateway's l_name holds the last part of the user name saved in open.
        assertEquals("Lee", home.gateway.query("SELECT l_name FROM Mymilan_Users WHERE user_id = ?", "ann@home.example").get(0).get("l_name"));
    }

    @Test
    public void aFullSwipeOpensEditProfile() {
        swipe(0.8f);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        // The profile id travels in the profile-ID extra, with 0 as the value when it is absent.
        assertEquals((long) home.profile, edit.getLongExtra("profile-ID", 0));
    }

    @Test
    public void aHalfSwipeDeletesTheProfileAfterTheConfirmation() {
        swipe(0.35f);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the profile and its rooms from the local database.
        assertEquals(0, AddProfileTest.rows("Profile"));
        assertEquals(0, AddProfileTest.rows("Room"));
    }

    @Test
    public void theDrawersLogOutSignsTheUserOut() {
        screen.findViewById(R.id.img_log_out).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppController.getInstance().loadPreferencesString(app, "MyMilanUserID"));
        // Logging out stores an empty user id and false for milan_pwd_status, then starts Screen1.
        assertEquals("false", AppController.getInstance().loadPreferencesString(app, "milan_pwd_status"));
        assertEquals(Screen1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
