/*
 * Opens the shared socket and sends one command on a background thread. The params are the host,
 * the port and the command text, in that order.
 */
package com.talvilor.milan.networks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvilor.milan.AppController;

import java.io.BufferedReader;

public class ConnectSocket extends AsyncTask<String, Integer,BufferedReader> {
    @Override
    protected BufferedReader doInBackground(String... params) {
        // Only an empty params array is skipped. params[1] must parse as a long, and params[2] is
        // the command.
        if (params.length > 0) {
            Log.i("async","---->params[0]--->"+params[0]+" "+params[1]);
            NetworkCommunication.connectSocket(params[0], Long.parseLong(params[1]));
            try {
                // Gives the connection three seconds before the first write. connectSocket
                // swallows its own failures, so the send is attempted even if connecting failed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // Send_Socket_Command keeps reading replies until the stream ends, so this task
                // stays busy for the life of the connection.
                NetworkCommunication.Send_Socket_Command(params[2]);
            } catch (Exception e) {
                Toast.makeText(AppController.getInstance().getApplicationContext(),
                        "Socket Disconnected", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.i("myLog", "onProgressUpdate");
    }

    protected void onPostExecute(final Void result) {
        Log.i("myLog", "onPostExecute");
    }
}
