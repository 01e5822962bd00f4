/*
 * Exercises the health reports screen under Robolectric in two ways: online against a stub cloud
 * that records every request and serves readings, and offline from a row put straight into the
 * local HEALTH_READINGS table. A TestHome is started before each test and stopped after it. The
 * helper open reaches the screen through the drawer's Healthcare entry, can drop the active
 * network, builds the activity and returns once its progress header is gone. row reads one text
 * view of a list row from the adapter, and await keeps the main looper turning while background
 * work finishes.
 */
package com.talvilor.milan.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.fragments.Health_Reports;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.cloud.Cloud;

/** Health_Reports (Healthcare without Bluetooth LE): a device's readings between two dates. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportsTest {

    /**
     * The Robolectric application, used as the context when the signed-in user id is saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHome home;

    /** Runs the main looper while the reading task and its HTTP call run on their own threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 10 s. The loop ends early as soon as done holds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Idling runs the results that the background work posts to the main thread. Without
            // it the progress view would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so that a timeout fails the test instead of falling through.
        assertTrue(done.getAsBoolean());
    }

    /** The drawer's Healthcare section on a device without Bluetooth LE. */
    private static Health_Reports open(boolean online) throws Exception {
        // The drawer entry yields the intent that would launch the screen, and the next assertion
        // checks that Healthcare maps to Health_Reports.
        Intent healthcare = (Intent) TestApp.section(TestApp.start(), "Healthcare");
        assertEquals(Health_Reports.class.getName(), healthcare.getComponent().getClassName());
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network before setup means the screen sees no connection from its
        // first lifecycle call and takes its offline path.
        if (!online) shadowOf(network).setActiveNetworkInfo(null);
        Health_Reports screen = Robolectric.buildActivity(Health_Reports.class, healthcare).setup().get();
        View progress = screen.findViewById(R.id.linlaHeaderProgress);
        // The first load shows the progress header, so once it is gone the list has been filled.
        await(() -> progress.getVisibility() == View.GONE);
        return screen;
    }

    /** The text of one view in the list's row. */
    private static String row(Health_Reports screen, int position, int id) {
        ListView list = screen.findViewById(R.id.listViewInHealthDevice);
        // With a null convertView the adapter builds a fresh row, so the text reflects its data
        // for that position whether or not the row is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Before
    public void startHome() throws Exception {
        home = TestHome.start();
    }

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void showsTheHealthPortalsReadingsOfThePickedDeviceAndDates() throws Exception {
        Cloud cloud = new Cloud();
        cloud.start(0).pointHosts();
        try {
            // The reading belongs to user 1001 and model 100005, matching the id saved below and
            // the device picked from the list.
            Map<String, Object> noon = new HashMap<>(Map.of("user_id", "1001", "model_id", "100005", "Value1", "118",
                    "Value2", "76", "Value3", "66", "time", "2025-03-12 12:30:00"));
            cloud.readings.add(noon);
            // The saved id is expected back in the request as user_id=1001.
            AppController.getInstance().savePreferencesString(app, "MyMilanUserID", "1001");
            Health_Reports screen = open(true);
            View progress = screen.findViewById(R.id.linlaHeaderProgress);
            screen.findViewById(R.id.txtDevicesInHealthDevices).performClick();
            // Item 1 of the device chooser is expected to be model 100005. Picking it starts a
            // reload, which the next await waits out.
            ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.listView1).performItemClick(null, 1, 1);
            await(() -> progress.getVisibility() == View.GONE);
            screen.findViewById(R.id.txtSelectedFromDateInHealthDevices).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from zero, so 2 is March: the request is expected to
            // carry date_1=2025-03-01.
            picker.updateDate(2025, 2, 1);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the confirm button's listener before waiting for the reload it starts.
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> progress.getVisibility() == View.GONE);

            // Only the latest request is checked. The to-date stays at today's date because only
            // the from-date was changed.
            assertTrue(cloud.requests.get(cloud.requests.size() - 1).contains("action=user_health_data&user_id=1001"
                    + "&date_1=2025-03-01&date_2=" + LocalDate.now() + "&model_id=100005"));
            ListView list = screen.findViewById(R.id.listViewInHealthDevice);
            // Three rows although only one reading was added here: the other two, including the
            // one at position 2 holding 121, come from the stub cloud.
            assertEquals(3, list.getAdapter().getCount());
            // newest first; the portal's times are 24-hour UTC
            assertEquals(new SimpleDateFormat("MMM d, yyyy hh:mm a").format(Date.from(Instant.parse("2025-03-12T12:30:00Z"))),
                    row(screen, 0, R.id.textView1));
            assertEquals("118|76|66", row(screen, 0, R.id.textView3) + "|" + row(screen, 0, R.id.textView5) + "|"
                    + row(screen, 0, R.id.textView7));
            assertEquals("121", row(screen, 2, R.id.textView3));
        } finally {
            // Stopped in finally so a failed assertion does not leave the stub cloud running for
            // later tests.
            cloud.stop();
        }
    }

    @Test
    public void showsTheStoredReadingsWhenOffline() throws Exception {
        ContentValues reading = new ContentValues();
        reading.put("INT_ID", "100003");
        reading.put("value1", "70.2");
        reading.put("time", LocalDate.now().minusDays(2) + " 18:00:00");
        AppController.getInstance().getMilanUniversalDataSource().insertDataToTbl("HEALTH_READINGS", reading);
        Health_Reports screen = open(false);
        // Only INT_ID, value1 and time were stored. The Weight(kg) label checked next therefore
        // has to be derived from the device id 100003.
        assertEquals("70.2", row(screen, 0, R.id.textView3));
        assertEquals("Weight(kg)", row(screen, 0, R.id.textView2));
    }
}
