/*
 * Turns lists of model objects into static parallel lists, one loader method per kind of data, so
 * that index i of every list in a group describes the i-th input object. Each loader first swaps
 * its group's lists for new empty ones and then appends one value per input entry in input order,
 * so calling it again discards the previous contents instead of merging. The lists stay null until
 * their loader has run once, so any reader depends on that loader having been called first. lights
 * is the only loader that branches: it sorts entries into light, curtain or RGB lists by category.
 * Comfort and thermostatUI fill the same AC lists, so whichever runs later decides their contents.
 */
package com.talvilor.milan.UIHelper;

import android.util.Log;

import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.Utils.ChannelCategory;
import com.talvilor.milan.Utils.Channels;
import com.talvilor.milan.Utils.Comfort;
import com.talvilor.milan.Utils.DLEUsers;
import com.talvilor.milan.Utils.DoorLock;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.Music;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Scene;
import com.talvilor.milan.Utils.Security;
import com.talvilor.milan.Utils.Thermostat_UI;
import com.talvilor.milan.Utils.Visitors;
import com.talvilor.milan.Utils.Volume;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so every screen that reads these lists sees the values written by the
 * most recent loader call, whichever caller made it.
 */
public class DataArrayList {
    /**
     * The constructor keeps no state; creating an instance gives no separate copy of any list,
     * because all data lives in the static fields.
     */
    public DataArrayList() {
    }

    public static boolean CONNECTED_TO_SOCKET = false;   // Whether the device is connected to the server

    /**
     * Location lists for DLE users, filled by DLE_Profiles; for every i, entry i of each list and
     * dle_IDs[i] come from the same DLEUsers object.
     */
    public static ArrayList<String> dle_Location_name;
    public static ArrayList<String> dle_Location_address;
    public static ArrayList<String> dle_Location_location_id;
    public static ArrayList<String> dle_Location_infoways;
    public static ArrayList<String> dle_Location_privilege;
    public static ArrayList<String> dle_Location_invitation;
    public static ArrayList<String> dle_Location_visibility;
    public static ArrayList<String> dle_Location_expiry_date;
    /**
     * Sized exactly to the input list, so its length always equals the size of the location lists
     * after DLE_Profiles returns.
     */
    public static Long[] dle_IDs;

    /**
     * Copies each DLEUsers field into its own list in input order; an empty input leaves eight
     * empty lists and a zero-length dle_IDs array.
     */
    public static void DLE_Profiles(List<DLEUsers> dle_user) {

        dle_Location_name = new ArrayList<>();
        dle_Location_address = new ArrayList<>();
        dle_Location_location_id = new ArrayList<>();
        dle_Location_infoways = new ArrayList<>();
        dle_Location_privilege = new ArrayList<>();
        dle_Location_invitation = new ArrayList<>();
        dle_Location_visibility = new ArrayList<>();
        dle_Location_expiry_date = new ArrayList<>();

        // The array is allocated before the loop so that index i can be assigned directly; its
        // length matches the number of appends made to each list.
        dle_IDs = new Long[dle_user.size()];

        for (int i = 0; i < dle_user.size(); i++) {
            DLEUsers dle_profiles = dle_user.get(i);

            // getId values are stored in a Long array rather than a list, so a null id stays null
            // in the array instead of being unboxed.
            dle_IDs[i] = dle_profiles.getId();
            dle_Location_name.add(dle_profiles.getName());
            dle_Location_address.add(dle_profiles.getAddress());
            dle_Location_location_id.add(dle_profiles.getlocation_id());
            dle_Location_infoways.add(dle_profiles.getinfoways());
            dle_Location_privilege.add(dle_profiles.getPrivilege());
            dle_Location_invitation.add(dle_profiles.getInvitation());
            dle_Location_visibility.add(dle_profiles.getVisibility());
            dle_Location_expiry_date.add(dle_profiles.getExpiry_date());

            // These logs print whole lists through ArrayList.toString on each pass, so the output
            // grows with every entry: with three users the name list is printed with one, then
            // two, then three names.
            Log.i("mylogs", "dle_IDs[i]  ......" + dle_IDs[i]);
            Log.i("mylogs", "dle_Location_name list of array......." + dle_Location_name);
            Log.i("mylogs", "dle_Location_location_id list of array......." + dle_Location_location_id);
            Log.i("mylogs", "dle_Location_address list of array......." + dle_Location_address);
            Log.i("mylogs", "dle_Location_invitation list of array......." + dle_Location_invitation);
        }
    }

    /**
     * Parallel lists from Profiles_expandip, kept apart from the Profile_* lists that Profiles
     * fills, so the two loaders can be run on different inputs without overwriting each other.
     */
    public static ArrayList<String> p_expand_locationid;
    public static ArrayList<String> p_expand_ip;
    public static ArrayList<String> p_expand_fname;
    public static Long[] p_expand_id;

    /**
     * Keeps four fields per profile: id, location id, IP and model, with p_expand_id[i] lined up
     * with entry i of each list.
     */
    public static void Profiles_expandip(List<Profiles> profile) {

        p_expand_locationid = new ArrayList<>();
        p_expand_ip = new ArrayList<>();
        p_expand_fname = new ArrayList<>();
        p_expand_id = new Long[profile.size()];

        for (int i = 0; i < profile.size(); i++) {
            Profiles profiles = profile.get(i);
            p_expand_id[i] = profiles.getId();
            p_expand_locationid.add(profiles.getProfile_locationid());
            p_expand_ip.add(profiles.getProfile_ip());
            // p_expand_fname is filled from getProfile_model, not from a name getter, so it holds
            // the same values that Profiles puts in Profile_Model_ary.
            p_expand_fname.add(profiles.getProfile_model());


            Log.i("logs", "check xxx p_expand_ip...." + p_expand_ip);

            Log.i("logs", "profiles.getProfile_model()..." + profiles.getProfile_model());
        }

    }

