/*
 * Covers the app's start: where SplashScreen routes for the stored sign-up state, and
 * MainActivity's start against a TestHome gateway. It checks the sign-in and push registration
 * lines the gateway receives, a sensor update reaching the local database, and the screen each
 * drawer section and home tile opens. Tests that start a home keep it in a field so @After stops
 * it, and they wait for the socket sign-ins before returning so no traffic spills into a later
 * test.
 */
package com.talvilor.milan.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.SplashScreen;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.WelcomeScreens.Screen1;
import com.talvilor.milan.WelcomeScreens.Screen4;
import com.talvilor.milan.climax.ClimaxHomeActivity;
import com.talvilor.milan.fragments.Fragment_Appliances;
import com.talvilor.milan.fragments.Fragment_Comfort;
import com.talvilor.milan.fragments.Fragment_Configuration;
import com.talvilor.milan.fragments.Fragment_Health_Profile;
import com.talvilor.milan.fragments.Fragment_Music;
import com.talvilor.milan.fragments.Fragment_Scene;
import com.talvilor.milan.fragments.Fragment_Tab_Security;
import com.talvilor.milan.fragments.Fragment_Watch;
import com.talvilor.milan.fragments.Fragments_Lights;
import com.talvilor.milan.fragments.Health_Reports;
import com.talvilor.milan.home.FragmentIndex;
import com.talvilor.milan.milancommunity.user.main.Addon;
import com.talvilor.milan.settings.swipeGesture.SwipeActivity;
import com.talvilor.milan.WelcomeScreens.Logout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start, its drawer's sections and its home tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set only by tests that start a home; null otherwise, hence the check in stop.
     */
    private TestHome home;

    @After
    public void stop() {
        if (home != null)
            home.stop();
    }

    @Test
    public void splashRoutesAnUnfinishedSignUp() {
        AppController app = AppController.getInstance();
        assertEquals(Screen1.class.getName(), splash());
        app.savePreferencesString(app, "milan_email_status", "true");
        app.savePreferencesString(app, "milan_pwd_status", "true");
        assertEquals(Screen4.class.getName(), splash());
    }

    /**
     * Builds a new SplashScreen, idles 500 ms for its pending start, and returns the class name of
     * the activity it started.
     */
    private static String splash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** MainActivity checks the Infoway key, signs in on the socket, registers for pushes, takes
     *  the gateway's pushes; its room choice stores the room and opens the home tiles. */
    @Test
    public void startJoinsTheGatewayAndTheRoomChoiceOpensHome() throws Exception {
        home = TestHome.start();
        AppController app = AppController.getInstance();
        // The stored room is cleared so MainActivity makes its room choice anew; room 1, "Living
        // Room", is expected to be chosen.
        for (String key : new String[]{"room_id", "room_selection", "room_selection_name", "room_selection_key"})
            app.clearPreferences(app, key);
        MainActivity main = TestApp.start();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentIndex);
        assertEquals("1", app.loadPreferencesString(app, "room_id"));
        assertEquals("Living Room", app.loadPreferencesString(app, "room_selection_name"));
        assertEquals("living", app.loadPreferencesString(app, "room_selection_key"));
        // The first thing awaited on the gateway is the socket sign-in carrying the gateway's key,
        // within 10 s.
        assertTrue(home.gateway.await("{\"password\":\"" + home.gateway.key() + "\"}", 10000));
        // The 5 s idle lets push registration run, after which the gateway must receive
        // Push_Register for user "1" with the stored GCM key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(home.gateway.await("\"Push_Register\",\"args\": [ \"1\",\""
                + app.loadPreferencesString(app, "gcm_reg_key") + "\"", 10000));

        // The sensor update arrives off the main thread, so its status is polled up to 50 times
        // 100 ms apart, about 5 s in all.
        home.gateway.sensor("1", "Open");
        String status = null;
        for (int i = 0; i < 50 && !"Open".equals(status); i++) {
            Thread.sleep(100);
            status = app.getMilanUniversalDataSource().selectSecurityData(home.profile, "1").get(0).getStatus();
        }
        assertEquals("Open", status);

        app.setActivateScene(true); // a scene still runs as the screen closes
        // Destroying MainActivity while a scene is active, then idling 4 s, must leave no dialog
        // showing.
        new Instrumentation().callActivityOnDestroy(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.setActivateScene(false);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sectionsAndTilesOpenTheirScreens() throws Exception {
        home = TestHome.start();
        MainActivity main = TestApp.start();
        // Pairs of drawer title and expected screen class; the loop steps by 2 to take each pair.
        Object[] sections = {"Home", FragmentIndex.class, "MoodPro", Fragment_Scene.class,
                "MyMilan", Addon.class, "Security", Fragment_Tab_Security.class, "Healthcare", Health_Reports.class,
                "Lighting", Fragments_Lights.class, "Comfort", Fragment_Comfort.class,
                "Appliances", Fragment_Appliances.class, "Music", Fragment_Music.class, "Watch", Fragment_Watch.class,
                "Milan Climax", ClimaxHomeActivity.class, "Configuration", SwipeActivity.class,
                "Settings", Fragment_Configuration.class, "Logout", Logout.class};
        for (int i = 0; i < sections.length; i += 2)
            assertOpened(sections[i + 1], TestApp.section(main, (String) sections[i]));
        // the health tile: with no health user chosen yet, Fragment_Health_Device shows Fragment_Health_Profile
        int[] tiles = {R.id.lights, R.id.scenes, R.id.security, R.id.ihealthcare, R.id.music, R.id.watch,
                R.id.comfort, R.id.appliances, R.id.visitor};
        // Same order as tiles: the health tile expects Fragment_Health_Profile, per the comment
        // above.
        Class<?>[] screens = {Fragments_Lights.class, Fragment_Scene.class, Fragment_Tab_Security.class,
                Fragment_Health_Profile.class, Fragment_Music.class, Fragment_Watch.class, Fragment_Comfort.class,
                Fragment_Appliances.class, Addon.class};
        for (int i = 0; i < tiles.length; i++) {
            // Home is reopened before each tile, since the tiles are on FragmentIndex.
            TestApp.section(main, "Home");
            assertOpened(screens[i], TestApp.tile(main, tiles[i]));
        }
        // each of the two starts of MainActivity here signs in on the socket 3 s after it connects: both do so
        // before this gateway stops, not later on the socket of the next test
        for (int i = 0; i < 100 && home.gateway.received().stream().filter(line -> line.startsWith("{\"password\":")).count() < 2; i++)
            Thread.sleep(100);
        // a command sent before a sign-in is refused and its socket closed; the reconnect that follows signs in 3 s later
        Thread.sleep(3500);
    }

    /**
     * TestApp.section and tile return either the Intent of a started activity or the fragment now
     * shown; both are compared by class name.
     */
    private static void assertOpened(Object screen, Object opened) {
        String name = opened instanceof Intent ? ((Intent) opened).getComponent().getClassName()
                : opened.getClass().getName();
        assertEquals(((Class<?>) screen).getName(), name);
    }
}
