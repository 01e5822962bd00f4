/*
 * Sends one command on a background thread and, when the socket read ends, reconnects using the
 * address, port and key stored in preferences. Send_Socket_Command returns only after the reply
 * stream ends or fails, so onPostExecute runs after the connection has ended. Its toast and
 * reconnect therefore follow a lost or failed connection.
 */
package com.talvilor.milan.networks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvilor.milan.AppController;
import com.talvilor.milan.Utils.Constants;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a command over the socket in the background and,
 * once the socket stops delivering, reconnects with the stored profile.
 */
public class SendSocketData extends AsyncTask<String,Integer,Void> implements Constants {

    /**
     * A cached pool gives each reconnect task its own thread. Under AsyncTask's default serial
     * executor, a long-running socket task would hold up every later task.
     */
    private static final ExecutorService connectExecutor = Executors.newCachedThreadPool();

    @Override
    protected Void doInBackground(String... params) {
        NetworkCommunication.Send_Socket_Command(params[0]);
        Log.i("async","---->doinbackground--->completed");
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        Toast.makeText(AppController.getInstance().getApplicationContext(),
                "Please check the connection",Toast.LENGTH_SHORT).show();
        String profile_ip = AppController.getInstance().loadPreferencesString
                (AppController.getInstance().getApplicationContext(), "profile_ip");
        Long profile_port =  AppController.getInstance().loadPreferencesLong
                (AppController.getInstance().getApplicationContext(), "profile_port");
        String infoway_key = AppController.getInstance().loadPreferencesString
                (AppController.getInstance().getApplicationContext(), "infoway_key");
        // Reconnects only when both an address and a port are stored. A missing key becomes the
        // text null through String.valueOf. JSONObject.quote escapes the key into a JSON string,
        // so the first command reads like {"password":"abc"}.
        if(profile_ip != null && profile_port != null){
            new ConnectSocket().executeOnExecutor(connectExecutor,
                    profile_ip, String.valueOf(profile_port),
                    "{\"password\":" + JSONObject.quote(String.valueOf(infoway_key)) + "}");
        }
        Log.i("myLog", "onPostExecute");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.i("myLog", "onProgressUpdate");
    }
}