    /**
     * Per-profile lists filled by Profiles; for any i, entry i of each list and Profile_ID_ary[i]
     * come from the same Profiles object.
     */
    public static ArrayList<String> Profile_name_ary;
    public static ArrayList<String> Profile_IP_ary;
    public static ArrayList<String> Profile_Model_ary;
    public static ArrayList<String> Profile_Version;
    public static ArrayList<String> Profile_mid;
    public static ArrayList<String> Profile_Infoway_key;

    public static ArrayList<String> Profile_locationid;
    public static ArrayList<String> Profile_serialno;
    public static ArrayList<String> Profile_exdate;
    public static ArrayList<String> Profile_address;
    /**
     * Length equals profile.size() after Profiles runs, matching the size of every Profile_* list
     * it fills.
     */
    public static Long[] Profile_ID_ary;

    /**
     * Copies ten string fields and the id of each profile into parallel storage; calling it again
     * replaces all eleven containers, so earlier references keep their old contents.
     */
    public static void Profiles(List<Profiles> profile) {

        Profile_name_ary = new ArrayList<>();
        Profile_IP_ary = new ArrayList<>();
        Profile_Model_ary = new ArrayList<>();
        Profile_Infoway_key = new ArrayList<>();
        Profile_Version = new ArrayList<>();
        Profile_mid = new ArrayList<>();
        Profile_locationid = new ArrayList<>();
        Profile_serialno = new ArrayList<>();
        Profile_exdate = new ArrayList<>();
        Profile_address = new ArrayList<>();

        // Allocated to the input size up front, so a zero-length input gives an empty array rather
        // than null.
        Profile_ID_ary = new Long[profile.size()];

        for (int i = 0; i < profile.size(); i++) {
            Profiles profiles = profile.get(i);
            Profile_ID_ary[i] = profiles.getId();
            Profile_name_ary.add(profiles.getProfile_name());
            Profile_IP_ary.add(profiles.getProfile_ip());
            Profile_Model_ary.add(profiles.getProfile_model());
            Profile_Infoway_key.add(profiles.getProfile_infoway_key());
            Profile_Version.add(profiles.getProfile_version());
            Profile_locationid.add(profiles.getProfile_locationid());
            // Logs the whole location id list after each append, so the nth line shows the first n
            // location ids.
            Log.i("logs", "check xxx Profile_locationid...." + Profile_locationid);
            Profile_mid.add(profiles.getProfile_mid());
            Profile_serialno.add(profiles.getProfile_serialno());
            Profile_exdate.add(profiles.getProfile_exdate());
            Profile_address.add(profiles.getProfile_address());


            Log.i("logs", "check xxx Profile_Model_ary...." + Profile_Model_ary);
        }

    }

    //AC
    public static ArrayList<String> arry_Ac_Name;
    /**
     * AC lists filled by both Comfort and thermostatUI; index i in each refers to the same Comfort
     * entry from the last of those two calls.
     */
    public static ArrayList<String> arry_Ac_modelName;
    public static ArrayList<String> arry_Ac_manufacturer;
    public static ArrayList<String> arry_Ac_integration_id;
    public static ArrayList<String> arry_Ac_id;
    public static ArrayList<String> arry_Ac_roomid;
    public static ArrayList<String> arry_Ac_devicemodelid;
    public static ArrayList<String> arry_Ac_device_final_modelid;


    /**
     * Copies eight fields of each Comfort entry into the arry_Ac_* lists in input order, starting
     * from fresh empty lists.
     */
    public static void Comfort(List<Comfort> AC) {

        //AC
        arry_Ac_Name = new ArrayList<>();
        arry_Ac_modelName = new ArrayList<>();
        arry_Ac_manufacturer = new ArrayList<>();
        arry_Ac_integration_id = new ArrayList<>();
        arry_Ac_id = new ArrayList<>();
        arry_Ac_roomid = new ArrayList<>();
        arry_Ac_devicemodelid = new ArrayList<>();
        arry_Ac_device_final_modelid = new ArrayList<>();


        for (int i = 0; i < AC.size(); i++) {
            Comfort acStr = AC.get(i);
            arry_Ac_Name.add(acStr.getName());
            arry_Ac_modelName.add(acStr.getModel());
            arry_Ac_id.add(acStr.getId());
            arry_Ac_roomid.add(acStr.getRoom_id());
            arry_Ac_devicemodelid.add(acStr.getDevice_id());
            arry_Ac_integration_id.add(acStr.getIntegration_id());
            arry_Ac_manufacturer.add(acStr.getManufacturer());
            // arry_Ac_devicemodelid holds getDevice_id and arry_Ac_device_final_modelid holds
            // getDevice_modelid, so the list names do not line up one-to-one with the getters.
            arry_Ac_device_final_modelid.add(acStr.getDevice_modelid());
        }
    }

    //Thermostat UI
    public static ArrayList<String> arry_Thermostat_UI_id;
    /**
     * Thermostat lists filled by ThermostatUI; entry i of each list belongs to the same
     * Thermostat_UI object.
     */
    public static ArrayList<String> arry_Thermostat_UI_thermostat_id;
    public static ArrayList<String> arry_Thermostat_UI_friendly_name;
    public static ArrayList<String> arry_Thermostat_UI_mode_type;
    public static ArrayList<String> arry_Thermostat_UI_mode_value;
    public static ArrayList<String> arry_Thermostat_UI_set_point;


