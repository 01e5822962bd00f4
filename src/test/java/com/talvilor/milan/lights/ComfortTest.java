/*
 * Tests the Comfort section: picking a device in its chooser dialog, tapping its mode or key
 * views, and turning its circular dial. Each step is checked against the JSON the gateway stub
 * receives and the set points it stores. setUp starts a home in room 2, and the thermostat test
 * switches to room 1 before opening. open fills host, which text and dial read, so open must run
 * first. dial turns a fraction of a full turn into a touch point on a circle around the dial's
 * centre.
 */
package com.talvilor.milan.lights;

import static com.talvilor.milan.lights.Screens.touch;
import static com.talvilor.milan.lights.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.UIHelper.CircularSeekBarSample;
import com.talvilor.milan.networks.NetworkCommunication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The living room's thermostat and the bedroom's IR air conditioner. */
@RunWith(RobolectricTestRunner.class)
public class ComfortTest {

    private TestHome home;
    /**
     * Set by open and read by text and dial.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        home = TestHome.start();
        home.chooseRoom("2");
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkCommunication.socket != null) NetworkCommunication.socket.close();
        Screens.settle(); // the commands' readers end within this test, not the next one
        home.stop();
    }

    /** Opens the screen and picks the device from its "Select Device" list. */
    private ViewGroup open(String device) throws Exception {
        host = Screens.open(home, "Comfort");
        // The latest alert dialog is the device list the screen shows on opening.
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Picked by name, so the order of the list does not matter. A missing name gives index -1.
        choice.clickOnItem(Arrays.asList(choice.getItems()).indexOf(device));
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) host.findViewById(R.id.linear_horizontal_scroll);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Turns the dial to progress of max. */
    private void dial(int progress, int max) {
        View dial = host.findViewById(R.id.seekPlayInListen);
        // The angle is progress/max of a full turn, clockwise from the top. For example, 7 of 100
        // gives about 0.44 rad.
        double a = 2 * Math.PI * progress / max;
        // A radius of a third of the width keeps the touch inside the view.
        float r = dial.getWidth() / 3f;
        // x is the centre plus r·sin a and y is the centre minus r·cos a, because screen y grows
        // downward. With a = 0 the touch lands straight above the centre at (w/2, h/2 − r).
        touch(dial, (float) (dial.getWidth() / 2f + r * Math.sin(a)), (float) (dial.getHeight() / 2f - r * Math.cos(a)));
    }

    @Test
    public void aThermostatTakesItsModeAndTheDialsSetPoint() throws Exception {
        home.chooseRoom("1");
        ViewGroup modes = open("Living Thermostat");
        assertEquals(3, modes.getChildCount()); // Off, Heat, Cool of this thermostat, none of the bedroom's
        TextView heat = (TextView) modes.getChildAt(1);
        assertEquals("Heat", heat.getText().toString());
        heat.performClick();
        // Heat is expected to go out as Mode 1 for node 31.
        assertTrue(home.gateway.await("\"args\":[\"31\",\"Mode\",\"1\",\"Temperature\",\"Scale\"]", 5000));
        assertEquals("22", text(R.id.current_temp));
        assertEquals("21", text(R.id.set_temp));
        CircularSeekBarSample dial = (CircularSeekBarSample) host.findViewById(R.id.seekPlayInListen);
        assertEquals(View.VISIBLE, dial.getVisibility());
        assertEquals(5, dial.getProgress()); // 16 + 5

        // A touch at 7 of 100 of a turn is expected to read 23, that is 16 + 7.
        dial(7, 100);
        assertEquals("23", text(R.id.set_temp));
        assertTrue(home.gateway.await("\"model\":\"1\",\"args\":[\"Mode\",\"Type\",\"23\",\"0\"]", 5000));
        until(() -> "23".equals(Screens.atGateway(home, "SELECT heat_setpoint FROM Thermostat WHERE id = 1")));
        // The other thermostat keeps 20, so only the picked device's row is written.
        assertEquals("20", Screens.atGateway(home, "SELECT heat_setpoint FROM Thermostat WHERE id = 2"));

        modes.getChildAt(0).performClick(); // a second mode tap goes out as well
        assertTrue(home.gateway.await("\"args\":[\"31\",\"Mode\",\"0\",\"Temperature\",\"Scale\"]", 5000));
    }

    @Test
    public void anAirConditionerTakesPowerTemperatureCodesFanAndSwing() throws Exception {
        ViewGroup keys = open("Bedroom AC");
        assertEquals("23", text(R.id.set_temp));
        // The prefix shared by every command of this AC, which is control 7 in room 2.
        String ac = "\"category\":\"IR\",\"room_id\":\"2\",\"control_id\":\"7\",\"args\":";
        host.findViewById(R.id.ipowerOn).performClick();
        assertTrue(home.gateway.await(ac + "[\"ON\"]", 5000));

        // 9 of 16 of a turn gives 25, the same 16 offset as the thermostat.
        dial(9, 16);
        assertEquals("25", text(R.id.set_temp));
        assertTrue(home.gateway.await(ac + "[\"Temperature 25\"]", 5000));

        assertEquals("Cool", ((TextView) keys.getChildAt(0)).getText().toString());
        keys.getChildAt(0).performClick();
        assertTrue(home.gateway.await(ac + "[\"Mode Cool\"]", 5000));
        // The commands expected after choosing list item 2 under Fan and then under Swing.
        String[] fanAndSwing = {"Fan Low", "AirDirection"};
        for (int i = 0; i < 2; i++) {
            // Fan and Swing are the last two keys. Indexing from the end keeps the check
            // independent of how many mode keys come before them.
            assertEquals(i == 0 ? "Fan" : "Swing", ((TextView) keys.getChildAt(keys.getChildCount() - 2 + i)).getText().toString());
            keys.getChildAt(keys.getChildCount() - 2 + i).performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(2);
            assertTrue(home.gateway.await(ac + "[\"" + fanAndSwing[i] + "\"]", 5000));
        }
        host.findViewById(R.id.ipowerOff).performClick();
        assertTrue(home.gateway.await(ac + "[\"OFF\"]", 5000));
    }
}
