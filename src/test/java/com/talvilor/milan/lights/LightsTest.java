/*
 * Covers room 1's Lighting section against the gateway stub: visibility under sharing settings, on
 * and off, dimming, curtains, pushes from another client, manual refresh, the colour light screen,
 * the night background and the volume popup. open keeps the table in a field that row, level and
 * pushed read, so it must run before them. The table has to be fetched again after the section is
 * reopened. Changes are confirmed at the stub through SQL via atGateway, and locally through
 * stored.
 */
package com.talvilor.milan.lights;

import static com.talvilor.milan.lights.Screens.touch;
import static com.talvilor.milan.lights.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.rgb.RGBActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.LocalDate;
import java.time.ZoneId;

/** The living room's lights, curtains and colour lights, its night background and volume popup. */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {

    private TestHome home;
    /**
     * Set by open. It goes stale once the section is rebuilt, so any test that reopens the section
     * must fetch it again.
     */
    private TableLayout table;

    @Before
    public void setUp() throws Exception {
        home = TestHome.start();
        home.chooseRoom("1");
    }

    @After
    public void tearDown() throws Exception {
        if (NetworkCommunication.socket != null) NetworkCommunication.socket.close();
        home.stop();
    }

    private MainActivity open() throws Exception {
        MainActivity host = Screens.open(home, "Lighting");
        table = (TableLayout) host.findViewById(R.id.tblLayoutInLighting);
        return host;
    }

    /** Rows: 1 Ceiling Light (dimmer), 2 Floor Lamp, 4 Window Drape, 5 Roller Blind, 7 Living Strip. */
    private TableRow row(int i) {
        return (TableRow) table.getChildAt(i);
    }

    /** What the last view of a row says: a light's level. */
    private String level(int i) {
        // The last child holds the level text, such as 40% or ON.
        return ((TextView) row(i).getChildAt(row(i).getChildCount() - 1)).getText().toString();
    }

    /** Waits until the gateway's push has rebuilt the row that was shown, and row i shows level. */
    private void pushed(TableRow shown, int i, String level) throws Exception {
        // A row object changes only when a push rebuilds the table. Comparing against shown tells
        // a new row apart from the old one that may already show the same text.
        until(() -> row(i) != shown && level.equals(level(i)));
    }

    private String stored(String ref1) {
        // Reads room 1's lights of the current profile and returns null when none has that ref_1.
        for (Lighting l : AppController.getInstance().getMilanUniversalDataSource().selectLightData(home.profile, "1")) {
            if (l.getRef_1().equals(ref1)) {
                return l.getStatus();
            }
        }
        return null;
    }

    private String atGateway(String sql) throws Exception {
        return Screens.atGateway(home, sql);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void lightsShowOnAnExtraLargeScreenWhileTheirRoomsSharingAllowsThem() throws Exception {
        MainActivity host = open();
        assertEquals("Ceiling Light", ((TextView) ((ViewGroup) row(1).getChildAt(1)).getChildAt(0)).getText().toString());
        int rows = table.getChildCount();
        AppController app = AppController.getInstance();
        // With room 1's F1 set to False the table loses rows. With the same flag set only for room
        // 2, the Ceiling Light shows again.
        app.savePreferencesString(app, "dle_block_gateway", "[{\"shared_features\":{\"1\":{\"F1\":\"False\"}}}]");
        // Reopening the section rebuilds the table, so the field is fetched again.
        TestApp.section(host, "Lighting");
        table = (TableLayout) host.findViewById(R.id.tblLayoutInLighting);
        assertTrue(table.getChildCount() < rows); // the room's lights are not shared
        app.savePreferencesString(app, "dle_block_gateway", "[{\"shared_features\":{\"2\":{\"F1\":\"False\"}}}]");
        TestApp.section(host, "Lighting");
        table = (TableLayout) host.findViewById(R.id.tblLayoutInLighting);
        assertEquals("Ceiling Light", ((TextView) ((ViewGroup) row(1).getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void togglesDimsInTensMovesCurtainsTakesPushesAndRefreshes() throws Exception {
        open();
        assertEquals("Ceiling Light", ((TextView) ((ViewGroup) row(1).getChildAt(1)).getChildAt(0)).getText().toString());

        Screens.drain(home);
        // A second client signs in with the gateway key and sends a set for ref 12. The push that
        // follows is what rebuilds row 2.
        try (Socket other = new Socket("127.0.0.1", home.gateway.socketPort()); OutputStream out = other.getOutputStream()) {
            out.write(("{\"password\":\"" + home.gateway.key() + "\"}\n{\"method\":\"set\",\"params\":[{\"category\":"
                    + "\"Light\",\"args\":[\"12\",\"1\",\"1\",\"0\",\"2\"]}],\"id\":1}\n").getBytes());
            pushed(row(2), 2, "OFF"); // another phone switched the Floor Lamp off
        }
        // The same push also reaches the app's local database.
        assertEquals("0", stored("12"));

        Screens.drain(home);
        TableRow shown = row(1);
        shown.getChildAt(0).performClick(); // the dimmer's bulb: off to on
        // Turning the dimmer's bulb on sends level 100 for ref 11.
        assertTrue(home.gateway.await("\"args\":[\"11\",\"1\",\"1\",\"100\",\"1\"]", 5000));
        pushed(shown, 1, "ON"); // the gateway's push, into the DB and a new row
        assertEquals("100", stored("11"));

        Screens.settle();
        SeekBar dimmer = (SeekBar) ((ViewGroup) row(1).getChildAt(1)).getChildAt(1);
        // The track width without padding, so the fraction below is of the track and not of the
        // whole view.
        int width = dimmer.getWidth() - dimmer.getPaddingLeft() - dimmer.getPaddingRight();
        touch(dimmer, dimmer.getPaddingLeft() + 0.47f * width, dimmer.getHeight() / 2f); // 47 %: the ten below
        until(() -> "40".equals(atGateway("SELECT status FROM Lighting WHERE ref_1 = '11'")));
        assertEquals("40%", level(1));

        String[] curtain = {"100", "stop", "0"}; // open, stop, close of the Window Drape
        for (int i = 0; i < 3; i++) {
            String status = curtain[i];
            // Children 2, 3 and 4 of the Window Drape's row are its open, stop and close keys.
            touch(row(4).getChildAt(2 + i), 1, 1);
            // status is a fresh local on each pass so the lambda can capture it.
            until(() -> status.equals(atGateway("SELECT status FROM Lighting WHERE ref_1 = '13'")));
        }

        Screens.settle();
        // The level changes at the gateway behind the app's back. Only the refresh can bring it
        // in, updating the label, the bulb icon and the stored status.
        home.gateway.query("UPDATE Lighting SET status = '70' WHERE ref_1 = '11'");
        table.getRootView().findViewById(R.id.imgRefreshInLighting).performClick();
        TestHome.idle();
        assertEquals("70%", level(1));
        assertEquals(R.drawable.light_on, shadowOf(((ImageView) row(1).getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("70", stored("11"));
    }

    @Test
    public void aColourLightOpensItsScreenOfPresetsWheelAndOnOff() throws Exception {
        MainActivity host = open();
        row(7).getChildAt(1).performClick();
        // The click only records the started intent, so the colour screen is built from that
        // intent by hand.
        RGBActivity rgb = Robolectric.buildActivity(RGBActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Living Strip", ((TextView) rgb.findViewById(R.id.txtRgbNameInLighting)).getText().toString());
        // The stub keeps the colour in ref_3 as three zero-padded components.
        String colour = "SELECT ref_3 FROM IP_Devices WHERE id = 1";

        rgb.findViewById(R.id.open_color_bucket_linear).performClick();
        assertEquals(View.VISIBLE, rgb.findViewById(R.id.paint_bucket_linear).getVisibility());
        touch(rgb.findViewById(R.id.blueForRgbInLighting), 1, 1);
        until(() -> "000,000,255".equals(atGateway(colour)));

        rgb.findViewById(R.id.open_color_picker_linear).performClick();
        View wheel = rgb.findViewById(R.id.picker);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        // The touch is kept 18 dp in from the wheel's right edge, converted to pixels by the
        // screen density.
        float pointer = 18 * rgb.getResources().getDisplayMetrics().density;
        touch(wheel, wheel.getWidth() - pointer, wheel.getHeight() / 2f); // the wheel's red, at its right
        until(() -> "255,000,000".equals(atGateway(colour))); // as the red preset sends it

        // On is expected to send full white and Off all zeros.
        rgb.findViewById(R.id.on_txt).performClick();
        until(() -> "255,255,255".equals(atGateway(colour)));
        rgb.findViewById(R.id.off_txt).performClick();
        until(() -> "000,000,000".equals(atGateway(colour)));
    }

    @Test
    public void theNightBackgroundShowsAfterSevenInTheEvening() throws Exception {
        File night = new File(Environment.getExternalStorageDirectory(), ".Milan_Gate/Home-night.jpg");
        night.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(night)) {
            // An 8×8 image is enough, since only the path it is loaded from is checked.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The clock is set to 21:00 today, which is after seven in the evening.
        SystemClock.setCurrentTimeMillis(LocalDate.now().atTime(21, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        MainActivity host = open();
        BitmapDrawable background = (BitmapDrawable) host.findViewById(R.id.parentLayoutInLighting).getBackground();
        assertEquals(night.getPath(), shadowOf(background.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void theVolumePopupListsTheRoomsAmplifiersAndSendsTheirKeys() throws Exception {
        MainActivity host = open();
        host.findViewById(R.id.btnVolumeInLighting).performClick();
        // The popup is read from the UI singleton.
        PopupWindow popup = UI.getInstance(null).popupWindow;
        assertTrue(popup.isShowing());
        ViewGroup amplifiers = popup.getContentView().findViewById(R.id.scrollForAmpInPopup);
        // The room is expected to have two amplifiers, and child 1 is TV Speaker.
        assertEquals(2, amplifiers.getChildCount());
        TextView tv = amplifiers.getChildAt(1).findViewById(R.id.list_text_light);
        assertEquals("TV Speaker", tv.getText().toString());

        amplifiers.getChildAt(1).performClick();
        tv = amplifiers.getChildAt(1).findViewById(R.id.list_text_light);
        // Tapping the amplifier marks it as picked by changing its label's background colour.
        assertEquals(0x992072B6, ((android.graphics.drawable.ColorDrawable) tv.getBackground()).getColor());
        touch(popup.getContentView().findViewById(R.id.volPlus), 1, 1);
        // The volume keys are expected to address control 1, the amplifier that was picked.
        assertTrue(home.gateway.await("\"control_id\":\"1\",\"args\":[\"Volume +\"]", 5000));
        popup.getContentView().findViewById(R.id.volMute).performClick();
        assertTrue(home.gateway.await("\"control_id\":\"1\",\"args\":[\"MUTE\"]", 5000));

        touch(popup.getContentView().findViewById(R.id.imgClosePopup), 1, 1);
        assertFalse(popup.isShowing());
    }
}