    /**
     * Replaces the six thermostat lists and appends each entry's id, thermostat id, friendly name,
     * mode type, mode value and set point in input order.
     */
    public static void ThermostatUI(List<Thermostat_UI> AC) {

        //Thermostat UI
        arry_Thermostat_UI_id = new ArrayList<>();
        arry_Thermostat_UI_thermostat_id = new ArrayList<>();
        arry_Thermostat_UI_friendly_name = new ArrayList<>();
        arry_Thermostat_UI_mode_type = new ArrayList<>();
        arry_Thermostat_UI_mode_value = new ArrayList<>();
        arry_Thermostat_UI_set_point = new ArrayList<>();

        for (int i = 0; i < AC.size(); i++) {
            Thermostat_UI thermostatStr = AC.get(i);
            arry_Thermostat_UI_id.add(thermostatStr.getId());
            arry_Thermostat_UI_thermostat_id.add(thermostatStr.getThermostat_id());
            arry_Thermostat_UI_friendly_name.add(thermostatStr.getFriendly_name());
            arry_Thermostat_UI_mode_type.add(thermostatStr.getMode_type());
            arry_Thermostat_UI_mode_value.add(thermostatStr.getMode_value());
            arry_Thermostat_UI_set_point.add(thermostatStr.getSetpoint());

        }
    }


    //music
    public static ArrayList<String> music_name;
    /**
     * Music lists filled by Music; index i of each list describes the i-th Music entry passed in.
     */
    public static ArrayList<String> music_ip;
    public static ArrayList<String> music_zone;
    public static ArrayList<String> music_room_Id;
    public static ArrayList<String> music_id;
    public static ArrayList<String> music_friendly_name;
    public static ArrayList<String> music_integration_id;

    /**
     * Starts seven new music lists and appends one value per entry to each, so all seven end with
     * music.size() elements.
     */
    public static void Music(List<Music> music) {

        //music
        music_name = new ArrayList<>();
        music_ip = new ArrayList<>();
        music_zone = new ArrayList<>();
        music_room_Id = new ArrayList<>();
        music_id = new ArrayList<>();
        music_friendly_name = new ArrayList<>();
        music_integration_id = new ArrayList<>();

        for (int i = 0; i < music.size(); i++) {
            Music musicStr = music.get(i);
            music_name.add(musicStr.getName());
            music_ip.add(musicStr.getIp());
            music_zone.add(musicStr.getZone());
            music_room_Id.add(musicStr.getRoom_id());
            music_id.add(musicStr.getId());
            music_friendly_name.add(musicStr.getFriendly_name());
            music_integration_id.add(musicStr.getIntegration_id());
        }
    }

    /**
     * Writes the same eight arry_Ac_* lists as Comfort, from the same Comfort getters, so calling
     * either one gives identical results and the later call replaces the earlier lists.
     */
    public static void thermostatUI(List<Comfort> AC) {

        //AC
        arry_Ac_Name = new ArrayList<>();
        arry_Ac_modelName = new ArrayList<>();
        arry_Ac_manufacturer = new ArrayList<>();
        arry_Ac_integration_id = new ArrayList<>();
        arry_Ac_id = new ArrayList<>();
        arry_Ac_roomid = new ArrayList<>();
        arry_Ac_devicemodelid = new ArrayList<>();
        arry_Ac_device_final_modelid = new ArrayList<>();


        for (int i = 0; i < AC.size(); i++) {
            Comfort acStr = AC.get(i);
            arry_Ac_Name.add(acStr.getName());
            arry_Ac_modelName.add(acStr.getModel());
            arry_Ac_id.add(acStr.getId());
            arry_Ac_roomid.add(acStr.getRoom_id());
            arry_Ac_devicemodelid.add(acStr.getDevice_id());
            arry_Ac_integration_id.add(acStr.getIntegration_id());
            arry_Ac_manufacturer.add(acStr.getManufacturer());
            arry_Ac_device_final_modelid.add(acStr.getDevice_modelid());
        }
    }

    //Relay
    public static ArrayList<String> arry_relay_id;
    /**
     * Relay lists filled by relay; entry i of each refers to the i-th Appliances object.
     */
    public static ArrayList<String> arry_relay_room_id;
    public static ArrayList<String> arry_relay_name;
    public static ArrayList<String> arry_relay_img;
    public static ArrayList<String> arry_relay_control_type;
    public static ArrayList<String> arry_relay_duration;
    public static ArrayList<String> arry_relay_delay;
    public static ArrayList<String> arry_relay_status;

    /**
     * Creates seven relay lists and appends id, room id, name, image, control type, duration and
     * status per appliance, all in input order.
     */
    public static void relay(List<Appliances> appliances) {

        //Relay
        arry_relay_control_type = new ArrayList<>();
        arry_relay_duration = new ArrayList<>();
        arry_relay_id = new ArrayList<>();
        arry_relay_name = new ArrayList<>();
        arry_relay_img = new ArrayList<>();
        arry_relay_room_id = new ArrayList<>();
        arry_relay_status = new ArrayList<>();

        // Every iteration appends to each of the seven lists, which keeps them the same length so
        // one index can read a whole relay row.
        for (int i = 0; i < appliances.size(); i++) {
            Appliances applianceStr = appliances.get(i);
            arry_relay_id.add(applianceStr.getId());
            arry_relay_room_id.add(applianceStr.getRoom_id());
            arry_relay_name.add(applianceStr.getName());
            arry_relay_img.add(applianceStr.getImage());
            arry_relay_control_type.add(applianceStr.getControl_type());
            arry_relay_duration.add(applianceStr.getDuration());
            arry_relay_status.add(applianceStr.getStatus());
        }
    }

