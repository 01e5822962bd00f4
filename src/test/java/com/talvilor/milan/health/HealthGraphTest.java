package com.talvilor.milan.health;

import static com.talvilor.milan.health.HealthReportsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Healthcare: the gateway's health users -> a user's devices -> a device's readings as a graph. */
@RunWith(RobolectricTestRunner.class)
public class HealthGraphTest {

    private TestHome home;
    /**
     * The MainActivity returned by TestApp.start(); lists and the graph are looked up in its view
     * tree.
     */
    private FragmentActivity host;

    /** FragmentIndex's health tile: no health user chosen yet, so their list. */
    @Before
    public void openHealthcare() throws Exception {
        home = TestHome.start();
        host = TestApp.start();
        TestApp.tile((MainActivity) host, R.id.ihealthcare);
    }

    @After
    public void stop() {
        home.stop();
    }

    /** Waits for the list to fill, then taps the row whose first text is name. */
    private void tap(int listId, String name) throws InterruptedException {
        // Polls because rows arrive only after the gateway replies, and the list itself may not
        // exist yet.
        await(() -> host.findViewById(listId) != null && ((ListView) host.findViewById(listId)).getCount() > 0);
        ListView list = host.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            // Asks the adapter for a fresh row view, since off-screen rows have no child in the
            // list; a row reading Weighing Scale|63.9 kg matches by prefix.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).startsWith(name)) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The texts of a row's TextViews, joined by "|". */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // Depth-first, so texts join in layout order: a name TextView followed by a value TextView
        // gives Name|Value.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            b.append(b.length() > 0 ? "|" : "").append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The readings' points (dots) that the graph draws, each as {x, y}, joined by one polyline. */
    private List<float[]> graph(int points) throws InterruptedException {
        List<float[]> dots = new ArrayList<>();
        // A one-element array, because the Canvas inside the lambda can only write through an
        // effectively final reference.
        int[] segments = new int[1];
        await(() -> {
            ViewGroup chart = host.findViewById(R.id.linearLayoutInHealthcare);
            // Cleared on each poll, so points from an earlier, incomplete draw don't pile up.
            dots.clear();
            if (chart == null || chart.getChildCount() == 0) return false;
            View line = chart.getChildAt(0);
            // Gives the view a fixed 400 by 300 frame, so its points are placed the same way
            // whatever the test window's layout did.
            line.layout(0, 0, 400, 300);
            line.draw(new Canvas() {
                @Override
                public void drawCircle(float x, float y, float radius, Paint paint) {
                    if (paint.getColor() == Color.WHITE) dots.add(new float[] {x, y});
                }

                @Override
                public void drawLines(float[] pts, Paint paint) {
                    // drawLines takes four floats per segment, so 8 floats are 2 segments; n
                    // points joined by one polyline make n - 1 segments, which the poll requires.
                    if (paint.getColor() == Color.parseColor("#00BFFF")) segments[0] = pts.length / 4;
                }
            });
            return dots.size() == points && segments[0] == points - 1;
        });
        return dots;
    }

    private void pickDate(int id, LocalDate day) {
        host.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so LocalDate month 3 is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userToDeviceToItsReadingsBetweenTwoDates() throws Exception {
        tap(R.id.list, "Anna Weber");
        tap(R.id.health_device_list, "Weighing Scale|63.9 kg");
        List<float[]> week = graph(2); // 64.4 kg six days ago, 63.9 kg yesterday
        // The later point lies further right, and the heavier earlier reading sits higher; screen
        // y grows downward, so the earlier point has the smaller y.
        assertTrue(week.get(0)[0] < week.get(1)[0] && week.get(0)[1] < week.get(1)[1]);
        assertEquals("Units in kg", ((TextView) host.findViewById(R.id.txtTitleInHealthcare)).getText().toString());

        // Starting three days ago leaves only yesterday's 63.9 kg, so graph(1) expects one point
        // and no segments.
        pickDate(R.id.from_date, LocalDate.now().minusDays(3));
        graph(1);
    }

    @Test
    public void diastolicGraphSkipsAnEmptyReading() throws Exception {
        // The reading is for Profile_Id 1, two days ago, with value2 empty; it is the one the
        // diastolic graph must leave out.
        home.gateway.query("INSERT INTO Health_Monitoring (Profile_Id, name, time, value1, value2) VALUES ('1', 'Blood Pressure Meter', ?, '131', '')",
                LocalDate.now().minusDays(2) + " 08:00:00");
        tap(R.id.list, "Anna Weber");
        tap(R.id.health_device_list, "Blood Pressure Meter");
        TextView shown = host.findViewById(R.id.milanTitleInHealthcareGraph);
        assertEquals("Weighing Scale", shown.getText().toString()); // the graph opens on it, whatever device was tapped
        graph(2); // its 64.4 kg and 63.9 kg
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the device, then the reading
        ListView devices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 in both dialog lists; the assertions below confirm this reaches Blood Pressure
        // Meter and its diastolic values.
        devices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        List<float[]> dots = graph(3); // 84, 82, 80 mmHg; the empty one left out
        assertEquals("Blood Pressure Meter", shown.getText().toString());
        // 84, 82, 80 fall by 2 each, so equal y steps show a linear scale; a drawn empty reading
        // would already have failed graph(3) with a fourth point.
        assertEquals(dots.get(1)[1] - dots.get(0)[1], dots.get(2)[1] - dots.get(1)[1], 0.01);
        assertEquals("Units in mmHg(Diastollic)", ((TextView) host.findViewById(R.id.txtTitleInHealthcare)).getText().toString());
    }
}
