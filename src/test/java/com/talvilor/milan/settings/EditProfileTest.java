/*
 * Opens EditProfile for the profile that a started TestHome stored and checks that the form is
 * filled from it. It then renames the profile, renames a room on the gateway and submits. The
 * assertions show the new name stored locally, the gateway's changed room pulled in by a fresh
 * sync, and the door locks still matching the gateway's count.
 */
package com.talvilor.milan.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EditProfile opens filled from the stored profile, saves the changes and syncs the home again. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private TestHome home;

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void editingSavesTheProfileAndSyncsAgain() throws Exception {
        home = TestHome.start();
        // The activity finds the profile to edit through the profile-ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("profile-ID", home.profile);
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, intent).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.profile_name);
        assertEquals("Home", name.getText().toString());
        assertEquals("127.0.0.1", ((EditText) edit.findViewById(R.id.gateway_ip)).getText().toString());
        assertEquals("" + home.gateway.httpPort(), ((EditText) edit.findViewById(R.id.port)).getText().toString());
        assertEquals(home.gateway.key(), ((EditText) edit.findViewById(R.id.key)).getText().toString());

        name.setText("Cottage");
        // The room is changed on the gateway only, so a local Lounge room can come only from the
        // sync that the submit starts.
        home.gateway.query("UPDATE Rooms SET name = 'Lounge' WHERE id = 1");
        edit.findViewById(R.id.submit_btn).performClick();
        // Lets the submit's background save and sync finish before the local tables are read.
        TestHome.idle();

        assertEquals("Cottage", AppController.getInstance().getMilanUniversalDataSource().selectProfileData(home.profile).get(0).getProfile_name());
        assertEquals(1, AddProfileTest.rows("Room", "room_name", "Lounge"::equals));
        assertEquals(home.gateway.query("SELECT * FROM Door_Lock").size(), AddProfileTest.rows("Door_Lock", "relay_id", v -> v != null));
    }
}