    //Light
    public static ArrayList<String> arry_lightidALL;
    /**
     * Only arry_lightidALL and arry_light_category among these get one entry per input item; the
     * per-category lists below grow only for items of their own category.
     */
    public static ArrayList<String> arry_roomprofile_name;
    public static ArrayList<String> arry_roomkey;
    public static ArrayList<String> arry_roomid;
    public static ArrayList<String> arry_roomname;
    public static ArrayList<String> arry_room_ip;
    public static ArrayList<String> arry_light_category;
    public static ArrayList<String> arry_light_ref1;
    public static ArrayList<String> arry_lightname;
    public static ArrayList<String> arry_light_controltype;
    public static ArrayList<String> arry_light_status;
    public static ArrayList<String> arry_light_ref2;
    public static ArrayList<String> arry_light_ref3;
    public static ArrayList<String> arry_light_roomname;
    public static ArrayList<String> arry_light_integrationid;
    public static ArrayList<String> arry_light_roomid;
    public static ArrayList<String> arry_light_profileip;
    public static ArrayList<String> arry_light_profilename;

    //Curtain
    public static ArrayList<String> arry_curtain_id;
    /**
     * Curtain lists; lights fills them only for entries whose category is CURTAIN, so their length
     * counts curtains, not all lighting entries.
     */
    public static ArrayList<String> arry_curtain_type;
    public static ArrayList<String> arry_curtain_name;
    public static ArrayList<String> arry_curtain_deviceid;
    public static ArrayList<String> arry_curtain_boxid;
    public static ArrayList<String> arry_curtain_rooms;
    public static ArrayList<String> arry_curtains_integrationid;

    //RGB Lights
    public static ArrayList<String> arry_rgb_id;
    /**
     * RGB lists; lights fills them only for entries whose category is RGB.
     */
    public static ArrayList<String> arry_rgb_ref1;
    public static ArrayList<String> arry_rgb_name;
    public static ArrayList<String> arry_rgb_controltype;
    public static ArrayList<String> arry_rgb_status;
    public static ArrayList<String> arry_rgb_ref2;
    public static ArrayList<String> arry_rgb_ref3;
    public static ArrayList<String> arry_rgb_roomid;
    public static ArrayList<String> arry_rgb_integrationid;

    /**
     * Splits one lighting list into three groups. For categories [LIGHT, RGB, LIGHT], the light
     * lists end with entries 0 and 2 at positions 0 and 1, the RGB lists hold entry 1 at position
     * 0, and arry_lightidALL keeps all three ref_1 values.
     */
    public static void lights(List<Lighting> light) {

        // Receives ref_1 of every entry, whatever its category, so its index matches the input
        // index.
        arry_lightidALL = new ArrayList<>();

        //Light
        arry_light_category = new ArrayList<>();
        arry_light_ref1 = new ArrayList<>();
        arry_lightname = new ArrayList<>();
        arry_light_controltype = new ArrayList<>();
        arry_light_status = new ArrayList<>();
        arry_light_ref2 = new ArrayList<>();
        arry_light_ref3 = new ArrayList<>();
        arry_light_roomname = new ArrayList<>();
        arry_light_integrationid = new ArrayList<>();
        arry_light_roomid = new ArrayList<>();

        //Curtain
        arry_curtain_id = new ArrayList<>();
        arry_curtain_type = new ArrayList<>();
        arry_curtain_name = new ArrayList<>();
        arry_curtain_deviceid = new ArrayList<>();
        arry_curtain_boxid = new ArrayList<>();
        arry_curtain_rooms = new ArrayList<>();
        arry_curtains_integrationid = new ArrayList<>();


        //RGB Lights
        arry_rgb_id = new ArrayList<>();
        arry_rgb_ref1 = new ArrayList<>();
        arry_rgb_name = new ArrayList<>();
        arry_rgb_controltype = new ArrayList<>();
        arry_rgb_status = new ArrayList<>();
        arry_rgb_ref2 = new ArrayList<>();
        arry_rgb_ref3 = new ArrayList<>();
        arry_rgb_roomid = new ArrayList<>();
        arry_rgb_integrationid = new ArrayList<>();

        // The size is logged before the loop, so an empty input can be seen as 0 in the log while
        // all lists stay empty.
        Log.i("myLog","Light size:"+light.size());

        // Sort each entry into the light, curtain or RGB lists by its category
        for (int i = 0; i < light.size(); i++) {
            Lighting lights = light.get(i);
            // Added before the category is read, so if getCategory returned null the toUpperCase
            // call would throw after this list had already grown by one.
            arry_lightidALL.add(lights.getRef_1());


            // Upper-casing here means the stored category is uniform; the checks below use
            // equalsIgnoreCase as well, so "light" and "Light" both go to the light lists.
            String Category_split = lights.getCategory().toUpperCase();

            // One category is appended per iteration, which keeps arry_light_category.get(i)
            // pointing at the current entry in the branches below.
            arry_light_category.add(Category_split);

            Log.i("myLog"," arry_light_category name>>>>"+Category_split);

            // Fetches the same element as lights above, so both variables refer to one Lighting
            // object.
            Lighting lights1 = light.get(i);

            Log.i("", " arry_lightidALL.size(>>>>" + arry_lightidALL.size());

            // An entry whose category matches none of LIGHT, CURTAIN or RGB is kept only in
            // arry_lightidALL and arry_light_category.
            if (arry_light_category.get(i).equalsIgnoreCase("LIGHT")) {

                Log.i("myLog"," arry_light_category light");

                arry_light_ref1.add(lights1.getRef_1());
                arry_light_ref2.add(lights1.getRef_2());
                arry_light_ref3.add(lights1.getRef_3());
                arry_light_status.add(lights1.getStatus());
                arry_light_controltype.add(lights1.getControl_type());
                arry_lightname.add(lights1.getName());
                // arry_light_roomname receives getRoom_id, so it holds room ids rather than room
                // names.
                arry_light_roomname.add(lights1.getRoom_id());
                arry_light_integrationid.add(lights1.getIntegration_id());
                Log.i("myLog","  light name :" + lights1.getName());
            } else if (arry_light_category.get(i).equalsIgnoreCase("CURTAIN")) {
                Log.i("myLog"," arry_light_category curtain");
                // For curtains the three refs are stored as id, device id and box id, and the
                // control type goes into arry_curtain_type.
                arry_curtain_id.add(lights1.getRef_1());
                arry_curtain_deviceid.add(lights1.getRef_2());
                arry_curtain_boxid.add(lights1.getRef_3());
                arry_curtain_type.add(lights1.getControl_type());
                arry_curtain_name.add(lights1.getName());
                arry_curtain_rooms.add(lights1.getRoom_id());
                arry_curtains_integrationid.add(lights1.getIntegration_id());
                Log.i("myLog","  curtain name :" + lights1.getName());
            } else if (arry_light_category.get(i).equalsIgnoreCase("RGB")) {
                Log.i("myLog"," arry_light_category rgb");
                // RGB entries keep the same fields as lights, but room ids go to arry_rgb_roomid
                // instead of a room-name list.
                arry_rgb_integrationid.add(lights1.getIntegration_id());
                arry_rgb_ref1.add(lights1.getRef_1());
                arry_rgb_ref2.add(lights1.getRef_2());
                arry_rgb_ref3.add(lights1.getRef_3());
                arry_rgb_status.add(lights1.getStatus());
                arry_rgb_controltype.add(lights1.getControl_type());
                arry_rgb_name.add(lights1.getName());
                Log.i("", " arry_rgb_name>>>>" + lights1.getName());
                arry_rgb_roomid.add(lights1.getRoom_id());
                Log.i("", " arry_rgb_ref1.size(>>>>" + arry_rgb_ref1.size());

            }


        }
    }


