/*
 * Defines one on-device SQLite database through SQLiteOpenHelper: public string constants name
 * each table and column, and private CREATE TABLE statements are built from them when the class
 * loads. The platform helper calls the methods in a fixed order. onConfigure turns on foreign-key
 * enforcement for a writable connection. Then onCreate builds all twenty-nine tables in a new
 * file, onUpgrade patches a file stored at an older version, and onDowngrade keeps the platform
 * default. Twenty-one tables carry a profile_table_id column with a foreign key to Profile, so
 * their rows hang off a Profile row; the other eight stand alone.
 */
package com.talvilor.milan.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

/**
 * Holds no instance state beyond what SQLiteOpenHelper keeps. Each CREATE string is a static final
 * field built from the column constants, so changing a constant's value changes the generated SQL
 * for every table that uses it, but only files created or upgraded after that change get the new
 * name.
 */
public class MilanUniversalDBHelper extends SQLiteOpenHelper
{
    /**
     * File name passed to SQLiteOpenHelper; the helper resolves it inside the app's databases
     * directory, and a different value means a separate, empty database file.
     */
    private static final String DATABASE_NAME = "milanUniversal.db";
    /**
     * Compared by SQLiteOpenHelper with the version stored in the file: 0 for a new file leads to
     * onCreate, 1 or 2 leads to onUpgrade(db, old, 3), and anything above 3 leads to onDowngrade.
     * After a successful callback the helper stores 3, so a callback that throws leaves the stored
     * version unchanged and the same callback runs again on the next open.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Log tag used only by onCreate; onUpgrade logs under its own literal tag instead.
     */
    private static String LOGCAT = "MILANUniversalDBHELPER";

    /**
     * Table name as stored in SQLite; the Dle_Location table created from it has no foreign key
     * and no link to Profile.
     */
    public static final String LOCATION_TABLE_NAME = "Dle_Location";
    /**
     * Table created both by onCreate and by onUpgrade, so a file at version 3 has it whichever
     * path built it.
     */
    public static final String HEALTH_CARE_TABLE_NAME = "HEALTH_READINGS";

    /**
     * Primary key of the location table, declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
     * assigns it when an insert leaves it out.
     */
    public static final String COLUMN_LOCATION_TABLE_ID = "user_table_id";
    public static final String COLUMN_LOCATION_LOCATIONID = "user_location_id";
    public static final String COLUMN_LOCATION_NAME = "name";
    public static final String COLUMN_LOCATION_TYPE = "type";
    public static final String COLUMN_LOCATION_DESCRIPTION = "description";
    public static final String COLUMN_LOCATION_ADDRESS = "address";
    public static final String COLUMN_LOCATION_COORDINATES = "coordinates";
    public static final String COLUMN_LOCATION_EXPDATE = "expiry_date";
    public static final String COLUMN_LOCATION_GATEWAY = "is_gateway";
    public static final String COLUMN_LOCATION_INVITATION = "invitation";
    public static final String COLUMN_LOCATION_VISIBILITY = "visibility";
    public static final String COLUMN_LOCATION_PRIVILEGE = "privilege";
    public static final String COLUMN_LOCATION_TIMESTAMP = "timestamp_utc";
    public static final String COLUMN_LOCATION_INFOWAYS = "infoways";
    /**
     * Primary key of HEALTH_READINGS; with AUTOINCREMENT, SQLite never hands out an ID again after
     * its row is deleted, because the highest ID used is kept in the sqlite_sequence table.
     */
    public static final String COLUMN_HEALTH_CARE_ID = "ID";
    /**
     * Column holding a text integration ID for each reading; the schema puts no uniqueness or
     * foreign key on it, so many readings may share one value.
     */
    public static final String COLUMN_INTEGRATION_ID = "INT_ID";
    /**
     * Declared DATETIME DEFAULT CURRENT_TIMESTAMP in the health table. An insert that omits it
     * gets the current UTC time as text in the form YYYY-MM-DD HH:MM:SS. The DATETIME type gives
     * the column NUMERIC affinity, but that text is not a number, so it is stored as text.
     */
    public static final String COLUMN_TIME = "time";
    /**
     * Declared TEXT DEFAULT 0 in the health table. An insert that omits it stores 0, which TEXT
     * affinity turns into the string "0", so readers compare it as text.
     */
    public static final String COLUMN_STATUS = "status";
    /**
     * The sixteen unit/value pairs below are each TEXT. In CREATE_TABLE_HEALTH_CARE each value
     * column comes before its unit, from value1 through value16, which is the order a positional
     * read of SELECT * sees.
     */
    public static final String COLUMN_UNIT1 = "unit1";
    public static final String COLUMN_VALUE1 = "value1";
    public static final String COLUMN_UNIT2 = "unit2";
    public static final String COLUMN_VALUE2 = "value2";
    public static final String COLUMN_UNIT3 = "unit3";
    public static final String COLUMN_VALUE3 = "value3";
    public static final String COLUMN_UNIT4 = "unit4";
    public static final String COLUMN_VALUE4 = "value4";
    public static final String COLUMN_UNIT5 = "unit5";
    public static final String COLUMN_VALUE5 = "value5";
    public static final String COLUMN_UNIT6 = "unit6";
    public static final String COLUMN_VALUE6 = "value6";
    public static final String COLUMN_UNIT7 = "unit7";
    public static final String COLUMN_VALUE7 = "value7";
    public static final String COLUMN_UNIT8 = "unit8";
    public static final String COLUMN_VALUE8 = "value8";
    public static final String COLUMN_UNIT9 = "unit9";
    public static final String COLUMN_VALUE9 = "value9";
    public static final String COLUMN_UNIT10 = "unit10";
    public static final String COLUMN_VALUE10 = "value10";
    public static final String COLUMN_UNIT11 = "unit11";
    public static final String COLUMN_VALUE11 = "value11";
    public static final String COLUMN_UNIT12 = "unit12";
    public static final String COLUMN_VALUE12 = "value12";
    public static final String COLUMN_UNIT13 = "unit13";
    public static final String COLUMN_VALUE13 = "value13";
    public static final String COLUMN_UNIT14 = "unit14";
    public static final String COLUMN_VALUE14 = "value14";
    public static final String COLUMN_UNIT15 = "unit15";
    public static final String COLUMN_VALUE15 = "value15";
    public static final String COLUMN_UNIT16 = "unit16";
    public static final String COLUMN_VALUE16 = "value16";

    /**
     * Parent table for the foreign keys declared in twenty-one other tables; it declares none
     * itself.
     */
    public static final String PROFILE_TABLE_NAME = "Profile";
    /**
     * Primary key of Profile and, under the same name, the foreign-key column in each child table.
     * Because it is the parent's PRIMARY KEY, SQLite accepts it as a foreign-key target. A child
     * row may hold NULL here, which the constraint allows, or an existing Profile ID.
     */
    public static final String COLUMN_PROFILE_TABLE_ID = "profile_table_id";
    public static final String COLUMN_PROFILE_NAME = "profile_name";
    public static final String COLUMN_PROFILE_IP = "profile_ip";
    public static final String COLUMN_PROFILE_LOCATION_ID = "profile_location_id";
    public static final String COLUMN_PROFILE_INFOWAY_KEY = "profile_key";
    public static final String COLUMN_PROFILE_SERIALNO = "profile_serialno";
    public static final String COLUMN_PROFILE_MID = "profile_mid";
    public static final String COLUMN_PROFILE_EXDATE = "profile_exdate";
    public static final String COLUMN_PROFILE_ADDRESS = "profile_address";
    public static final String COLUMN_PROFILE_VERSION = "profile_version";
    public static final String COLUMN_PROFILE_MODEL = "profile_model";


    /**
     * Room rows reference Profile through profile_table_id, the second column in
     * ROOM_TABLE_CREATE.
     */
    public static final String ROOM_TABLE_NAME = "Room";
    public static final String COLUMN_ROOM_TABLE_ID = "room_table_id";
    public static final String COLUMN_ROOM_ID = "room_id";
    public static final String COLUMN_ROOM_NAME = "room_name";
    public static final String COLUMN_ROOM_IP = "room_ip";
    /**
     * Declared TEXT with no foreign key; it is stored as plain text and SQLite does not check it
     * against any table.
     */
    public static final String COLUMN_ROOM_DLEPID = "room_dleprofile_id";
    public static final String COLUMN_ROOM_kEY = "room_key";

    /**
     * Lighting rows reference Profile through profile_table_id; the id, name, room_id and status
     * column names below also appear in other tables, but within this table each appears once.
     */
    public static final String LIGHTING_TABLE_NAME = "Lighting";
    public static final String COLUMN_LIGHTING_TABLE_ID = "lighting_table_id";
    public static final String COLUMN_LIGHTING_ID = "id";
    public static final String COLUMN_LIGHTING_CATEGORY = "category";
    public static final String COLUMN_LIGHTING_CONTROL_TYPE = "controltype";
    public static final String COLUMN_LIGHTING_NAME = "name";
    public static final String COLUMN_LIGHTING_ROOM_ID = "room_id";
    public static final String COLUMN_LIGHTING_REF1 = "ref_1";
    public static final String COLUMN_LIGHTING_REF2 = "ref_2";
    public static final String COLUMN_LIGHTING_REF3 = "ref_3";
    public static final String COLUMN_LIGHTING_STATUS = "status";
    public static final String COLUMN_LIGHTING_INTEGRATION_ID ="integration_id";

