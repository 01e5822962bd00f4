package com.talvilor.milan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.home.GoogleNavigationDrawer;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app as a user starts it, for the screen tests (after TestHome.start()):
 * start() is SplashScreen with a finished sign-up, then the MainActivity that it starts;
 * section(main, title) clicks that drawer section and, at its room choice, the chosen room;
 * tile(main, id) clicks that home tile. Each returns what opened: the Fragment now in
 * R.id.frame_container, or the Intent started.
 */
public final class TestApp {

    public static MainActivity start() throws Exception {
        AppController app = AppController.getInstance();
        for (String status : new String[]{"milan_email_status", "milan_pwd_status", "milan_activation_status"})
            app.savePreferencesString(app, status, "true");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        chooseRoom(activity);
        return activity;
    }

    public static Object section(GoogleNavigationDrawer main, String title) throws Exception {
        for (int id : new int[]{R.id.sections, R.id.bottom_sections}) {
            ViewGroup sections = (ViewGroup) main.findViewById(id);
            for (int i = 0; i < sections.getChildCount(); i++) {
                TextView text = (TextView) sections.getChildAt(i).findViewById(R.id.section_text);
                if (text != null && title.equals(text.getText().toString())) {
                    sections.getChildAt(i).performClick();
                    return opened(main);
                }
            }
        }
        throw new AssertionError("no section " + title);
    }

    public static Object tile(GoogleNavigationDrawer main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        return opened(main);
    }

    private static Object opened(GoogleNavigationDrawer main) throws Exception {
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started != null)
            return started;
        chooseRoom(main);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** At a room choice on screen, clicks the room whose id the prefs hold (else the first). */
    private static void chooseRoom(GoogleNavigationDrawer main) throws Exception {
        TestHome.idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View view = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.room_list);
        if (view != null) {
            ListView rooms = (ListView) view;
            int checked = rooms.getCheckedItemPosition();
            shadowOf(rooms).performItemClick(checked < 0 ? 0 : checked);
            TestHome.idle();
        }
    }
}