    //Scene
    public static ArrayList<String> arry_scene_name;
    /**
     * Scene lists; scene fills name, room id, id and image, each index tied to the i-th Scene.
     */
    public static ArrayList<String> arry_scene_roomid;
    public static ArrayList<String> arry_scene_id;
    public static ArrayList<String> arry_scene_image;
    public static ArrayList<String> arry_scene_profileip;
    public static ArrayList<String> arry_scene_profilename;

    /**
     * Replaces four scene lists and appends one value per scene to each, keeping them equal in
     * length.
     */
    public static void scene(List<Scene> scenes) {

        //Scene
        arry_scene_name = new ArrayList<>();
        arry_scene_roomid = new ArrayList<>();
        arry_scene_id = new ArrayList<>();
        arry_scene_image = new ArrayList<>();

        for (int i = 0; i < scenes.size(); i++) {
            Scene sceneStr = scenes.get(i);
            arry_scene_id.add(sceneStr.getId());
            arry_scene_roomid.add(sceneStr.getRoom_id());
            arry_scene_name.add(sceneStr.getName());
            arry_scene_image.add(sceneStr.getImage());


            // Each pass prints the full lists built so far, so the last log lines show every
            // scene's image, name and room id.
            Log.i("logs", "arry_scene_imagexxxxxxxxx" + arry_scene_image);
            Log.i("logs", "arry_scene_namexxxxxxxxx" + arry_scene_name);
            Log.i("logs", "arry_scene_roomidxxxxxxxx" + arry_scene_roomid);
        }
    }

    /**
     * Volume lists filled by volume; entry i of each belongs to the i-th Volume object.
     */
    public static ArrayList<String> arry_volume_id;
    public static ArrayList<String> arry_volume_name;
    public static ArrayList<String> arry_volume_status;
    public static ArrayList<String> arry_volume_room_id;
    public static ArrayList<String> arry_volume_device_id;
    public static ArrayList<String> arry_volume_friendly_name;

    /**
     * Creates six new lists and appends id, name, status, room id, device id and friendly name per
     * entry; an empty input leaves six empty lists.
     */
    public static void volume(List<Volume> volume) {

        arry_volume_id = new ArrayList<>();
        arry_volume_name = new ArrayList<>();
        arry_volume_status = new ArrayList<>();
        arry_volume_room_id = new ArrayList<>();
        arry_volume_device_id = new ArrayList<>();
        arry_volume_friendly_name = new ArrayList<>();

        for (int i = 0; i < volume.size(); i++) {

            Volume volumeStr = volume.get(i);
            arry_volume_id.add(volumeStr.getId());
            arry_volume_name.add(volumeStr.getName());
            arry_volume_status.add(volumeStr.getStatus());
            arry_volume_room_id.add(volumeStr.getRoom_id());
            arry_volume_device_id.add(volumeStr.getDevice_id());
            arry_volume_friendly_name.add(volumeStr.getFriendly_name());

        }

    }

