package com.talvilor.milan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.sip.SipManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The configuration screen: Infoway key change, app passcode, and the visitor intercom's SIP form. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private TestHome home;
    /**
     * Application context used for the preference reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        home = TestHome.start();
    }

    @After
    public void stop() {
        home.stop();
    }

    /** Types the texts into the three fields of the latest dialog and presses its "Set". */
    private static void set(String... texts) {
        // Assumes the dialog's custom view is a LinearLayout whose first children are its
        // EditTexts, in the order current, new, repeat; fewer texts fill only the leading fields.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        for (int i = 0; i < texts.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theInfowayKeyChangeReachesTheGateway() throws Exception {
        Fragment_Configuration screen = Robolectric.buildActivity(Fragment_Configuration.class).setup().get();
        screen.findViewById(R.id.cinfopwd_layer).performClick();
        // The option list sits inside the latest dialog; item 0 starts the key change.
        ListView options = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);
        options.performItemClick(null, 0, 0);
        // Lets any Volley request started by that choice finish before the next dialog is read.
        TestHome.idle();
        set(home.gateway.key(), "NEW-KEY-1", "NEW-KEY-1");
        TestHome.idle();
        assertEquals("NEW-KEY-1", home.gateway.key());
    }

    @Test
    public void theAppPasscodeChanges() {
        // A known current passcode, so the first field of the dialog can match it.
        AppController.getInstance().savePreferencesString(app, "app_key", "1111");
        Fragment_Configuration screen = Robolectric.buildActivity(Fragment_Configuration.class).setup().get();
        screen.findViewById(R.id.passcode_layer).performClick();
        set("1111", "2468", "2468");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2468", AppController.getInstance().loadPreferencesString(app, "app_key"));
    }

    @Test
    public void theVisitorFormRegistersTheIntercomsSipAccount() throws Exception {
        VisitorFormFragment form = Robolectric.buildActivity(VisitorFormFragment.class).setup().get();
        ((EditText) form.findViewById(R.id.edtTxtUserNameInSetings)).setText("door");
        ((EditText) form.findViewById(R.id.edtTxtUserNumberInSetings)).setText("201");
        ((EditText) form.findViewById(R.id.edtTxtPasswordInSetings)).setText("secret");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("Sip Profile Registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", AppController.getInstance().loadPreferencesString(app, "SipDomain"));
        // The URI joins the typed number 201 to that domain.
        assertTrue(SipManager.newInstance(app).isRegistered("sip:201@127.0.0.1"));
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
