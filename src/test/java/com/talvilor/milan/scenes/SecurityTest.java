/*
 * Drives the security tab against a started TestHome: opening it from the home tile or from a
 * notification intent, arming with a passcode, bypassing a zone, and browsing the event history by
 * source. setUp starts the home and tearDown stops it; openSecurity opens MainActivity through
 * ScenesTest.openHome and waits until the panel status reads DISARMED. Helpers read the pager's
 * tables row by row, type into the latest passcode dialog, and count the commands the gateway
 * received for a category, so tests can check that a wrong passcode sent nothing.
 */
package com.talvilor.milan.scenes;

import static com.talvilor.milan.scenes.ScenesTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.fragments.Fragment_Tab_Security;
import com.talvilor.milan.fragments.Events_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Security on a synced home: arm after the passcode, bypass a zone, the events by source. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private TestHome home;
    /**
     * Assigned by openSecurity, or built directly from the notification intent in the push test.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        home = TestHome.start();
    }

    /** Security as FragmentIndex's tile opens it, showing the panel's display read from the gateway. */
    private void openSecurity() throws Exception {
        host = ScenesTest.openHome(home);
        assertTrue(TestApp.tile(host, R.id.security) instanceof Fragment_Tab_Security);
        TestHome.idle();
        // DISARMED is the status shown once the panel state has been read from the gateway, so the
        // table views are ready after this wait.
        until(() -> status().equals("DISARMED"));
    }

    @After
    public void tearDown() {
        home.stop();
    }

    private String status() {
        TextView status = (TextView) host.findViewById(R.id.txtImgStatusInSecurity);
        // Returns an empty string while the status view is not yet in the layout, so until can
        // poll it before the fragment exists.
        return status == null ? "" : status.getText().toString();
    }

    /** The rows of a table of the pager: each a button, then its status or arm image. */
    private List<ViewGroup> rows(int table) {
        List<ViewGroup> rows = new ArrayList<>();
        ViewGroup t = (ViewGroup) host.findViewById(table);
        for (int i = 1; i < t.getChildCount(); i++) { // row 0 only spaces the columns
            rows.add((ViewGroup) t.getChildAt(i));
        }
        return rows;
    }

    private static void enterPasscode(String code) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText(code);
        // The dialog's custom view is assumed to be the EditText; after the positive button is
        // pressed the looper is idled so the check runs before the caller goes on.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int commands(String category) {
        int n = 0;
        for (String line : home.gateway.received()) {
            // The pattern includes the closing quote after the category, so counting Security does
            // not also count Security_Bypass commands.
            n += line.contains("\"category\":\"" + category + "\"") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void armsAwayAfterThePasscodeAndShowsTheStateTheGatewayPushes() throws Exception {
        openSecurity();
        host.findViewById(R.id.txtImgStatusInSecurity).performClick(); // to the arm buttons
        // Index 1 of the arm table, after the skipped spacing row; its first child is the AWAY ARM
        // button.
        View away = rows(R.id.tblLayoutForArmBtnsInSecurity).get(1).getChildAt(0);
        assertEquals("AWAY ARM", ((TextView) away).getText().toString());

        // A wrong passcode comes first, and the button has to be pressed again for the second
        // attempt.
        away.performClick();
        enterPasscode("9999");
        away.performClick();
        enterPasscode("1234");

        // The gateway must receive the Security command with argument 01, store 01 in
        // Security_Status, and push that state back so the screen reads ARMED AWAY.
        assertTrue(home.gateway.await("{\"category\":\"Security\",\"args\":[\"01\"]}", 5000));
        assertEquals("01", home.gateway.query("SELECT zone_status FROM Security_Status").get(0).get("zone_status"));
        until(() -> status().equals("ARMED AWAY"));
        assertEquals(1, commands("Security")); // the wrong passcode sent nothing
    }

    @Test
    public void showsTheZonesAndBypassesOneAfterThePasscode() throws Exception {
        openSecurity();
        ViewGroup door = rows(R.id.tblLayoutForZonesInSecurity).get(0);
        assertEquals("Front Door", ((TextView) door.getChildAt(0)).getText().toString());
        // Each zone row's second child is a group whose child 1 is the state icon and whose child
        // 0 is the bypass dot checked below.
        ImageView state = (ImageView) ((ViewGroup) door.getChildAt(1)).getChildAt(1);
        assertEquals(R.drawable.doorgreen, shadowOf(state.getDrawable()).getCreatedFromResId()); // Secure
        ViewGroup motion = rows(R.id.tblLayoutForZonesInSecurity).get(1);
        assertEquals("Living Motion", ((TextView) motion.getChildAt(0)).getText().toString());
        state = (ImageView) ((ViewGroup) motion.getChildAt(1)).getChildAt(1);
        assertEquals(R.drawable.motiongreen, shadowOf(state.getDrawable()).getCreatedFromResId()); // Secure as well

        // Tapping the zone's name asks for the passcode before a bypass is sent.
        door.getChildAt(0).performClick();
        enterPasscode("1234");

        // The exact bypass command expected; the one sent when the bypass ends differs only in its
        // third argument, 1 here and 0 there.
        assertTrue(home.gateway.await("{\"category\":\"Security_Bypass\",\"args\":[\"70001\",\"1\",\"1\",\"\",\"\"]}", 5000));
        assertEquals("1", home.gateway.query("SELECT by_pass FROM Security WHERE zone_id = '1'").get(0).get("by_pass"));
        // The dot's drawable may not be set yet, so it is checked for null before its resource is
        // compared with dotbright.
        until(() -> {
            ImageView dot = (ImageView) ((ViewGroup) rows(R.id.tblLayoutForZonesInSecurity).get(0).getChildAt(1)).getChildAt(0);
            return dot.getDrawable() != null && shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.dotbright;
        });

        // the bypassed zone's state icon ends the bypass
        ((ViewGroup) rows(R.id.tblLayoutForZonesInSecurity).get(0).getChildAt(1)).getChildAt(1).performClick();
        // Ending the bypass also asks for the passcode.
        enterPasscode("1234");
        assertTrue(home.gateway.await("{\"category\":\"Security_Bypass\",\"args\":[\"70001\",\"1\",\"0\",\"\",\"\"]}", 5000));
    }

    @Test
    public void aSecurityPushOpensSecurityWhoseEventsShowTheHistoryBySource() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_MESSAGE, "security"); // as MyGcmListenerService's notification opens it
        // Built straight from the intent rather than through openHome, so the DISARMED wait alone
        // shows that the push opened security.
        host = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        until(() -> status().equals("DISARMED"));
        host.findViewById(R.id.events).performClick();
        // The events button starts Events_Activity, which the test then builds from the captured
        // intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Events_Activity.class.getName(), intent.getComponent().getClassName());
        final Events_Activity events = Robolectric.buildActivity(Events_Activity.class, intent).setup().get();
        while (Events_Activity.EventcatAL == null || Events_Activity.EventcatAL.isEmpty()) { // the history's reply
            TestHome.idle();
        }
        final ViewGroup tabs = (ViewGroup) events.findViewById(R.id.tblLayoutForevent);
        // A single row holds one tab per event source, plus ALL first.
        until(() -> tabs.getChildCount() == 1);
        List<String> sources = new ArrayList<>();
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            sources.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        assertEquals("[ALL, Bedroom Window, Security, Front Door]", sources.toString()); // newest first
        ViewGroup list = (ViewGroup) events.findViewById(R.id.tblLayoutForevent_val);
        assertEquals(8, list.getChildCount()); // four events, each a description row and a time row

        // The fourth tab, Front Door, filters the list to that source's one event, a description
        // row followed by a time row.
        row.getChildAt(3).performClick();
        assertEquals(2, list.getChildCount());
        assertEquals("Open", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