    //Security Zone
    public static ArrayList<String> arry_security_state;
    /**
     * Security zone lists; index i across all seven refers to the same Security entry.
     */
    public static ArrayList<String> arry_zoneType;
    public static ArrayList<String> arry_security_zoneId;
    public static ArrayList<String> arry_security_zoneName;
    public static ArrayList<String> arry_security_room;
    public static ArrayList<String> arry_security_integration_id;
    public static ArrayList<String> arry_security_bypass;

    /**
     * Rebuilds the seven security lists from the given zones in input order, so a zone's state,
     * type and bypass value are read through the same index as its zone id.
     */
    public static void security_zone(List<Security> securityData) {


        //Security Zone
        arry_security_zoneId = new ArrayList<>();
        arry_security_zoneName = new ArrayList<>();
        arry_security_room = new ArrayList<>();
        arry_security_state = new ArrayList<>();
        arry_security_integration_id = new ArrayList<>();
        arry_zoneType = new ArrayList<>();
        arry_security_bypass = new ArrayList<>();

        for (int i = 0; i < securityData.size(); i++) {
            Security security = securityData.get(i);


            // arry_security_zoneId is taken from getZone_id, and arry_security_state from
            // getStatus.
            arry_security_zoneId.add(security.getZone_id());

            arry_security_state.add(security.getStatus());

            arry_security_room.add(security.getRoom_id());

            arry_security_zoneName.add(security.getName());

            arry_zoneType.add(security.getType());

            arry_security_integration_id.add(security.getIntegration_id());
            arry_security_bypass.add(security.getBypass());

        }
    }


    //Visitors
    public static ArrayList<String> arry_camera_id;
    /**
     * Camera lists filled by camera from Visitors entries; index i across all fifteen lists
     * describes one camera.
     */
    public static ArrayList<String> arry_camera_device_id;
    public static ArrayList<String> arry_camera_lan_ip;
    public static ArrayList<String> arry_camera_wan_ip;
    public static ArrayList<String> arry_camera_port;
    public static ArrayList<String> arry_camera_username;
    public static ArrayList<String> arry_camera_password;
    public static ArrayList<String> arry_camera_resolution;
    public static ArrayList<String> arry_camera_channel;
    public static ArrayList<String> arry_camera_name;
    public static ArrayList<String> arry_camera_lan_url;
    public static ArrayList<String> arry_camera_wan_url;
    public static ArrayList<String> arry_camera_hard_disk_no;
    public static ArrayList<String> arry_camera_list_number;
    public static ArrayList<String> arry_camera_type;

    /**
     * Replaces fifteen camera lists and appends each entry's connection details (LAN and WAN
     * addresses and URLs, port, credentials), display fields and numbering in input order.
     */
    public static void camera(List<Visitors> visitors) {

        //Visitors
        arry_camera_id = new ArrayList<>();
        arry_camera_device_id = new ArrayList<>();
        arry_camera_lan_ip = new ArrayList<>();
        arry_camera_wan_ip = new ArrayList<>();
        arry_camera_port = new ArrayList<>();
        arry_camera_username = new ArrayList<>();
        arry_camera_password = new ArrayList<>();
        arry_camera_resolution = new ArrayList<>();
        arry_camera_channel = new ArrayList<>();
        arry_camera_name = new ArrayList<>();
        arry_camera_lan_url = new ArrayList<>();
        arry_camera_wan_url = new ArrayList<>();
        arry_camera_hard_disk_no = new ArrayList<>();
        arry_camera_list_number = new ArrayList<>();
        arry_camera_type = new ArrayList<>();

        // Each pass appends once to every camera list, so all of them end with visitors.size()
        // elements.
        for (int i = 0; i < visitors.size(); i++) {
            Visitors visitorStr = visitors.get(i);
            arry_camera_id.add(visitorStr.getId());
            arry_camera_device_id.add(visitorStr.getDevice_id());
            arry_camera_lan_ip.add(visitorStr.getLan_ip());
            arry_camera_wan_ip.add(visitorStr.getWan_ip());
            arry_camera_port.add(visitorStr.getPort());
            arry_camera_username.add(visitorStr.getUsername());
            arry_camera_password.add(visitorStr.getPassword());
            arry_camera_resolution.add(visitorStr.getResolution());
            arry_camera_channel.add(visitorStr.getChannel());
            arry_camera_name.add(visitorStr.getCamera_name());
            arry_camera_lan_url.add(visitorStr.getLan_url());
            arry_camera_wan_url.add(visitorStr.getWan_url());
            arry_camera_hard_disk_no.add(visitorStr.getHard_disk_no());
            arry_camera_list_number.add(visitorStr.getList_number());
            arry_camera_type.add(visitorStr.getType());
        }
    }

    //Door Lock
    public static ArrayList<String> arry_door_lock_id;
    /**
     * Door lock lists filled by DoorLock; entry i of each list belongs to the i-th DoorLock
     * object.
     */
    public static ArrayList<String> arry_door_lock_room_id;
    public static ArrayList<String> arry_door_lock_type;
    public static ArrayList<String> arry_door_lock_integration_id;
    public static ArrayList<String> arry_door_lock_node_id;
    public static ArrayList<String> arry_door_lock_name;
    public static ArrayList<String> arry_door_lock_status;
    public static ArrayList<String> arry_door_lock_password;
    public static ArrayList<String> arry_door_lock_relayId;

