/*
 * Holds one process-wide socket to a controller and the code that talks to it, plus helpers that
 * queue Volley requests only when a network is connected. connectSocket or pingIP stores the
 * socket in a static field. Send_Socket_Command then writes a newline-terminated command and
 * blocks reading replies, cutting them into JSON objects with nextJsonObject. Each object that
 * carries a method and a params array is dispatched by category, either into the data source or
 * into state setters on AppController, with flags that tell screens to refresh.
 */
package com.talvilor.milan.networks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.Utils.Constants;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkCommunication implements Constants {

    /**
     * Replaced by connectSocket and pingIP and read by Send_Socket_Command, so a command always
     * goes to whichever socket was stored last.
     */
    public static Socket socket = null;
    public static boolean reachable = false;
    public static OutputStream socketoutputStream;
    public static InputStream socketinputStream;
    private static DataInputStream dataInputStream;
    private static DataOutputStream dataOutputStream;
    public static Activity activity;
    public static InputStream inputStream = null;
    public static StringBuilder sb = new StringBuilder();
    public static String socket_msg = null;

    public static String getSocket_msg() {
        return socket_msg;
    }

    public static void setSocket_msg(String socket_msg) {
        NetworkCommunication.socket_msg = socket_msg;
    }
   public static String Web_Ecom_URL = "http://www.shop.example/ecom/test_home3.php?lx1=eruouMisnw%3D%3D&lx2=iJaPk6CJhot9&lx3=qLSl";


    /**
     * Tries a plain TCP connection to port 6161 and reports whether it opened. An opened socket
     * replaces the shared socket field. The result is kept in a local that hides the static
     * reachable field, which this method leaves unchanged.
     */
    public static boolean pingIP(String hostnameOrIP) {
        boolean reachable = false;
        try {
            socket = new Socket(hostnameOrIP, 6161);
            reachable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reachable;
    }


    /**
     * Does not return until the reply stream ends or an I/O error occurs. Every exception is
     * logged and swallowed, so the caller only learns that the call has returned.
     */
    public static void Send_Socket_Command(String msg) {
        msg = msg+"\n";
        try {
            // Read once before any traffic, so every update parsed on this connection is stored
            // against the profile that was selected when the command was sent.
            Long profileID = AppController.getInstance().
                    loadPreferencesLong(AppController.getInstance().getApplicationContext(),"profile");
            socketoutputStream = socket.getOutputStream();
            socketinputStream = socket.getInputStream();
            dataOutputStream = new DataOutputStream(socketoutputStream);
            dataInputStream = new DataInputStream(socket.getInputStream());
            byte[] buffer = msg.getBytes("UTF-8");
            dataOutputStream.write(buffer, 0, buffer.length);
                Log.i("socket- sending", "--->" + buffer.length + " bytes");
            // Blocks for the first reply byte and consumes it, so the reader below never sees that
            // byte.
            int count = dataInputStream.read();
            Log.i("socket- receive", "receiving "+count);
        char[] buf = new char[1024];
        // Decodes with the platform default charset and takes up to 1024 chars per read. An object
        // can arrive split across reads, and the pending buffer absorbs that.
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // Holds text that has been received but not yet cut into whole objects. nextJsonObject
        // removes each complete object from its front.
        StringBuilder pending = new StringBuilder();

            while ((count = in.read(buf)) != -1) {
                // The byte read above, or another reader on this socket, may have taken a message's opening brace.
                if (pending.length() == 0 && buf[0] == '"') {
                    pending.append('{');
                }
                pending.append(buf, 0, count);
                String s1;
                // Drains every complete object now buffered. A partial object stays in pending
                // until later reads finish it.
                while ((s1 = nextJsonObject(pending)) != null) {
             /*
             * Taking input as String
             * Converting Back to JSON
             * Getting the value
             */
                Log.i("success-message", s1);
                try {
                    if(!s1.startsWith("{")){
                       s1="{"+s1;
                    }
                    // A malformed object throws here and is caught below, which skips only that
                    // object while the read loop continues.
                    JSONObject jObj = new JSONObject(s1);

                    // Objects with status are only logged, objects with method carry a params
                    // array of updates, and any other object is ignored.
                    if (jObj.has("status")) {
                        String status = jObj.getString("status");
                        Log.i("socket-status", "--->" + status);
                    } else {
                        if (jObj.has("method")) {
                            JSONArray jArr = jObj.getJSONArray("params");
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject ja = jArr.getJSONObject(i);
                                String category = ja.getString("category");
                                if (category.equalsIgnoreCase("Light")) {
                                    String args = ja.getString("args");
                                    // Splits the args text on plain commas, drops the first
                                    // character of the first field with substring(1), and strips
                                    // quotes from each field. For args text ["2","5","dim","40"],
                                    // zone becomes 2, area 5 and type dim.
                                    String[] arg = args.split(",");
                                    String zone  = arg[0].substring(1).replace("\"", "");
                                    String area  = arg[1].replace("\"","");
                                    String type  = arg[2].replace("\"","");
                                    String value = arg[3].replace("\"","");
                                    AppController.getInstance().getMilanUniversalDataSource().UpdateLightData
                                            (zone,area,type,value,profileID);
                                    AppController.getInstance().setUpdateUI(true);
                                } else if (category.equalsIgnoreCase("Curtain")) {
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    String zone  = arg[0].substring(1).replace("\"", "");
                                    String area  = arg[1].replace("\"","");
                                    String type  = arg[2].replace("\"","");
                                    String value = arg[3].replace("\"","");
                                    // Curtain updates use the same parsing and the same
                                    // UpdateLightData call as lights.
                                    AppController.getInstance().getMilanUniversalDataSource().UpdateLightData
                                            (zone,area,type,value,profileID);
                                    AppController.getInstance().setUpdateUI(true);
                                }else if (category.equalsIgnoreCase("Relay")) {
                                    String deviceID = ja.getString("control_id");
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    String zone  = arg[0].substring(1).replace("\"", "");
                                    String type  = arg[1].replace("\"","");
                                    // Drops the last character of the second field. For args text
                                    // ["4","on"], arg[1] is "on"], which becomes on] after quote
                                    // removal and then on.
                                    String value =type.substring(0,type.length()-1);
                                    AppController.getInstance().getMilanUniversalDataSource().UpdateApplianceData
                                            (deviceID,zone, value,profileID);
                                    AppController.getInstance().setUpdateUI(true);
                                }else if (category.equalsIgnoreCase("Sensor")) {
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    String nodeID  = arg[0].substring(1).replace("\"", "");
                                    // Uses the first field as the node and the fourth as the
                                    // status; the middle two fields are not read. Fewer than four
                                    // fields throws, and the object is skipped.
                                    String status  = arg[3].replace("\"","");
                                    AppController.getInstance().getMilanUniversalDataSource().UpdateSecurityData
                                            (nodeID, status,profileID);
                                    AppController.getInstance().setUpdateUI(true);
                                }else if (category.equalsIgnoreCase("Security")) {
                                    String args = ja.getString("args");
                                    Log.i("SECU_LOG","arg: "+ args);
                                    String[] arg = args.split(",");
                                    String armStatus  = arg[0].substring(1).replace("\"", "");
                                    Log.i("SECU_LOG","arg: "+ armStatus);
                                    // The codes 07 and 06 only add a log line; every arm status is
                                    // stored the same way below.
                                    if(armStatus.equalsIgnoreCase("07") || armStatus.equalsIgnoreCase("06")){
                                        Log.i("SECU_LOG","inside if");
                                    }
                                    String model = ja.getString("model");
                                    // Security state is kept in AppController fields rather than
                                    // the data source, with a flag for the screen to pick up, and
                                    // the healthcare and Nuvo branches work the same way.
                                    AppController.getInstance().setSecurityUpdateUI(true);
                                    AppController.getInstance().setArmStatusString(armStatus);
                                    AppController.getInstance().setSecurityModel(model);
                                }else if (category.equalsIgnoreCase("Security_Bypass")) {
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    // Field order is integration, zone, bypass, while the log line
                                    // prints the zone first.
                                    String integration_id  = arg[0].substring(1).replace("\"", "");
                                    String zone_id  = arg[1].replace("\"", "");
                                    String bypass  = arg[2].replace("\"", "");
                                    Log.i("success","----->"+zone_id+" "+bypass+" "+integration_id);
                                    AppController.getInstance().getMilanUniversalDataSource().
                                            UpdateSecurityBypassData(integration_id,zone_id, bypass, profileID);
                                    AppController.getInstance().setUpdateUI(true);
                                }else if (category.equalsIgnoreCase("Healthcare")) {
                                    Log.i("status-network","----->Helathcare");
                                    String args = ja.getString("args");
                                    // The args text is passed on whole, without splitting.
                                    String type = ja.getString("type");
                                    String model = ja.getString("model");
                                    AppController.getInstance().setHealthCareUpdateUI(true);
                                    AppController.getInstance().setHealthCareModel(model);
                                    AppController.getInstance().setHealthCareArgs(args);
                                    AppController.getInstance().setHealthCareType(type);
                                }else if (category.equalsIgnoreCase("Door Lock")) {
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    String nodeID  = arg[0].substring(1).replace("\"", "");
                                    String value  = arg[1].replace("\"", "");
                                    // Drops the trailing character. The value then maps 100 or
                                    // Lock to Lock and 0 or Unlock to Unlock, and any other value
                                    // stores an empty status. This branch sets no UI-update flag.
                                    value = value.substring(0, value.length()-1);
                                    String status = "";
                                    Log.i("Door lock--->","------>"+value);
                                    if(value.equalsIgnoreCase("100") || value.equalsIgnoreCase("Lock")){
                                        status = "Lock";
                                    }else if(value.equalsIgnoreCase("0") || value.equalsIgnoreCase("Unlock")){
                                        status = "Unlock";
                                    }
                                    Log.i("Door lock--->","------>"+status);
                                    AppController.getInstance().getMilanUniversalDataSource().
                                            UpdateVisitorData(nodeID, status, profileID);
                                }else if (category.equalsIgnoreCase("Scene")) {
                                    String type = ja.getString("type");
                                    Log.i("Activating scene--->","------>"+type);
                                    // Type 0 activates and type 1 deactivates. Any other type
                                    // leaves the scene flag as it was.
                                    if(type.equalsIgnoreCase("0")){
                                        AppController.getInstance().setActivateScene(true);
                                    }else if(type.equalsIgnoreCase("1")){
                                        AppController.getInstance().setActivateScene(false);
                                    }
                                }else if (category.equalsIgnoreCase("Nuvo")) {
                                    String args = ja.getString("args");
                                    String[] arg = args.split(",");
                                    // arg[1] feeds both the on/off state and the album name, and
                                    // arg[3] feeds both the volume and the song name, so each pair
                                    // holds the same text. At least eight fields are needed, or
                                    // the object is skipped.
                                    String onOff  = arg[1].replace("\"", "");//nuvo on/off
                                    String volume = arg[3].replace("\"", "");//nuvo volume
                                    String album = arg[1].replace("\"", "");
                                    String artist = arg[2].replace("\"", "");
                                    String musicName = arg[3].replace("\"", "");
                                    String playPause = arg[4].replace("\"", "");
                                    // After substring(1) drops the field's first character, the
                                    // regex removes each two-character sequence of a quote
                                    // followed by a closing bracket.
                                    String nodeID = arg[7].substring(1).replaceAll("[\"]]","");
                                    Log.i("NodeID","-----"+nodeID+onOff);
                                    AppController.getInstance().setNuvoMode(nodeID);
                                    AppController.getInstance().setNuvoMusicOnOff(onOff);
                                    AppController.getInstance().setNuvoPlayPause(playPause);
                                    AppController.getInstance().setNuvoMusicAlbumName(album);
                                    AppController.getInstance().setNuvoMusicArtistName(artist);
                                    AppController.getInstance().setNuvoMusicSongName(musicName);
                                    AppController.getInstance().setNuvoMusicVolStatus(volume);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                }
            socketoutputStream.flush();
        }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Exception-logs","Exception:"+e.toString());
        }
    }

    /**
     * Cuts the first complete JSON object out of pending. It tracks brace depth only outside
     * string literals and treats a backslash as an escape only inside them. Text before the first
     * brace is discarded along with the object, and if there is no brace at all the whole buffer
     * is cleared. An incomplete object returns null and leaves pending untouched. For pending
     * x{"a":"}"}{"b", the brace inside the string is ignored, {"a":"}"} is returned, and {"b"
     * remains.
     */
    private static String nextJsonObject(StringBuilder pending) {
        int start = pending.indexOf("{");
        if (start < 0) {
            pending.setLength(0);
            return null;
        }
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = start; i < pending.length(); i++) {
            char c = pending.charAt(i);
            if (escaped) {
                escaped = false;
            } else if (c == '\\') {
                // Outside a string a backslash has no meaning, so escaped stays false there.
                escaped = inString;
            } else if (c == '"') {
                inString = !inString;
            } else if (!inString && c == '{') {
                depth++;
            } else if (!inString && c == '}' && --depth == 0) {
                String obj = pending.substring(start, i + 1);
                pending.delete(0, i + 1);
                return obj;
            }
        }
        return null;
    }

    /**
     * Keeps only the part of ip before the first colon and takes the port from the separate
     * argument, cast to int. A new unconnected socket replaces the shared one before connecting.
     * If the connect fails or passes its 3000 ms timeout, the field keeps that unconnected socket
     * and the error is only logged.
     */
    public static void connectSocket(final String ip, final long port) {
        try {
            Log.i("mylog","Inside connectSocket");
            String[] milanip = ip.split(":");
            Log.i("My log", "sIp[0]-->" + milanip[0]);
            socket = new Socket();
            socket.connect(new InetSocketAddress(milanip[0], (int) port), 3000);
            Log.i("mylog","Socket Connected");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void checkNetworkConnection(Activity activity){
        // Only warns with a toast; the caller carries on regardless.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected())
            Toast.makeText(activity, "No Internet available", Toast.LENGTH_SHORT).show();
    }

    /**
     * NETWORK CALL
     * */
    public void sendStringRequest(Activity activity, StringRequest strReq, ProgressDialog progressBar, String tag) {
        // When a network is connected, queues the request under the given tag. Otherwise it
        // dismisses the caller's progress dialog, since no response will arrive to close it, and
        // shows a toast.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            AppController.getInstance().addToRequestQueue(strReq,tag);
        }
        else
        {
            progressBar.dismiss();
            Toast.makeText(activity, "No Internet available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * NETWORK CALL
     * */
    public void sendJsonObjectRequest(Activity activity, JsonObjectRequest strReq) {
        // Same connectivity check as the tagged variant, but with no tag and no dialog to dismiss.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            AppController.getInstance().addToRequestQueue(strReq);
        }
        else
        {
            Toast.makeText(activity, "No Internet available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * NETWORK CALL
     * */
    public void sendStringRequest(Activity activity, StringRequest strReq) {
        // Like the tagged overload, but it queues without a tag and has no dialog to dismiss.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            AppController.getInstance().addToRequestQueue(strReq);
        }
        else
        {
            Toast.makeText(activity, "No Internet available", Toast.LENGTH_SHORT).show();
        }
    }
}
