/*
 * Exercises the visitors section on a home started by TestHome. Before each test, MainActivity is
 * started and receives the "visitor" push through onNewIntent, which puts Fragment_Tab_Visitor on
 * screen. The tests tap through live cameras and their PTZ commands, MyService closing the player
 * when the stream stops, recordings filtered by date, and door locks with their passcode. Each
 * expected command is awaited on the gateway, and the gateway's database is queried for ids and
 * the resulting lock state.
 */
package com.talvilor.milan.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.fragments.Fragment_Tab_Visitor;
import com.talvilor.milan.fragments.JSONParserActivity;
import com.talvilor.milan.fragments.VideoVLCActivity;
import com.talvilor.milan.home.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

/** The visitors section on a synced home: live cameras, recordings, door locks. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    private TestHome home;
    /**
     * The MainActivity showing the visitors tab, shared by the helpers below.
     */
    private MainActivity host;

    @Before
    public void openVisitors() throws Exception {
        home = TestHome.start();
        host = TestApp.start();
        // The socket sign-in must reach the gateway before the push is delivered.
        assertTrue(home.gateway.await("password", 10000));
        // the "visitor" push reaching the running MainActivity
        ReflectionHelpers.callInstanceMethod(host, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(host, MainActivity.class).putExtra(MainActivity.EXTRA_MESSAGE, "visitor")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_Tab_Visitor);
    }

    @After
    public void stop() {
        home.stop();
    }

    /** Taps the first camera of the list shown and returns the screen that it opens. */
    private Intent tapFirstCamera() {
        // Child 1 of the table is taken as the first camera's row, whose first cell is clicked.
        ViewGroup table = (ViewGroup) host.findViewById(R.id.tblCamViewInVisitors);
        ((ViewGroup) table.getChildAt(1)).getChildAt(0).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Unlike IntercomTest's tap, this does not idle the looper after the up event.
     */
    private static void release(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aLiveCameraPlaysAndTurnsByArrowAndSwipe() throws Exception {
        // The camera's id is read from the gateway so the expected PTZ commands can name it.
        String id = home.gateway.query("SELECT id FROM Surveilance WHERE camera_name = 'Front Door Camera'").get(0).get("id");
        Intent play = tapFirstCamera();
        assertEquals("rtsp://127.0.0.1:8554/cam1", play.getStringExtra("path"));
        VideoVLCActivity vlc = Robolectric.buildActivity(VideoVLCActivity.class, play).setup().get();
        assertTrue(AppController.getInstance().getmLibVLC().isPlaying());
        assertEquals("Front Door Camera", ((TextView) vlc.findViewById(R.id.visitor_camera_text)).getText().toString());

        // The up arrow must send PTZ with argument "3" for this camera.
        vlc.findViewById(R.id.inav_up).performClick();
        assertTrue(home.gateway.await("\"PTZ\",\"args\":[\"" + id + "\",\"3\"]", 5000));
        View surface = vlc.findViewById(R.id.player_surface);
        // A leftward swipe at y 200 (down at 300, two moves, up at 60, 10 ms apart) must send PTZ
        // with argument "2".
        float[] xs = {300, 220, 140, 60};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            surface.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xs[i], 200, 0));
        }
        assertTrue(home.gateway.await("\"PTZ\",\"args\":[\"" + id + "\",\"2\"]", 5000));

        // Cancel of the camera panel brings the list back
        release(host.findViewById(R.id.txtCancelIncam_visitors));
        // Cancel shows the list layout again and hides the camera table.
        assertEquals(View.VISIBLE, host.findViewById(R.id.parentLayoutInVisitors).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.Visitors_table_layout).getVisibility());
    }

    @Test
    public void thePlayerClosesOnceMyServiceSeesTheStreamStop() {
        VideoVLCActivity vlc = Robolectric.buildActivity(VideoVLCActivity.class, tapFirstCamera()).setup().get();
        // Opening the player also started MyService; Robolectric only records started services, so
        // it is built and started here.
        Intent watch = shadowOf(host).getNextStartedService();
        assertEquals(MyService.class.getName(), watch.getComponent().getClassName());
        Robolectric.buildService(MyService.class, watch).create().startCommand(0, 1);
        // While the stream plays, 6 s pass without the player closing; once playback stops, it is
        // finishing within 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(vlc.isFinishing());
        AppController.getInstance().getmLibVLC().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(vlc.isFinishing());
    }

    @Test
    public void aRecordingOfTheChosenDayPlays() throws Exception {
        // In playback mode the first camera opens the recordings list instead of the live player.
        host.findViewById(R.id.btnPlaybackInVisitors).performClick();
        Intent list = tapFirstCamera();
        JSONParserActivity recordings = Robolectric.buildActivity(JSONParserActivity.class, list).setup().get();
        TestHome.idle();
        ListView lv = recordings.getListView();
        // Two recordings are listed before a date is chosen; the first one's URL is checked.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("rtsp://127.0.0.1:8554/rec/3/0815",
                ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.url)).getText().toString());

        recordings.findViewById(R.id.listText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // updateDate and Calendar both count months from zero, so yesterday's fields pass through
        // unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHome.idle();
        // Yesterday's date leaves one recording, whose tap opens playback on its URL.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent play = shadowOf(recordings).getNextStartedActivity();
        assertEquals("rtsp://127.0.0.1:8554/rec/3/1905", play.getStringExtra("path"));
        assertEquals("playback", play.getStringExtra("screen"));
    }

    @Test
    public void doorLocksListTheirStateAndOpenWithTheirPasscode() throws Exception {
        host.findViewById(R.id.btnUnlockInVisitors).performClick();
        AlertDialog locks = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = locks.getListView();
        // Two locks are listed; the second, Garden Gate, reads as locked.
        assertEquals(2, lv.getAdapter().getCount());
        View gate = lv.getAdapter().getView(1, null, lv);
        assertEquals("Garden Gate", ((TextView) gate.findViewById(R.id.title)).getText().toString());
        assertEquals("Currently Locked", ((TextView) gate.findViewById(R.id.status)).getText().toString());

        // Tapping the first lock opens its passcode dialog.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        TestHome.idle();
        AlertDialog passcode = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) passcode.findViewById(R.id.edtTxtPwdInLockDialog)).setText("0000");
        passcode.findViewById(R.id.imgUnlockInLockDialog).performClick();
        // A wrong passcode only raises the toast; the right one sends the Door Lock command with
        // args "21" and "0" for room 1.
        assertEquals("Invalid Passcode", ShadowToast.getTextOfLatestToast());
        ((EditText) passcode.findViewById(R.id.edtTxtPwdInLockDialog)).setText("4321");
        passcode.findViewById(R.id.imgUnlockInLockDialog).performClick();
        assertTrue(home.gateway.await("\"Door Lock\",\"room_id\":\"1\",\"model\":\"90001\",\"args\":[\"21\",\"0\"]", 5000));
        // The gateway's own database records the lock as unlocked.
        assertEquals("Unlock", home.gateway.query("SELECT status FROM Door_Lock WHERE id = 1").get(0).get("status"));
    }
}