    /**
     * Scene rows reference Profile; scene_id is plain TEXT, and Scene_Description and
     * Scene_Execution also hold a scene_id column without any foreign key to this table.
     */
    public static final String SCENE_TABLE_NAME = "Scene";
    public static final String COLUMN_SCENE_TABLE_ID = "scene_table_id";
    public static final String COLUMN_SCENE_ID = "scene_id";
    public static final String COLUMN_SCENE_NAME = "name";
    public static final String COLUMN_SCENE_IMAGE = "image";
    public static final String COLUMN_SCENE_FLAG = "flag";
    public static final String COLUMN_SCENE_ROOM_ID = "room_id";


    /**
     * Scene_Description has its own id column and also a scene_id column, taken from
     * COLUMN_SCENE_ID in the Scene block, followed by category and ten text reference columns
     * ref_1 to ref_10.
     */
    public static final String SCENE_DESC_TABLE_NAME = "Scene_Description";
    public static final String COLUMN_SCENE_DESC_TABLE_ID = "scene_description_table_id";
    public static final String COLUMN_SCENE_DESC_ID = "id";
    public static final String COLUMN_SCENE_DESC_CATEGORY = "category";
    public static final String COLUMN_SCENE_DESC_REF1 = "ref_1";
    public static final String COLUMN_SCENE_DESC_REF2 = "ref_2";
    public static final String COLUMN_SCENE_DESC_REF3 = "ref_3";
    public static final String COLUMN_SCENE_DESC_REF4 = "ref_4";
    public static final String COLUMN_SCENE_DESC_REF5 = "ref_5";
    public static final String COLUMN_SCENE_DESC_REF6 = "ref_6";
    public static final String COLUMN_SCENE_DESC_REF7 = "ref_7";
    public static final String COLUMN_SCENE_DESC_REF8 = "ref_8";
    public static final String COLUMN_SCENE_DESC_REF9 = "ref_9";
    public static final String COLUMN_SCENE_DESC_REF10 = "ref_10";


    /**
     * Scene_Execution rows store their start and end times and the two delay values as TEXT, so
     * SQLite sorts and compares them as strings, not as numbers or dates.
     */
    public static final String SCENE_EXE_TABLE_NAME = "Scene_Execution";
    public static final String COLUMN_SCENE_EXE_TABLE_ID = "scene_execution_table_id";
    public static final String COLUMN_SCENE_EXE_ID = "id";
    public static final String COLUMN_SCENE_EXE_SCENE_ID = "scene_id";
    public static final String COLUMN_SCENE_EXE_CATEGORY = "category";
    public static final String COLUMN_SCENE_EXE_FLAG = "flag";
    public static final String COLUMN_SCENE_EXE_START_TIME = "start_time";
    public static final String COLUMN_SCENE_EXE_END_TIME = "end_time";
    public static final String COLUMN_SCENE_EXE_RISE_DELAY = "rise_delay";
    public static final String COLUMN_SCENE_EXE_SET_DELAY = "set_delay";

    /**
     * Security rows reference Profile. The table is built from COLUMN_SECURITY_ID through
     * COLUMN_SECURITY_STATUS; the status_id constant declared with them is used only by
     * Security_Status.
     */
    public static final String SECURITY_TABLE_NAME = "Security";
    public static final String COLUMN_SECURITY_TABLE_ID = "security_table_id";
    public static final String COLUMN_SECURITY_ID = "id";
    public static final String COLUMN_SECURITY_ZONE_ID = "zone_id";
    public static final String COLUMN_SECURITY_NAME = "name";
    public static final String COLUMN_SECURITY_TYPE = "type";
    public static final String COLUMN_SECURITY_ROOM_ID = "room_id";
    public static final String COLUMN_SECURITY_BYPASS = "bypass";
    public static final String COLUMN_SECURITY_INTEGRATION_ID = "integration_id";
    public static final String COLUMN_SECURITY_STATUS = "status";
    /**
     * Column used only in SECURITY_STATUS_TABLE_CREATE, next to the Security block's id column,
     * not in the Security table itself.
     */
    public static final String COLUMN_SECURITY_STATUS_ID = "status_id";

    /**
     * Security_Status has its own autoincrement key plus text columns; its id and status_id
     * columns are plain TEXT with no foreign key to Security.
     */
    public static final String SECURITY_STATUS_TABLE_NAME = "Security_Status";
    public static final String COLUMN_SECURITY_STATUS_TABLE_ID = "security_status_table_id";
    public static final String COLUMN_SECURITY_STATUS_ACCESS_CODE = "access_code";
    public static final String COLUMN_SECURITY_STATUS_LCD_DISPLAY = "lcd_display";
    public static final String COLUMN_SECURITY_STATUS_ZONE_STATUS = "zone_status";
    public static final String COLUMN_SECURITY_STATUS_DELAY = "delay";


    /**
     * Door_Lock rows reference Profile. The delay and relay_id columns are also added by
     * onUpgrade, so a file upgraded from an older version has them too, but at the end of the
     * column list.
     */
    public static final String DOOR_LOCK_TABLE_NAME = "Door_Lock";
    public static final String COLUMN_DOOR_LOCK_TABLE_ID = "door_lock_table_id";
    public static final String COLUMN_DOOR_LOCK_ID = "id";
    public static final String COLUMN_DOOR_LOCK_ROOM_ID = "room_id";
    public static final String COLUMN_DOOR_LOCK_TYPE = "type";
    public static final String COLUMN_DOOR_LOCK_DEVICE_ID = "device_id";
    public static final String COLUMN_DOOR_LOCK_NODE_ID = "node_id";
    public static final String COLUMN_DOOR_LOCK_STATUS = "status";
    public static final String COLUMN_DOOR_LOCK_USER_NAME = "username";
    public static final String COLUMN_DOOR_LOCK_PASSWORD = "password";
    /**
     * In a new file this column comes right after type; in an upgraded file ALTER TABLE appends it
     * after relay_id at the end, so code that reads Door_Lock by column index sees different
     * positions on the two paths.
     */
    public static final String COLUMN_DOOR_LOCK_DELAY = "delay";
    /**
     * In a new file this column sits between delay and device_id; an upgrade appends it as the
     * second-to-last column. Reading by column name gives the same result on both paths.
     */
    public static final String COLUMN_DOOR_LOCK_RELAYID = "relay_id";

    /**
     * IR_Codes rows reference Profile; device_id and ir_device_id are separate TEXT columns with
     * no foreign key.
     */
    public static final String IR_CODES_TABLE_NAME = "IR_Codes";
    /**
     * Same string as COLUMN_CHANNEL_CATEGORY_TABLE_ID. The two columns are in different tables, so
     * SQLite sees no clash, but a join of IR_Codes with Channel_Category has two columns with this
     * name and needs table prefixes.
     */
    public static final String COLUMN_IR_CODES_TABLE_ID = "channel_category_table_id";
    public static final String COLUMN_IR_CODES_ID = "id";
    public static final String COLUMN_IR_CODES_FRIENDLY_NAME = "friendly_name";
    public static final String COLUMN_IR_CODES_NAME = "name";
    public static final String COLUMN_IR_CODES_IR_DEVICE_ID = "ir_device_id";
    public static final String COLUMN_IR_CODES_DEVICE_ID = "device_id";

    /**
     * IR_Devices is created before IR_Codes in onCreate; neither table has a foreign key to the
     * other.
     */
    public static final String IR_DEVICES_TABLE_NAME = "IR_Devices";
    public static final String COLUMN_IR_DEVICES_TABLE_ID = "ir_devices_table_id";
    public static final String COLUMN_IR_DEVICES_ID = "ir_devices_id";
    public static final String COLUMN_IR_DEVICES_NAME = "name";
    public static final String COLUMN_IR_DEVICES_MODEL_ID = "model_id";
    public static final String COLUMN_IR_DEVICES_TYPE = "device_type";
    public static final String COLUMN_IR_DEVICES_MANUFACTURER = "manufacturer";
    public static final String COLUMN_IR_DEVICES_ROOM_ID = "room_id";
    public static final String COLUMN_IR_DEVICES_MODEL = "model";

    /**
     * Channel_Category rows reference Profile and hold id, device_id, room_id and category, in
     * that order after the key.
     */
    public static final String CHANNEL_CATEGORY_TABLE_NAME = "Channel_Category";
    public static final String COLUMN_CHANNEL_CATEGORY_TABLE_ID = "channel_category_table_id";
    public static final String COLUMN_CHANNEL_CATEGORY_ID = "id";
    /**
     * The value "category" is also used for the Channels table: CHANNEL_TABLE_CREATE adds a
     * category column through this constant, since the Channels block declares none of its own.
     */
    public static final String COLUMN_CHANNEL_CATEGORY_NAME = "category";
    public static final String COLUMN_CHANNEL_CATEGORY_DEVICE_ID = "device_id";
    public static final String COLUMN_CHANNEL_CATEGORY_ROOM_ID = "room_id";

