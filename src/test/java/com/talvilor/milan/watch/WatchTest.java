/*
 * Exercises the watch, TV channel, IR remote and music screens of MainActivity on a home started
 * by TestHome with a Cloud stub. It checks both what the app shows and which lines the gateway
 * receives. setUp requires the gateway's sign-in wait to succeed and picks the first room, so
 * every test begins in that room. Tests reach pages by clicking tiles, find labels by their exact
 * text, take each started intent through next, and check commands by polling the gateway's lines
 * from a count taken just before the action.
 */
package com.talvilor.milan.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.climax.ClimaxHomeActivity;
import com.talvilor.milan.fragments.Fragment_Tv;
import com.talvilor.milan.fragments.Fragment_remote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.Cloud;
import stubs.cloud.Stub;

/** Watch, TV, IR remote and music on a synced home, opened from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * Started fresh for each test. Its gateway's received lines are what received() polls.
     */
    private TestHome home;
    private Stub cloud;
    private MainActivity main;

    /** The app started on the synced home: its socket signed in, the first room chosen. */
    @Before
    public void setUp() throws Exception {
        home = TestHome.start();
        cloud = new Cloud().start(0).pointHosts();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHome.idle();
        // setUp fails here unless the gateway's await returns true within its limit of 10000, and
        // the room click below happens only after that.
        assertTrue(home.gateway.await("password", 10000));
        // Chooses the first room in the list. The checks on "room_id":"1" later rely on this
        // choice.
        shadowOf((ListView) main.findViewById(R.id.room_list)).performItemClick(0);
        // Runs the click's posted work before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops the cloud first, then the home, the reverse of the order they were started.
        cloud.stop();
        home.stop();
    }

    private void openWatch() throws Exception {
        // Clicks the Watch tile, then idles the main looper and the test home, so the page and
        // anything it requests are done before the test looks.
        main.findViewById(R.id.watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestHome.idle();
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        // Collects TextViews depth-first, each view before its children. TextView subclasses such
        // as buttons are included, so a tile label is found whatever its widget.
        if (v instanceof TextView) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first view, in that order, whose text equals the argument exactly (a substring
     * does not match). A missing label throws AssertionError, so a bare call asserts that the
     * label is shown.
     */
    private static TextView text(View in, String text) {
        for (TextView t : texts(in, new ArrayList<TextView>()))
            if (t.getText().toString().equals(text)) return t;
        throw new AssertionError("no " + text);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each start is
        // checked once. If nothing was started it returns null, and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A line the gateway received after the given count, containing every part. */
    private boolean received(int after, String... parts) throws Exception {
        // Polls up to 250 times with 20 ms sleeps, about 5 s in all, and never idles the main
        // looper. It returns false rather than failing, so callers assert on the result.
        for (int i = 0; i < 250; i++) {
            List<String> lines = home.gateway.received();
            // Only lines at index after or later are searched. Math.min keeps subList legal when
            // after exceeds the current size: after 5 with 3 lines gives an empty range until more
            // lines arrive.
            for (String line : lines.subList(Math.min(after, lines.size()), lines.size())) {
                boolean all = true;
                // Every part must appear as a substring of the same line. Parts spread across
                // separate lines do not match.
                for (String p : parts) all &= line.contains(p);
                if (all) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The remotes page, then the remote of one device as its tile opens it. */
    private Fragment_remote remote(String device) throws Exception {
        // Switches to the remotes page, then clicks the device's tile in the right table. The tile
        // must start Fragment_remote, which is built as an activity from that intent.
        main.findViewById(R.id.txtRemotes).performClick();
        text(main.findViewById(R.id.tbllayoutForWatchRight), device).performClick();
        Intent intent = next(main, Fragment_remote.class);
        return Robolectric.buildActivity(Fragment_remote.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "small")
    public void theWatchAndTvPagesAreBuiltOnSmallAndExtraLargeScreens() throws Exception {
        openWatch();
        // Row 1, cell 0 of the middle table holds the Watch TV label; row 0 holds the scenes,
        // which the next test clicks.
        assertEquals("Watch TV", ((TextView) ((TableRow) ((TableLayout) main.findViewById(R.id.tblLayoutForWatchMiddle))
                .getChildAt(1)).getChildAt(0)).getText().toString());
        // Changes the screen to xlarge mid-test. The Home section is selected again through
        // TestApp.section before the watch page is reopened under the new size.
        RuntimeEnvironment.setQualifiers("xlarge");
        TestApp.section(main, "Home");
        openWatch();
        assertEquals("Watch TV", ((TextView) ((TableRow) ((TableLayout) main.findViewById(R.id.tblLayoutForWatchMiddle))
                .getChildAt(1)).getChildAt(0)).getText().toString());
        main.findViewById(R.id.txtEasyAccess).performClick();
        text(main.findViewById(R.id.tblLayoutForWatchLeft), "TV Channels").performClick();
        Fragment_Tv tv = Robolectric.buildActivity(Fragment_Tv.class, next(main, Fragment_Tv.class)).setup().get();
        TestHome.idle();
        // A bare text call, so this line asserts that the Sports category is shown.
        text(tv.findViewById(R.id.tblLayoutForCategoriesInWatchTv), "Sports");
    }

    @Test
    public void watchPagesLeadWhereTheirCodeSays() throws Exception {
        openWatch();
        TableRow scenes = (TableRow) ((TableLayout) main.findViewById(R.id.tblLayoutForWatchMiddle)).getChildAt(0);
        assertEquals("Watch TV", ((TextView) ((TableRow) ((TableLayout) main.findViewById(R.id.tblLayoutForWatchMiddle))
                .getChildAt(1)).getChildAt(0)).getText().toString());
        // Clicking the first scene opens a confirm dialog. The line count is taken after that
        // click, so only lines sent once the dialog is confirmed are searched.
        scenes.getChildAt(0).performClick();
        int sent = home.gateway.received().size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button message
        // The trailing "}]" requires scene_id 7 to be the last member of the last object in the
        // array.
        assertTrue(received(sent, "\"category\":\"Scene\"", "\"room_id\":\"1\",\"scene_id\":\"7\"}]"));
        // Advances the clock by 2 s so that a start posted with a delay can run, which next then
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(main, Fragment_Tv.class);

        main.findViewById(R.id.txtEasyAccess).performClick();
        text(main.findViewById(R.id.tblLayoutForWatchLeft), "Milan Climax").performClick();
        next(main, ClimaxHomeActivity.class);
        text(main.findViewById(R.id.tblLayoutForWatchLeft), "Portable Media").performClick();
        text(main.findViewById(R.id.tbllayoutForWatchRight), "Living TV").performClick();
        Intent remote = next(main, Fragment_remote.class);
        // The ids must be String extras. getStringExtra gives null for a value stored under
        // another type, and that would fail these checks.
        assertEquals("1", remote.getStringExtra("deviceID"));
        assertEquals("300001", remote.getStringExtra("integrationID"));
    }

    @Test
    public void tvSendsTheTappedChannelAndSwipesChangeTheCategory() throws Exception {
        openWatch();
        main.findViewById(R.id.txtEasyAccess).performClick();
        text(main.findViewById(R.id.tblLayoutForWatchLeft), "TV Channels").performClick();
        Fragment_Tv tv = Robolectric.buildActivity(Fragment_Tv.class, next(main, Fragment_Tv.class)).setup().get();
        TestHome.idle();
        View channels = tv.findViewById(R.id.tblLayoutForChannelsInWatchTv);
        text(tv.findViewById(R.id.tblLayoutForCategoriesInWatchTv), "Sports");
        text(channels, "WORLD NEWS");
        // Counted just before the tap, so only lines sent by this tap are searched.
        int sent = home.gateway.received().size();
        ((TableRow) ((TableLayout) channels).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(received(sent, "\"category\":\"Channels\"", "\"control_id\":\"2\"", "\"args\":[\"101\"]"));

        View scroll = tv.findViewById(R.id.scrollForChannelsInWatchTv);
        // A right-to-left swipe across the channel scroll moves to the next category, whose
        // channels include SPORTS ONE.
        swipe(scroll, 300, 20);
        text(channels, "SPORTS ONE");
        // back past the first category, then on again: the second one, Sports
        swipe(scroll, 20, 300);
        swipe(scroll, 20, 300);
        swipe(scroll, 300, 20);
        text(channels, "SPORTS ONE");
    }

    private static void swipe(View scroll, int fromX, int toX) {
        // All three events share down time t, are 20 ms apart and sit at y 300. The move goes to
        // the midpoint, e.g. (300 + 20) / 2 = 160, so a 280 px swipe takes 40 ms.
        long t = SystemClock.uptimeMillis();
        // Events go straight to the scroll view through dispatchTouchEvent, so its touch handling
        // sees a full down, move and up gesture.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void remoteSendsKeysMacrosAndSources() throws Exception {
        openWatch();
        Fragment_remote tv = remote("Living TV");
        // One count serves every check below, so each later search also covers lines from earlier
        // steps. The checks differ in category or args, so none can match another step's line.
        int sent = home.gateway.received().size();
        tv.findViewById(R.id.on_view).performClick();
        assertTrue(received(sent, "\"category\":\"IR\"", "\"control_id\":\"1\"", "\"args\":[\"POWER\"]"));
        // The first view's label reads Netflix, and tapping that view sends the same text as the
        // IR argument.
        assertEquals("Netflix", ((TextView) tv.findViewById(R.id.text1InWatchRemote)).getText().toString());
        tv.findViewById(R.id.view_1).performClick();
        assertTrue(received(sent, "\"category\":\"IR\"", "\"args\":[\"Netflix\"]"));
        tv.findViewById(R.id.macros).performClick();
        // Both the macros and the sources open a dialog whose list has id listView1.
        // getLatestDialog returns the newest dialog, so the list read here belongs to the one just
        // opened.
        ListView macros = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView1);
        shadowOf(macros).performItemClick(0);
        assertTrue(received(sent, "\"category\":\"Macro\"", "\"args\":[\"POWER,HDMI1\"]"));

        Fragment_remote amplifier = remote("AV Receiver");
        amplifier.findViewById(R.id.sources).performClick();
        ListView sources = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView1);
        // The list shows names while the command carries a code: item 0 reads Cable Box but sends
        // HDMI1 on control 3.
        assertEquals("Cable Box", sources.getAdapter().getItem(0));
        shadowOf(sources).performItemClick(0);
        assertTrue(received(sent, "\"category\":\"IR\"", "\"control_id\":\"3\"", "\"args\":[\"HDMI1\"]"));
    }

    @Test
    public void musicShowsTheRoomsZonesAndWhatNuvoPlays() throws Exception {
        // Music is opened without openWatch. The zones shown belong to the room chosen in setUp.
        main.findViewById(R.id.music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView zones = (ListView) main.findViewById(R.id.music_zones);
        assertEquals(2, zones.getAdapter().getCount());
        assertEquals("Living Music", zones.getAdapter().getItem(0));
        TextView state = (TextView) main.findViewById(R.id.music_state);
        assertEquals("No music playing", state.getText().toString());

        AppController app = AppController.getInstance(); // as a "Nuvo" push from the gateway leaves it
        app.setNuvoMode("2");
        app.setNuvoMusicSongName("Harbour Lights");
        app.setNuvoMusicArtistName("The Pilots");
        app.setNuvoMusicAlbumName("Salt and Cedar");
        app.setNuvoPlayPause("Play");
        app.setNuvoMusicVolStatus("35");
        // Advances the clock by 1 s so the screen picks up the new values. The state then shows
        // three lines: the zone, "song - artist (album)", and the play state with the volume. With
        // mode 2 the zone is Patio Music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Patio Music\nHarbour Lights - The Pilots (Salt and Cedar)\nPlay, volume 35", state.getText().toString());
    }
}
