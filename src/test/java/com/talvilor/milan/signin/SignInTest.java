/*
 * Drives the welcome flow under Robolectric against a Cloud started before each test, building
 * SplashScreen and then each welcome screen from the intent the previous one started. The helpers
 * screen1 and next chain those screens, so a test follows the path a user takes. Tests then assert
 * on the preferences AppController keeps, on the users the Cloud has recorded and on the next
 * started activity. Static state that would leak into later tests, and any TestHome a test
 * started, are reset in the @After method.
 */
package com.talvilor.milan.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.SplashScreen;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.WelcomeScreens.Dle_sync;
import com.talvilor.milan.WelcomeScreens.Logout;
import com.talvilor.milan.WelcomeScreens.Screen1;
import com.talvilor.milan.WelcomeScreens.Screen2;
import com.talvilor.milan.WelcomeScreens.Screen3;
import com.talvilor.milan.WelcomeScreens.Screen4;
import com.talvilor.milan.database.MilanUniversalDBHelper;
import com.talvilor.milan.database.MilanUniversalDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import stubs.cloud.Cloud;

/** Sign-in, sign-up, activation, log-out and shared locations, from SplashScreen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The server the welcome screens talk to; its users list gains an entry on sign-up, which
     * aNewUserRegistersAndActivates reads back for the stored fields and the activation code.
     */
    private Cloud cloud;
    /**
     * JUnit builds a new instance per test, so this stays null unless
     * theStartFetchesTheSharedLocations starts a home, which is why stop checks it.
     */
    private TestHome home;

    @Before
    public void startCloud() throws Exception {
        // A new Cloud per test, so users registered by one test are not seen by the next.
        cloud = new Cloud();
        cloud.start(0).pointHosts();
        // dleservice_url is a static field read by the location sync, so it is set again before
        // every test, with the host built through AppController.host.
        AppController.dleservice_url = "http://" + AppController.host("app-host.example") + "/iservices/query_dle_location.php";
    }

    @After
    public void stop() {
        Dle_sync.Light_block_status = null; // static: it would block the lights of later tests
        // The Cloud is stopped in every test; TestHome only in the one that created it.
        cloud.stop();
        if (home != null)
            home.stop();
    }

    /** SplashScreen with no sign-up, then Screen1 with the e-mail typed and Next pressed. */
    private static Activity screen1(String email) throws Exception {
        // With no sign-up state stored, SplashScreen routes to Screen1; the 500 ms idle lets its
        // pending start run before the started intent is read.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Screen1 is built from the very intent the splash started, so any extras it carries reach
        // the screen.
        Screen1 screen1 = Robolectric.buildActivity(Screen1.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((EditText) screen1.findViewById(R.id.edit_email)).setText(email);
        // TestHome.idle runs after Next so the answer to the e-mail is handled before the caller
        // inspects what Screen1 started.
        screen1.findViewById(R.id.next_action).performClick();
        TestHome.idle();
        return screen1;
    }

    /**
     * Takes the intent from started, asserts it targets expected, and builds that activity from
     * the same intent; if nothing was started, getComponent fails on a null intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void screen1RefusesAMalformedEmail() throws Exception {
        // A malformed address only raises the toast; no next screen is started.
        Activity screen1 = screen1("anna.example.com");
        assertEquals("Invalid Email address", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen1).getNextStartedActivity());
    }

    @Test
    public void aKnownUserSignsInWithThePassword() throws Exception {
        // A known address leads to Screen2, the password step.
        Screen2 screen2 = next(screen1("anna.berg@example.com"), Screen2.class);
        ((EditText) screen2.findViewById(R.id.edt_pwd)).setText("wrong");
        screen2.findViewById(R.id.signin_action).performClick();
        TestHome.idle();
        // The wrong password leaves Screen2 in place, with nothing started.
        assertNull(shadowOf(screen2).getNextStartedActivity());

        ((EditText) screen2.findViewById(R.id.edt_pwd)).setText("milan2024");
        screen2.findViewById(R.id.signin_action).performClick();
        TestHome.idle();
        AppController app = AppController.getInstance();
        // The right password stores milan_pwd_status as the string "true" and opens MainActivity.
        assertEquals("true", app.loadPreferencesString(app, "milan_pwd_status"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserRegistersAndActivates() throws Exception {
        // An address the Cloud does not know leads to Screen3, the registration form.
        Screen3 screen3 = next(screen1("new.user@example.com"), Screen3.class);
        ((EditText) screen3.findViewById(R.id.edt_firstname)).setText("Nina");
        ((EditText) screen3.findViewById(R.id.edt_lastname)).setText("Lund");
        ((EditText) screen3.findViewById(R.id.edt_mobilenumber)).setText("701234567");
        ((EditText) screen3.findViewById(R.id.edt_pwd)).setText("secret");
        ((EditText) screen3.findViewById(R.id.edt_confirmpwd)).setText("secret");
        ((EditText) screen3.findViewById(R.id.answer1)).setText("Bee");
        ((EditText) screen3.findViewById(R.id.answer2)).setText("Volvo");
        // With item 0 taken for the first question, item 6 of the second list is the question
        // numbered 8, as the next assertion checks.
        pick(screen3, R.id.txt_question1, 0);
        pick(screen3, R.id.txt_question2, 6);
        assertEquals("8.What was the make of your first car?", ((TextView) screen3.findViewById(R.id.txt_question2)).getText());
        pick(screen3, R.id.txt_gender, 0);
        pick(screen3, R.id.txt_country, 0);
        // The date field opens a date dialog; confirming it unchanged keeps today's date, so the
        // stored dob starts with the current year and month.
        screen3.findViewById(R.id.edt_dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen3.findViewById(R.id.proceed_action).performClick();
        TestHome.idle();

        // The last entry in users is the registration just sent.
        Map<String, Object> user = cloud.users.get(cloud.users.size() - 1);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1, and %02d pads it, so month index 2 is
        // expected as "03" after the year and a dash.
        assertEquals(String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), user.get("dob").toString().substring(0, 7));
        // The mobile number is stored with the prefix of the country picked at item 0 in front of
        // the typed digits.
        assertEquals("+358701234567", user.get("mobile"));
        assertEquals("7", user.get("question_2")); // the 8th question of the full list, whatever the first one took
        // Activation takes the code the Cloud recorded for this user; a correct code stores
        // milan_activation_status as "true" and opens MainActivity.
        Screen4 screen4 = next(screen3, Screen4.class);
        ((EditText) screen4.findViewById(R.id.edt_activation_code)).setText(user.get("code").toString());
        screen4.findViewById(R.id.activate_action).performClick();
        TestHome.idle();
        AppController app = AppController.getInstance();
        assertEquals("true", app.loadPreferencesString(app, "milan_activation_status"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen4).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the view that opens a choice dialog, then picks item by index in the latest dialog;
     * the click must show an AlertDialog before this returns.
     */
    private static void pick(Activity screen, int view, int item) {
        screen.findViewById(view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((AlertDialog) dialog).clickOnItem(item);
    }

    @Test
    public void logoutClearsTheUserAndReturnsToScreen1() throws Exception {
        AppController app = AppController.getInstance();
        // AppController gets a data source, and a signed-in user's e-mail and statuses are stored,
        // before Logout is built.
        app.setMilanUniversalDataSource(new MilanUniversalDataSource(app));
        app.savePreferencesString(app, "MyMilanUserEmail", "anna.berg@example.com");
        app.savePreferencesString(app, "milan_email_status", "true");
        app.savePreferencesString(app, "milan_pwd_status", "true");
        // Logout shows its confirmation dialog as it starts; the positive button carries out the
        // log-out.
        Logout logout = Robolectric.buildActivity(Logout.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The log-out empties the stored e-mail and sets the e-mail status to "false".
        assertEquals("", app.loadPreferencesString(app, "MyMilanUserEmail"));
        assertEquals("false", app.loadPreferencesString(app, "milan_email_status"));
        assertEquals(Screen1.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());

        // the known e-mail typed again and the app closed at the password step: its next start asks again
        assertEquals(Screen2.class.getName(), shadowOf(screen1("anna.berg@example.com")).getNextStartedActivity().getComponent().getClassName());
        // A fresh splash after stopping at the password step routes to Screen1 again.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Screen1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartFetchesTheSharedLocations() throws Exception {
        AppController app = AppController.getInstance();
        // The started home is kept in the field so stop can stop it.
        home = TestHome.start();
        app.savePreferencesString(app, "MyMilanUserID", "1001");
        // the profile stands for the shared location 201, whose gateway has a room more now
        new MilanUniversalDBHelper(app).getWritableDatabase().execSQL(
                "UPDATE Profile SET profile_location_id = '201' WHERE profile_table_id = ?", new Object[]{home.profile});
        // Rows added on the gateway after the profile change, expected to show up in the app once
        // MainActivity has started and synced.
        home.gateway.query("INSERT INTO Rooms VALUES (3, 'Study', 'study')");
        home.gateway.query("INSERT INTO Scene_Execution VALUES (5, '2', 'Scene', 'Timed', '06:00', '06:30', '0', '0')");
        MainActivity main = TestApp.start();
        TestHome.idle();
        // Two locations are expected once the shared location is fetched as well.
        assertEquals(2, app.getMilanUniversalDataSource().selectLocationData().size());
        Cursor rooms = app.getMilanUniversalDataSource().getAllDataFromTbl("Room");
        // The room added on the gateway is expected as the last row of the app's Room table.
        assertTrue(rooms.moveToLast());
        assertEquals("Study", rooms.getString(rooms.getColumnIndex("room_name")));
        rooms.close();
        Cursor executions = app.getMilanUniversalDataSource().getAllDataFromTbl("Scene_Execution");
        assertEquals(5, executions.getCount()); // the shared location's scene executions are fetched too
        executions.close();
        // After the sync, room "2" reads as not blocked; Light_block_status is static, which is
        // why stop resets it.
        Dle_sync.check_Block_status(main, "2");
        assertEquals("False", Dle_sync.Light_block_status);
    }
}
