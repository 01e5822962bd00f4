/*
 * Builds the app's database on Robolectric's application context and checks two things: rows kept
 * under one profile stay apart from another's when read per room and when updated, and a scene
 * description row can be stored.
 */
package com.talvilor.milan.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.SceneDescription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A profile's tables stored as a sync stores them, and read back per profile and room. */
@RunWith(RobolectricTestRunner.class)
public class MilanUniversalDataSourceTest {

    /**
     * Fills each field with fixed values, so only id, room and name differ between lights; the id
     * doubles as ref_1, and a null name gives the row that the later batch cannot store.
     */
    private static Lighting light(String id, String room, String name) {
        Lighting l = new Lighting();
        l.setId(id);
        l.setRoom_id(room);
        l.setName(name);
        l.setCategory("Light");
        l.setControl_type("Dimmer");
        l.setRef_1(id);
        l.setRef_2("1");
        l.setRef_3("1");
        l.setStatus("0");
        l.setIntegration_id("1");
        return l;
    }

    @Test
    public void storesAProfileAndReadsItsLightsPerRoom() {
        MilanUniversalDataSource db = new MilanUniversalDataSource(RuntimeEnvironment.getApplication());
        // The two profiles differ in name, IP and the seventh argument; the row ids returned here
        // tie each later insert and query to one profile.
        Long home = db.insertData("Home", "127.0.0.1", "80", "key", "M1", "1.0", "1", "m", "s", "2030-01-01");
        Long other = db.insertData("Other", "127.0.0.2", "80", "key", "M1", "1.0", "2", "m", "s", "2030-01-01");
        db.insertLightingData(Arrays.asList(light("1", "R1", "Lamp"), light("2", "R2", "Spot")), home);
        // Both profiles hold a light in room R1, so the single result below proves the read
        // filters by profile as well as by room.
        db.insertLightingData(Collections.singletonList(light("3", "R1", "Elsewhere")), other);

        List<Lighting> lights = db.selectLightData(home, "R1");
        assertEquals(1, lights.size());
        assertEquals("Lamp", lights.get(0).getName());
        assertEquals("Home", db.selectProfileData(home).get(0).getProfile_name());

        // The update names profile home; other's R1 light, still at 0, shows that the change
        // stayed within home's rows.
        db.UpdateLightData("1", "1", "1", "80", home);
        assertEquals("80", db.selectLightData(home, "R1").get(0).getStatus());
        assertEquals("0", db.selectLightData(other, "R1").get(0).getStatus());

        // a list with a light that can't be stored leaves the stored ones as they were
        db.insertLightingData(Arrays.asList(light("4", "R1", "New"), light("5", "R1", null)), home);
        assertEquals("Lamp", db.selectLightData(home, "R1").get(0).getName());
    }

    @Test
    public void storesSceneDescriptions() throws Exception {
        MilanUniversalDataSource db = new MilanUniversalDataSource(RuntimeEnvironment.getApplication());
        Long home = db.insertData("Home", "127.0.0.1", "80", "key", "M1", "1.0", "1", "m", "s", "2030-01-01");
        SceneDescription d = new SceneDescription();
        d.setId("7");
        d.setScene_id("3");
        d.setCategory("Light");
        for (int i = 1; i <= 10; i++) {
            // The setters are numbered ref_1 to ref_10, so reflection sets all ten to 0 in one
            // loop.
            SceneDescription.class.getMethod("setRef_" + i, String.class).invoke(d, "0");
        }
        db.insertSceneDescData(Collections.singletonList(d), home);

        Cursor c = db.getAllDataFromTbl("Scene_Description");
        // Exactly the one description just stored is expected back from the table.
        assertEquals(1, c.getCount());
        c.close();
    }
}