    /**
     * Builds nine parallel lists for the door locks, starting from empty ones on every call.
     */
    public static void DoorLock(List<DoorLock> doorLock) {


        //Door Lock
        arry_door_lock_id = new ArrayList<>();
        arry_door_lock_room_id = new ArrayList<>();
        arry_door_lock_type = new ArrayList<>();
        arry_door_lock_integration_id = new ArrayList<>();
        arry_door_lock_node_id = new ArrayList<>();
        arry_door_lock_status = new ArrayList<>();
        arry_door_lock_name = new ArrayList<>();
        arry_door_lock_password = new ArrayList<>();
        arry_door_lock_relayId = new ArrayList<>();

        for (int i = 0; i < doorLock.size(); i++) {
            DoorLock doorLockStr = doorLock.get(i);
            arry_door_lock_id.add(doorLockStr.getId());
            arry_door_lock_room_id.add(doorLockStr.getRoom_id());
            arry_door_lock_type.add(doorLockStr.getType());
            arry_door_lock_integration_id.add(doorLockStr.getIntegration_id());
            arry_door_lock_node_id.add(doorLockStr.getNode_id());
            // arry_door_lock_name is filled from getUsername, so it holds each lock's user name
            // value.
            arry_door_lock_name.add(doorLockStr.getUsername());
            arry_door_lock_status.add(doorLockStr.getStatus());
            arry_door_lock_password.add(doorLockStr.getPassword());
            arry_door_lock_relayId.add(doorLockStr.getRelayId());
        }
    }

    //Channels
    public static ArrayList<String> arry_channel_id;
    /**
     * arry_channel_id1 is written only by ChannelID; Channels fills the id, name, code, room id
     * and manufacturer lists.
     */
    public static ArrayList<String> arry_channel_id1;
    public static ArrayList<String> arry_channel_name;
    public static ArrayList<String> arry_channel_code;
    public static ArrayList<String> arry_channel_device_id;
    public static ArrayList<String> arry_channel_box_id;
    public static ArrayList<String> arry_channel_category;
    public static ArrayList<String> arry_channel_room_id;
    public static ArrayList<String> arry_channel_manufacturer;

    /**
     * Replaces five channel lists and appends each channel's id, name, code, room id and
     * manufacturer in input order.
     */
    public static void Channels(List<Channels> channels) {
//Channels
        arry_channel_id = new ArrayList<>();
        arry_channel_name = new ArrayList<>();
        arry_channel_code = new ArrayList<>();
        arry_channel_room_id = new ArrayList<>();
        arry_channel_manufacturer = new ArrayList<>();


        for (int i = 0; i < channels.size(); i++) {
            Channels channelStr = channels.get(i);
            arry_channel_id.add(channelStr.getId());
            arry_channel_name.add(channelStr.getName());
            arry_channel_code.add(channelStr.getCode());
            arry_channel_room_id.add(channelStr.getRoom_id());
            arry_channel_manufacturer.add(channelStr.getManufacturer());
        }
    }

