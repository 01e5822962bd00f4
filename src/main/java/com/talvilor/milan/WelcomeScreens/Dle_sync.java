/*
 * Copies a home gateway's configuration into the local database and works out which device
 * features are shared for each room. dle_roomsync builds twenty-one POST requests to one gateway
 * endpoint, and each carries a SQL command in its "string" form field. Each response listener
 * turns the returned JSON array into model objects and hands the whole list, tagged with the
 * profile id, to one insert method of MilanUniversalDataSource. dle_locationsync asks the location
 * service for the user's shared locations, replaces the stored location rows and saves the raw
 * list in preferences. When the selected profile's location is in that list, it runs dle_roomsync
 * against that profile's gateway. check_Block_status later reads the saved list back and fills the
 * static *_block_status fields for one room, so it depends on the preference that dle_locationsync
 * writes.
 */
package com.talvilor.milan.WelcomeScreens;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.Utils.ChannelCategory;
import com.talvilor.milan.Utils.Channels;
import com.talvilor.milan.Utils.Comfort;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.DoorLock;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.Music;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Room;
import com.talvilor.milan.Utils.Scene;
import com.talvilor.milan.Utils.SceneDescription;
import com.talvilor.milan.Utils.SceneExecution;
import com.talvilor.milan.Utils.Security;
import com.talvilor.milan.Utils.Thermostat;
import com.talvilor.milan.Utils.Thermostat_UI;
import com.talvilor.milan.Utils.Visitors;
import com.talvilor.milan.Utils.Volume;
import com.talvilor.milan.database.MilanUniversalDataSource;
import com.talvilor.milan.networks.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so one set of requests, one network helper and one set of block statuses
 * is shared across the whole process, not per caller.
 */
public class Dle_sync implements Constants{

    public static Context context;
    public static ImageView imgLoadInLocation;
    public static TextView txtLoadInLocation;
    public static RelativeLayout relLoad;
    public static Long dle_proid;
    /**
     * Each field holds the request most recently built by dle_roomsync for one table. Every call
     * replaces all of them, so after a second sync the first sync's requests are no longer
     * reachable here.
     */
    public static StringRequest strReq2,strReq3,strReq4,strReq5,strReq6,strReq7,strReq8,strReq9,strReq10,strReq11,strReq12,strReq13;
    public static StringRequest strReq14,strReq15,strReq16,strReq17,strReq18,Source_strreq,Macros_strreq,light_req,room_req;
    /**
     * One NetworkCommunication is used by every send in this class, in both dle_roomsync and
     * dle_locationsync.
     */
    public static NetworkCommunication httpRequests = new NetworkCommunication();
    private static Activity activity;
    /**
     * Feature values for the room last passed to check_Block_status, one field per key from F1 to
     * F10 as that method maps them. A null value means the room had no entry for that feature, no
     * list was saved, or the lookup failed.
     */
    public static String Light_block_status,Curtain_block_status,Rgb_block_status,Music_block_status,Relay_block_status, Comfort_block_status;
    public static String Watch_block_status,Security_block_status,Camera_block_status,Doorlock_block_status;