    /**
     * Channels rows reference Profile; they hold code, device_id, room_id and manufacturer as
     * TEXT, plus the category column named by COLUMN_CHANNEL_CATEGORY_NAME.
     */
    public static final String CHANNEL_TABLE_NAME = "Channels";
    public static final String COLUMN_CHANNEL_TABLE_ID = "channel_table_id";
    public static final String COLUMN_CHANNEL_ID = "id";
    public static final String COLUMN_CHANNEL_NAME = "channel_name";
    public static final String COLUMN_CHANNEL_BOX_ID = "box_id";
    public static final String COLUMN_CHANNEL_DEVICE_ID = "device_id";
    public static final String COLUMN_CHANNEL_MANUFACTURER = "manufacturer";
    public static final String COLUMN_CHANNEL_ROOM_ID = "room_id";
    public static final String COLUMN_CHANNEL_CODE = "code";

    /**
     * Music rows reference Profile; music_ip and zone are stored as plain TEXT.
     */
    public static final String MUSIC_TABLE_NAME = "Music";
    public static final String COLUMN_MUSIC_TABLE_ID = "music_table_id";
    public static final String COLUMN_MUSIC_ID = "id";
    public static final String COLUMN_MUSIC_ROOM_ID = "room_id";
    public static final String COLUMN_MUSIC_NAME = "name";
    public static final String COLUMN_MUSIC_IP = "music_ip";
    public static final String COLUMN_MUSIC_ZONE = "zone";
    public static final String COLUMN_MUSIC_FRIENDLY_NAME = "friendly_name";
    public static final String COLUMN_MUSIC_INTEGRATION_ID = "integration_id";

    /**
     * Appliances rows reference Profile. In the CREATE statement status comes before duration, the
     * opposite of the order the constants are declared in.
     */
    public static final String APPLIANCES_TABLE_NAME = "Appliances";
    public static final String COLUMN_APPLIANCES_TABLE_ID = "appliances_table_id";
    public static final String COLUMN_APPLIANCES_ID = "id";
    public static final String COLUMN_APPLIANCES_ROOM_ID = "room_id";
    public static final String COLUMN_APPLIANCES_NAME = "name";
    public static final String COLUMN_APPLIANCES_IMAGE = "image";
    public static final String COLUMN_APPLIANCES_CONTROL_TYPE = "control_type";
    public static final String COLUMN_APPLIANCES_DURATION = "duration";
    public static final String COLUMN_APPLIANCES_STATUS = "status";

    /**
     * Comfort rows reference Profile; every column apart from the key and profile_table_id is
     * TEXT, current_temp included, so temperatures compare as strings in SQL.
     */
    public static final String COMFORT_TABLE_NAME = "Comfort";
    public static final String COLUMN_COMFORT_TABLE_ID = "comfort_table_id";
    public static final String COLUMN_COMFORT_ID = "comfort_id";
    public static final String COLUMN_COMFORT_DEVICE_NAME = "name";
    public static final String COLUMN_COMFORT_TYPE = "device_type";
    public static final String COLUMN_COMFORT_INTEGRATION_ID = "integration_id";
    public static final String COLUMN_COMFORT_MODE_STATUS = "mode_status";
    public static final String COLUMN_COMFORT_CURRENT_TEMP = "current_temp";
    public static final String COLUMN_COMFORT_DEVICE_ID = "device_id";
    public static final String COLUMN_COMFORT_DEVICE_MODEL_ID = "model_id";
    public static final String COLUMN_COMFORT_FAN_MODE = "fan_mode";
    public static final String COLUMN_COMFORT_FAN_STATE = "fan_state";
    public static final String COLUMN_COMFORT_MANUFACTURER = "manufacturer";
    public static final String COLUMN_COMFORT_ROOM_ID = "room_id";


    /**
     * Thermostat rows reference Profile. Its setpoints, current_temp and battery_level are all
     * TEXT; a query ordering by them gets string order, e.g. "9" after "21".
     */
    public static final String THERMOSTAT_TABLE_NAME = "Thermostat";
    public static final String COLUMN_THERMOSTAT_TABLE_ID = "thermostat_table_id";
    public static final String COLUMN_THERMOSTAT_ID = "thermostat_id";
    public static final String COLUMN_THERMOSTAT_NODE_ID = "node_id";
    public static final String COLUMN_THERMOSTAT_ROOM_ID = "room_id";
    public static final String COLUMN_THERMOSTAT_LOCATION = "location";
    public static final String COLUMN_THERMOSTAT_BATTERY_LEVEL = "battery_level";
    public static final String COLUMN_THERMOSTAT_HEAT_SET_POINT = "heat_setpoint";
    public static final String COLUMN_THERMOSTAT_COOL_SETPOINT = "cool_setpoint";
    public static final String COLUMN_THERMOSTAT_FURNACE_SETPOINT = "furnace_setpoint";
    public static final String COLUMN_THERMOSTAT_DRY_SETPOINT = "dry_setpoint";
    public static final String COLUMN_THERMOSTAT_MOIST_SETPOINT = "moist_setpoint";
    public static final String COLUMN_THERMOSTAT_AUTO_CHANGEOVER_SETPOINT = "auto_changeover_setpoint";
    public static final String COLUMN_THERMOSTAT_ENERGY_HEAT_SETPOINT = "energy_heat_setpoint";
    public static final String COLUMN_THERMOSTAT_ENERGY_COOL_SETPOINT = "energy_cool_setpoint";
    public static final String COLUMN_THERMOSTAT_AWAY_HEAT_SETPOINT = "away_heat_setpoint";
    public static final String COLUMN_THERMOSTAT_AWAY_COOL_SETPOINT = "away_cool_setpoint";
    public static final String COLUMN_THERMOSTAT_FULLPOWER_SETPOINT = "fullpower_setpoint";
    public static final String COLUMN_THERMOSTAT_CURRENT_TEMP = "current_temp";
    public static final String COLUMN_THERMOSTAT_MODE = "mode";
    public static final String COLUMN_THERMOSTAT_FAN_MODE = "fan_mode";
    public static final String COLUMN_THERMOSTAT_STATUS = "status";
    public static final String COLUMN_THERMOSTAT_OPERATING_STATE = "operating_state";
    public static final String COLUMN_THERMOSTAT_FAN_STATE = "fan_state";
    public static final String COLUMN_THERMOSTAT_FILTER_SIGN = "filter_sign";
    public static final String COLUMN_THERMOSTAT_INTEGRATION_ID = "integration_id";

    /**
     * Thermostat_UI rows reference Profile; its thermostat_id is plain TEXT and SQLite does not
     * check it against the Thermostat table.
     */
    public static final String THERMOSTAT_UI_TABLE_NAME = "Thermostat_UI";
    public static final String COLUMN_THERMOSTAT_UI_TABLE_ID = "thermostat_ui_table_id";
    public static final String COLUMN_THERMOSTAT_UI_ID = "thermostat_ui_id";
    public static final String COLUMN_THERMOSTAT_UI_THERMOSTAT_ID = "thermostat_id";
    public static final String COLUMN_THERMOSTAT_UI_MODE_TYPE = "mode_type";
    public static final String COLUMN_THERMOSTAT_UI_MODE_VALUE = "mode_value";
    public static final String COLUMN_THERMOSTAT_UI_FRIENDLY_NAME = "friendly_name";
    public static final String COLUMN_THERMOSTAT_UI_SET_POINT = "set_point";

    /**
     * Visitors rows reference Profile; every data column, including wan_ip_port, list_number and
     * the username and password columns, is plain TEXT.
     */
    public static final String VISITORS_TABLE_NAME = "Visitors";
    public static final String COLUMN_VISITORS_TABLE_ID = "visitors_table_id";
    public static final String COLUMN_VISITORS_ID = "visitors_id";
    public static final String COLUMN_VISITORS_DEVICE_ID = "visitors_device_id";
    public static final String COLUMN_VISITORS_LAN_IP = "lan_ip";
    public static final String COLUMN_VISITORS_WAN_IP = "wan_ip";
    public static final String COLUMN_VISITORS_WAN_PORT = "wan_ip_port";
    public static final String COLUMN_VISITORS_USERNAME = "username";
    public static final String COLUMN_VISITORS_PASSWORD = "password";
    public static final String COLUMN_VISITORS_RESOLUTION = "resolution";
    public static final String COLUMN_VISITORS_CHANNEL = "channel";
    public static final String COLUMN_VISITORS_CAMERA_NAME = "camera_name";
    public static final String COLUMN_VISITORS_LAN_URL = "lan_url";
    public static final String COLUMN_VISITORS_WAN_URL = "wan_url";
    public static final String COLUMN_VISITORS_HARD_DISK_NO = "hard_disk_no";
    public static final String COLUMN_VISITORS_LIST_NUMBER = "list_number";
    public static final String COLUMN_VISITORS_TYPE = "type";

    /**
     * Volume rows reference Profile; auto_count is TEXT, so arithmetic on it in SQL relies on
     * SQLite converting the text to a number.
     */
    public static final String VOLUME_TABLE_NAME = "Volume";
    public static final String COLUMN_VOLUME_TABLE_ID = "volume_table_id";
    public static final String COLUMN_VOLUME_ID = "volume_id";
    public static final String COLUMN_VOLUME_NAME = "name";
    public static final String COLUMN_VOLUME_STATUS = "status";
    public static final String COLUMN_VOLUME_DEVICE_ID = "device_id";
    public static final String COLUMN_VOLUME_ROOM_ID = "room_id";
    public static final String COLUMN_VOLUME_AUTO_COUNT = "auto_count";
    public static final String COLUMN_VOLUME_FRIENDLY_NAME = "friendly_name";