    /**
     * Fills only arry_channel_id1 with the ids of the given channels, so arry_channel_id from
     * Channels is left untouched.
     */
    public static void ChannelID(List<Channels> channels) {
//Channels

        arry_channel_id1 = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            Channels channelStr = channels.get(i);
            arry_channel_id1.add(channelStr.getId());

        }
    }

    //IR Devices

    public static ArrayList<String> arry_IR_Devices_ID;
    /**
     * IR device lists filled by IRDevices; index i refers to the i-th IRDevices entry.
     */
    public static ArrayList<String> arry_IR_Devices_Name;
    public static ArrayList<String> arry_IR_Devices_Room_id;
    public static ArrayList<String> arry_IR_Devices_Type;
    public static ArrayList<String> arry_IR_Devices_manufacturer;
    public static ArrayList<String> arry_IR_Devices_Model_ID;

    /**
     * Rebuilds six IR device lists from the input, one value per entry in each list.
     */
    public static void IRDevices(List<IRDevices> irDevices) {


        //IR Devices
        arry_IR_Devices_ID = new ArrayList<>();
        arry_IR_Devices_Name = new ArrayList<>();
        arry_IR_Devices_Type = new ArrayList<>();
        arry_IR_Devices_Room_id = new ArrayList<>();
        arry_IR_Devices_manufacturer = new ArrayList<>();
        arry_IR_Devices_Model_ID = new ArrayList<>();

        for (int i = 0; i < irDevices.size(); i++) {
            IRDevices IRDeviceStr = irDevices.get(i);
            arry_IR_Devices_ID.add(IRDeviceStr.getId());
            arry_IR_Devices_Name.add(IRDeviceStr.getName());
            // arry_IR_Devices_Type is filled from getCategory, so it holds each device's category
            // value.
            arry_IR_Devices_Type.add(IRDeviceStr.getCategory());
            arry_IR_Devices_Room_id.add(IRDeviceStr.getRoom_id());
            arry_IR_Devices_manufacturer.add(IRDeviceStr.getManufacturer());
            arry_IR_Devices_Model_ID.add(IRDeviceStr.getDevice_model_id());
        }

    }


    //IR Devices -source
    public static ArrayList<String> ir_sourceid;
    /**
     * IR source lists filled by IRDevices_Source from IRDevices objects, using the IR_Source
     * getters rather than the device fields.
     */
    public static ArrayList<String> ir_sourcedevice_id;
    public static ArrayList<String> ir_sourcename;
    public static ArrayList<String> ir_sourcefname;
    public static ArrayList<String> ir_sourceimage;
    public static ArrayList<String> ir_sourcestatus;

    /**
     * Takes a list of IRDevices and reads only their source fields, building six parallel lists;
     * the input size is logged before the loop.
     */
    public static void IRDevices_Source(List<IRDevices> irDevices_source) {
        //IR Devices Source
        Log.i("myLog","IRDevices_Source");
        ir_sourcedevice_id = new ArrayList<>();
        ir_sourcefname = new ArrayList<>();
        ir_sourceid = new ArrayList<>();
        ir_sourceimage = new ArrayList<>();
        ir_sourcename = new ArrayList<>();
        ir_sourcestatus = new ArrayList<>();
        Log.i("myLog","irDevices_source.size():"+irDevices_source.size());
        for (int i = 0; i < irDevices_source.size(); i++) {
            IRDevices IRDevice_sourceStr = irDevices_source.get(i);
            ir_sourceid.add(IRDevice_sourceStr.getIR_source_id());
            ir_sourcedevice_id.add(IRDevice_sourceStr.getIR_Sourcedeviceid());
            ir_sourcename.add(IRDevice_sourceStr.getIR_Sourcename());
            ir_sourcefname.add(IRDevice_sourceStr.getIR_Sourcefriendly_name());
            ir_sourceimage.add(IRDevice_sourceStr.getIR_Sourceimg());
            ir_sourcestatus.add(IRDevice_sourceStr.getIR_Sourcestatus());
        }


    }

    //IR Devices-Macro
    public static ArrayList<String> ir_macro_id;
    /**
     * IR macro lists filled by IRDevices_Macros, again from IRDevices objects but through the
     * IR_Macros getters.
     */
    public static ArrayList<String> ir_macro_deviceid;
    public static ArrayList<String> ir_macro_integration_id;
    public static ArrayList<String> ir_macro;
    public static ArrayList<String> ir_macro_fnames;

    /**
     * Replaces five macro lists and appends macro id, device id, macro value, integration id and
     * friendly name per entry.
     */
    public static void IRDevices_Macros(List<IRDevices> irDevices_macro) {
        //IR Devices Macros

        ir_macro_id = new ArrayList<>();
        ir_macro_deviceid = new ArrayList<>();
        ir_macro_integration_id = new ArrayList<>();
        ir_macro = new ArrayList<>();
        ir_macro_fnames = new ArrayList<>();

        for (int i = 0; i < irDevices_macro.size(); i++) {
            IRDevices IRDevice_macroStr = irDevices_macro.get(i);
            ir_macro_id.add(IRDevice_macroStr.getIR_Macros_id());
            ir_macro_deviceid.add(IRDevice_macroStr.getIR_Macros_deviceid());
            ir_macro.add(IRDevice_macroStr.getIR_Macros());
            ir_macro_integration_id.add(IRDevice_macroStr.getIR_Macros_integrationId());
            ir_macro_fnames.add(IRDevice_macroStr.getIR_Macros_friendly_name());
        }

    }


    //IR Codes
    public static ArrayList<String> arry_IR_Codes_ID;
    /**
     * IR code lists filled by IRCodes; index i of each list describes the i-th IRCodes object.
     */
    public static ArrayList<String> arry_IR_Codes_Name;
    public static ArrayList<String> arry_IR_Codes_Friendly_Name;
    public static ArrayList<String> arry_IR_Codes_Device_ID;
    public static ArrayList<String> arry_IR_Codes_IR_device_id;

    /**
     * Rebuilds five IR code lists in input order; the count and each code name are logged, so an
     * empty input shows a size of 0 and no name lines.
     */
    public static void IRCodes(List<IRCodes> irCodes) {


        //IR Codes
        arry_IR_Codes_ID = new ArrayList<>();
        arry_IR_Codes_Name = new ArrayList<>();
        arry_IR_Codes_Friendly_Name = new ArrayList<>();
        arry_IR_Codes_Device_ID = new ArrayList<>();
        arry_IR_Codes_IR_device_id = new ArrayList<>();
        Log.i("myLog","irCodes.size():"+irCodes.size());
        for (int i = 0; i < irCodes.size(); i++) {
            IRCodes IRCodeStr = irCodes.get(i);
            arry_IR_Codes_ID.add(IRCodeStr.getId());
            arry_IR_Codes_Name.add(IRCodeStr.getName());
            Log.i("myLog","IRCodeStr.getName():"+IRCodeStr.getName());
            arry_IR_Codes_Friendly_Name.add(IRCodeStr.getFriendly_name());
            arry_IR_Codes_Device_ID.add(IRCodeStr.getDevice_id());
            // arry_IR_Codes_Device_ID holds getDevice_id and arry_IR_Codes_IR_device_id holds
            // getIr_device_id, two separate fields of each code.
            arry_IR_Codes_IR_device_id.add(IRCodeStr.getIr_device_id());
        }


    }


    /**
     * Channel category ids and names; entry i of both lists comes from the same ChannelCategory
     * object.
     */
    public static ArrayList<String> arry_channel_category_id;
    public static ArrayList<String> arry_channel_category_name;

    /**
     * Replaces both category lists and appends each entry's id and category text, so the two lists
     * always end the same length.
     */
    public static void ChannelCategory(List<ChannelCategory> channelCategory) {


        //Channel Category
        arry_channel_category_id = new ArrayList<>();
        arry_channel_category_name = new ArrayList<>();
        // Logs the input size before filling, which shows how many categories the lists will hold.
        Log.i("channel-category","---->"+channelCategory.size());
        for (int i = 0; i < channelCategory.size(); i++) {
            ChannelCategory channelCategoryStr = channelCategory.get(i);
            arry_channel_category_id.add(channelCategoryStr.getId());
            arry_channel_category_name.add(channelCategoryStr.getCategory());

        }


    }

}
