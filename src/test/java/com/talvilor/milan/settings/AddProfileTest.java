/*
 * Checks what AddProfile and a synced home store in the app's local database. One test compares
 * the profile and every synced table with the gateway's own tables; one submits a wrong key and
 * expects a toast and no profile; one picks a morning picture, expects it saved under the
 * profile's name in external storage, and expects it deleted when unticked. The static rows
 * helpers count local rows through MilanUniversalDataSource and are also used by EditProfileTest
 * and SwipeActivityTest. typed prepares a data source, a gateway and a filled form.
 */
package com.talvilor.milan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.database.MilanUniversalDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.Predicate;

import stubs.gateway.Gateway;

/** AddProfile against the gateway stand-in: key check, the tables stored, background pictures. */
@RunWith(RobolectricTestRunner.class)
public class AddProfileTest {

    private TestHome home;
    private Gateway gateway;

    @After
    public void stop() {
        // Each test starts only one of the two, so the other is still null here.
        if (home != null) home.stop();
        if (gateway != null) gateway.stop();
    }

    /** Stored rows of a table whose column (if given) passes the test. */
    static int rows(String table, String column, Predicate<String> test) {
        Cursor c = AppController.getInstance().getMilanUniversalDataSource().getAllDataFromTbl(table);
        int n = 0;
        // Walks the cursor from moveToFirst through moveToNext. A row counts when no column is
        // given or when the test accepts that column's string, and the cursor is closed before the
        // count is returned.
        for (boolean row = c.moveToFirst(); row; row = c.moveToNext()) {
            if (column == null || test.test(c.getString(c.getColumnIndex(column)))) n++;
        }
        c.close();
        return n;
    }

    static int rows(String table) {
        // With no column given, every row of the table counts, so the test is never called.
        return rows(table, null, null);
    }

    private AddProfile typed(String key) throws Exception {
        // AppController gets a data source on the test application before the activity is built,
        // and rows reads through the same accessor.
        AppController.getInstance().setMilanUniversalDataSource(new MilanUniversalDataSource(RuntimeEnvironment.getApplication()));
        gateway = Gateway.start(0, 0);
        AddProfile add = Robolectric.buildActivity(AddProfile.class).setup().get();
        ((EditText) add.findViewById(R.id.profile_name)).setText("Home");
        ((EditText) add.findViewById(R.id.gateway_ip)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.port)).setText(String.valueOf(gateway.httpPort()));
        ((EditText) add.findViewById(R.id.key)).setText(key);
        return add;
    }

    @Test
    public void addingAProfileStoresTheGatewaysTables() throws Exception {
        home = TestHome.start();
        Gateway gw = home.gateway;
        // The first stored profile row for the home's profile id.
        Profiles p = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(home.profile).get(0);
        assertEquals(gw.address(), p.getProfile_ip());
        assertEquals(gw.query("SELECT version FROM Infoway").get(0).get("version"), p.getProfile_version());
        // The gateway's version is stored both in the profile row and in the version preference.
        assertEquals(p.getProfile_version(), AppController.getInstance().loadPreferencesString(RuntimeEnvironment.getApplication(), "version"));
        assertEquals(gw.query("SELECT * FROM Rooms").size(), rows("Room"));
        // Only local door locks with a relay_id are counted against the gateway's Door_Lock rows.
        assertEquals(gw.query("SELECT * FROM Door_Lock").size(), rows("Door_Lock", "relay_id", v -> v != null));
        // The gateway's Lighting rows and its Color Light IP_Devices both land in the local
        // Lighting table and are told apart by category; a null category counts as non-RGB because
        // "RGB".equals(null) is false.
        assertEquals(gw.query("SELECT * FROM Lighting").size(), rows("Lighting", "category", v -> !"RGB".equals(v)));
        assertEquals(gw.query("SELECT * FROM IP_Devices WHERE name='Color Light'").size(), rows("Lighting", "category", "RGB"::equals));
        assertEquals(gw.query("SELECT * FROM Music").size(), rows("Music"));
        assertEquals(gw.query("SELECT * FROM IR_Codes").size(), rows("IR_Codes"));
        assertEquals(gw.query("SELECT * FROM Scene_Description").size(), rows("Scene_Description"));
        assertEquals(gw.query("SELECT * FROM Scene_Execution").size(), rows("Scene_Execution"));
    }

    @Test
    public void aWrongKeyIsRefused() throws Exception {
        AddProfile add = typed("WRONG-KEY");
        add.findViewById(R.id.submit_btn).performClick();
        TestHome.idle();
        assertEquals("Invalid Infowaykey", ShadowToast.getTextOfLatestToast());
        // A refused key must leave the Profile table empty.
        assertEquals(0, rows("Profile"));
    }

    @Test
    public void aMorningPictureIsSavedForTheProfileAndDeletedWhenUnticked() throws Exception {
        // The key is left empty at first and the real one is typed only before submitting, after
        // the picture has been picked.
        AddProfile add = typed("");
        add.findViewById(R.id.morning).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is registered with the content resolver, so the picked URI yields real
        // image bytes when the result arrives.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(add.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHome.idle();
        ((EditText) add.findViewById(R.id.key)).setText(gateway.key());
        add.findViewById(R.id.submit_btn).performClick();
        TestHome.idle();
        // The saved name is built from the profile name, Home, and the slot, morning, under
        // .Milan_Gate in external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), ".Milan_Gate/Home-morning.jpg");
        assertTrue(saved.exists());

        // Tapping the ticked slot again asks for confirmation, and the positive button deletes the
        // file.
        add.findViewById(R.id.morning).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHome.idle();
        assertFalse(saved.exists());
    }
}