    /**
     * IR_Source column names all carry a source_ prefix apart from the key and profile_table_id;
     * the rows reference Profile.
     */
    public static final String IR_SOURCE_TABLE_NAME = "IR_Source";
    public static final String COLUMN_IR_SOURCE_TABLE_ID = "ir_source_table_id";
    public static final String COLUMN_IR_SOURCE_ID = "source_id";
    public static final String COLUMN_IR_SOURCE_IMG = "source_image";
    public static final String COLUMN_IR_SOURCE_NAME = "source_name";
    public static final String COLUMN_IR_SOURCE_STATUS = "source_status";
    public static final String COLUMN_IR_SOURCE_DEVICE_ID = "source_device_id";
    public static final String COLUMN_IR_SOURCE_FRIENDLY_NAME = "source_friendly_name";




    /**
     * IR_Macros rows reference Profile; the macro body goes in the column named by
     * COLUMN_IR_MACRO.
     */
    public static final String IR_MACRO_TABLE_NAME = "IR_Macros";
    public static final String COLUMN_IR_MACRO_TABLE_ID = "ir_macros_table_id";
    public static final String COLUMN_IR_MACRO_ID = "macros_id";
    public static final String COLUMN_IR_MACRO_DEVICEID = "macro_device_id";
    public static final String COLUMN_IR_MACRO_INTEGRATIONID = "macro_integration_id";
    /**
     * The value starts with a capital letter. SQLite matches column names without regard to case,
     * so "macro" in a query refers to this same column.
     */
    public static final String COLUMN_IR_MACRO = "Macro";
    public static final String COLUMN_IR_MACRO_FRIENDLY_NAME = "macro_friendly_name";

    /**
     * Table constants for the activity, diet and medicine master tables start with TABLE_. None of
     * these tables has a foreign key, and each keeps an autoincrement row id separate from its own
     * ID column.
     */
    public static final String TABLE_ACTIVITY_MASTER = "Activity_Master";
    public static final String COLUMN_ACTIVITY_ROW_ID = "id";
    public static final String COLUMN_ACTIVITY_ID = "activity_id";
    public static final String COLUMN_ACTIVITY_NAME = "activity_name";
    public static final String COLUMN_ACTIVITY_NO_OF_VALS = "no_of_vals";
    public static final String COLUMN_ACTIVITY_IMG_NAME = "img_name";
    public static final String COLUMN_ACTIVITY_UNIT1 = "unit1";
    public static final String COLUMN_ACTIVITY_UNIT2 = "unit2";
    /**
     * Holds "status2" despite the spelling of the constant name; TABLE_ACTIVITY uses this constant
     * for that column.
     */
    public static final String COLUMN_ACTIIVTY_STATUS2 = "status2";
    public static final String COLUMN_ACTIVITY_STATUS1 = "status1";
    public static final String COLUMN_ACTIVITY_TIME = "time";
    public static final String COLUMN_ACTIVITY_DATE = "date";

    /**
     * Diet_Master's nutrient columns, from calories through protein, are TEXT, while diet_id is
     * INTEGER.
     */
    public static final String TABLE_DIET_MASTER = "Diet_Master";
    public static final String COLUMN_DIET_ROW_ID = "id";
    public static final String COLUMN_DIET_ID = "diet_id";
    public static final String COLUMN_DIET_NAME = "diet_name";
    public static final String COLUMN_DIET_CATEGORY = "category";
    public static final String COLUMN_DIET_CALORIES = "calories";
    public static final String COLUMN_DIET_FAT = "fat";
    public static final String COLUMN_DIET_FIBRE = "fibre";
    public static final String COLUMN_DIET_SUGAR = "sugar";
    public static final String COLUMN_DIET_CARBS = "carbs";
    public static final String COLUMN_DIET_PROTEIN = "protein";
    public static final String COLUMN_DIET_STATUS1 = "status1";
    public static final String COLUMN_DIET_STATUS2 = "status2";
    public static final String COLUMN_DIET_TIME = "time";
    public static final String COLUMN_DIET_DATE = "date";

    /**
     * Medicine_Master stores all descriptive columns, mrp included, as TEXT; only the row key and
     * medicine_id are INTEGER.
     */
    public static final String TABLE_MEDICINE_MASTER = "Medicine_Master";
    public static final String COLUMN_MEDICINE_ROW_ID = "id";
    public static final String COLUMN_MEDICINE_ID = "medicine_id";
    public static final String COLUMN_MEDICINE_NAME = "medicine_name";
    public static final String COLUMN_MEDICINE_CATEGORY = "category";
    public static final String COLUMN_MEDICINE_SYSTEM = "system";
    public static final String COLUMN_MEDICINE_PRODUCT = "product";
    public static final String COLUMN_MEDICINE_BRAND_NAME = "brand_name";
    public static final String COLUMN_MEDICINE_COMPOSITION = "composition";
    public static final String COLUMN_MEDICINE_COMPANY = "company";
    public static final String COLUMN_MEDICINE_PACKING = "packing";
    public static final String COLUMN_MEDICINE_MRP = "mrp";
    public static final String COLUMN_MEDICINE_STATUS1 = "status1";
    public static final String COLUMN_MEDICINE_STATUS2 = "status2";
    public static final String COLUMN_MEDICINE_TIME = "time";
    public static final String COLUMN_MEDICINE_DATE = "date";


    /**
     * Medicine_Txn keeps dosage and time columns for three parts of the day, plus repeat, reminder
     * and days fields. Its medicine_id has no foreign key to Medicine_Master, so rows can be
     * written in either order.
     */
    public static final String TABLE_MEDICINE_TXN = "Medicine_Txn";
    public static final String COLUMN_MEDICINE_TXN_ROW_ID = "id";
    public static final String COLUMN_MEDICINE_TXN_MEDICINE_ID = "medicine_id";
    public static final String COLUMN_MEDICINE_TXN_MEDICINE_NAME = "medicine_name";
    public static final String COLUMN_MEDICINE_TXN_USER_ID = "user_id";
    public static final String COLUMN_MEDICINE_TXN_CATEGORY = "category";
    public static final String COLUMN_MEDICINE_TXN_MOR_DOSAGE = "mor_dosage";
    public static final String COLUMN_MEDICINE_TXN_NOON_DOSAGE = "noon_dosage";
    public static final String COLUMN_MEDICINE_TXN_NIGHT_DOSAGE = "night_dosage";
    public static final String COLUMN_MEDICINE_TXN_BFAF = "bf_af";
    public static final String COLUMN_MEDICINE_TXN_MOR_TIME = "mor_time";
    public static final String COLUMN_MEDICINE_TXN_NOON_TIME = "noon_time";
    public static final String COLUMN_MEDICINE_TXN_NIGHT_TIME = "night_time";
    public static final String COLUMN_MEDICINE_TXN_EVERY_COUNT = "every_hr_count";
    public static final String COLUMN_MEDICINE_TXN_EVERY_HR = "every_hour";
    public static final String COLUMN_MEDICINE_TXN_REMINDER = "reminder";
    public static final String COLUMN_MEDICINE_TXN_DAYS = "days";
    public static final String COLUMN_MEDICINE_TXN_TIME = "time";
    public static final String COLUMN_MEDICINE_TXN_DATE = "date";

    /**
     * Diet_Txn stores diet_id as INTEGER with no foreign key to Diet_Master; quantity is TEXT.
     */
    public static final String TABLE_DIET_TXN = "Diet_Txn";
    public static final String COLUMN_DIET_TXN_ROW_ID = "id";
    public static final String COLUMN_DIET_TXN_DIET_ID = "diet_id";
    public static final String COLUMN_DIET_TXN_DIET_NAME = "diet_name";
    public static final String COLUMN_DIET_TXN_USER_ID = "user_id";
    public static final String COLUMN_DIET_TXN_CATEGORY = "category";
    public static final String COLUMN_DIET_TXN_QUANTITY = "quantity";
    public static final String COLUMN_DIET_TXN_TIME = "time";
    public static final String COLUMN_DIET_TXN_DATE = "date";



    /**
     * Built from the Profile constants. The first column, profile_table_id, is the parent key for
     * the other tables, and the rest are TEXT. Inserting into a child table while foreign keys are
     * on fails unless its profile_table_id is NULL or matches a row here.
     */
    private static final String PROFILE_TABLE_CREATE =
            "CREATE TABLE " + PROFILE_TABLE_NAME + " (" +
                    COLUMN_PROFILE_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_NAME + " TEXT, "+
                    COLUMN_PROFILE_IP + " TEXT, " +
                    COLUMN_PROFILE_INFOWAY_KEY + " TEXT, "+
                    COLUMN_PROFILE_LOCATION_ID + " TEXT, " +
                    COLUMN_PROFILE_SERIALNO + " TEXT, " +
                    COLUMN_PROFILE_MID + " TEXT, " +
                    COLUMN_PROFILE_EXDATE + " TEXT, "+
                    COLUMN_PROFILE_ADDRESS + " TEXT, "+
                    COLUMN_PROFILE_VERSION + " TEXT, "+
                    COLUMN_PROFILE_MODEL + " TEXT "+
                    ")";


