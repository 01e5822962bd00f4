package com.talvilor.milan;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.talvilor.milan.database.MilanUniversalDataSource;
import com.talvilor.milan.settings.AddProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import stubs.gateway.Gateway;

/**
 * A home set up as its user sets it up, for the screen tests. TestHome.start():
 * 1. opens the app's database as the app's start does (MainActivity/Screen1) and starts the
 *    gateway stand-in on free ports of 127.0.0.1;
 * 2. adds the gateway as a profile through AddProfile (name, IP 127.0.0.1, HTTP port, Infoway
 *    key; Save) and idles until the sync has stored its tables in the local database;
 * 3. selects it: the prefs that SwipeActivity's tap writes (profile, profile_name, profile_ip,
 *    profile_port = the stand-in's socket port, infoway_key);
 * 4. chooses its first room, storing what Fragment_Base's room choice stores: room_id,
 *    room_selection, room_selection_name, room_selection_key (chooseRoom(id) picks another).
 * idle() runs the main looper until no Volley request of the app is left in flight.
 * Call stop() in @After.
 */
public final class TestHome {

    public final Gateway gateway;
    public final Long profile;

    private TestHome(Gateway gateway, Long profile) {
        this.gateway = gateway;
        this.profile = profile;
    }

    public static TestHome start() throws Exception {
        AppController app = AppController.getInstance();
        app.setMilanUniversalDataSource(new MilanUniversalDataSource(RuntimeEnvironment.getApplication()));
        Gateway gateway = Gateway.start(0, 0);
        AddProfile add = Robolectric.buildActivity(AddProfile.class).setup().get();
        ((EditText) add.findViewById(R.id.profile_name)).setText("Home");
        ((EditText) add.findViewById(R.id.gateway_ip)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.port)).setText(String.valueOf(gateway.httpPort()));
        ((EditText) add.findViewById(R.id.key)).setText(gateway.key());
        add.findViewById(R.id.submit_btn).performClick();
        idle();
        Long profile = app.getMilanUniversalDataSource().selectProfileIdLastInserted();
        if (profile == null || profile < 1) {
            throw new IllegalStateException("AddProfile stored no profile");
        }
        TestHome home = new TestHome(gateway, profile);
        home.select();
        Cursor room = app.getMilanUniversalDataSource().getAllDataFromTbl("Room");
        room.moveToFirst();
        home.chooseRoom(room.getString(room.getColumnIndex("room_id")));
        room.close();
        return home;
    }

    /** The prefs that SwipeActivity's tap on this profile writes. */
    public void select() {
        AppController app = AppController.getInstance();
        MilanUniversalDataSource db = app.getMilanUniversalDataSource();
        app.savePreferencesLong(app, "profile", profile);
        app.savePreferencesString(app, "profile_name", db.selectProfileData(profile).get(0).getProfile_name());
        app.savePreferencesString(app, "profile_ip", db.loadProfileIP(profile));
        app.savePreferencesLong(app, "profile_port", (long) gateway.socketPort());
        app.savePreferencesString(app, "infoway_key", db.loadProfileInfowayKey(profile));
    }

    /** The prefs of Fragment_Base's room choice, from this profile's Room row with that room_id. */
    public void chooseRoom(String roomId) {
        AppController app = AppController.getInstance();
        Cursor c = app.getMilanUniversalDataSource().getAllDataFromTbl("Room");
        for (boolean row = c.moveToFirst(); row; row = c.moveToNext()) {
            if (roomId.equals(c.getString(c.getColumnIndex("room_id")))
                    && profile == c.getLong(c.getColumnIndex("profile_table_id"))) {
                String name = c.getString(c.getColumnIndex("room_name"));
                app.savePreferencesString(app, "room_id", roomId);
                app.savePreferencesString(app, "room_selection", name);
                app.savePreferencesString(app, "room_selection_name", name);
                app.savePreferencesString(app, "room_selection_key", c.getString(c.getColumnIndex("room_key")));
            }
        }
        c.close();
    }

    /** Runs the main looper until the app's Volley queue holds no request (RequestQueue keeps
     *  each request in its private mCurrentRequests until it has been delivered). */
    public static void idle() throws Exception {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(AppController.getInstance().getRequestQueue());
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!requests.isEmpty() && System.currentTimeMillis() < end);
    }

    public void stop() {
        gateway.stop();
    }
}
