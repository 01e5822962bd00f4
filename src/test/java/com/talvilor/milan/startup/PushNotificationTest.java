/*
 * Sends GCM-shaped messages to MyGcmListenerService and finds the notification each posts by its
 * content text. MainActivity is then opened from the intent saved in that notification's content
 * PendingIntent, as a tap would do. The test checks which fragment fills frame_container: the
 * alert field names the screen, security or visitor.
 */
package com.talvilor.milan.startup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.MyGcmListenerService;
import com.talvilor.milan.R;
import com.talvilor.milan.fragments.Fragment_Tab_Security;
import com.talvilor.milan.fragments.Fragment_Tab_Visitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A GCM message posts a notification; its tap opens MainActivity on the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** A message as GCM hands it to the app, then a tap on its notification as Android opens it. */
    private static MainActivity tap(String alert, String text, String sound) {
        // The msg extra is JSON built by string concatenation, so alert, text and sound must
        // contain no quote or backslash.
        AppController app = AppController.getInstance();
        Intent message = new Intent(app, MyGcmListenerService.class).putExtra("from", "gateway")
                .putExtra("msg", "{\"alert\":\"" + alert + "\",\"sound\":\"" + sound + "\",\"message\":\"" + text + "\"}");
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, which is where the
        // service posts its notification.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications from earlier calls in the same test are still listed, so the match is by
        // text; each text must therefore be unique within a test.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(shadowOf(notification).getContentText())) {
                MainActivity main = Robolectric.buildActivity(MainActivity.class,
                        shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
                // The 2 s idle lets MainActivity act on the message in its intent and put the
                // named fragment in place.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return main;
            }
        }
        // Reached when no posted notification carries the text, which fails the test.
        throw new AssertionError("no notification " + text);
    }

    @Test
    public void eachMessagePostsANotificationWhoseTapOpensItsScreen() {
        // A "security" alert opens the security tab and a "visitor" alert opens the visitor tab.
        MainActivity main = tap("security", "Front Door open", "");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_Tab_Security);
        main = tap("visitor", "Someone at the door", "");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_Tab_Visitor);
        // a sound named without its file's extension: still posted
        main = tap("security", "Garage open", "ring1");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_Tab_Security);
    }
}
