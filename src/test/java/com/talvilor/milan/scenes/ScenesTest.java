/*
 * Drives the MoodPro scenes screen under Robolectric against a started TestHome and a cloud Stub,
 * then checks both the views and the gateway's database after each user action. setUp starts the
 * home and the cloud, stores the signed-in user's id and image in preferences, registers that user
 * with the gateway over HTTP, and opens MainActivity only once the gateway has seen the sign-in;
 * tearDown stops both. The static openHome and until helpers are reused by SecurityTest. Tests
 * find scenes by their position in the table (names, sceneButton), look up a scene's gateway id
 * with SQL, and answer dialogs through confirm.
 */
package com.talvilor.milan.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.fragments.Execution_Activity;
import com.talvilor.milan.fragments.Fragment_EditScene;
import com.talvilor.milan.fragments.Fragment_Scene;
import com.talvilor.milan.rgb.RGBActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.cloud.Cloud;
import stubs.cloud.Stub;

/** MoodPro on a synced home: the room's scenes, activation, the avatar's defaults, timed execution. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown; its gateway is both queried
     * with SQL and checked for the commands the app sends.
     */
    private TestHome home;
    /**
     * Its requests log is what the avatar test inspects for the image fetch.
     */
    private Stub cloud;
    /**
     * Set only at the end of setUp, after the preferences and the gateway user exist.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        // Started first because the add-user request and openHome both need the gateway's address.
        home = TestHome.start();
        cloud = new Cloud().start(0).pointHosts();
        AppController app = AppController.getInstance();
        // signed in as Screen1 stores it, and known to the gateway as SwipeActivity's add-user makes it
        app.savePreferencesString(app, "MyMilanUserID", "1001");
        // The avatar test expects a cloud request for a path under /users/ that ends in this image
        // name.
        app.savePreferencesString(app, "MyMilanImage", "anna.png");
        // The stream is opened only so that the request is sent, then closed without reading the
        // body. userSceneId finds scenes through this user's Mymilan_Users row with user_id 1001,
        // so it depends on this registration.
        new URL("http://" + home.gateway.address() + "/Infomap/user_scene_insert.php?action=add-user&user_id=1001")
                .openStream().close();
        // Opened last, so the app starts with the preferences above already stored.
        host = openHome(home);
    }

    @After
    public void tearDown() {
        cloud.stop();
        home.stop();
    }

    /** The app as its user starts it (TestApp), once MainActivity has signed in on the gateway's socket. */
    static MainActivity openHome(final TestHome home) throws Exception {
        MainActivity main = TestApp.start();
        // Polls the gateway's received log, turned into a single string, until it contains the
        // word password; until fails the test if that takes longer than 10 s.
        until(() -> home.gateway.received().toString().contains("password"));
        return main;
    }

    /** Runs the main looper, its clock about as fast as real time, until the condition holds (10 s at most). */
    static void until(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, because background threads talking to the gateway and
        // the cloud run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 50 ms and runs any tasks that fall
            // due, then sleeps 50 ms of real time so those threads can make progress; a condition
            // that turns true on the third check therefore takes about 150 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so one that becomes true right at the
        // deadline still passes.
        assertTrue("timed out", done.call());
    }

    /** FragmentIndex's MoodPro tile. */
    private void openScenes() throws Exception {
        // TestApp.tile opens the tile with the given id, and the assertion checks that the
        // fragment it shows is Fragment_Scene.
        assertTrue(TestApp.tile(host, R.id.scenes) instanceof Fragment_Scene);
        TestHome.idle();
    }

    /** The scene names as the table shows them; the buttons are the rows between. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        TableLayout table = (TableLayout) host.findViewById(R.id.tblLayoutForScenes);
        // The table alternates rows: even indices hold the buttons and odd indices hold the names
        // under them. Starting at 1 and stepping by 2 reads only the name rows, left to right, so
        // six scenes give the name rows 1, 3 and 5.
        for (int r = 1; r < table.getChildCount(); r += 2) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                names.add(((TextView) row.getChildAt(c)).getText().toString());
            }
        }
        return names;
    }

    private View sceneButton(int i) {
        TableLayout table = (TableLayout) host.findViewById(R.id.tblLayoutForScenes);
        // Two buttons share each row, so button i sits in even row i / 2 * 2 at column i % 2; with
        // integer division, i = 3 gives row 2, column 1, and i = 0 gives row 0, column 0.
        return ((ViewGroup) table.getChildAt(i / 2 * 2)).getChildAt(i % 2);
    }

    private String userSceneId(String name) throws Exception {
        // Matches the scene by name in room 1 among the scenes owned by user 1001. The name goes
        // in as a bind parameter, and the first matching row's id is returned.
        return home.gateway.query("SELECT Scene.id FROM Scene JOIN Mymilan_Users ON Scene.user = Mymilan_Users.id"
                + " WHERE Mymilan_Users.user_id = '1001' AND room_id = '1' AND name = ?", name).get(0).get("id");
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The looper is idled so that whatever the click posts runs before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheRoomsScenesAndActivatesOneAfterConfirmation() throws Exception {
        openScenes();
        // The list is filled asynchronously from the gateway, so the test waits for all six names
        // before it reads positions.
        until(() -> names().size() == 6);
        assertEquals("Good Morning", names().get(0));

        // A tap does not activate the scene directly; it opens a confirmation dialog, and the
        // positive button sends the command.
        sceneButton(0).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);

        String id = userSceneId("Good Morning");
        // Waits up to 5000 ms for a gateway command whose JSON carries category Scene, room 1 and
        // this user's scene id.
        assertTrue(home.gateway.await("\"category\":\"Scene\",\"room_id\":\"1\",\"scene_id\":\"" + id + "\"", 5000));
        // The scene's effect on the gateway: light 1's status becomes 100.
        assertEquals("100", home.gateway.query("SELECT status FROM Lighting WHERE id = 1").get(0).get("status"));
        assertEquals("Activating Good Morning ...", ((TextView) host.findViewById(R.id.txtLoadInScenes)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.relForLoadsInScenes).getVisibility());
    }

    @Test
    public void withoutARoomTheScreenAsksForOne() throws Exception {
        // room_id is cleared before the fragment is created, so it starts with no room selected.
        AppController.getInstance().clearPreferences(host, "room_id");
        // as Fragment_Base opens it for a home without rooms
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new Fragment_Scene()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile and Room should be selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressInARoomWithoutAKeyOpensTheEditorDirectly() throws Exception {
        // With no room key stored, a long press skips the key dialog that editScene has to answer.
        AppController.getInstance().clearPreferences(host, "room_selection_key");
        openScenes();
        until(() -> names().size() == 6);
        sceneButton(0).performLongClick();
        assertEquals(Fragment_EditScene.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarShowsTheUsersImageAndRestoresTheDefaultScenes() throws Exception {
        // The user's copy of Good Morning is renamed on the gateway before the screen opens, so
        // the list must show the gateway's name rather than a default.
        home.gateway.query("UPDATE Scene SET name = 'Early Bird' WHERE id = ?", userSceneId("Good Morning"));
        openScenes();
        until(() -> names().size() == 6);
        assertEquals("Early Bird", names().get(0));
        final View avatar = host.findViewById(R.id.imgDefaultInScenes);
        // The avatar counts as loaded once its drawable is a BitmapDrawable, which happens after
        // the image is fetched from the cloud.
        until(() -> ((android.widget.ImageView) avatar).getDrawable() instanceof BitmapDrawable);
        assertTrue(cloud.requests.toString().contains("/users/anna.png"));

        avatar.performClick();
        // The reset entry of the avatar's dialog leads to a second dialog that confirm answers;
        // the renamed scene then goes back to its default name and disappears from the gateway.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.txtResetInMoodProDefaultDialog).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        until(() -> names().get(0).equals("Good Morning"));
        assertTrue(home.gateway.query("SELECT id FROM Scene WHERE name = 'Early Bird'").isEmpty());

        // Renames scene 1, which is not one of the user's scenes, so the next list shows whether
        // defaults are reloaded from the gateway.
        home.gateway.query("UPDATE Scene SET name = 'Sunrise Mood' WHERE id = 1"); // a new Milan default
        avatar.performClick();
        // This entry reloads the defaults without a confirmation, so no confirm follows it.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.txtDefSceneInMoodProDefaultDialog).performClick();
        until(() -> names().get(0).equals("Sunrise Mood"));
    }

    /** The editor of the i-th scene, as a long press and the room's key open it. */
    private Fragment_EditScene editScene(int i, String name) throws Exception {
        openScenes();
        until(() -> names().size() == 6);
        sceneButton(i).performLongClick();
        // When a room key is stored, the long press opens a dialog whose only view is the EditText
        // for the key.
        AlertDialog keyDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(keyDialog).getView()).setText("living"); // the room's key
        confirm(DialogInterface.BUTTON_POSITIVE);

        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(Fragment_EditScene.class.getName(), edit.getComponent().getClassName());
        // The editor is handed this user's id for the named scene in the sceneId extra.
        assertEquals(userSceneId(name), edit.getStringExtra("sceneId"));
        // The editor is built from the captured intent and taken through its whole start-up, as if
        // it had really been started.
        return Robolectric.buildActivity(Fragment_EditScene.class, edit).setup().get();
    }

    @Test
    public void longPressEditsTheScenesTimedExecution() throws Exception {
        final Fragment_EditScene editScene = editScene(0, "Good Morning");
        String id = userSceneId("Good Morning");
        final ViewGroup list = (ViewGroup) editScene.findViewById(R.id.execListInEditScene);
        // The scene's timed execution appears as a single row, read from the gateway after the
        // editor opens.
        until(() -> list.getChildCount() == 1);
        assertEquals("Scene: 07:00 - 07:30", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        // Tapping the row starts Execution_Activity with flag Timed, and the test builds it from
        // that intent.
        Intent timed = shadowOf(editScene).getNextStartedActivity();
        assertEquals("Timed", timed.getStringExtra("flag"));
        Execution_Activity execution = Robolectric.buildActivity(Execution_Activity.class, timed).setup().get();
        assertEquals("07:00", ((TextView) execution.findViewById(R.id.start_time)).getText().toString());
        SeekBar start = (SeekBar) execution.findViewById(R.id.seekBar_start_time);
        start.setProgress(41); // 10:15, as the user drags it
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand; the
        // save happens on that call, as it would when a drag ends.
        shadowOf(start).getOnSeekBarChangeListener().onStopTrackingTouch(start);
        // Waits until the gateway's Scene_Execution row for this scene holds the new start time;
        // the label is checked afterwards.
        until(() -> "10:15".equals(home.gateway.query("SELECT start_time FROM Scene_Execution WHERE scene_id = ?", id)
                .get(0).get("start_time")));
        assertEquals("10:15", ((TextView) execution.findViewById(R.id.start_time)).getText().toString());

        // scene 6's sunset execution: the bar's end is an hour after sunset
        Execution_Activity sunset = Robolectric.buildActivity(Execution_Activity.class,
                new Intent(timed).putExtra("flag", "Sunset").putExtra("sceneid", "6")).setup().get();
        SeekBar night = (SeekBar) sunset.findViewById(R.id.seekBar_night_time);
        // Setting the bar to its maximum and then ending the drag should store a delay of +60 for
        // scene 6.
        night.setProgress(night.getMax());
        shadowOf(night).getOnSeekBarChangeListener().onStopTrackingTouch(night);
        until(() -> "+60".equals(home.gateway.query("SELECT set_delay FROM Scene_Execution WHERE scene_id = '6'")
                .get(0).get("set_delay")));
    }

    @Test
    public void theEditorSetsTheColourThatTheSceneGivesItsColourLight() throws Exception {
        // Index 1 is the second button, the Party scene.
        Fragment_EditScene editScene = editScene(1, "Party");
        final ViewGroup lights = (ViewGroup) editScene.findViewById(R.id.colorListInEditScene);
        until(() -> lights.getChildCount() == 1);
        // The scene's colour light row shows the colour it stores as three three-digit components.
        assertEquals("Color Light: 255,000,255", ((TextView) lights.getChildAt(0)).getText().toString());

        lights.getChildAt(0).performClick();
        RGBActivity rgb = Robolectric.buildActivity(RGBActivity.class, shadowOf(editScene).getNextStartedActivity()).setup().get();
        // A touch-down on the red swatch is enough to pick red; the editor then stores 255,000,000
        // in the scene description's ref_3.
        rgb.findViewById(R.id.redForRgbInLighting).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        String id = userSceneId("Party");
        until(() -> "255,000,000".equals(home.gateway.query("SELECT ref_3 FROM Scene_Description WHERE scene_id = ?"
                + " AND category = 'Color Light'", id).get(0).get("ref_3")));

        // Activating the scene afterwards must push the stored colour to device 1 on the gateway,
        // which shows the edit reached the scene itself.
        sceneButton(1).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        until(() -> "255,000,000".equals(home.gateway.query("SELECT ref_3 FROM IP_Devices WHERE id = 1").get(0).get("ref_3")));
    }
}
