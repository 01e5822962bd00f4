/*
 * Drives the Appliances section for room 2 against TestHome's gateway stub, checking both the
 * command the app sends and what comes back. Tapping a toggle sends a set command and the stub
 * updates its Relay_Devices row. Its push then reaches the local database and rebuilds the table
 * with new buttons, which the test polls for through Screens.until. stored reads the status the
 * app keeps locally. Each test closes the app's shared socket and stops the home in finally, so no
 * reader thread outlives it.
 */
package com.talvilor.milan.lights;

import static com.talvilor.milan.lights.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.networks.NetworkCommunication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The bedroom's relays: the garage door (momentary) and the water heater (on/off). */
@RunWith(RobolectricTestRunner.class)
public class AppliancesTest {

    /**
     * Looks up the appliance's status among room 2's appliances of the current profile, or returns
     * null when no appliance has that id.
     */
    private static String stored(TestHome home, String id) {
        for (Appliances a : AppController.getInstance().getMilanUniversalDataSource().selectAppliancesData(home.profile, "2")) {
            if (a.getId().equals(id)) {
                return a.getStatus();
            }
        }
        return null;
    }

    @Test
    public void anApplianceThatIsOnGoesOffAtTheFirstTapAndTheGarageDoorPulses() throws Exception {
        TestHome home = TestHome.start();
        try {
            home.chooseRoom("2");
            home.gateway.query("UPDATE Relay_Devices SET status = '1' WHERE id = 4"); // switched on at the wall
            MainActivity host = Screens.open(home, "Appliances");
            TableLayout table = (TableLayout) host.findViewById(R.id.tblLayoutForScenes);
            // Labels sit in the row below their buttons: row 0 holds the toggles and row 1 the
            // names, with column 1 being the heater in both.
            assertEquals("Water Heater", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString());
            ToggleButton heater = (ToggleButton) ((TableRow) table.getChildAt(0)).getChildAt(1);
            assertTrue(heater.isChecked());

            // Drained first so that the heater's push is not split between readers left waiting by
            // earlier commands.
            Screens.drain(home);
            heater.performClick();
            // Because the heater starts on, the first tap is expected to send args 2 and 0, the
            // off state, for control 4.
            assertTrue(home.gateway.await("\"control_id\":\"4\",\"args\":[\"2\",\"0\"]", 5000));
            // By the time the command is seen, the stub has already written 0 to its row.
            assertEquals("0", Screens.atGateway(home, "SELECT status FROM Relay_Devices WHERE id = 4"));
            // The lambda below needs an effectively final copy, since heater is reassigned once
            // the table is rebuilt.
            ToggleButton tapped = heater;
            until(() -> "0".equals(stored(home, "4")) // the gateway's push, into the DB and a new button
                    && ((TableRow) table.getChildAt(0)).getChildAt(1) != tapped
                    && !((ToggleButton) ((TableRow) table.getChildAt(0)).getChildAt(1)).isChecked());
            heater = (ToggleButton) ((TableRow) table.getChildAt(0)).getChildAt(1);
            // The rebuilt button is expected to be drawn with the off artwork.
            assertEquals(R.drawable.heater_off, shadowOf(heater.getBackground()).getCreatedFromResId());

            ToggleButton garage = (ToggleButton) ((TableRow) table.getChildAt(0)).getChildAt(0);
            garage.performClick();
            // The momentary garage door shows its on artwork right after the tap, before any
            // gateway reply.
            assertEquals(R.drawable.garage_on, shadowOf(garage.getBackground()).getCreatedFromResId());
            assertTrue(home.gateway.await("\"control_id\":\"3\",\"args\":[\"3\",\"3\"]", 5000));
        } finally {
            // Closing the app's static socket ends the reader threads of this test's commands.
            if (NetworkCommunication.socket != null) NetworkCommunication.socket.close();
            home.stop();
        }
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theGarageDoorPulsesOnAnExtraLargeScreenWhenTheUserLeavesAtOnce() throws Exception {
        TestHome home = TestHome.start();
        try {
            home.chooseRoom("2");
            MainActivity host = Screens.open(home, "Appliances");
            TableLayout table = (TableLayout) host.findViewById(R.id.tblLayoutForScenes);
            ((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
            TestApp.section(host, "Home");
            // The pulse's command is still expected after the user has switched to Home, with one
            // second of main-looper time allowed for delayed work to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(home.gateway.await("\"control_id\":\"3\",\"args\":[\"3\",\"3\"]", 5000));
        } finally {
            if (NetworkCommunication.socket != null) NetworkCommunication.socket.close();
            home.stop();
        }
    }
}
