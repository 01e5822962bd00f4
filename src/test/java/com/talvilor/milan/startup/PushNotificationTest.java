package com.talvilor.milan.startup;

import static org.junit.Assert.assertEquals;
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
import com.talvilor.milan.fragments.Fragment_Tab_Visitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A GCM message posts a notification; its tap opens MainActivity on the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aMessagePostsANotificationWhoseTapRoutes() {
        AppController app = AppController.getInstance();
        Intent message = new Intent(app, MyGcmListenerService.class).putExtra("from", "gateway")
                .putExtra("msg", "{\"alert\":\"visitor\",\"sound\":\"\",\"message\":\"Someone at the door\"}");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Someone at the door", shadowOf(notification).getContentText());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_Tab_Visitor);
    }
}
