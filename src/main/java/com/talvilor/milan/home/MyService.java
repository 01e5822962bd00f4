/*
 * Runs a started, unbound background service that polls the player returned by AppController's
 * getmLibVLC() and broadcasts a Playing=false intent whenever it is not playing. Each start
 * request cancels the pending poll and schedules a new one five seconds later. The poll then
 * reschedules itself every ten seconds until onDestroy removes it.
 */
package com.talvilor.milan.home;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.talvilor.milan.AppController;

public class MyService extends Service {
    private static final String TAG = "HelloService";

    private boolean isRunning  = false;
    /**
     * Built with no Looper argument during construction, so it posts to the thread that creates
     * the service, which is the main thread, and every poll runs there.
     */
    private Handler handler = new Handler();
    /**
     * The single pending poll. Keeping it in a field lets onStartCommand and onDestroy cancel it
     * by identity.
     */
    private Runnable r1;

    @Override
    public void onCreate() {
        Log.i(TAG, "Service onCreate");

        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service onStartCommand");

        // Polls the player every 10 seconds and broadcasts when playback has stopped
        if (r1 != null) {
            handler.removeCallbacks(r1);
        }
        r1 = new Runnable() {
            @Override
            public void run() {
                Log.i("tag",""+ AppController.getInstance().getmLibVLC().isPlaying());
                if(!AppController.getInstance().getmLibVLC().isPlaying()){
                    Intent broadCastIntent = new Intent();
                    broadCastIntent.setAction("milangate.com.milagate.String");
                    broadCastIntent.putExtra("Playing", false);
                    sendBroadcast(broadCastIntent);
                }
                // Reposts whatever r1 holds at that moment, so when a later start request removes
                // the old callback and replaces r1, only the new chain continues.
                handler.postDelayed(r1, 10000);
            }
        };
        handler.postDelayed(r1,5000);
        //START_STICKY   It indicate that OS recreate our service, once it has killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "Service onBind");

        // Returning null means no client can bind; the service is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        if (r1 != null) {
            handler.removeCallbacks(r1);
        }

        Log.i(TAG, "Service onDestroy");
    }
}
