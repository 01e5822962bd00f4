/*
 * Handles incoming push messages: it reads the "msg" extra as JSON with alert, sound and message
 * keys, broadcasts the alert, and posts a notification that opens MainActivity unless the message
 * text is "location". The sound key names a raw resource that plays with the notification. A parse
 * failure drops the message with nothing logged, and the base class handler runs afterwards.
 */
package com.talvilor.milan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.talvilor.milan.Utils.Constants;

import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService implements Constants{

    static final String GROUP_KEY_EMAILS = "group_key_emails";

    @Override
    public void onMessageReceived(String from, Bundle data) {

        try {
            // getString throws JSONException when alert, sound or message is absent, and the catch
            // below then skips both the broadcast and the notification.
            JSONObject jsonObject = new JSONObject(data.getString("msg"));
            String alert = jsonObject.getString("alert");
            String sound = jsonObject.getString("sound");
            String message = jsonObject.getString("message");

            Log.i("Message-Received", "--->" + alert + "," + sound + "," + message);

            displayMessage(getApplicationContext(), alert);

            // Arguments go in as sound, alert, message: the alert becomes the "message" extra of
            // the tap intent, the message text is what the notification shows, and its title is
            // the app name.
            generateNotification(getApplicationContext(), sound, alert, message);
        } catch (Exception e) {

        }


        super.onMessageReceived(from, data);
    }

    static void displayMessage(Context context, String message) {
        // Any receiver registered for this action gets the alert text under the "message" extra.
        Intent intent = new Intent("com.talvilor.milan.pushnotifications.DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        context.sendBroadcast(intent);

    }

    private static void generateNotification(Context context, String ring_tone, String Title, String desc) {
        Log.i("myLog", "Desc:" + desc);
        // Matching ignores case, so "Location" also posts nothing; the broadcast has already been
        // sent by then.
        if (!desc.equalsIgnoreCase("location")) {
            intentNotification(context, MainActivity.class, Title, desc, ring_tone);
        }
    }


    @SuppressWarnings("deprecation")
    private static void intentNotification(Context context, Class myclass, String Title, String description, String ring_tone) {
        // Math.random() lies in [0, 1), so 0.734 gives 7.34, truncated to 7; ids run 0 to 9, and a
        // new notification with an id already shown replaces it.
        int mNotificationId = (int) (Math.random() * 10);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, myclass);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.putExtra("message", Title);
        notificationIntent.putExtra("class_name", "gcm_listener");
        // Extras do not distinguish PendingIntents: each takes its notification's id as request
        // code and replaces the extras of one left with that id; Android 12+ requires the mutability flag.
        PendingIntent intent = PendingIntent.getActivity(context, mNotificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.milanappicon);

        Notification notification;

        // "msg" is the value of Notification.CATEGORY_MESSAGE; tapping opens the activity through
        // the PendingIntent and removes the notification.
        notification = new NotificationCompat.Builder(context)
                .setCategory("msg")
                .setContentText(description)
                .setContentTitle(title)
                .setLargeIcon(bm)
                .setSmallIcon(R.drawable.milantop)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(intent).build();

        Log.i("myLog", "ringtone name:" + ring_tone);
        // An empty sound value leaves the notification with no sound set by this code.
        if (ring_tone.length() > 0) {
            // The part before the first dot names a raw resource, so "alarm.mp3" becomes
            // raw/alarm. A name without a dot is used whole.
            int dot = ring_tone.indexOf(".");
            Uri uri = Uri.parse("android.resource://com.talvilor.milan/raw/" + (dot >= 0 ? ring_tone.substring(0, dot) : ring_tone));
            notification.sound = uri;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(mNotificationId, notification);

    }

}