    /**
     * Each child CREATE follows this pattern: an autoincrement key, then profile_table_id INTEGER,
     * then TEXT columns, then a FOREIGN KEY clause with no ON DELETE action. With enforcement on,
     * deleting a Profile row that any child row still references fails with a constraint error, so
     * child rows must be removed first.
     */
    private static final String ROOM_TABLE_CREATE =
            "CREATE TABLE " + ROOM_TABLE_NAME + " (" +
                    COLUMN_ROOM_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_ROOM_ID + " TEXT, "+
                    COLUMN_ROOM_NAME + " TEXT, "+
                    COLUMN_ROOM_IP + " TEXT, "+
                    COLUMN_ROOM_DLEPID + " TEXT, "+
                    COLUMN_ROOM_kEY + " TEXT,"+
                    " FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * Lighting columns in stored order: key, profile_table_id, id, category, name, room_id,
     * controltype, ref_1 to ref_3, status, integration_id; control type comes after room_id, not
     * in declaration order.
     */
    private static final String LIGHTING_TABLE_CREATE =
            "CREATE TABLE " + LIGHTING_TABLE_NAME + " (" +
                    COLUMN_LIGHTING_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_LIGHTING_ID + " TEXT, "+
                    COLUMN_LIGHTING_CATEGORY + " TEXT, "+
                    COLUMN_LIGHTING_NAME + " TEXT, "+
                    COLUMN_LIGHTING_ROOM_ID + " TEXT, "+
                    COLUMN_LIGHTING_CONTROL_TYPE + " TEXT, "+
                    COLUMN_LIGHTING_REF1 + " TEXT, "+
                    COLUMN_LIGHTING_REF2 + " TEXT, "+
                    COLUMN_LIGHTING_REF3 + " TEXT, "+
                    COLUMN_LIGHTING_STATUS + " TEXT, " +
                    COLUMN_LIGHTING_INTEGRATION_ID + " TEXT, " +
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * Scene table: key, profile_table_id, then scene_id, name, image, flag and room_id as TEXT,
     * then the foreign key to Profile.
     */
    private static final String SCENE_TABLE_CREATE =
            "CREATE TABLE " + SCENE_TABLE_NAME + " (" +
                    COLUMN_SCENE_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_SCENE_ID + " TEXT, "+
                    COLUMN_SCENE_NAME + " TEXT, "+
                    COLUMN_SCENE_IMAGE + " TEXT, "+
                    COLUMN_SCENE_FLAG + " TEXT, "+
                    COLUMN_SCENE_ROOM_ID + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Besides its own id column, this statement includes COLUMN_SCENE_ID, so each description row
     * can hold a scene_id. Without that column, descriptions could not be grouped by scene in SQL.
     */
    private static final String SCENE_DESC_TABLE_CREATE =
            "CREATE TABLE " + SCENE_DESC_TABLE_NAME + " (" +
                    COLUMN_SCENE_DESC_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_SCENE_DESC_ID + " TEXT, "+
                    COLUMN_SCENE_ID + " TEXT, "+
                    COLUMN_SCENE_DESC_CATEGORY + " TEXT, "+
                    COLUMN_SCENE_DESC_REF1 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF2 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF3 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF4 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF5 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF6 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF7 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF8 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF9 + " TEXT, "+
                    COLUMN_SCENE_DESC_REF10 + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Scene_Execution: key, profile_table_id, id, scene_id, category, flag, start_time, end_time,
     * rise_delay, set_delay, then the foreign key.
     */
    private static final String SCENE_EXE_TABLE_CREATE =
            "CREATE TABLE " + SCENE_EXE_TABLE_NAME + " (" +
                    COLUMN_SCENE_EXE_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_SCENE_EXE_ID + " TEXT, "+
                    COLUMN_SCENE_EXE_SCENE_ID + " TEXT, "+
                    COLUMN_SCENE_EXE_CATEGORY + " TEXT, "+
                    COLUMN_SCENE_EXE_FLAG + " TEXT, "+
                    COLUMN_SCENE_EXE_START_TIME + " TEXT, "+
                    COLUMN_SCENE_EXE_END_TIME + " TEXT, "+
                    COLUMN_SCENE_EXE_RISE_DELAY + " TEXT, "+
                    COLUMN_SCENE_EXE_SET_DELAY + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * Security table ends with the status column; the foreign-key clause follows the last TEXT
     * column, so the trailing comma before FOREIGN KEY is needed for valid SQL.
     */
    private static final String SECURITY_TABLE_CREATE =
            "CREATE TABLE " + SECURITY_TABLE_NAME + " (" +
                    COLUMN_SECURITY_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_SECURITY_ID + " TEXT, "+
                    COLUMN_SECURITY_ZONE_ID + " TEXT, "+
                    COLUMN_SECURITY_NAME + " TEXT, "+
                    COLUMN_SECURITY_TYPE + " TEXT, "+
                    COLUMN_SECURITY_ROOM_ID + " TEXT, "+
                    COLUMN_SECURITY_BYPASS + " TEXT, "+
                    COLUMN_SECURITY_INTEGRATION_ID + " TEXT, "+
                    COLUMN_SECURITY_STATUS + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * Security_Status puts the Security block's id column and status_id ahead of the access-code,
     * LCD, zone-status and delay columns, all TEXT.
     */
    private static final String SECURITY_STATUS_TABLE_CREATE =
            "CREATE TABLE " + SECURITY_STATUS_TABLE_NAME + " (" +
                    COLUMN_SECURITY_STATUS_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_SECURITY_ID + " TEXT, "+
                    COLUMN_SECURITY_STATUS_ID + " TEXT, "+
                    COLUMN_SECURITY_STATUS_ACCESS_CODE + " TEXT, "+
                    COLUMN_SECURITY_STATUS_LCD_DISPLAY + " TEXT, "+
                    COLUMN_SECURITY_STATUS_ZONE_STATUS + " TEXT, "+
                    COLUMN_SECURITY_STATUS_DELAY + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * Fresh Door_Lock column order: key, profile_table_id, id, room_id, type, delay, relay_id,
     * device_id, node_id, status, username, password. This is the layout onCreate gives, which
     * differs from what an upgrade produces.
     */
    private static final String DOOR_LOCK_TABLE_CREATE =
            "CREATE TABLE " + DOOR_LOCK_TABLE_NAME + " (" +
                    COLUMN_DOOR_LOCK_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_DOOR_LOCK_ID + " TEXT, "+
                    COLUMN_DOOR_LOCK_ROOM_ID + " TEXT, "+
                    COLUMN_DOOR_LOCK_TYPE + " TEXT, "+
                    COLUMN_DOOR_LOCK_DELAY + " TEXT, "+
                    COLUMN_DOOR_LOCK_RELAYID + " TEXT, "+
                    COLUMN_DOOR_LOCK_DEVICE_ID + " TEXT, "+
                    COLUMN_DOOR_LOCK_NODE_ID + " TEXT, "+
                    COLUMN_DOOR_LOCK_STATUS + " TEXT, "+
                    COLUMN_DOOR_LOCK_USER_NAME + " TEXT, "+
                    COLUMN_DOOR_LOCK_PASSWORD + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * Channel_Category: key, profile_table_id, id, device_id, room_id, category, then the foreign
     * key.
     */
    private static final String CHANNEL_CATEGORY_TABLE_CREATE =
            "CREATE TABLE " + CHANNEL_CATEGORY_TABLE_NAME + " (" +
                    COLUMN_CHANNEL_CATEGORY_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_CHANNEL_CATEGORY_ID + " TEXT, "+
                    COLUMN_CHANNEL_CATEGORY_DEVICE_ID + " TEXT, "+
                    COLUMN_CHANNEL_CATEGORY_ROOM_ID + " TEXT, "+
                    COLUMN_CHANNEL_CATEGORY_NAME + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * The category column here comes from COLUMN_CHANNEL_CATEGORY_NAME and sits between box_id and
     * code; renaming that constant would rename the column in both Channels and Channel_Category.
     */
    private static final String CHANNEL_TABLE_CREATE =
            "CREATE TABLE " + CHANNEL_TABLE_NAME + " (" +
                    COLUMN_CHANNEL_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_CHANNEL_ID + " TEXT, "+
                    COLUMN_CHANNEL_NAME + " TEXT, "+
                    COLUMN_CHANNEL_BOX_ID + " TEXT, "+
                    COLUMN_CHANNEL_CATEGORY_NAME + " TEXT, "+
                    COLUMN_CHANNEL_CODE + " TEXT, "+
                    COLUMN_CHANNEL_DEVICE_ID + " TEXT, "+
                    COLUMN_CHANNEL_ROOM_ID + " TEXT, "+
                    COLUMN_CHANNEL_MANUFACTURER + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";
    /**
     * Comfort: key, profile_table_id, then thirteen TEXT columns ending with room_id, then the
     * foreign key to Profile.
     */
    private static final String COMFORT_TABLE_CREATE =
            "CREATE TABLE " + COMFORT_TABLE_NAME + " (" +
                    COLUMN_COMFORT_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_COMFORT_ID + " TEXT, "+
                    COLUMN_COMFORT_DEVICE_NAME + " TEXT, "+
                    COLUMN_COMFORT_TYPE + " TEXT, "+
                    COLUMN_COMFORT_INTEGRATION_ID + " TEXT, "+
                    COLUMN_COMFORT_MODE_STATUS + " TEXT, "+
                    COLUMN_COMFORT_CURRENT_TEMP + " TEXT, "+
                    COLUMN_COMFORT_DEVICE_ID + " TEXT, "+
                    COLUMN_COMFORT_DEVICE_MODEL_ID + " TEXT, "+
                    COLUMN_COMFORT_FAN_MODE + " TEXT, "+
                    COLUMN_COMFORT_FAN_STATE + " TEXT, "+
                    COLUMN_COMFORT_MANUFACTURER + " TEXT, "+
                    COLUMN_COMFORT_ROOM_ID + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Appliances: key, profile_table_id, id, room_id, name, image, control_type, status, duration,
     * then the foreign key.
     */
    private static final String APPLIANCES_TABLE_CREATE =
            "CREATE TABLE " + APPLIANCES_TABLE_NAME + " (" +
                    COLUMN_APPLIANCES_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_APPLIANCES_ID + " TEXT, "+
                    COLUMN_APPLIANCES_ROOM_ID + " TEXT, "+
                    COLUMN_APPLIANCES_NAME + " TEXT, "+
                    COLUMN_APPLIANCES_IMAGE + " TEXT, "+
                    COLUMN_APPLIANCES_CONTROL_TYPE + " TEXT, "+
                    COLUMN_APPLIANCES_STATUS + " TEXT, "+
                    COLUMN_APPLIANCES_DURATION + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Music: key, profile_table_id, id, room_id, name, music_ip, zone, friendly_name,
     * integration_id, then the foreign key.
     */
    private static final String MUSIC_TABLE_CREATE =
            "CREATE TABLE " + MUSIC_TABLE_NAME + " (" +
                    COLUMN_MUSIC_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_MUSIC_ID + " TEXT, "+
                    COLUMN_MUSIC_ROOM_ID + " TEXT, "+
                    COLUMN_MUSIC_NAME + " TEXT, "+
                    COLUMN_MUSIC_IP + " TEXT, "+
                    COLUMN_MUSIC_ZONE + " TEXT, "+
                    COLUMN_MUSIC_FRIENDLY_NAME + " TEXT, "+
                    COLUMN_MUSIC_INTEGRATION_ID + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Has no profile_table_id and no foreign key, so readings can be stored with no Profile rows
     * at all. Column order is ID, INT_ID, value1, unit1, and so on up to value16, unit16, then
     * time and status. onUpgrade holds a copy of this SQL as a literal, so a change here must be
     * made there as well or upgraded and new files will differ.
     */
    private static final String CREATE_TABLE_HEALTH_CARE = "CREATE TABLE " + HEALTH_CARE_TABLE_NAME + " (" + COLUMN_HEALTH_CARE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_INTEGRATION_ID + " TEXT, " + COLUMN_VALUE1 + " TEXT, " + COLUMN_UNIT1 + " TEXT, " + COLUMN_VALUE2 + " TEXT, " + COLUMN_UNIT2 + " TEXT, " + COLUMN_VALUE3 + " TEXT, " + COLUMN_UNIT3 + " TEXT, " + COLUMN_VALUE4 + " TEXT, " + COLUMN_UNIT4 + " TEXT, " + COLUMN_VALUE5 + " TEXT, " + COLUMN_UNIT5 + " TEXT, " + COLUMN_VALUE6 + " TEXT, " + COLUMN_UNIT6 + " TEXT, " + COLUMN_VALUE7 + " TEXT, " + COLUMN_UNIT7 + " TEXT, " + COLUMN_VALUE8 + " TEXT, " + COLUMN_UNIT8 + " TEXT, " + COLUMN_VALUE9 + " TEXT, " + COLUMN_UNIT9 + " TEXT, " + COLUMN_VALUE10 + " TEXT, " + COLUMN_UNIT10 + " TEXT, " + COLUMN_VALUE11 + " TEXT, " + COLUMN_UNIT11 + " TEXT, " + COLUMN_VALUE12 + " TEXT, " + COLUMN_UNIT12 + " TEXT, " + COLUMN_VALUE13 + " TEXT, " + COLUMN_UNIT13 + " TEXT, " + COLUMN_VALUE14 + " TEXT, " + COLUMN_UNIT14 + " TEXT, " + COLUMN_VALUE15 + " TEXT, " + COLUMN_UNIT15 + " TEXT, " + COLUMN_VALUE16 + " TEXT, " + COLUMN_UNIT16 + " TEXT, " + COLUMN_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP , " + COLUMN_STATUS + " TEXT DEFAULT 0" + ")";


    /**
     * Thermostat: key, profile_table_id, thermostat_id, node_id, room_id, location, battery_level,
     * eleven setpoint columns, current_temp, mode, fan_mode, status, operating_state, fan_state,
     * filter_sign, integration_id, then the foreign key.
     */
    private static final String THERMOSTAT_TABLE_CREATE =
            "CREATE TABLE " + THERMOSTAT_TABLE_NAME + " (" +
                    COLUMN_THERMOSTAT_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_THERMOSTAT_ID + " TEXT, "+
                    COLUMN_THERMOSTAT_NODE_ID + " TEXT, "+
                    COLUMN_THERMOSTAT_ROOM_ID + " TEXT, "+
                    COLUMN_THERMOSTAT_LOCATION + " TEXT, "+
                    COLUMN_THERMOSTAT_BATTERY_LEVEL + " TEXT, "+
                    COLUMN_THERMOSTAT_HEAT_SET_POINT + " TEXT, "+
                    COLUMN_THERMOSTAT_COOL_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_FURNACE_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_DRY_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_MOIST_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_AUTO_CHANGEOVER_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_ENERGY_HEAT_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_ENERGY_COOL_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_AWAY_HEAT_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_AWAY_COOL_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_FULLPOWER_SETPOINT + " TEXT, "+
                    COLUMN_THERMOSTAT_CURRENT_TEMP + " TEXT, "+
                    COLUMN_THERMOSTAT_MODE + " TEXT, "+
                    COLUMN_THERMOSTAT_FAN_MODE + " TEXT, "+
                    COLUMN_THERMOSTAT_STATUS + " TEXT, "+
                    COLUMN_THERMOSTAT_OPERATING_STATE + " TEXT, "+
                    COLUMN_THERMOSTAT_FAN_STATE + " TEXT, "+
                    COLUMN_THERMOSTAT_FILTER_SIGN + " TEXT, "+
                    COLUMN_THERMOSTAT_INTEGRATION_ID + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * Thermostat_UI: key, profile_table_id, thermostat_ui_id, thermostat_id, mode_type,
     * mode_value, friendly_name, set_point, then the foreign key.
     */
    private static final String THERMOSTAT_UI_TABLE_CREATE =
            "CREATE TABLE " + THERMOSTAT_UI_TABLE_NAME + " (" +
                    COLUMN_THERMOSTAT_UI_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_THERMOSTAT_UI_ID + " TEXT, "+
                    COLUMN_THERMOSTAT_UI_THERMOSTAT_ID + " TEXT, "+
                    COLUMN_THERMOSTAT_UI_MODE_TYPE + " TEXT, "+
                    COLUMN_THERMOSTAT_UI_MODE_VALUE + " TEXT, "+
                    COLUMN_THERMOSTAT_UI_FRIENDLY_NAME + " TEXT, "+
                    COLUMN_THERMOSTAT_UI_SET_POINT + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * Visitors: key, profile_table_id, then fifteen TEXT columns from visitors_id to type, then
     * the foreign key to Profile.
     */
    private static final String VISITORS_TABLE_CREATE =
            "CREATE TABLE " + VISITORS_TABLE_NAME + " (" +
                    COLUMN_VISITORS_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_VISITORS_ID + " TEXT, "+
                    COLUMN_VISITORS_DEVICE_ID + " TEXT, "+
                    COLUMN_VISITORS_LAN_IP + " TEXT, "+
                    COLUMN_VISITORS_WAN_IP + " TEXT, "+
                    COLUMN_VISITORS_WAN_PORT + " TEXT, "+
                    COLUMN_VISITORS_USERNAME + " TEXT, "+
                    COLUMN_VISITORS_PASSWORD + " TEXT, "+
                    COLUMN_VISITORS_RESOLUTION + " TEXT, "+
                    COLUMN_VISITORS_CHANNEL + " TEXT, "+
                    COLUMN_VISITORS_CAMERA_NAME + " TEXT, "+
                    COLUMN_VISITORS_LAN_URL + " TEXT, "+
                    COLUMN_VISITORS_WAN_URL + " TEXT, "+
                    COLUMN_VISITORS_HARD_DISK_NO + " TEXT, "+
                    COLUMN_VISITORS_LIST_NUMBER + " TEXT, "+
                    COLUMN_VISITORS_TYPE + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";



    /**
     * Volume: key, profile_table_id, volume_id, name, status, device_id, room_id, auto_count,
     * friendly_name, then the foreign key.
     */
    private static final String VOLUME_TABLE_CREATE =
            "CREATE TABLE " + VOLUME_TABLE_NAME + " (" +
                    COLUMN_VOLUME_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_VOLUME_ID + " TEXT, "+
                    COLUMN_VOLUME_NAME + " TEXT, "+
                    COLUMN_VOLUME_STATUS + " TEXT, "+
                    COLUMN_VOLUME_DEVICE_ID + " TEXT, "+
                    COLUMN_VOLUME_ROOM_ID + " TEXT, "+
                    COLUMN_VOLUME_AUTO_COUNT + " TEXT, "+
                    COLUMN_VOLUME_FRIENDLY_NAME + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";

    /**
     * IR_Source: key, profile_table_id, source_id, source_image, source_name, source_status,
     * source_device_id, source_friendly_name, then the foreign key.
     */
    private static final String IR_SOURCE_TABLE_CREATE =
            "CREATE TABLE " + IR_SOURCE_TABLE_NAME + " (" +
                    COLUMN_IR_SOURCE_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_IR_SOURCE_ID + " TEXT, "+
                    COLUMN_IR_SOURCE_IMG + " TEXT, "+
                    COLUMN_IR_SOURCE_NAME + " TEXT, "+
                    COLUMN_IR_SOURCE_STATUS + " TEXT, "+
                    COLUMN_IR_SOURCE_DEVICE_ID + " TEXT, "+
                    COLUMN_IR_SOURCE_FRIENDLY_NAME + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * IR_Macros: key, profile_table_id, macros_id, macro_device_id, macro_integration_id, Macro,
     * macro_friendly_name, then the foreign key.
     */
    private static final String IR_MACRO_TABLE_CREATE =
            "CREATE TABLE " + IR_MACRO_TABLE_NAME + " (" +
                    COLUMN_IR_MACRO_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_IR_MACRO_ID + " TEXT, "+
                    COLUMN_IR_MACRO_DEVICEID + " TEXT, "+
                    COLUMN_IR_MACRO_INTEGRATIONID + " TEXT, "+
                    COLUMN_IR_MACRO + " TEXT, "+
                    COLUMN_IR_MACRO_FRIENDLY_NAME + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * IR_Codes: key (named channel_category_table_id), profile_table_id, id, friendly_name, name,
     * ir_device_id, device_id, then the foreign key.
     */
    private static final String IR_CODES_TABLE_CREATE =
            "CREATE TABLE " + IR_CODES_TABLE_NAME + " (" +
                    COLUMN_IR_CODES_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_IR_CODES_ID + " TEXT, "+
                    COLUMN_IR_CODES_FRIENDLY_NAME + " TEXT, "+
                    COLUMN_IR_CODES_NAME + " TEXT, "+
                    COLUMN_IR_CODES_IR_DEVICE_ID + " TEXT, "+
                    COLUMN_IR_CODES_DEVICE_ID + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * IR_Devices: key, profile_table_id, ir_devices_id, name, device_type, room_id, manufacturer,
     * model_id, model, then the foreign key.
     */
    private static final String IR_DEVICES_TABLE_CREATE =
            "CREATE TABLE " + IR_DEVICES_TABLE_NAME + " (" +
                    COLUMN_IR_DEVICES_TABLE_ID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUMN_PROFILE_TABLE_ID + " INTEGER, " +
                    COLUMN_IR_DEVICES_ID + " TEXT, "+
                    COLUMN_IR_DEVICES_NAME + " TEXT, "+
                    COLUMN_IR_DEVICES_TYPE + " TEXT, "+
                    COLUMN_IR_DEVICES_ROOM_ID + " TEXT, "+
                    COLUMN_IR_DEVICES_MANUFACTURER + " TEXT, "+
                    COLUMN_IR_DEVICES_MODEL_ID + " TEXT, "+
                    COLUMN_IR_DEVICES_MODEL + " TEXT, "+
                    "FOREIGN KEY(" + COLUMN_PROFILE_TABLE_ID +  ") REFERENCES " + PROFILE_TABLE_NAME + "(" + COLUMN_PROFILE_TABLE_ID + ")"+
                    ")";


    /**
     * Column order differs from the order the constants are declared in: key, user_location_id,
     * privilege, expiry_date, invitation, is_gateway, type, visibility, name, address,
     * coordinates, description, timestamp_utc, infoways. All data columns are TEXT, so the
     * timestamp sorts as a string.
     */
    private static final String LOCATION_TABLE_CREATE = "CREATE TABLE " + LOCATION_TABLE_NAME + " (" + COLUMN_LOCATION_TABLE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_LOCATION_LOCATIONID + " TEXT, " + COLUMN_LOCATION_PRIVILEGE + " TEXT, " + COLUMN_LOCATION_EXPDATE + " TEXT, " + COLUMN_LOCATION_INVITATION + " TEXT, " + COLUMN_LOCATION_GATEWAY + " TEXT, " + COLUMN_LOCATION_TYPE + " TEXT, " + COLUMN_LOCATION_VISIBILITY + " TEXT, " + COLUMN_LOCATION_NAME + " TEXT, " + COLUMN_LOCATION_ADDRESS + " TEXT, " + COLUMN_LOCATION_COORDINATES + " TEXT, " + COLUMN_LOCATION_DESCRIPTION + " TEXT, " + COLUMN_LOCATION_TIMESTAMP + " TEXT, "  + COLUMN_LOCATION_INFOWAYS + " TEXT "  + ")";

    /**
     * no_of_vals is declared NUMBER and date DATE; SQLite gives both NUMERIC affinity. Inserting
     * the string "5" into no_of_vals stores the integer 5, while text that does not look like a
     * number, such as "2 vals", is kept as text.
     */
    private static final String TABLE_ACTIVITY = "CREATE TABLE " + TABLE_ACTIVITY_MASTER + " (" + COLUMN_ACTIVITY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ACTIVITY_ID + " INTEGER, " + COLUMN_ACTIVITY_NAME + " TEXT, " + COLUMN_ACTIVITY_NO_OF_VALS + " NUMBER, " + COLUMN_ACTIVITY_IMG_NAME + " TEXT, " + COLUMN_ACTIVITY_UNIT1 + " TEXT, " + COLUMN_ACTIVITY_UNIT2 + " TEXT, " + COLUMN_ACTIVITY_STATUS1 + " TEXT, " + COLUMN_ACTIIVTY_STATUS2 + " TEXT, " + COLUMN_ACTIVITY_TIME + " TEXT, " + COLUMN_ACTIVITY_DATE + " DATE" + ")";

    /**
     * Diet_Master stores the name, category, nutrient, status and time columns as TEXT, diet_id as
     * INTEGER, and date as DATE, which has NUMERIC affinity.
     */
    private static final String TABLE_DIET = "CREATE TABLE " + TABLE_DIET_MASTER + " (" + COLUMN_DIET_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DIET_ID + " INTEGER, " + COLUMN_DIET_NAME + " TEXT, " + COLUMN_DIET_CATEGORY + " TEXT, " + COLUMN_DIET_CALORIES + " TEXT, " + COLUMN_DIET_FAT + " TEXT, " + COLUMN_DIET_FIBRE + " TEXT, " + COLUMN_DIET_SUGAR + " TEXT, " + COLUMN_DIET_CARBS + " TEXT, " + COLUMN_DIET_PROTEIN + " TEXT, " + COLUMN_DIET_STATUS1 + " TEXT, " + COLUMN_DIET_STATUS2 + " TEXT, " + COLUMN_DIET_TIME + " TEXT, " + COLUMN_DIET_DATE + " DATE" + ")";

    /**
     * Medicine_Master: row key, medicine_id INTEGER, then thirteen columns from medicine_name to
     * time as TEXT, and date as DATE.
     */
    private static final String TABLE_MEDICINE = "CREATE TABLE " + TABLE_MEDICINE_MASTER + " (" + COLUMN_MEDICINE_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MEDICINE_ID + " INTEGER, " + COLUMN_MEDICINE_NAME + " TEXT, " + COLUMN_MEDICINE_CATEGORY + " TEXT, " + COLUMN_MEDICINE_SYSTEM + " TEXT, " + COLUMN_MEDICINE_PRODUCT + " TEXT, " + COLUMN_MEDICINE_BRAND_NAME + " TEXT, " + COLUMN_MEDICINE_COMPOSITION + " TEXT, " + COLUMN_MEDICINE_COMPANY + " TEXT, " + COLUMN_MEDICINE_PACKING + " TEXT, " + COLUMN_MEDICINE_MRP + " TEXT, " + COLUMN_MEDICINE_STATUS1 + " TEXT, " + COLUMN_MEDICINE_STATUS2 + " TEXT, " + COLUMN_MEDICINE_TIME + " TEXT, " + COLUMN_MEDICINE_DATE + " DATE" + ")";

    /**
     * medicine_id is INTEGER and days is NUMBER. Because of NUMERIC affinity, a days value given
     * as "7" is stored as the integer 7, so numeric comparisons on it work. The date column here
     * is TEXT, unlike the DATE columns in the master tables.
     */
    private static final String CREATE_MEDICINE_TXN = "CREATE TABLE " + TABLE_MEDICINE_TXN + " (" + COLUMN_MEDICINE_TXN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MEDICINE_TXN_MEDICINE_ID + " INTEGER, " + COLUMN_MEDICINE_TXN_USER_ID + " TEXT, " + COLUMN_MEDICINE_TXN_MEDICINE_NAME + " TEXT, " + COLUMN_MEDICINE_TXN_CATEGORY + " TEXT, " + COLUMN_MEDICINE_TXN_MOR_DOSAGE + " TEXT, " + COLUMN_MEDICINE_TXN_NOON_DOSAGE + " TEXT, " + COLUMN_MEDICINE_TXN_NIGHT_DOSAGE + " TEXT, " + COLUMN_MEDICINE_TXN_BFAF + " TEXT, " + COLUMN_MEDICINE_TXN_MOR_TIME + " TEXT, " + COLUMN_MEDICINE_TXN_NOON_TIME + " TEXT, " + COLUMN_MEDICINE_TXN_NIGHT_TIME + " TEXT, " + COLUMN_MEDICINE_TXN_EVERY_COUNT + " TEXT, " + COLUMN_MEDICINE_TXN_EVERY_HR + " TEXT," + COLUMN_MEDICINE_TXN_REMINDER + " TEXT," + COLUMN_MEDICINE_TXN_DAYS + " NUMBER," + COLUMN_MEDICINE_TXN_TIME + " TEXT," + COLUMN_MEDICINE_TXN_DATE + " TEXT" + ")";

    /**
     * Diet_Txn: row key, diet_id INTEGER, user_id, category, quantity, time as TEXT, and date as
     * DATE, with no foreign key.
     */
    private static final String CREATE_DIET_TXN = "CREATE TABLE " + TABLE_DIET_TXN + " (" + COLUMN_DIET_TXN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DIET_TXN_DIET_ID + " INTEGER, " + COLUMN_DIET_TXN_USER_ID + " TEXT, " + COLUMN_DIET_TXN_CATEGORY + " TEXT, " + COLUMN_DIET_TXN_QUANTITY + " TEXT, " + COLUMN_DIET_TXN_TIME + " TEXT, " + COLUMN_DIET_TXN_DATE + " DATE " + ")";



    /**
     * Opening the file is deferred: SQLiteOpenHelper creates or upgrades it only on the first
     * getWritableDatabase or getReadableDatabase call, not in this constructor.
     */
    public MilanUniversalDBHelper(Context context)
    {
        // A null CursorFactory makes queries return the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * onConfigure exists from API 16 on; earlier platforms never call it, so on those devices
     * foreign keys stay off unless enabled elsewhere. The annotation only silences the lint check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        if (!db.isReadOnly()) {
            // SQLite leaves foreign-key enforcement off on each new connection, so it has to be
            // enabled on every open. SQLiteOpenHelper calls onConfigure before onCreate and
            // onUpgrade, so the checks also apply to writes made during those callbacks.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }

    }

    /**
     * Runs only when the file is at version 0, inside a transaction that SQLiteOpenHelper opens.
     * If any statement throws, every table created so far is rolled back and the version stays 0,
     * so the next open starts onCreate over.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The two tables with no foreign keys are created first. SQLite resolves foreign-key
        // targets when rows are written, not at CREATE time, so the order of the statements below
        // is not required for them to succeed.
        db.execSQL(LOCATION_TABLE_CREATE);
        db.execSQL(CREATE_TABLE_HEALTH_CARE);
        // Profile is created before its twenty-one child tables; with foreign keys on, inserts
        // into those tables can only succeed once Profile rows exist or when profile_table_id is
        // NULL.
        db.execSQL(PROFILE_TABLE_CREATE);
        // Each statement is a plain CREATE TABLE without IF NOT EXISTS; one already present would
        // throw and roll back the whole onCreate transaction.
        db.execSQL(ROOM_TABLE_CREATE);
        db.execSQL(LIGHTING_TABLE_CREATE);
        db.execSQL(SCENE_TABLE_CREATE);
        db.execSQL(SCENE_DESC_TABLE_CREATE);
        db.execSQL(SCENE_EXE_TABLE_CREATE);
        db.execSQL(SECURITY_TABLE_CREATE);
        db.execSQL(SECURITY_STATUS_TABLE_CREATE);
        db.execSQL(DOOR_LOCK_TABLE_CREATE);
        db.execSQL(CHANNEL_CATEGORY_TABLE_CREATE);
        db.execSQL(CHANNEL_TABLE_CREATE);
        db.execSQL(IR_DEVICES_TABLE_CREATE);
        db.execSQL(IR_CODES_TABLE_CREATE);
        db.execSQL(MUSIC_TABLE_CREATE);
        db.execSQL(APPLIANCES_TABLE_CREATE);
        db.execSQL(COMFORT_TABLE_CREATE);
        db.execSQL(THERMOSTAT_UI_TABLE_CREATE);
        db.execSQL(THERMOSTAT_TABLE_CREATE);
        db.execSQL(VISITORS_TABLE_CREATE);
        db.execSQL(VOLUME_TABLE_CREATE);
        db.execSQL(IR_SOURCE_TABLE_CREATE);
        db.execSQL(IR_MACRO_TABLE_CREATE);
        // The master and transaction tables for activity, diet and medicine come last; none of
        // them references another table.
        db.execSQL(TABLE_ACTIVITY);
        db.execSQL(TABLE_DIET);
        db.execSQL(TABLE_MEDICINE);
        db.execSQL(CREATE_MEDICINE_TXN);
        db.execSQL(CREATE_DIET_TXN);
        // Logged only after all twenty-nine statements have succeeded, since any earlier failure
        // throws out of the method before this line.
        Log.i(LOGCAT,"Table created");
    }

    /**
     * Called by SQLiteOpenHelper in a transaction when the stored version is below 3. Only
     * Door_Lock and HEALTH_READINGS are touched; every other table keeps the layout it had at the
     * old version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Both versions are logged under the "dbversion" tag before any change, so the log shows
        // which upgrade ran even when one of the statements below fails.
        Log.i("dbversion", "New "+String.valueOf(newVersion));
        Log.i("dbversion", "OLD "+String.valueOf(oldVersion));

        // newVersion always equals DATABASE_VERSION, so every upgrade through this helper passes
        // this test. For example, a file stored at version 1 or 2 reaches this point with
        // newVersion 3 and runs all three steps below.
        if(newVersion == 3){
            // Each step has its own try block, so an error in one does not skip the others and
            // does not abort the upgrade transaction. If a file from version 2 already has
            // relay_id, SQLite throws "duplicate column name" here; the error is printed and the
            // next step still runs.
            try {
                // ADD COLUMN appends relay_id at the end of the existing Door_Lock columns;
                // existing rows get NULL in it.
                db.execSQL("ALTER TABLE Door_Lock ADD COLUMN relay_id TEXT");
            }
            catch (Throwable e){
                e.printStackTrace();
            }
            // Appended after relay_id, so an upgraded Door_Lock ends with relay_id then delay,
            // while onCreate places delay before relay_id.
            try {
                db.execSQL("ALTER TABLE Door_Lock ADD COLUMN delay TEXT");
            }
            catch (Throwable e){
                e.printStackTrace();
            }
            // If HEALTH_READINGS already exists, this CREATE throws "table already exists". The
            // error is caught, so an old version that already had the table still finishes the
            // upgrade and is marked version 3.
            try {
                // Same SQL as CREATE_TABLE_HEALTH_CARE written out in full, so upgraded and new
                // files get the same health-table layout only as long as the two stay identical.
                db.execSQL("CREATE TABLE " + HEALTH_CARE_TABLE_NAME + " (" + COLUMN_HEALTH_CARE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_INTEGRATION_ID + " TEXT, " + COLUMN_VALUE1 + " TEXT, " + COLUMN_UNIT1 + " TEXT, " + COLUMN_VALUE2 + " TEXT, " + COLUMN_UNIT2 + " TEXT, " + COLUMN_VALUE3 + " TEXT, " + COLUMN_UNIT3 + " TEXT, " + COLUMN_VALUE4 + " TEXT, " + COLUMN_UNIT4 + " TEXT, " + COLUMN_VALUE5 + " TEXT, " + COLUMN_UNIT5 + " TEXT, " + COLUMN_VALUE6 + " TEXT, " + COLUMN_UNIT6 + " TEXT, " + COLUMN_VALUE7 + " TEXT, " + COLUMN_UNIT7 + " TEXT, " + COLUMN_VALUE8 + " TEXT, " + COLUMN_UNIT8 + " TEXT, " + COLUMN_VALUE9 + " TEXT, " + COLUMN_UNIT9 + " TEXT, " + COLUMN_VALUE10 + " TEXT, " + COLUMN_UNIT10 + " TEXT, " + COLUMN_VALUE11 + " TEXT, " + COLUMN_UNIT11 + " TEXT, " + COLUMN_VALUE12 + " TEXT, " + COLUMN_UNIT12 + " TEXT, " + COLUMN_VALUE13 + " TEXT, " + COLUMN_UNIT13 + " TEXT, " + COLUMN_VALUE14 + " TEXT, " + COLUMN_UNIT14 + " TEXT, " + COLUMN_VALUE15 + " TEXT, " + COLUMN_UNIT15 + " TEXT, " + COLUMN_VALUE16 + " TEXT, " + COLUMN_UNIT16 + " TEXT, " + COLUMN_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP , " + COLUMN_STATUS + " TEXT DEFAULT 0" + ")");
            }
            catch (Throwable e){
                // The error goes only to standard error through printStackTrace, not to Logcat
                // under a tag. The method then returns normally, so SQLiteOpenHelper commits the
                // upgrade and stores version 3.
                e.printStackTrace();
            }
        }

    }




    /**
     * Called when the file holds a version above 3, for example 4, because it was written by
     * another build.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The inherited implementation throws an SQLiteException, so opening a file stored at a
        // higher version fails and no tables are changed.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