    public static void dle_roomsync(Activity act_con,String dle_mode, final Long parent_profile_id) {
        String url = String.format("http://"+dle_mode+"/MWAPI/?api=admin/query");
        Log.i("logs","url>>>"+url);
        Log.i("mylogs","dle_roomsync.+parent_profile_id=.."+parent_profile_id);
        Log.i("mylogs","dle_roomsync.+dle_mode=.."+dle_mode);

        // The field is reset before building, so if construction throws below it stays null rather
        // than keeping the room request from an earlier sync.
        room_req = null;
        try {
            // Rooms request. The listener expects a JSON array with one object per room, each
            // carrying id, name and room_key.
            room_req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Room> listTo = new ArrayList<>();
                        String  id, roomNameStr,room_key;
                        try {
                            // Any failure while parsing jumps to the catch below, for example a
                            // body that is not an array or a row missing one of the three keys. No
                            // room from this response is then inserted, not even rows already
                            // read, because the insert only runs after the loop.
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Room rv_Ac_hr = new Room();
                                JSONObject object = jsonArr.getJSONObject(i);
                                id = object.getString("id");
                                rv_Ac_hr.setRoomId(id);

                                roomNameStr = object.getString("name");
                                rv_Ac_hr.setRoomName(roomNameStr);

                                room_key = object.getString("room_key");
                                rv_Ac_hr.setRoom_key(room_key);

                                listTo.add(rv_Ac_hr);
                                Log.i("log", id + "----->" + roomNameStr + "---->" + room_key);
                            }
                            // All rooms go into the database in one call after the loop, each
                            // tagged with parent_profile_id. An empty array still reaches this
                            // call, with an empty list.
                            AppController.getInstance().getMilanUniversalDataSource().insertRoomData(listTo,parent_profile_id);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());
                    // Only the room request shows the user a message on failure. Every other
                    // request below only logs its error.
                    Toast.makeText(act_con, "Internet connection appears to be offline ", Toast.LENGTH_SHORT).show();
                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Rooms\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Lighting request. Each row's ten columns are copied as text into a Lighting object. The
        // RGB request further down also fills Lighting objects, but from another table.
        light_req = null;
        try {
            light_req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("log","--lightsxxx-response-->"+response+"---->");
                    if (response != null) {

                        List<Lighting> ltg = new ArrayList<>();
                        String  id, category,ligh_name,room_id,control_type,ref_1,ref_2,ref_3,status,integration_id;
                        try {
                            // Every field is read with getString, so a numeric JSON value arrives
                            // as its text. A missing key throws and drops the whole batch before
                            // the insert.
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Lighting lighting = new Lighting();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                lighting.setId(id);

                                category = object.getString("category");
                                lighting.setCategory(category);

                                ligh_name = object.getString("name");
                                lighting.setName(ligh_name);

                                room_id = object.getString("room_id");
                                lighting.setRoom_id(room_id);

                                control_type = object.getString("control_type");
                                lighting.setControl_type(control_type);

                                ref_1 = object.getString("ref_1");
                                lighting.setRef_1(ref_1);

                                ref_2 = object.getString("ref_2");
                                lighting.setRef_2(ref_2);

                                ref_3 =object.getString("ref_3");
                                lighting.setRef_3(ref_3);

                                status =object.getString("status");
                                lighting.setStatus(status);

                                integration_id =object.getString("integration_id");
                                lighting.setIntegration_id(integration_id);

                                ltg.add(lighting);
                            }
                            // Rows from this request are stored through insertLightingData. The
                            // colour-light rows built by strReq14 go through insertRGBData
                            // instead.
                            AppController.getInstance().getMilanUniversalDataSource().insertLightingData(ltg,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure insertLightingData is not called, so this sync adds no lighting
                    // rows. The other tables are unaffected.
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every column of every Lighting row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Lighting\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Scene request. For each scene it reads id, name, image, room_id and flag.
        strReq2 = null;
        try {
            strReq2 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("log","--Scene-response-->"+response+"---->");
                    if (response != null) {

                        List<Scene> lchild = new ArrayList<>();
                        String  id, name,image,room_id,flag;
                        try {
                            // The response must be a JSON array. If one row lacks a key, the whole
                            // list for this table is dropped.
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Scene scene = new Scene();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                scene.setId(id);

                                name = object.getString("name");
                                scene.setName(name);

                                image = object.getString("image");
                                scene.setImage(image);

                                room_id = object.getString("room_id");
                                scene.setRoom_id(room_id);

                                flag = object.getString("flag");
                                scene.setFlag(flag);


                                lchild.add(scene);
                            }
                            // Scenes are stored after the loop, all under parent_profile_id.
                            AppController.getInstance().getMilanUniversalDataSource().insertSceneData(lchild,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Scene row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Scene_Description request. Each row carries a category, the scene_id it belongs to, and
        // ten generic ref columns.
        strReq3 = null;
        try {
            strReq3 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<SceneDescription> lchild = new ArrayList<>();
                        String  id, name,image,room_id;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                SceneDescription scene_desc = new SceneDescription();
                                JSONObject object = jsonArr.getJSONObject(i);

                                // One local variable is reused for all ten ref columns. Each value
                                // is copied straight into the setter with the same number, so
                                // ref_4 goes to setRef_4 and so on.
                                id = object.getString("id");
                                scene_desc.setId(id);

                                name = object.getString("category");
                                scene_desc.setCategory(name);

                                image = object.getString("scene_id");
                                scene_desc.setScene_id(image);

                                room_id = object.getString("ref_1");
                                scene_desc.setRef_1(room_id);

                                room_id = object.getString("ref_2");
                                scene_desc.setRef_2(room_id);

                                room_id = object.getString("ref_3");
                                scene_desc.setRef_3(room_id);

                                room_id = object.getString("ref_4");
                                scene_desc.setRef_4(room_id);

                                room_id = object.getString("ref_5");
                                scene_desc.setRef_5(room_id);

                                room_id = object.getString("ref_6");
                                scene_desc.setRef_6(room_id);

                                room_id = object.getString("ref_7");
                                scene_desc.setRef_7(room_id);

                                room_id = object.getString("ref_8");
                                scene_desc.setRef_8(room_id);

                                room_id = object.getString("ref_9");
                                scene_desc.setRef_9(room_id);

                                room_id = object.getString("ref_10");
                                scene_desc.setRef_10(room_id);


                                lchild.add(scene_desc);
                            }
                            // Descriptions are stored in one batch, after every row has parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertSceneDescData(lchild,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Scene_Description row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Description\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Scene_Execution request. It reads the timing settings for each scene.
        strReq4 = null;
        try {
            strReq4 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<SceneExecution> lchild = new ArrayList<>();
                        String  id, name,image,start_time,end_time,flag,set_delay,rise_delay;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                SceneExecution scene_exec = new SceneExecution();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                scene_exec.setId(id);

                                name = object.getString("category");
                                scene_exec.setCategory(name);

                                image = object.getString("scene_id");
                                scene_exec.setScene_id(image);

                                flag = object.getString("flag");
                                scene_exec.setFlag(flag);

                                // start_time, end_time, rise_delay and set_delay are stored as
                                // text without being parsed. Their format is whatever the gateway
                                // sends.
                                start_time = object.getString("start_time");
                                scene_exec.setStart_time(start_time);

                                end_time = object.getString("end_time");
                                scene_exec.setEnd_time(end_time);

                                rise_delay = object.getString("rise_delay");
                                scene_exec.setRise_delay(rise_delay);

                                set_delay = object.getString("set_delay");
                                scene_exec.setSet_delay(set_delay);


                                lchild.add(scene_exec);
                            }
                            // Execution rows are stored under parent_profile_id only when the
                            // whole array parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertSceneExecData(lchild,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Scene_Execution row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene_Execution\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Security request. It reads zones with their type, room, status, bypass flag and
        // integration id.
        strReq5 = null;
        try {
            strReq5 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Security> sec = new ArrayList<>();
                        String  id, zone_id,name,type,room_id,status,bypass,integration_id;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Security security = new Security();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                security.setId(id);

                                zone_id = object.getString("zone_id");
                                security.setZone_id(zone_id);

                                name = object.getString("name");
                                security.setName(name);

                                type = object.getString("type");
                                security.setType(type);

                                room_id = object.getString("room_id");
                                security.setRoom_id(room_id);

                                status = object.getString("status");
                                security.setStatus(status);

                                // The JSON key is by_pass, while the value goes to setBypass.
                                bypass = object.getString("by_pass");
                                security.setBypass(bypass);

                                integration_id = object.getString("integration_id");
                                security.setIntegration_id(integration_id);


                                sec.add(security);
                            }
                            // Security rows are stored through insertSecurityExecData, after the
                            // loop completes.
                            AppController.getInstance().getMilanUniversalDataSource().insertSecurityExecData(sec,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // The query leaves out rows whose type is Siren, so this sync stores no siren.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Security WHERE type != 'Siren'\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Door_Lock request. It reads lock rows with node, type, status and credentials.
        strReq6 = null;
        try {
            strReq6 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<DoorLock> door = new ArrayList<>();
                        String  id, room_id,integration_id,node_id,type,status,username,password;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                DoorLock door_lock = new DoorLock();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                door_lock.setId(id);

                                room_id = object.getString("room_id");
                                door_lock.setRoom_id(room_id);

                                integration_id = object.getString("integration_id");
                                door_lock.setIntegration_id(integration_id);

                                node_id = object.getString("node_id");
                                door_lock.setNode_id(node_id);

                                type = object.getString("type");
                                door_lock.setType(type);

                                status = object.getString("status");
                                door_lock.setStatus(status);

                                // The friendly_name column is stored through setUsername, so the
                                // username field of a DoorLock holds the lock's friendly name.
                                username = object.getString("friendly_name");
                                door_lock.setUsername(username);

                                password = object.getString("password");
                                door_lock.setPassword(password);


                                door.add(door_lock);
                            }
                            // Locks are stored in one call once every row has parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertDoorLockData(door,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Door_Lock row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Door_Lock\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Channel_Category request. It reads the channel categories defined for each cable box.
        strReq7 = null;
        try {
            strReq7 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<ChannelCategory> cable = new ArrayList<>();
                        String  id, category,room_id,cablebox_id;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                ChannelCategory channel = new ChannelCategory();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                channel.setId(id);

                                // category_name goes to setCategory and cablebox_id goes to
                                // setDevice_id.
                                category = object.getString("category_name");
                                channel.setCategory(category);

                                room_id = object.getString("room_id");
                                channel.setRoom_id(room_id);

                                cablebox_id = object.getString("cablebox_id");
                                channel.setDevice_id(cablebox_id);


                                cable.add(channel);
                            }
                            // Categories are stored after the loop under parent_profile_id.
                            AppController.getInstance().getMilanUniversalDataSource().insertChannelCategoryData(cable,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Channel_Category row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Channel_Category\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // IR device request. It reads IR devices together with the manufacturer and model of their
        // device model.
        strReq8 = null;
        try {
            strReq8 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<IRDevices> ir_list = new ArrayList<>();
                        String  id, name, integration_id, category, room_id, device_model_id, manufacturer, model;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                IRDevices IR_Devices = new IRDevices();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                IR_Devices.setId(id);

                                name = object.getString("name");
                                IR_Devices.setName(name);

                                integration_id = object.getString("integration_id");
                                // the integration id encodes the device type
                                int check_Device_types = Integer.parseInt(integration_id);
                                // For example, 200004 gives "Cable_box" and 200000 gives "TV". Any
                                // code outside 200000 to 200006 leaves the category empty.
                                switch (check_Device_types) {
                                    case 200000:
                                        category = "TV";
                                        break;
                                    case 200001:
                                        category = "AV_receiver";
                                        break;
                                    case 200002:
                                        category = "Sound_bar";
                                        break;
                                    case 200003:
                                        category = "Projector";
                                        break;
                                    case 200004:
                                        category = "Cable_box";
                                        break;
                                    case 200005:
                                        category = "Blu_ray";
                                        break;
                                    case 200006:
                                        category = "AC";
                                        break;
                                    default:
                                        category = "";
                                }
                                IR_Devices.setCategory(category);


                                room_id = object.getString("room_id");
                                IR_Devices.setRoom_id(room_id);

                                device_model_id = object.getString("device_model_id");
                                IR_Devices.setDevice_model_id(device_model_id);

                                manufacturer = object.getString("manufacturer");
                                IR_Devices.setManufacturer(manufacturer);

                                model = object.getString("model");
                                IR_Devices.setModel(model);

                                ir_list.add(IR_Devices);
                            }
                            // IR devices are stored once every row has parsed and been given a
                            // category.
                            AppController.getInstance().getMilanUniversalDataSource().insertIRDeviceData(ir_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Joins each IR device to its Device_Models row to add the manufacturer and
                    // model, and keeps only models of category IR. Devices with integration_id
                    // 200006 are left out here and come back through the comfort request instead.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.*,Device_Models.device,Device_Models.manufacturer,Device_Models.model FROM Milan_SP.IR_Devices, Milan_SP.Device_Models where IR_Devices.device_model_id = Device_Models.integration_id and Device_Models.Category='IR' and IR_Devices.integration_id != 200006\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // IR_Codes request. It reads the button codes of the IR devices.
        strReq9 = null;
        try {
            strReq9 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<IRCodes> codes_list = new ArrayList<>();
                        String  id, friendly_name,name,device_id,ir_device_id;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                IRCodes IRcode = new IRCodes();
                                JSONObject object = jsonArr.getJSONObject(i);

                                // The code's id is taken from the button_id column, not from an id
                                // column.
                                id = object.getString("button_id");
                                IRcode.setId(id);

                                friendly_name = object.getString("friendly_name");
                                IRcode.setFriendly_name(friendly_name);

                                name = object.getString("name");
                                IRcode.setName(name);

                                device_id = object.getString("device_id");
                                IRcode.setDevice_id(device_id);

                                ir_device_id = object.getString("ir_device_id");
                                IRcode.setIr_device_id(ir_device_id);


                                codes_list.add(IRcode);
                            }
                            // Codes are stored in one batch under parent_profile_id.
                            AppController.getInstance().getMilanUniversalDataSource().insertIRCodeData(codes_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every IR_Codes row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM IR_Codes\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Music request. It reads each player's network ip and port, zone, and names.
        strReq10 = null;
        try {
            strReq10 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Music> music = new ArrayList<>();
                        String id, name, ip, room_id, port,integration_id,zone,friendly_name;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Music musics = new Music();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                musics.setId(id);

                                name = object.getString("name");
                                musics.setName(name);

                                // ip and port are kept as text, just as they arrive.
                                ip = object.getString("ip");
                                musics.setIp(ip);

                                room_id = object.getString("room_id");
                                musics.setRoom_id(room_id);

                                port = object.getString("port");
                                musics.setPort(port);

                                integration_id = object.getString("integration_id");
                                musics.setIntegration_id(integration_id);

                                zone = object.getString("zone");
                                musics.setZone(zone);

                                friendly_name = object.getString("friendly_name");
                                musics.setFriendly_name(friendly_name);

                                music.add(musics);
                            }
                            // Players are stored after the loop. Any missing key drops them all.
                            AppController.getInstance().getMilanUniversalDataSource().insertMusicData(music, parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Music row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Music\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Relay device request. Its rows are stored as Appliances.
        strReq11 = null;
        try {
            strReq11 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Appliances> app_list = new ArrayList<>();
                        String  id, name, image, room_id, control_type,duration,status;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Appliances appliances = new Appliances();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                appliances.setId(id);

                                name = object.getString("name");
                                appliances.setName(name);

                                image = object.getString("image");
                                appliances.setImage(image);

                                room_id = object.getString("room_id");
                                appliances.setRoom_id(room_id);

                                control_type = object.getString("control_type");
                                appliances.setControl_type(control_type);

                                // duration and status are copied as text without being checked.
                                duration = object.getString("duration");
                                appliances.setDuration(duration);

                                status = object.getString("status");
                                appliances.setStatus(status);


                                app_list.add(appliances);
                            }
                            // Appliances are stored under parent_profile_id once the whole array
                            // has parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertAppliancesData(app_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // The query leaves out rows of category DoorLock, so those relays are not
                    // stored as appliances.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Relay_Devices WHERE category != 'DoorLock'\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Comfort request. One query merges IR air conditioners and thermostats into the same
        // Comfort shape.
        strReq12 = null;
        try {
            strReq12 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Comfort> comfort_list = new ArrayList<>();
                        String  id, name, model, room_id, integration_id,mode_status,current_temp,fan_mode,device_id;
                        String  device_model_id,fan_state,manufacturer;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Comfort comfort = new Comfort();
                                JSONObject object = jsonArr.getJSONObject(i);

                                // For IR rows, id is IR_Devices.id. For thermostat rows, id is
                                // Thermostat.node_id. In both cases device_id carries the table's
                                // own id column.
                                id = object.getString("id");
                                comfort.setId(id);

                                name = object.getString("name");
                                comfort.setName(name);

                                // model is the literal 'IR' or 'thermostat' set by the query, so
                                // it tells which side of the union a row came from.
                                model = object.getString("model");
                                comfort.setModel(model);

                                room_id = object.getString("room_id");
                                comfort.setRoom_id(room_id);

                                integration_id = object.getString("integration_id");
                                comfort.setIntegration_id(integration_id);

                                // For IR rows, the query fills mode_status, current_temp, fan_mode
                                // and fan_state with empty strings. For thermostat rows,
                                // manufacturer is empty.
                                mode_status = object.getString("mode_status");
                                comfort.setMode_status(mode_status);

                                current_temp = object.getString("current_temp");
                                comfort.setCurrent_temp(current_temp);

                                fan_mode = object.getString("fan_mode");
                                comfort.setFan_mode(fan_mode);

                                device_id = object.getString("device_id");
                                comfort.setDevice_id(device_id);

                                device_model_id = object.getString("device_model_id");
                                comfort.setDevice_modelid(device_model_id);

                                fan_state = object.getString("fan_state");
                                comfort.setFan_state(fan_state);

                                manufacturer = object.getString("manufacturer");
                                comfort.setManufacturer(manufacturer);

                                comfort_list.add(comfort);
                            }
                            // Both kinds of rows are stored together through insertComfortData.
                            AppController.getInstance().getMilanUniversalDataSource().insertComfortData(comfort_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // The first half selects IR devices with integration_id 200006 and left-joins
                    // Device_Models for the manufacturer. The second half selects every
                    // thermostat. The union gives both halves the same column names, so one parser
                    // reads them all.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT IR_Devices.id as id,'IR' as model,IR_Devices.room_id,IR_Devices.name as name,IR_Devices.integration_id,'' as mode_status,'' as current_temp,'' as fan_mode,IR_Devices.id as device_id,IR_Devices.device_model_id as device_model_id,'' as fan_state,Device_Models.manufacturer from IR_Devices left join Device_Models on IR_Devices.device_model_id=Device_Models.integration_id WHERE IR_Devices.integration_id='200006' union SELECT Thermostat.node_id as id,'thermostat' as model,Thermostat.room_id,Thermostat.location as name,Thermostat.integration_id,Thermostat.mode as mode_status,Thermostat.current_temp,Thermostat.fan_mode,Thermostat.id as device_id,Thermostat.integration_id as device_model_id,Thermostat.fan_state,'' as manufacturer from Thermostat\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Thermostat_UI request. For each thermostat it reads mode entries with a type, value,
        // friendly name and setpoint.
        strReq13 = null;
        try {
            strReq13 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Thermostat_UI> uiList = new ArrayList<>();
                        String  id, thermostat_id,mode_type,mode_value,friendly_name,setpoint;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Thermostat_UI ui = new Thermostat_UI();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                ui.setId(id);

                                thermostat_id = object.getString("thermostat_id");
                                ui.setThermostat_id(thermostat_id);

                                mode_type = object.getString("mode_type");
                                ui.setMode_type(mode_type);

                                mode_value = object.getString("mode_value");
                                ui.setMode_value(mode_value);

                                friendly_name = object.getString("friendly_name");
                                ui.setFriendly_name(friendly_name);

                                // setpoint is stored as text, so no unit or range is applied here.
                                setpoint = object.getString("setpoint");
                                ui.setSetpoint(setpoint);


                                uiList.add(ui);
                            }
                            // UI rows are stored through insertThermosatUIData once the whole
                            // array has parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertThermosatUIData(uiList,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Thermostat_UI row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat_UI\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // RGB request. Colour-light IP devices are reshaped into Lighting objects so they can sit
        // beside ordinary lights.
        strReq14 = null;
        try {
            strReq14 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Lighting> light_list = new ArrayList<>();
                        String  id, category,ligh_name,room_id,control_type,ref_1,ref_2,ref_3,status,integration_id;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Lighting lighting = new Lighting();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                lighting.setId(id);

                                // The category is set to "RGB" in code rather than read from the
                                // row.
                                category = "RGB";
                                lighting.setCategory(category);

                                // The display name comes from the device's ref_1 column, not from
                                // a name column.
                                ligh_name = object.getString("ref_1");
                                lighting.setName(ligh_name);

                                room_id = object.getString("room_id");
                                lighting.setRoom_id(room_id);

                                // control_type repeats the row's own id.
                                control_type = id;
                                lighting.setControl_type(control_type);

                                // ref_1 is stored empty because its value was already used as the
                                // name. status is likewise stored empty further down.
                                ref_1 = "";
                                lighting.setRef_1(ref_1);

                                ref_2 = object.getString("ref_2");
                                lighting.setRef_2(ref_2);

                                ref_3 =object.getString("ref_3");
                                lighting.setRef_3(ref_3);

                                status ="";
                                lighting.setStatus(status);

                                integration_id =object.getString("integration_id");
                                lighting.setIntegration_id(integration_id);

                                light_list.add(lighting);
                            }
                            // These rows go through insertRGBData, separate from the plain
                            // lighting insert.
                            AppController.getInstance().getMilanUniversalDataSource().insertRGBData(light_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Only IP_Devices rows whose name is exactly 'Color Light' are selected.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM IP_Devices WHERE name='Color Light'\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Surveillance request. It reads camera connection details into Visitors objects.
        strReq15 = null;
        try {
            strReq15 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Visitors> light_list = new ArrayList<>();
                        String  id, device_id,lan_ip,wan_ip,port,uname,password,resolution,channel;
                        String  camera_name,lan_url,wan_url,hard_disk_no,list_number,type;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Visitors visitors = new Visitors();
                                JSONObject object = jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                visitors.setId(id);

                                device_id = object.getString("device_id");
                                visitors.setDevice_id(device_id);

                                // Both LAN and WAN addresses and URLs are kept, along with port,
                                // login, resolution and channel, all as text.
                                lan_ip = object.getString("lan_ip");
                                visitors.setLan_ip(lan_ip);

                                wan_ip = object.getString("wan_ip");
                                visitors.setWan_ip(wan_ip);

                                port = object.getString("port");
                                visitors.setPort(port);

                                uname = object.getString("username");
                                visitors.setUsername(uname);

                                password = object.getString("password");
                                visitors.setPassword(password);

                                resolution = object.getString("resolution");
                                visitors.setResolution(resolution);

                                channel =object.getString("channel");
                                visitors.setChannel(channel);

                                camera_name = object.getString("camera_name");
                                visitors.setCamera_name(camera_name);

                                lan_url = object.getString("lan_url");
                                visitors.setLan_url(lan_url);

                                wan_url = object.getString("wan_url");
                                visitors.setWan_url(wan_url);

                                hard_disk_no =object.getString("hard_disk_no");
                                visitors.setHard_disk_no(hard_disk_no);

                                list_number =object.getString("list_number");
                                visitors.setList_number(list_number);

                                type = object.getString("type");
                                visitors.setType(type);

                                light_list.add(visitors);
                            }
                            // Cameras are stored under parent_profile_id once every row has
                            // parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insertVisitorsData(light_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Surveilance row. The table name is spelled as the gateway
                    // uses it.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Surveilance\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Channels request. It reads channels together with their category and box manufacturer.
        strReq16 = null;
        try {
            strReq16 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<Channels> ch_list = new ArrayList<>();
                        String  id, channel_id,box_id,name,code,device_id,room_id,category_name,manufacturer;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                Channels channel = new Channels();
                                JSONObject object = jsonArr.getJSONObject(i);

                                // id and channel_id are both filled from the channel_id column.
                                id = object.getString("channel_id");
                                channel.setId(id);

                                channel_id = object.getString("channel_id");
                                channel.setChannel_id(channel_id);

                                box_id = object.getString("box_id");
                                channel.setBox_id(box_id);

                                name = object.getString("name");
                                channel.setName(name);

                                code = object.getString("code");
                                channel.setCode(code);

                                device_id = object.getString("device_id");
                                channel.setDevice_id(device_id);

                                room_id =object.getString("room_id");
                                channel.setRoom_id(room_id);

                                category_name =object.getString("category_name");
                                channel.setCategory_name(category_name);

                                manufacturer =object.getString("manufacturer");
                                channel.setManufacturer(manufacturer);

                                ch_list.add(channel);
                            }
                            // Channels are stored in one batch after the loop.
                            AppController.getInstance().getMilanUniversalDataSource().insertChannelData(ch_list,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Joins each channel to the category with the same channel_id and cable box,
                    // and to the Device_Models row of its box for the manufacturer. A channel with
                    // no match in either table is not returned.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT Channels.*,Channel_Category.id,Channel_Category.category_name,Device_Models.manufacturer from Channels, Channel_Category,Device_Models Where Channel_Category.channel_id=Channels.channel_id and Channel_Category.cablebox_id=Channels.device_id and Device_Models.integration_id=Channels.box_id\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Volume request. Unlike the requests above, this one and the thermostat request are built
        // without a surrounding try. An exception while building them leaves dle_roomsync before
        // any request is sent.
        strReq17 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    List<Volume> volume_list = new ArrayList<>();
                    String  id,name,status,device_id,room_id,friendly_name,auto_count;
                    try {
                        JSONArray jsonArr = new JSONArray(response);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Volume volume = new Volume();
                            JSONObject object = jsonArr.getJSONObject(i);

                            // Each volume row carries status, device, room, friendly name and
                            // auto_count, all copied as text.
                            id = object.getString("id");
                            volume.setId(id);

                            name = object.getString("name");
                            volume.setName(name);

                            status = object.getString("status");
                            volume.setStatus(status);

                            device_id = object.getString("device_id");
                            volume.setDevice_id(device_id);

                            room_id =object.getString("room_id");
                            volume.setRoom_id(room_id);

                            friendly_name =object.getString("friendly_name");
                            volume.setFriendly_name(friendly_name);

                            auto_count =object.getString("auto_count");
                            volume.setAuto_count(auto_count);

                            volume_list.add(volume);
                        }
                        // Volume rows are stored through insertVolumeAmplData.
                        AppController.getInstance().getMilanUniversalDataSource().insertVolumeAmplData(volume_list,parent_profile_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() { // end of res listener
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error: " + error.getMessage());

            }
        }) // end of error listener
        { // start of params
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Asks for every Volume row.
                params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Volume\"}");
                return params;
            }
        };

        // Thermostat request. It copies every setpoint and state column of each thermostat.
        strReq18 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    List<Thermostat> list = new ArrayList<>();
                    String   id,node_id,room_id,location,battery_level,heat_setpoint,cool_setpoint,furnace_setpoint,dry_setpoint,moist_setpoint;
                    String auto_changeover_setpoint,energy_heat_setpoint,energy_cool_setpoint,away_heat_setpoint,away_cool_setpoint,fullpower_setpoint;
                    String current_temp,mode,fan_mode,status,operating_state,fan_state,filter_sign,integration_id;
                    try {
                        JSONArray jsonArr = new JSONArray(response);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Thermostat thermostat = new Thermostat();
                            JSONObject object = jsonArr.getJSONObject(i);

                            // All twenty-four columns are read by name with getString. One missing
                            // column drops every thermostat of this response.
                            id = object.getString("id");
                            thermostat.setId(id);

                            node_id = object.getString("node_id");
                            thermostat.setNode_id(node_id);

                            room_id = object.getString("room_id");
                            thermostat.setRoom_id(room_id);

                            location = object.getString("location");
                            thermostat.setLocation(location);

                            battery_level = object.getString("battery_level");
                            thermostat.setBattery_level(battery_level);

                            heat_setpoint =object.getString("heat_setpoint");
                            thermostat.setHeat_setpoint(heat_setpoint);

                            cool_setpoint =object.getString("cool_setpoint");
                            thermostat.setCool_setpoint(cool_setpoint);

                            furnace_setpoint =object.getString("furnace_setpoint");
                            thermostat.setFurnace_setpoint(furnace_setpoint);

                            dry_setpoint =object.getString("dry_setpoint");
                            thermostat.setDry_setpoint(dry_setpoint);

                            moist_setpoint =object.getString("moist_setpoint");
                            thermostat.setMoist_setpoint(moist_setpoint);

                            auto_changeover_setpoint =object.getString("auto_changeover_setpoint");
                            thermostat.setAuto_changeover_setpoint(auto_changeover_setpoint);

                            energy_heat_setpoint =object.getString("energy_heat_setpoint");
                            thermostat.setEnergy_heat_setpoint(energy_heat_setpoint);

                            energy_cool_setpoint =object.getString("energy_cool_setpoint");
                            thermostat.setEnergy_cool_setpoint(energy_cool_setpoint);

                            away_heat_setpoint =object.getString("away_heat_setpoint");
                            thermostat.setAway_heat_setpoint(away_heat_setpoint);

                            away_cool_setpoint =object.getString("away_cool_setpoint");
                            thermostat.setAway_cool_setpoint(away_cool_setpoint);

                            fullpower_setpoint =object.getString("fullpower_setpoint");
                            thermostat.setFullpower_setpoint(fullpower_setpoint);

                            current_temp =object.getString("current_temp");
                            thermostat.setCurrent_temp(current_temp);

                            mode =object.getString("mode");
                            thermostat.setMode(mode);

                            fan_mode =object.getString("fan_mode");
                            thermostat.setFan_mode(fan_mode);

                            status =object.getString("status");
                            thermostat.setStatus(status);

                            operating_state =object.getString("operating_state");
                            thermostat.setOperating_state(operating_state);

                            fan_state =object.getString("fan_state");
                            thermostat.setFan_state(fan_state);

                            filter_sign =object.getString("filter_sign");
                            thermostat.setFilter_sign(filter_sign);

                            integration_id =object.getString("integration_id");
                            thermostat.setIntegration_id(integration_id);

                            list.add(thermostat);
                        }
                        // Thermostats are stored through insertThermostatData once the whole array
                        // has parsed.
                        AppController.getInstance().getMilanUniversalDataSource().insertThermostatData(list,parent_profile_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() { // end of res listener
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error: " + error.getMessage());

            }
        }) // end of error listener
        { // start of params
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Asks for every Thermostat row. The comfort request above reads the same table in
                // its own shape.
                params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Thermostat\"}");
                return params;
            }
        };

        // Sources request. Source rows are carried in IRDevices objects through the IR_Source
        // setters rather than in a class of their own.
        Source_strreq = null;
        try {
            Source_strreq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<IRDevices> IR_Sources = new ArrayList<>();
                        String status,id,name,image,device_id,friendly_name;
                        try {
                            JSONArray jsonArr = new JSONArray(response);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                IRDevices ir_source = new IRDevices();
                                JSONObject object = jsonArr.getJSONObject(i);

                                // status is read before id, but it is set on the object after
                                // image. The order only decides which missing key throws first.
                                status = object.getString("status");
                                id = object.getString("id");
                                ir_source.setIR_Sourceid(id);

                                name = object.getString("name");
                                ir_source.setIR_Sourcename(name);

                                image = object.getString("image");
                                ir_source.setIR_Sourceimg(image);

                                ir_source.setIR_Sourcestatus(status);

                                device_id = object.getString("device_id");
                                ir_source.setIR_Sourcedeviceid(device_id);

                                friendly_name = object.getString("friendly_name");
                                ir_source.setIR_Sourcefriendly_name(friendly_name);
                                Log.i("logs","ir source friendly_name....."+friendly_name);

                                IR_Sources.add(ir_source);
                            }
                            // Sources are stored through insert_IRSources under parent_profile_id.
                            AppController.getInstance().getMilanUniversalDataSource().insert_IRSources(IR_Sources,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Sources row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Sources\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // Macros request. Macro rows also travel in IRDevices objects, through the IR_Macros
        // setters.
        Macros_strreq = null;
        try {
            Macros_strreq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {

                        List<IRDevices> IR_Macros = new ArrayList<>();
                        String id,device_id,integration_id,macro,friendly_name;
                        try {
                            JSONArray macro_jsonArr = new JSONArray(response);
                            for (int i = 0; i < macro_jsonArr.length(); i++) {
                                IRDevices ir_macro = new IRDevices();
                                JSONObject object = macro_jsonArr.getJSONObject(i);

                                id = object.getString("id");
                                ir_macro.setIR_Macros_id(id);

                                device_id = object.getString("device_id");
                                ir_macro.setIR_Macros_deviceid(device_id);

                                integration_id = object.getString("integration_id");
                                ir_macro.setIR_Macros_integrationId(integration_id);

                                // The macro column is stored as text, unparsed.
                                macro = object.getString("macro");
                                ir_macro.setIR_Macros(macro);

                                friendly_name = object.getString("friendly_name");
                                ir_macro.setIR_Macros_friendly_name(friendly_name);
                                Log.i("logs","ir macro friendly_name....."+friendly_name);

                                IR_Macros.add(ir_macro);
                            }
                            // Macros are stored through insert_IRMacros once every row has parsed.
                            AppController.getInstance().getMilanUniversalDataSource().insert_IRMacros(IR_Macros,parent_profile_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() { // end of res listener
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());

                }
            }) // end of error listener
            { // start of params
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Asks for every Macros row.
                    params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Macros\"}");
                    return params;
                }
            };
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        // The requests are handed over in this order, but each listener stores its own table when
        // its response arrives. Nothing here makes the inserts follow this order.
        httpRequests.sendStringRequest(act_con,room_req);
        httpRequests.sendStringRequest(act_con,light_req);
        httpRequests.sendStringRequest(act_con,strReq2);
        httpRequests.sendStringRequest(act_con,strReq3);
        httpRequests.sendStringRequest(act_con,strReq4);
        httpRequests.sendStringRequest(act_con,strReq5);
        httpRequests.sendStringRequest(act_con,strReq6);
        httpRequests.sendStringRequest(act_con,strReq7);
        httpRequests.sendStringRequest(act_con,strReq8);
        httpRequests.sendStringRequest(act_con,strReq9);
        httpRequests.sendStringRequest(act_con,strReq10);
        httpRequests.sendStringRequest(act_con,strReq11);
        httpRequests.sendStringRequest(act_con,strReq12);
        httpRequests.sendStringRequest(act_con,strReq13);
        httpRequests.sendStringRequest(act_con,strReq14);
        httpRequests.sendStringRequest(act_con,strReq15);
        httpRequests.sendStringRequest(act_con,strReq16);
        httpRequests.sendStringRequest(act_con,strReq17);
        httpRequests.sendStringRequest(act_con,strReq18);
        httpRequests.sendStringRequest(act_con,Source_strreq);
        httpRequests.sendStringRequest(act_con,Macros_strreq);

    }

    /**
     * The shared locations of the MyMilan user, from AppController.dleservice_url: each is stored in
     * Dle_Location, the list with its shared features is kept in pref dle_block_gateway for
     * check_Block_status, and the selected profile, when its location is one of them, gets its
     * rooms and devices again from its gateway through dle_roomsync.
     */
    public static void dle_locationsync(final Activity act_con) {
        // Posts the user id to AppController.dleservice_url. The reply must be a JSON object whose
        // result is "true" and whose data holds an array of location entries.
        StringRequest location_req = new StringRequest(Request.Method.POST, AppController.dleservice_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any other result value, compared without regard to case, returns before the
                    // delete below, so the stored locations stay as they were.
                    if (!object.getString("result").equalsIgnoreCase("true")) {
                        return;
                    }
                    JSONArray jsonArr = object.getJSONArray("data");
                    MilanUniversalDataSource dataSource = AppController.getInstance().getMilanUniversalDataSource();
                    // The selected profile id comes from preferences. If no profile matches, the
                    // list is empty, and the size check in the loop allows for that.
                    Long profileID = AppController.getInstance().loadPreferencesLong(act_con, "profile");
                    List<Profiles> selected = dataSource.selectProfileData(profileID);
                    boolean shared = false;
                    // Old location rows are cleared before the new ones are written. If a later
                    // entry lacks a key, the exception arrives after this delete, and only the
                    // entries before it are stored.
                    dataSource.deleteDleLocation();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject l = jsonArr.getJSONObject(i);
                        // Thirteen fields are copied as text. shared_features is not among them
                        // and is kept only through the preference saved below.
                        dataSource.insert_dlelocation(l.getString("location_id"), l.getString("privilege"), l.getString("expiry_date"),
                                l.getString("invitation"), l.getString("is_gateway"), l.getString("type"), l.getString("visibility"),
                                l.getString("name"), l.getString("address"), l.getString("coordinates"), l.getString("description"),
                                l.getString("timestamp_utc"), l.getString("infoways"));
                        // Once a match sets shared, it stays true. For example, if the selected
                        // profile's location id is L2 and data lists L1 then L2, shared turns true
                        // on the second entry and dle_roomsync runs once, after the loop.
                        shared |= selected.size() > 0 && l.getString("location_id").equals(selected.get(0).getProfile_locationid());
                    }
                    // The whole array text is saved, shared_features included, for
                    // check_Block_status to read. This line is reached only when every entry has
                    // parsed.
                    AppController.getInstance().savePreferencesString(act_con, "dle_block_gateway", jsonArr.toString());
                    if (shared) {
                        // The selected profile's IP is passed as dle_mode, so the sync targets
                        // that location's gateway and stores rows under the selected profile id.
                        dle_roomsync(act_con, selected.get(0).getProfile_ip(), profileID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, nothing is deleted, saved or synced.
                Log.d("TAG", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // If the preference read returns null, String.valueOf sends the text "null" as the
                // user id.
                params.put("user_id", String.valueOf(AppController.getInstance().loadPreferencesString(act_con, "MyMilanUserID")));
                return params;
            }
        };
        httpRequests.sendStringRequest(act_con, location_req);
    }

    /**
     * Finds the features shared for roomID in the location list that dle_locationsync saved, and
     * spreads them over the ten *_block_status fields. Callers read those static fields after this
     * returns.
     */
    public static void check_Block_status(Activity consact,String roomID)
    {
        // All ten statuses are cleared first. Any feature the room lacks, and every feature when
        // the lookup fails, therefore ends up null rather than keeping a value from the previous
        // room.
        Light_block_status = Curtain_block_status = Rgb_block_status = Music_block_status = Relay_block_status = null;
        Comfort_block_status = Watch_block_status = Security_block_status = Camera_block_status = Doorlock_block_status = null;
        String blocks = AppController.getInstance().loadPreferencesString(consact, "dle_block_gateway");
        Log.i("logs","---blocksxxx-->"+blocks);
        // With no saved list, nothing is parsed and every status stays null.
        if (blocks!=null)
        {
            try {
                JSONArray jsonArr = new JSONArray(blocks);
                int size = jsonArr.length();
                String shared_features = "";
                String f_series="";
                Log.i("logs","---sizexxxx-->"+size);
                // each entry's shared features are searched for the room
                for (int ci = 0; ci < jsonArr.length(); ci++) {
                    // shared_features is read as text and parsed again into an object keyed by
                    // room id, whose values are the feature objects for that room.
                    shared_features = jsonArr.getJSONObject(ci).getString("shared_features");
                    Log.i("logs","---block chk shared_features-->"+shared_features);
                    JSONObject object2 = new JSONObject(shared_features);
                    for (int ix = 0; ix < object2.length(); ix++) {
                        // Room keys are matched without regard to case. If several entries list
                        // the room, the last one read wins, because f_series is overwritten.
                        if (roomID.equalsIgnoreCase(object2.names().getString(ix))){
                            Log.i("mylogs", "Key = " + object2.names().getString(ix) + " " + "value = " + object2.get(object2.names().getString(ix)));
                            f_series = "" + object2.get(object2.names().getString(ix));
                        }
                    }
                }
                // When no entry lists the room, f_series is still empty, so parsing it throws
                // JSONException. The catch logs it, and every status stays null.
                JSONObject object3 = new JSONObject(f_series);
                Log.i("mylogs", "object3::" + object3);
                // For example, f_series {"F1":"1","F10":"0"} sets Light_block_status to "1" and
                // Doorlock_block_status to "0", and the other eight stay null.
                for (int ax = 0; ax < object3.length(); ax++) {

                    Log.i("mylogs", "Keyobject3 = " + object3.names().getString(ax) + " " + "valueobject3 = " + object3.get(object3.names().getString(ax)));
                    // Keys are compared whole, ignoring case, so F1 does not match F10. Values are
                    // turned to text with "" +, so a JSON number 1 becomes "1".
                    if (object3.names().getString(ax).equalsIgnoreCase("F1")) {
                        Light_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F1 Light is ::" + Light_block_status);
                    } else if (object3.names().getString(ax).equalsIgnoreCase("F2")) {
                        Curtain_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F2 Curtain is ::" + Curtain_block_status);
                    } else if (object3.names().getString(ax).equalsIgnoreCase("F3")) {
                        Rgb_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F3 RGB is ::" + Rgb_block_status);
                    } else if (object3.names().getString(ax).equalsIgnoreCase("F4")) {
                        Music_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F4 Music is ::" + Music_block_status);
                    } else if (object3.names().getString(ax).equalsIgnoreCase("F5")) {
                        Relay_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F5 Relay is ::" + Relay_block_status);
                    }
                    else if (object3.names().getString(ax).equalsIgnoreCase("F6")) {
                        Comfort_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F6 Comfort is ::" + Comfort_block_status);
                    }
                    else if (object3.names().getString(ax).equalsIgnoreCase("F7")) {
                        Watch_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F7 Watch is ::" + Watch_block_status);
                    }
                    else if (object3.names().getString(ax).equalsIgnoreCase("F8")) {
                        Security_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F8 Security_block_status is ::" + Security_block_status);
                    }
                    else if (object3.names().getString(ax).equalsIgnoreCase("F9")) {
                        Camera_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F9 Camera_block_status is ::" + Camera_block_status);
                    }
                    else if (object3.names().getString(ax).equalsIgnoreCase("F10")) {
                        Doorlock_block_status = "" + object3.get(object3.names().getString(ax));
                        Log.i("mylogs", "F10 Doorlock_block_status is ::" + Doorlock_block_status);
                    }
                    else
                    {
                        // Keys other than F1 to F10 are only logged and set no status.
                        Log.i("mylogs", "........");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
