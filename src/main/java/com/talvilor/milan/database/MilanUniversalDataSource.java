/*
 * Wraps one writable SQLite handle, opened in the constructor through MilanUniversalDBHelper, and
 * offers table-specific reads and writes for profiles, locations, rooms, lights, scenes, security,
 * locks, media, climate, IR data and health readings. Most device tables are keyed by
 * profile_table_id. Most list-taking insert methods delete a profile's rows in one table (for
 * lighting, optionally one category group) and reinsert the given list inside a single
 * transaction. The per-profile select methods filter by that id, usually with a room or device,
 * and copy each cursor row into a new model object. The contentValues and statement fields are
 * scratch state that each write method overwrites before use, and the handle stays open until
 * close() shuts the helper.
 */
package com.talvilor.milan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.talvilor.milan.Utils.Appliances;
import com.talvilor.milan.Utils.ChannelCategory;
import com.talvilor.milan.Utils.Channels;
import com.talvilor.milan.Utils.Comfort;
import com.talvilor.milan.Utils.DLEUsers;
import com.talvilor.milan.Utils.DoorLock;
import com.talvilor.milan.Utils.Health_data;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.Utils.LocalProfiles;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Instances keep no cache of their own: every select runs a fresh query and builds new model
 * objects, so results reflect whatever was last committed through the shared handle.
 */
public class MilanUniversalDataSource {

	/**
	 * Tag for the open() message and for the row-count logs written by several selects.
	 */
	public static final String LOGTAG = "MILAN";
	/**
	 * Scratch values for single-row inserts and updates; every method that uses it assigns a fresh
	 * instance first, so leftovers from a previous call are never written.
	 */
	ContentValues contentValues;
	/**
	 * The one connection every method uses; it is obtained once in the constructor and never
	 * reassigned.
	 */
	SQLiteDatabase database;
	/**
	 * Kept so close() can shut the connection the helper manages.
	 */
	SQLiteOpenHelper opSqLiteOpenHelper;
	/**
	 * Holds the INSERT compiled by the most recent bulk insert method; each such method compiles
	 * its own statement into it before binding rows.
	 */
	SQLiteStatement statement;

	/**
	 * Opening the writable database here means construction itself can run the helper's schema
	 * creation or upgrade, and throws if the database can't be opened for writing.
	 */
	public MilanUniversalDataSource(Context context) {

		opSqLiteOpenHelper = new MilanUniversalDBHelper(context);
		database = opSqLiteOpenHelper.getWritableDatabase();
	}



	/**
	 * Only logs: the handle is already open from the constructor, and after close() this method
	 * does not reopen it, so a closed instance has to be replaced by a new one.
	 */
	public void open() {
		Log.i(LOGTAG, "Database opened");
	}


	/**
	 * tblName is joined into the SQL text, so it must be the name of an existing table. The caller
	 * owns the returned cursor and must close it.
	 */
	public Cursor getAllDataFromTbl(String tblName)
	{
		Cursor c = database.rawQuery("SELECT * FROM " + tblName, null);
		// The cursor comes back already on its first row, or past the end when the table is empty;
		// a caller that loops with moveToNext from here would skip that first row.
		c.moveToFirst();
		return c;

	}

/**
 * Adds one Profile row and returns the new row id, or -1 when the insert fails.
 */
public Long insertData(String pfname, String profileIP, String profileport, String proinfkey, String model, String version,String locationid,String mid,String serialno,String exdate) {
    contentValues = new ContentValues();
    contentValues.put("profile_name", pfname);
    // Host and port are stored as one text value, so ip "h" with port "80" becomes "h:80";
    // loadProfileIP and select_expand_list hand that joined form back.
    contentValues.put("profile_ip", profileIP + ":" + profileport);
    contentValues.put("profile_key", proinfkey);
    contentValues.put("profile_location_id", locationid);
    contentValues.put("profile_serialno", serialno);
    contentValues.put("profile_mid", mid);
    contentValues.put("profile_exdate", exdate);
    contentValues.put("profile_version", version);
    contentValues.put("profile_model", model);
	Log.i("mylogs","insertData model..as fnamew==....."+model);
    return database.insert("Profile", null, contentValues);
	
}

	//Returns the infoways block flag joined from the DLE location table
	public String block_infowaygate(Long profileId) {
		Log.i("mylogs","block_infowaygate#####.. ");
		String blockKeyStr = null;
		// profileId is concatenated into the query; a null Long turns the filter into "= null",
		// which matches no row in SQL, so the method returns null.
		Cursor cursor = database.rawQuery("SELECT  profile_location_id,user_location_id,infoways FROM Profile"
				+" INNER JOIN  Dle_Location ON profile_location_id = user_location_id"
				+" WHERE profile_table_id"
				+" = " + profileId, null);
		Log.i("MILANIIIII", "infoways block Returned " + cursor.getCount() + " rows");
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				blockKeyStr = cursor.getString(cursor.getColumnIndex("infoways"));
				Log.i("MILANIIIII", "BlockKeyStrReturned " + blockKeyStr);

			}
		}
		// The string has already been copied out of the cursor, so closing it before returning is
		// fine.
		cursor.close();
		return blockKeyStr;
	}


	/**
	 * Removes every location row and returns how many were removed. Profile rows that refer to
	 * those location ids stay, and block_infowaygate then finds no match for them.
	 */
	public int deleteDleLocation()
	{
		// The where clause "1" is true for every row, so delete reports the real count of rows
		// removed.
		return database.delete("Dle_Location", "1", null);
	}

	/**
	 * Stores one location row with every field as text. No check is made for an existing
	 * user_location_id, so storing the same id twice leaves two rows unless the schema forbids it;
	 * returns the row id or -1.
	 */
	public Long insert_dlelocation(String location_id,String privilege,String expiry_date,String invitation,String is_gateway,String type,
			String visibility,String name,String address,String coordinates,String description,String timestamp_utc,String info_ways) {
		Log.i("mylogs","MilanUniversalDataSource.cls====insert_dleprofiles........" );
		contentValues = new ContentValues();
		contentValues.put("user_location_id",location_id);
		contentValues.put("privilege",privilege);
		contentValues.put("expiry_date",expiry_date);
		contentValues.put("invitation",invitation);
		contentValues.put("is_gateway",is_gateway);
		contentValues.put("type", type);
		contentValues.put("visibility",visibility);
		contentValues.put("name", name);
		contentValues.put("address", address);
		contentValues.put("coordinates", coordinates);
		contentValues.put("description",description);
		contentValues.put("timestamp_utc",timestamp_utc);
		contentValues.put("infoways",info_ways);

		return database.insert("Dle_Location", null, contentValues);

	}
	
	/**
	 * Rewrites only the connection fields of one profile; location, serial number, mid and expiry
	 * keep their stored values. Returns the number of rows changed, 0 when no profile has that id.
	 */
	public int updateData(Long profileID, String profileName, String profileIP, String profileport, String proinfkey,String model, String version) {
		
		Log.i("myLog", "update data: model:"+model+"  version:"+version);
		contentValues = new ContentValues();
		contentValues.put("profile_name", profileName);
		// Stored joined in the same "ip:port" form as insertData, so both writers leave profile_ip
		// in one shape.
		contentValues.put("profile_ip", profileIP + ":" + profileport);
		contentValues.put("profile_key", proinfkey);
		contentValues.put("profile_version", version);
		contentValues.put("profile_model", model);
		return database.update("Profile", contentValues,
					"profile_table_id = " + profileID, null);
		
		
	}
	
	/**
	 * Replaces every Room row of the profile with the given list.
	 */
	public void insertRoomData(List<Room> roomValues, Long profileID) {
		
		// A null list throws here, before the transaction starts, so nothing is deleted in that
		// case.
		int size = roomValues.size();
		
		// The same begin, delete, insert loop, setTransactionSuccessful, endTransaction shape is
		// used by each bulk insert below; only table and columns differ.
		database.beginTransaction();
		try 
		{
			//Delete room data based on profile ID
			database.execSQL("DELETE FROM Room WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Room (room_id,profile_table_id,room_name,room_key) VALUES (?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			// Compiling once and rebinding per row avoids parsing the INSERT again for every room.
			statement = database.compileStatement(sqlQuery);
			// Batching every insert in one transaction makes the loop a single commit instead of
			// one per row. The delete above shares it, so if any row fails, the old rooms stay
			// and none of the new ones is stored.
				
				for (int i = 0; i < size; i++) 
				{
					Room roomStr = roomValues.get(i);
					// Resets the previous row's values so nothing from one room carries into the
					// next execute.
					statement.clearBindings();
					// bindString throws on a null value, so one room with a null id, name or key
					// aborts the whole batch and the old rooms stay.
					statement.bindString(1, roomStr.getRoomId());
					// A null profileID fails here on unboxing: the delete above matched nothing
					// ("= null"), the first row throws, and the transaction rolls back; with an
					// empty list the loop never runs and the commit changes nothing.
					statement.bindLong(2, profileID);
					statement.bindString(3, roomStr.getRoomName());
					statement.bindString(4, roomStr.getRoom_key());
					statement.execute();
				}
				
				// Reached only when every row executed; without this call endTransaction rolls
				// back, undoing the delete as well.
				database.setTransactionSuccessful();

		}
		catch (Exception e) {
		} finally {
			// Runs on success and failure alike, so the connection never stays inside an open
			// transaction for the next caller.
			database.endTransaction();
		}
	}
	
	
	public void UpdateProfileData(int id) {
		

		contentValues = new ContentValues();
		
		database.update("Profile", contentValues,
				"profile_id =" + id, null);
	}
	
	/**
	 * Sets status on the light of this profile whose three ref values all match; the update count
	 * is discarded.
	 */
	public void UpdateLightData( String ref1, String ref2, String ref3, String status,Long profileID) {
		

		contentValues = new ContentValues();
		contentValues.put("status", status);
		
		// String.valueOf on a null ref yields the text "null", so a null argument only matches a
		// row that stores that literal text.
		database.update("Lighting", contentValues,
				"ref_1 = ?" +
				" AND ref_2 = ?" +
				" AND ref_3 = ?" +
				" AND profile_table_id = " + profileID,
				new String[] {String.valueOf(ref1), String.valueOf(ref2), String.valueOf(ref3)});
	}
	
	/**
	 * Writes status and duration into the appliance with this id in the profile;
	 * selectAppliancesData reads both back.
	 */
	public void UpdateApplianceData( String deviceID, String status, String duration, Long profileID) {
		

		contentValues = new ContentValues();
		contentValues.put("status", status);
		contentValues.put("duration", duration);
		
		database.update("Appliances", contentValues,
				"id = ?" +
				" AND profile_table_id = " + profileID, new String[] {String.valueOf(deviceID)});
	}
	
	/**
	 * Only the bypass column changes. Both integration_id and zone_id must match, so the same zone
	 * number under another integration is left alone.
	 */
	public void UpdateSecurityBypassData( String integration_id, String zone_id, String by_pass, Long profileID) {
		

		contentValues = new ContentValues();
		contentValues.put("bypass", by_pass);
		
		database.update("Security", contentValues,
				"integration_id= ?" +
				" AND zone_id = ?" +
				" AND profile_table_id = " + profileID,
				new String[] {String.valueOf(integration_id), String.valueOf(zone_id)});
	}
	
/**
 * Matches by zone_id alone within the profile, so if two integrations share a zone number, both
 * rows get the new status.
 */
public void UpdateSecurityData( String nodeID, String status, Long profileID) {
		

		contentValues = new ContentValues();
		contentValues.put("status", status);
		
		database.update("Security", contentValues,
				"zone_id = ?" +
				" AND profile_table_id = " + profileID, new String[] {String.valueOf(nodeID)});
	}
	
	/**
	 * Writes status into the Door_Lock rows of the profile that carry this node_id;
	 * selectDoorLockData returns that status.
	 */
	public void UpdateVisitorData( String nodeID, String status, Long profileID) {
		

		contentValues = new ContentValues();
		contentValues.put("status", status);
		
		database.update("Door_Lock", contentValues,
				"node_id = ?" +
				" AND profile_table_id = " + profileID, new String[] {String.valueOf(nodeID)});
	}
	
	/**
	 * Returns the largest profile_table_id in Profile, or null when the table is empty.
	 */
	public Long selectProfileIdLastInserted() {
		
		Long last_id = null;
		String query = "SELECT profile_table_id from Profile order by profile_table_id DESC limit 1";
    	Cursor c = database.rawQuery(query, null);
    	// With no rows moveToFirst returns false, so last_id stays null.
    	if (c != null && c.moveToFirst()) {
    		last_id = c.getLong(0);
    	}
    	c.close();
    	return last_id;
    	
	}
	
	/**
	 * A null where clause deletes every row but keeps the table and its schema.
	 */
	public void truncateTable(String tableName) {
		database.delete(tableName, null, null);
	}
	
	/**
	 * Removes the table and its schema; IF EXISTS makes a missing table a no-op. Unlike
	 * truncateTable, later inserts into it fail until the table is created again.
	 */
	public void dropTable(String tableName) {
		database.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
	/**
	 * Removes a profile and every device row tied to it, child tables first and Profile last. Each
	 * statement commits on its own, so if one throws, the tables before it are already cleared
	 * while Profile and the later tables keep their rows. Dle_Location and the health tables are
	 * not touched.
	 */
	public void deleteProfileData(Long profileID) {
		
		database.execSQL("DELETE FROM Room WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Lighting WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Scene WHERE profile_table_id = " + profileID);
		// These two pass profileID as a bound argument instead of concatenating it; for a Long the
		// rows matched are the same.
		database.execSQL("DELETE FROM Scene_Description WHERE profile_table_id = ?", new Object[] {profileID});
		database.execSQL("DELETE FROM Scene_Execution WHERE profile_table_id = ?", new Object[] {profileID});
		database.execSQL("DELETE FROM Security WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Security_Status WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Door_Lock WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Channel_Category WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Channels WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM IR_Devices WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM IR_Codes WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Music WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Appliances WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Comfort WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Thermostat_UI WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Visitors WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Volume WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM Thermostat WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM IR_Source WHERE profile_table_id = " + profileID);
		database.execSQL("DELETE FROM IR_Macros WHERE profile_table_id = " + profileID);
		// Deleting the profile row last means it still exists whenever an earlier child delete
		// failed, so the same id can be used to retry.
		database.execSQL("DELETE FROM Profile WHERE profile_table_id = " + profileID);
		
	}
	
	
	
	/**
	 * Empties every user table, including Dle_Location and the four health master and transaction
	 * tables, clearing Profile last. HEALTH_READINGS is not in the list, so stored readings
	 * survive. As in deleteProfileData, there is no enclosing transaction.
	 */
	public void Delete_User_Table(){
		database.execSQL("DELETE FROM Room");
		database.execSQL("DELETE FROM Lighting");
		database.execSQL("DELETE FROM Scene");
		database.execSQL("DELETE FROM Scene_Description");
		database.execSQL("DELETE FROM Scene_Execution");
		database.execSQL("DELETE FROM Dle_Location");
		database.execSQL("DELETE FROM Security");
		database.execSQL("DELETE FROM Security_Status");
		database.execSQL("DELETE FROM Door_Lock");
		database.execSQL("DELETE FROM Channel_Category");
		database.execSQL("DELETE FROM Channels");
		database.execSQL("DELETE FROM IR_Devices");
		database.execSQL("DELETE FROM IR_Codes");
		database.execSQL("DELETE FROM Music");
		database.execSQL("DELETE FROM Appliances");
		database.execSQL("DELETE FROM Comfort");
		database.execSQL("DELETE FROM Thermostat_UI");
		database.execSQL("DELETE FROM Visitors");
		database.execSQL("DELETE FROM Volume");
		database.execSQL("DELETE FROM Thermostat");
		database.execSQL("DELETE FROM IR_Source");
		database.execSQL("DELETE FROM IR_Macros");
		database.execSQL("DELETE FROM Activity_Master");
		database.execSQL("DELETE FROM Diet_Master");
		database.execSQL("DELETE FROM Medicine_Master");
		database.execSQL("DELETE FROM Medicine_Txn");

		database.execSQL("DELETE FROM Profile");
	}

	/**
	 * Closing the helper closes the shared handle, and nothing in this class reopens it, so later
	 * calls on this instance fail.
	 */
	public void close() {
		opSqLiteOpenHelper.close();
	}
	
//Insert Lighting Data
	public void insertLightingData(List<Lighting> lightingValues, Long profileID) {
		Log.i("myLog", "Insert lIghting dataaaaaaaaa");
		int size = lightingValues.size();
		Log.i("myLog", " Lighting size: "+size);
		database.beginTransaction();
		try 
		{
			database.execSQL("DELETE FROM Lighting WHERE profile_table_id = " + profileID);
			// The column list and the bind indices 1 to 11 below must stay in the same order; the
			// three INSERT strings in the lighting methods are identical.
			String sqlQuery = "INSERT INTO Lighting (profile_table_id,id,category,name,room_id,controltype,ref_1,ref_2,ref_3,status,integration_id) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
			
			Log.i("insert light sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					Lighting lightingStr = lightingValues.get(i);
					statement.clearBindings();
					Log.i("myLog", "Light name:"+lightingStr.getName());
					// The profile id is the only value bound as a long; status and ref values go
					// in as text, the same form UpdateLightData later compares against.
					statement.bindLong(1, profileID);
					statement.bindString(2, lightingStr.getId());
					statement.bindString(3, lightingStr.getCategory());
					statement.bindString(4, lightingStr.getName());
					statement.bindString(5, lightingStr.getRoom_id());
					statement.bindString(6, lightingStr.getControl_type());
					statement.bindString(7, lightingStr.getRef_1());
					statement.bindString(8, lightingStr.getRef_2());
					statement.bindString(9, lightingStr.getRef_3());
					statement.bindString(10, lightingStr.getStatus());
					statement.bindString(11, lightingStr.getIntegration_id());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}
	
    //Insert Data other than RGB Data
	public void insertOnlyLightingData(List<Lighting> lightingValues, Long profileID) {
		Log.i("sql-query", "insertOnlyLightingData");
		
		int size = lightingValues.size();
		database.beginTransaction();
		try 
		{
			// Rows whose category is NULL are not deleted here, because NULL != 'RGB' is not true
			// in SQL.
			database.execSQL("DELETE FROM Lighting WHERE profile_table_id = " + profileID + 
					" AND category != 'RGB'");
			String sqlQuery = "INSERT INTO Lighting (profile_table_id,id,category,name,room_id,controltype,ref_1,ref_2,ref_3,status,integration_id) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
			Log.i("sql-query", "light size:"+size);
				
				for (int i = 0; i < size; i++) 
				{
					Lighting lightingStr = lightingValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, lightingStr.getId());
					statement.bindString(3, lightingStr.getCategory());
					statement.bindString(4, lightingStr.getName());
					statement.bindString(5, lightingStr.getRoom_id());
					statement.bindString(6, lightingStr.getControl_type());
					statement.bindString(7, lightingStr.getRef_1());
					statement.bindString(8, lightingStr.getRef_2());
					statement.bindString(9, lightingStr.getRef_3());
					statement.bindString(10, lightingStr.getStatus());
					statement.bindString(11, lightingStr.getIntegration_id());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}

//Insert RGB Data
	public void insertRGBData(List<Lighting> lightingValues, Long profileID) {
		Log.i("sql-query", "insertRGBData");
		
		int size = lightingValues.size();
		database.beginTransaction();
		try 
		{
			// Rows with a NULL category are not deleted here either, since NULL = 'RGB' is not
			// true; they are only removed by insertLightingData or the profile-wide deletes.
			database.execSQL("DELETE FROM Lighting WHERE profile_table_id = " + profileID + 
					" AND category = 'RGB'");
			String sqlQuery = "INSERT INTO Lighting (profile_table_id,id,category,name,room_id,controltype,ref_1,ref_2,ref_3,status,integration_id) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
			
			Log.i("rgb sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
			Log.i("sql-query", "rgb size:"+size);
				
				for (int i = 0; i < size; i++) 
				{
					Lighting lightingStr = lightingValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, lightingStr.getId());
					Log.i("sql-query", "rgb name:"+lightingStr.getName()+" cat:"+lightingStr.getCategory());
					statement.bindString(3, lightingStr.getCategory());
					statement.bindString(4, lightingStr.getName());
					statement.bindString(5, lightingStr.getRoom_id());
					statement.bindString(6, lightingStr.getControl_type());
					statement.bindString(7, lightingStr.getRef_1());
					statement.bindString(8, lightingStr.getRef_2());
					statement.bindString(9, lightingStr.getRef_3());
					statement.bindString(10, lightingStr.getStatus());
					statement.bindString(11, lightingStr.getIntegration_id());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


//Insert Scene Data
	public void insertSceneData(List<Scene> sceneValues, Long profileID) {

		int size = sceneValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete scene data based on profile ID
			database.execSQL("DELETE FROM Scene WHERE profile_table_id = " + profileID);
			// getId() is stored in scene_id, which is the column selectScenesData maps back into
			// setId.
			String sqlQuery = "INSERT INTO Scene (profile_table_id,scene_id,name,image,flag,room_id) VALUES (?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
			for (int i = 0; i < size; i++) 
				{
					Scene sceneStr = sceneValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, sceneStr.getId());
					statement.bindString(3, sceneStr.getName());
					statement.bindString(4, sceneStr.getImage());
					statement.bindString(5, sceneStr.getFlag());
					statement.bindString(6, sceneStr.getRoom_id());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


//Insert Scene Description Data
	public void insertSceneDescData(List<SceneDescription> sceneDescValues, Long profileID) {

		int size = sceneDescValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete scene description data based on profile ID
			database.execSQL("DELETE FROM Scene_Description WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Scene_Description (profile_table_id,id,category,scene_id,ref_1,ref_2,ref_3,ref_4,ref_5,ref_6,ref_7,ref_8,ref_9,ref_10) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
			for (int i = 0; i < size; i++) 
				{
					SceneDescription sceneDescStr = sceneDescValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, sceneDescStr.getId());
					statement.bindString(3, sceneDescStr.getCategory());
					statement.bindString(4, sceneDescStr.getScene_id());
					// Each of the ten refs must be non-null text; a single null makes bindString
					// throw, and the previous descriptions are restored by the rollback.
					statement.bindString(5, sceneDescStr.getRef_1());
					statement.bindString(6, sceneDescStr.getRef_2());
					statement.bindString(7, sceneDescStr.getRef_3());
					statement.bindString(8, sceneDescStr.getRef_4());
					statement.bindString(9, sceneDescStr.getRef_5());
					statement.bindString(10, sceneDescStr.getRef_6());
					statement.bindString(11, sceneDescStr.getRef_7());
					statement.bindString(12, sceneDescStr.getRef_8());
					statement.bindString(13, sceneDescStr.getRef_9());
					statement.bindString(14, sceneDescStr.getRef_10());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}

//Insert Scene Execution Data
	public void insertSceneExecData(List<SceneExecution> sceneExecValues, Long profileID) {

		int size = sceneExecValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete scene execution data based on profile ID
			database.execSQL("DELETE FROM Scene_Execution WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Scene_Execution (profile_table_id,id,scene_id,category,flag,start_time,end_time,rise_delay,set_delay) VALUES (?,?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
			for (int i = 0; i < size; i++) 
				{
				SceneExecution sceneExecStr = sceneExecValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, sceneExecStr.getId());
					statement.bindString(3, sceneExecStr.getScene_id());
					statement.bindString(4, sceneExecStr.getCategory());
					statement.bindString(5, sceneExecStr.getFlag());
					statement.bindString(6, sceneExecStr.getStart_time());
					statement.bindString(7, sceneExecStr.getEnd_time());
					statement.bindString(8, sceneExecStr.getRise_delay());
					statement.bindString(9, sceneExecStr.getSet_delay());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


//Insert Security Data
	public void insertSecurityExecData(List<Security> securityValues, Long profileID) {

		int size = securityValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete security data based on profile ID
			database.execSQL("DELETE FROM Security WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Security (profile_table_id,id,zone_id,integration_id,name,type,room_id,bypass,status) VALUES (?,?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
			for (int i = 0; i < size; i++) 
				{
					Security securityStr = securityValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, securityStr.getId());
					statement.bindString(3, securityStr.getZone_id());
					statement.bindString(4, securityStr.getIntegration_id());
					statement.bindString(5, securityStr.getName());
					statement.bindString(6, securityStr.getType());
					statement.bindString(7, securityStr.getRoom_id());
					statement.bindString(8, securityStr.getBypass());
					statement.bindString(9, securityStr.getStatus());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


//Insert Door Lock Data
	public void insertDoorLockData(List<DoorLock> doorLockValues, Long profileID) {

		int size = doorLockValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete door lock data based on profile ID
			database.execSQL("DELETE FROM Door_Lock WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Door_Lock (profile_table_id,id,room_id,type,device_id,node_id,status,username,delay,relay_id,password) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
			for (int i = 0; i < size; i++) 
				{
					DoorLock doorLockStr = doorLockValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, doorLockStr.getId());
					statement.bindString(3, doorLockStr.getRoom_id());
					statement.bindString(4, doorLockStr.getType());
					// The device_id column receives getIntegration_id(), and selectDoorLockData
					// reads device_id back into setIntegration_id, so the value returns under the
					// same getter and setter pair.
					statement.bindString(5, doorLockStr.getIntegration_id());
					statement.bindString(6, doorLockStr.getNode_id());
					statement.bindString(7, doorLockStr.getStatus());
					statement.bindString(8, doorLockStr.getUsername());
					statement.bindString(9, doorLockStr.getDelay());
					statement.bindString(10, doorLockStr.getRelayId());
					statement.bindString(11, doorLockStr.getPassword());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


	//Insert Channel Category Data
	public void insertChannelCategoryData(List<ChannelCategory> channelCategoryValues, Long profileID) {

		int size = channelCategoryValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete channel category data based on profile ID
			database.execSQL("DELETE FROM Channel_Category WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Channel_Category (profile_table_id,id,room_id,device_id,category) VALUES (?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					ChannelCategory channelCategoryStr = channelCategoryValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, channelCategoryStr.getId());
					statement.bindString(3, channelCategoryStr.getRoom_id());
					statement.bindString(4, channelCategoryStr.getDevice_id());
					statement.bindString(5, channelCategoryStr.getCategory());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		}
		catch (Exception er) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


    //Insert IR Devices Data
	public void insertIRDeviceData(List<IRDevices> irDeviceValues, Long profileID) {

		Log.i("del-query", "--->DELETE FROM IR_Devices WHERE profile_table_id = " + profileID);
		int size = irDeviceValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete IR device data based on profile ID
			database.execSQL("DELETE FROM IR_Devices WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO IR_Devices (profile_table_id,ir_devices_id,name,device_type,room_id,manufacturer,model_id,model) VALUES (?,?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					IRDevices irDeviceStr = irDeviceValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, irDeviceStr.getId());
					statement.bindString(3, irDeviceStr.getName());
					// getCategory() is stored in device_type, the column the three-argument
					// selectIRDevicesData filters on and reads back into setCategory.
					statement.bindString(4, irDeviceStr.getCategory());
					statement.bindString(5, irDeviceStr.getRoom_id());
					statement.bindString(6, irDeviceStr.getManufacturer());
					statement.bindString(7, irDeviceStr.getDevice_model_id());
					statement.bindString(8, irDeviceStr.getModel());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}
	
	
	
	//Insert IR Devices Source Data
	public void insert_IRSources(List<IRDevices> irDeviceValues, Long profileID) {
		Log.i("myLog", "insert_IRSources");
		int size_source = irDeviceValues.size();
		Log.i("logs", "-ir_source.size()-->"+irDeviceValues.size());
		
		database.beginTransaction();
		try 
		{
			//Delete IR source data based on profile ID
			database.execSQL("DELETE FROM IR_Source WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO IR_Source (profile_table_id,source_id,source_image,source_name,source_status,source_device_id,source_friendly_name) VALUES (?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size_source; i++) 
				{ 
					Log.i("logs", "-size_sourcezzz-->"+size_source);
					IRDevices irSourceStr = irDeviceValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, irSourceStr.getIR_source_id());
					statement.bindString(3, irSourceStr.getIR_Sourceimg());
					statement.bindString(4, irSourceStr.getIR_Sourcename());
					statement.bindString(5, irSourceStr.getIR_Sourcestatus());
					statement.bindString(6, irSourceStr.getIR_Sourcedeviceid());
					statement.bindString(7, irSourceStr.getIR_Sourcefriendly_name());
					Log.i("logs", "irSourceStr.getIR_Sourcefriendly_name()--->"+irSourceStr.getIR_Sourcefriendly_name());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}

	//Insert IR Devices macro Data
	public void insert_IRMacros(List<IRDevices> irDeviceValues, Long profileID) {

		int size_macro = irDeviceValues.size();
		Log.i("logs", "-ir_macro.size()-->"+irDeviceValues.size());
		
		database.beginTransaction();
		try 
		{
			//Delete IR macro data based on profile ID
			database.execSQL("DELETE FROM IR_Macros WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO IR_Macros (profile_table_id,macros_id,macro_device_id,macro_integration_id,Macro,macro_friendly_name) VALUES (?,?,?,?,?,?);";


			
			Log.i("sql-query", "macro--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size_macro; i++) 
				{
					Log.i("logs", "-size_macro-->"+size_macro);
					IRDevices irmacroStr = irDeviceValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, irmacroStr.getIR_Macros_id());
					statement.bindString(3, irmacroStr.getIR_Macros_deviceid());
					statement.bindString(4, irmacroStr.getIR_Macros_integrationId());
					statement.bindString(5, irmacroStr.getIR_Macros());
					statement.bindString(6, irmacroStr.getIR_Macros_friendly_name());
					Log.i("logs", "getIR_Macros_friendly_name--->"+irmacroStr.getIR_Sourcefriendly_name());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}

	//Insert IR Codes Data
	public void insertIRCodeData(List<IRCodes> irCodeValues, Long profileID) {

		Log.i("del-query", "--->DELETE FROM IR_Codes WHERE profile_table_id = " + profileID);
		int size = irCodeValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete IR code data based on profile ID
			database.execSQL("DELETE FROM IR_Codes WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO IR_Codes (profile_table_id,id,friendly_name,name,ir_device_id,device_id) VALUES (?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->" + sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					IRCodes irCodeValueStr = irCodeValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, irCodeValueStr.getId());
					statement.bindString(3, irCodeValueStr.getFriendly_name());
					statement.bindString(4, irCodeValueStr.getName());
					statement.bindString(5, irCodeValueStr.getIr_device_id());
					statement.bindString(6, irCodeValueStr.getDevice_id());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}


	//Insert Music Data
	public void insertMusicData(List<Music> musicValues, Long profileID) {


		int size = musicValues.size();
		Log.i("music-port", "--->"+size);

		
		database.beginTransaction();
		try
		{
			//Delete music data based on profile ID
			database.execSQL("DELETE FROM Music WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Music (profile_table_id,id,name,room_id,music_ip,integration_id,zone,friendly_name) VALUES (?,?,?,?,?,?,?,?);";
			
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					Music musicStr = musicValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					Log.i("music-port", "--->"+musicStr.getPort());
					statement.bindString(2, musicStr.getId());
					statement.bindString(3, musicStr.getName());
					statement.bindString(4, musicStr.getRoom_id());
					// Host and port are stored joined, so host "h" with port "80" becomes "h:80";
					// a null port gives "h:null", since Java string concatenation prints null as
					// text.
					statement.bindString(5, musicStr.getIp() + ":" + musicStr.getPort());
					statement.bindString(6, musicStr.getIntegration_id());
					Log.i("music-port", "--->"+musicStr.getIntegration_id());
					statement.bindString(7, musicStr.getZone());
					statement.bindString(8, musicStr.getFriendly_name());
					Log.i("music-port", "--->"+musicStr.getFriendly_name());
					statement.execute();
				}
				
				database.setTransactionSuccessful();
				
		} 
		catch (Exception e) 
		{
			Log.i("exception", "--->"+e);
			e.printStackTrace();
		} 
		finally 
		{
			database.endTransaction();
		}
	}
	
	//Insert Appliances Data
	public void insertAppliancesData(List<Appliances> applianceValues, Long profileID) {


		int size = applianceValues.size();
		
		database.beginTransaction();
		try 
		{
			//Delete appliance data based on profile ID
			database.execSQL("DELETE FROM Appliances WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Appliances (profile_table_id,id,name,image,room_id,control_type,status,duration) VALUES (?,?,?,?,?,?,?,?);";
			
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
				{
					Appliances applianceStr = applianceValues.get(i);
					statement.clearBindings();
					statement.bindLong(1, profileID);
					statement.bindString(2, applianceStr.getId());
					statement.bindString(3, applianceStr.getName());
					statement.bindString(4, applianceStr.getImage());
					statement.bindString(5, applianceStr.getRoom_id());
					statement.bindString(6, applianceStr.getControl_type());
					statement.bindString(7, applianceStr.getStatus());
					statement.bindString(8, applianceStr.getDuration());
					statement.execute();
				}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
		} 
		finally 
		{
			database.endTransaction();
		}
	}



//Load the Stored Profiles	
	public List<Profiles> selectProfileData() {
		
		List<Profiles> ProfileValues = new ArrayList<Profiles>();
		
			// Columns are looked up by name through getColumnIndex, so their order in the table
			// does not matter to this mapping.
			Cursor cursor = database.rawQuery("SELECT * FROM Profile"
					, null);
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Profiles profile = new Profiles();

					// The table's own profile_table_id becomes the object id, the same value the
					// per-profile methods take as profileID.
					profile.setId(cursor.getLong(cursor.getColumnIndex("profile_table_id")));
					profile.setProfile_name(cursor.getString(cursor.getColumnIndex("profile_name")));
					profile.setProfile_ip(cursor.getString(cursor.getColumnIndex("profile_ip")));
					profile.setProfile_infoway_key(cursor.getString(cursor.getColumnIndex("profile_key")));
					profile.setProfile_locationid(cursor.getString(cursor.getColumnIndex("profile_location_id")));
					profile.setProfile_serialno(cursor.getString(cursor.getColumnIndex("profile_serialno")));
					profile.setProfile_mid(cursor.getString(cursor.getColumnIndex("profile_mid")));
					profile.setProfile_exdate(cursor.getString(cursor.getColumnIndex("profile_exdate")));
					profile.setProfile_address(cursor.getString(cursor.getColumnIndex("profile_address")));

					profile.setProfile_version(cursor.getString(cursor.getColumnIndex("profile_version")));
					profile.setProfile_model(cursor.getString(cursor.getColumnIndex("profile_model")));
					
					ProfileValues.add(profile);
					
				}
			}
			
		cursor.close();
		return ProfileValues;
	}

     /**
      * Returns every stored location regardless of profile, mapping the columns insert_dlelocation
      * writes plus the user_table_id row id.
      */
     public List<DLEUsers> selectLocationData() {
		
		List<DLEUsers> Location_Values = new ArrayList<DLEUsers>();
		
			Cursor cursor = database.rawQuery("SELECT * FROM Dle_Location"
					 , null);
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
				   DLEUsers location_people = new DLEUsers();
				   location_people.setId(cursor.getLong(cursor.getColumnIndex("user_table_id")));
				   location_people.setlocation_id(cursor.getString(cursor.getColumnIndex("user_location_id")));
				   location_people.setPrivilege(cursor.getString(cursor.getColumnIndex("privilege")));
				   location_people.setExpiry_date(cursor.getString(cursor.getColumnIndex("expiry_date")));
				   location_people.setInvitation(cursor.getString(cursor.getColumnIndex("invitation")));
				   location_people.setIs_gateway(cursor.getString(cursor.getColumnIndex("is_gateway")));
				   location_people.setType(cursor.getString(cursor.getColumnIndex("type")));
				   location_people.setVisibility(cursor.getString(cursor.getColumnIndex("visibility")));
				   location_people.setName(cursor.getString(cursor.getColumnIndex("name")));
				   location_people.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				   location_people.setCoordinates(cursor.getString(cursor.getColumnIndex("coordinates")));
				   location_people.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				   location_people.setTimestamp_utc(cursor.getString(cursor.getColumnIndex("timestamp_utc")));
				   location_people.setinfoways(cursor.getString(cursor.getColumnIndex("infoways")));
				   Location_Values.add(location_people);

				}
			}
			
		cursor.close();
		return Location_Values;
	}

	
	/**
	 * Returns the stored "ip:port" text written by insertData or updateData, so host and port
	 * arrive together; null when no profile has that id.
	 */
	public String loadProfileIP(Long profileID) {
		
		String profileIPStr = null;
		Cursor cursor = database.rawQuery("SELECT * FROM Profile"
				+ " WHERE profile_table_id = " + profileID
				, null);
		
		Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
		
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				
				// The loop overwrites on each row, so if several rows matched, the last one read
				// would win.
				profileIPStr = cursor.getString(cursor.getColumnIndex("profile_ip"));
				
			}
		}
		cursor.close();
		return profileIPStr;
	}

	/**
	 * Same single-profile lookup as loadProfileIP, for profile_key; null when the id matches
	 * nothing.
	 */
	public String loadProfileInfowayKey(Long profileID) {
		
		String profileKeyStr = null;
		Cursor cursor = database.rawQuery("SELECT * FROM Profile"
				+ " WHERE profile_table_id = " + profileID
				, null);
		
		Log.i("MILANIIIII", "Returned " + cursor.getCount() + " rows");
		
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				
				profileKeyStr = cursor.getString(cursor.getColumnIndex("profile_key"));
				// Logs only that a key was found, not the key itself.
				Log.i("MILANIIIII", "Returned profile key");
				
			}
		}
		cursor.close();
		return profileKeyStr;
	}
	
	/**
	 * Restricts the profile read to one id; an unknown id gives an empty list rather than null.
	 */
	public List<Profiles> selectProfileData(Long profileID) {
		
		List<Profiles> ProfileValues = new ArrayList<Profiles>();
		
			Cursor cursor = database.rawQuery("SELECT * FROM Profile"
					+ " WHERE profile_table_id = " + profileID
					, null);
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Profiles profile = new Profiles();

					// Only id, name, address, key, location, version and model are filled. Serial
					// number, mid and expiry are not read.
					profile.setId(cursor.getLong(cursor.getColumnIndex("profile_table_id")));
					profile.setProfile_name(cursor.getString(cursor.getColumnIndex("profile_name")));
					profile.setProfile_ip(cursor.getString(cursor.getColumnIndex("profile_ip")));
					profile.setProfile_infoway_key(cursor.getString(cursor.getColumnIndex("profile_key")));
					profile.setProfile_locationid(cursor.getString(cursor.getColumnIndex("profile_location_id")));

					profile.setProfile_version(cursor.getString(cursor.getColumnIndex("profile_version")));
					profile.setProfile_model(cursor.getString(cursor.getColumnIndex("profile_model")));
					
					ProfileValues.add(profile);
					
				}
			}

		cursor.close();
		return ProfileValues;
	}
	
	/**
	 * Lists the appliances of one room in one profile, with status and duration as last written by
	 * insertAppliancesData or UpdateApplianceData.
	 */
	public List<Appliances> selectAppliancesData(Long profile_id, String room_id) {

		List<Appliances> applianceValues = new ArrayList<Appliances>();
				
			// The room id is passed as a bound argument, while the profile id is joined into the
			// text; a null room becomes the string "null" through String.valueOf.
			Cursor cursor = database.rawQuery("SELECT * FROM Appliances" + 
					" WHERE profile_table_id = " + profile_id + " AND " +
					"room_id = ?" 
					, new String[] {String.valueOf(room_id)});
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Appliances appliances = new Appliances();
					
					appliances.setId(cursor.getString(cursor.getColumnIndex("id")));
					appliances.setName(cursor.getString(cursor.getColumnIndex("name")));
					appliances.setImage(cursor.getString(cursor.getColumnIndex("image")));
					appliances.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					appliances.setControl_type(cursor.getString(cursor.getColumnIndex("control_type")));
					appliances.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
					appliances.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					
					applianceValues.add(appliances);
					
				}
			}
			
		cursor.close();
		return applianceValues;
	}
	
	
	//Load the profiles of a location
		public List<Profiles> select_expand_list(String locid) {
			
			List<Profiles> ex_values = new ArrayList<Profiles>();
					Cursor cursor = database.rawQuery("SELECT * FROM Profile WHERE "
							+"profile_location_id = ?"
							, new String[] {String.valueOf(locid)});
					
					Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
						   Profiles dle_info = new Profiles();
						   dle_info.setProfile_locationid(cursor.getString(cursor.getColumnIndex("profile_location_id")));
						   dle_info.setProfile_ip(cursor.getString(cursor.getColumnIndex("profile_ip")));
						  
						   ex_values.add(dle_info);
						   
						}
					}
					cursor.close();
					return ex_values;
				}
		
/**
 * Lists the scenes of one room; scene_id is read into setId, and flag is left unset.
 */
public List<Scene> selectScenesData(Long profile_id, String room_id) {
		
		List<Scene> scnValues = new ArrayList<Scene>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Scene" + 
					" WHERE profile_table_id = " + profile_id + " AND " +
					"room_id = ?" 
					, new String[] {String.valueOf(room_id)});
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
				   Scene scenes = new Scene();
				   
				   scenes.setId(cursor.getString(cursor.getColumnIndex("scene_id")));
				   scenes.setName(cursor.getString(cursor.getColumnIndex("name")));
				   scenes.setImage(cursor.getString(cursor.getColumnIndex("image")));
				   scenes.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
				   
				   scnValues.add(scenes);
				   
				}
			}
			
		cursor.close();
		return scnValues;
	}


/**
 * Lists comfort devices of one room. device_type is read into setModel and model_id into
 * setDevice_modelid, matching the columns insertComfortData fills from getModel and
 * getDevice_modelid.
 */
public List<Comfort> selectComfortDevicesData(Long profile_id, String room_id) {
		
		List<Comfort> comfortValues = new ArrayList<Comfort>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Comfort" + 
					" WHERE profile_table_id = " + profile_id + " AND " +
					"room_id = ?"
					, new String[] {String.valueOf(room_id)});
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Comfort comfort = new Comfort();
					
					comfort.setId(cursor.getString(cursor.getColumnIndex("comfort_id")));
					comfort.setName(cursor.getString(cursor.getColumnIndex("name")));
					comfort.setModel(cursor.getString(cursor.getColumnIndex("device_type")));
					comfort.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					comfort.setIntegration_id(cursor.getString(cursor.getColumnIndex("integration_id")));
					comfort.setMode_status(cursor.getString(cursor.getColumnIndex("mode_status")));
					comfort.setCurrent_temp(cursor.getString(cursor.getColumnIndex("current_temp")));
					comfort.setFan_mode(cursor.getString(cursor.getColumnIndex("fan_mode")));
				    comfort.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));	
				    comfort.setFan_state(cursor.getString(cursor.getColumnIndex("fan_state")));
				    comfort.setManufacturer(cursor.getString(cursor.getColumnIndex("manufacturer")));
				    comfort.setDevice_modelid(cursor.getString(cursor.getColumnIndex("model_id")));
					comfortValues.add(comfort);
					
				}
			}
			
		cursor.close();
		return comfortValues;
	}


/**
 * Returns the room's lights without their id; the ref_1 to ref_3 values it does return are the key
 * UpdateLightData needs to change a light's status.
 */
public List<Lighting> selectLightData(Long profile_id, String room_id) {
		Log.i(LOGTAG, "selectLightData");
		List<Lighting> LightingValues = new ArrayList<Lighting>();
		Cursor cursor = database.rawQuery("SELECT * FROM Lighting" + 
					" WHERE profile_table_id = " + profile_id + " AND " +
					"room_id = ?"
					, new String[] {String.valueOf(room_id)});
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows Lights");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Lighting light = new Lighting();
					light.setName(cursor.getString(cursor.getColumnIndex("name")));
					light.setCategory(cursor.getString(cursor.getColumnIndex("category")));
					light.setRef_1(cursor.getString(cursor.getColumnIndex("ref_1")));
					light.setRef_2(cursor.getString(cursor.getColumnIndex("ref_2")));
					light.setRef_3(cursor.getString(cursor.getColumnIndex("ref_3")));
					light.setControl_type(cursor.getString(cursor.getColumnIndex("controltype")));
					light.setIntegration_id(cursor.getString(cursor.getColumnIndex("integration_id")));
					light.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					light.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					
					LightingValues.add(light);
					
				}
			}
			
		cursor.close();
		return LightingValues;
	}


/**
 * The query filters by profile only, so every security zone of the profile is returned for any
 * room argument.
 */
public List<Security> selectSecurityData(Long profile_id, String room_id) {
		
		List<Security> securityValues = new ArrayList<Security>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Security" + 
					" WHERE profile_table_id = " + profile_id
					, null);
			
			Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Security security = new Security();
					security.setName(cursor.getString(cursor.getColumnIndex("name")));
					security.setType(cursor.getString(cursor.getColumnIndex("type")));
					security.setZone_id(cursor.getString(cursor.getColumnIndex("zone_id")));
					security.setId(cursor.getString(cursor.getColumnIndex("id")));
					security.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					security.setBypass(cursor.getString(cursor.getColumnIndex("bypass")));
					security.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					security.setIntegration_id(cursor.getString(cursor.getColumnIndex("integration_id")));
					securityValues.add(security);
					
				}
			}
			
		cursor.close();
		return securityValues;
	}


/**
 * GROUP BY category yields one row per distinct category, sorted ascending: stored categories "b",
 * "a", "b" come back as "a", "b". Only the category field of each object is filled.
 */
public List<ChannelCategory> selectChannelCategoryData(Long profile_id, String device_id) {

	 List<ChannelCategory> channelCategoryValues = new ArrayList<ChannelCategory>();

	Cursor cursor = database.rawQuery("SELECT * FROM Channel_Category" +
					" WHERE profile_table_id = " + profile_id + " AND " +
					"device_id = ?"
					+ " GROUP BY category ORDER BY " +
					"category ASC "
					, new String[] {String.valueOf(device_id)});

	Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
	Log.i(LOGTAG, "SELECT DISTINCT(category) FROM Channel_Category" +
			" WHERE profile_table_id = " + profile_id + " AND "
			+ "device_id = " + device_id);
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					ChannelCategory channelCategory = new ChannelCategory();

					channelCategory.setCategory(cursor.getString(cursor.getColumnIndex("category")));
					
					channelCategoryValues.add(channelCategory);
					
				}
			}
			Log.i(LOGTAG, "Returned " + channelCategoryValues.size() + " rows");
		cursor.close();
		return channelCategoryValues;
	}


//Insert Comfort Data
	public void insertComfortData(List<Comfort> comfortValues, Long profileID) {

		Log.i("del-query", "--->DELETE FROM Comfort WHERE profile_table_id = " + profileID);
		int size = comfortValues.size();
		
		Log.i("del-query", "--->"+size);
		database.beginTransaction();
		try 
		{
			//Delete comfort data based on profile ID
			database.execSQL("DELETE FROM Comfort WHERE profile_table_id = " + profileID);
			// Thirteen columns, bound in the order listed; getModel() goes to device_type and
			// getDevice_modelid() to model_id.
			String sqlQuery = "INSERT INTO Comfort (profile_table_id,comfort_id,name,device_type,room_id,manufacturer,mode_status,current_temp,fan_mode,integration_id,device_id,model_id,fan_state) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
			
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
					{
						Comfort comfortStr = comfortValues.get(i);
						statement.clearBindings();
						statement.bindLong(1, profileID);
						statement.bindString(2, comfortStr.getId());
						statement.bindString(3, comfortStr.getName());
						statement.bindString(4, comfortStr.getModel());
						statement.bindString(5, comfortStr.getRoom_id());
						statement.bindString(6, comfortStr.getManufacturer());
						statement.bindString(7, comfortStr.getMode_status());
						statement.bindString(8, comfortStr.getCurrent_temp());
						statement.bindString(9, comfortStr.getFan_mode());
						statement.bindString(10, comfortStr.getIntegration_id());
						statement.bindString(11, comfortStr.getDevice_id());
						statement.bindString(12, comfortStr.getDevice_modelid());
						statement.bindString(13, comfortStr.getFan_state());
						statement.execute();
					}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
			Log.i("exception", "--->"+e.toString());
		} 
		finally 
		{
			database.endTransaction();
		}
	}


    //Insert Thermostat UI Data
	public void insertThermosatUIData(List<Thermostat_UI> thermostatUIValues, Long profileID) {

		int size = thermostatUIValues.size();
		
		Log.i("del-query", "--->"+size);
		database.beginTransaction();
		try 
		{
			//Delete thermostat UI data based on profile ID
			database.execSQL("DELETE FROM Thermostat_UI WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Thermostat_UI (profile_table_id,thermostat_ui_id,thermostat_id,mode_type,mode_value,friendly_name,set_point) VALUES (?,?,?,?,?,?,?);";
			
			Log.i("sql-query", "--->"+sqlQuery);
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
					{
						Thermostat_UI thermostatUiStr = thermostatUIValues.get(i);
						statement.clearBindings();
						statement.bindLong(1, profileID);
						statement.bindString(2, thermostatUiStr.getId());
						statement.bindString(3, thermostatUiStr.getThermostat_id());
						statement.bindString(4, thermostatUiStr.getMode_type());
						statement.bindString(5, thermostatUiStr.getMode_value());
						statement.bindString(6, thermostatUiStr.getFriendly_name());
						statement.bindString(7, thermostatUiStr.getSetpoint());
						Log.i("sql-query", "--->"+sqlQuery);
						statement.execute();
					}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
			Log.i("exception", "--->"+e.toString());
		} 
		finally 
		{
			database.endTransaction();
		}
	}


//Insert Visitors Data
	public void insertVisitorsData(List<Visitors> visitorsValues, Long profileID) {

		Log.i("del-query", "--->DELETE FROM Visitors WHERE profile_table_id = " + profileID);
		int size = visitorsValues.size();
		
		Log.i("del-query", "--->"+size);
		database.beginTransaction();
		try 
		{
			//Delete visitors data based on profile ID
			database.execSQL("DELETE FROM Visitors WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Visitors (profile_table_id,visitors_id,visitors_device_id,lan_ip,wan_ip,wan_ip_port,username,password,resolution,channel,camera_name,lan_url,wan_url,hard_disk_no,list_number,type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
					{
						Visitors visitorStr = visitorsValues.get(i);
						statement.clearBindings();
						statement.bindLong(1, profileID);
						statement.bindString(2, visitorStr.getId());
						statement.bindString(3, visitorStr.getDevice_id());
						statement.bindString(4, visitorStr.getLan_ip());
						statement.bindString(5, visitorStr.getWan_ip());
						// getPort() is stored in wan_ip_port beside the separate wan_ip column,
						// not joined to the address as Music does.
						statement.bindString(6, visitorStr.getPort());
						statement.bindString(7, visitorStr.getUsername());
						statement.bindString(8, visitorStr.getPassword());
						statement.bindString(9, visitorStr.getResolution());
						statement.bindString(10, visitorStr.getChannel());
						statement.bindString(11, visitorStr.getCamera_name());
						statement.bindString(12, visitorStr.getLan_url());
						statement.bindString(13, visitorStr.getWan_url());
						statement.bindString(14, visitorStr.getHard_disk_no());
						statement.bindString(15, visitorStr.getList_number());
						statement.bindString(16, visitorStr.getType());
						statement.execute();
					}
				
				database.setTransactionSuccessful();

		} 
		catch (Exception e) 
		{
			Log.i("exception", "--->"+e.toString());
		} 
		finally 
		{
			database.endTransaction();
		}
	}


	//Insert Thermostat Data
	public void insertThermostatData(List<Thermostat> thermostatValues, Long profileID) {

		Log.i("del-query", "--->DELETE FROM Thermostat WHERE profile_table_id = " + profileID);
		int size = thermostatValues.size();
		
		Log.i("del-query", "--->"+size);
		database.beginTransaction();
		try 
		{
			//Delete thermostat data based on profile ID
			database.execSQL("DELETE FROM Thermostat WHERE profile_table_id = " + profileID);
			String sqlQuery = "INSERT INTO Thermostat (profile_table_id,thermostat_id,node_id,room_id,location,battery_level,heat_setpoint,cool_setpoint,furnace_setpoint,dry_setpoint,moist_setpoint,auto_changeover_setpoint,energy_heat_setpoint,energy_cool_setpoint,fullpower_setpoint,current_temp,mode,fan_mode,status,operating_state,fan_state,filter_sign,integration_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			
			statement = database.compileStatement(sqlQuery);
				
				for (int i = 0; i < size; i++) 
					{
					    Thermostat thermostat = thermostatValues.get(i);
						statement.clearBindings();
						statement.bindLong(1, profileID);
						statement.bindString(2, thermostat.getId());
						statement.bindString(3, thermostat.getNode_id());
						statement.bindString(4, thermostat.getRoom_id());
						statement.bindString(5, thermostat.getLocation());
						statement.bindString(6, thermostat.getBattery_level());
						statement.bindString(7, thermostat.getHeat_setpoint());
						statement.bindString(8, thermostat.getCool_setpoint());
						statement.bindString(9, thermostat.getFurnace_setpoint());
						statement.bindString(10, thermostat.getDry_setpoint());
						statement.bindString(11, thermostat.getMoist_setpoint());
						statement.bindString(12, thermostat.getAuto_changeover_setpoint());
						statement.bindString(13, thermostat.getEnergy_heat_setpoint());
						statement.bindString(14, thermostat.getEnergy_cool_setpoint());
						statement.bindString(15, thermostat.getFullpower_setpoint());
						statement.bindString(16, thermostat.getCurrent_temp());
						statement.bindString(17, thermostat.getMode());
						statement.bindString(18, thermostat.getFan_mode());
						statement.bindString(19, thermostat.getStatus());
						statement.bindString(20, thermostat.getOperating_state());
						statement.bindString(21, thermostat.getFan_state());
						statement.bindString(22, thermostat.getFilter_sign());
						statement.bindString(23, thermostat.getIntegration_id());
						statement.execute();
					}
				
				database.setTransactionSuccessful();

		}
		catch (Exception e) 
		{
			Log.i("exception", "--->"+e.toString());
		} 
		finally 
		{
			database.endTransaction();
		}
	}

	
	/**
	 * Lists the music zones of one room. music_ip holds the joined "ip:port" text, which goes into
	 * setIp as it is; port is not set, so the port alone is only available by splitting that value
	 * at the colon.
	 */
	public List<Music> selectMusicData(Long profileID, String roomID) {
		
		List<Music> musicValues = new ArrayList<Music>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Music" + 
					" WHERE profile_table_id = " + profileID + " AND " +
					"room_id = ?"
					, new String[] {String.valueOf(roomID)});
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Music music = new Music();
					
					music.setId(cursor.getString(cursor.getColumnIndex("id")));
					music.setName(cursor.getString(cursor.getColumnIndex("name")));
					music.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					music.setIp(cursor.getString(cursor.getColumnIndex("music_ip")));
					music.setIntegration_id(cursor.getString(cursor.getColumnIndex("integration_id")));
					music.setZone(cursor.getString(cursor.getColumnIndex("zone")));
					music.setFriendly_name(cursor.getString(cursor.getColumnIndex("friendly_name")));
					musicValues.add(music);
					
				}
			}
			
		cursor.close();
		return musicValues;
	}
	
	
	/**
	 * The query filters by profile and type only, so every non-PLAYBACK visitor row of the profile
	 * is returned for any room argument.
	 */
	public List<Visitors> selectVisitorData(Long profileID, String roomID) {
		
		List<Visitors> visitorValues = new ArrayList<Visitors>();
				
			// A row whose type is NULL is returned neither here nor by selectVisitorPlayBackData,
			// since both comparisons are unknown for NULL in SQL.
			Cursor cursor = database.rawQuery("SELECT * FROM Visitors" +
					" WHERE profile_table_id = " + profileID + " AND " +
					"type != 'PLAYBACK'"
					, null);
		Log.i("play-back", "---->"+"SELECT * FROM Visitors" +
				" WHERE profile_table_id = " + profileID + " AND " +
				"type != 'PLAYBACK'");
			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					Visitors visitors = new Visitors();
					visitors.setDevice_id(cursor.getString(cursor.getColumnIndex("visitors_device_id")));
					visitors.setCamera_name(cursor.getString(cursor.getColumnIndex("camera_name")));
					visitors.setId(cursor.getString(cursor.getColumnIndex("visitors_id")));
					visitors.setUsername(cursor.getString(cursor.getColumnIndex("username")));
					visitors.setList_number(cursor.getString(cursor.getColumnIndex("list_number")));
					visitors.setLan_ip(cursor.getString(cursor.getColumnIndex("lan_ip")));
					visitors.setLan_url(cursor.getString(cursor.getColumnIndex("lan_url")));
					visitors.setType(cursor.getString(cursor.getColumnIndex("type")));
					visitors.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
					visitors.setHard_disk_no(cursor.getString(cursor.getColumnIndex("hard_disk_no")));
					visitors.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					visitors.setWan_ip(cursor.getString(cursor.getColumnIndex("wan_ip")));
					visitors.setWan_url(cursor.getString(cursor.getColumnIndex("wan_url")));
					visitors.setPort(cursor.getString(cursor.getColumnIndex("wan_ip_port")));
					visitors.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
					visitorValues.add(visitors);
					
				}
			}
			
		cursor.close();
		return visitorValues;
	}
	
	
	/**
	 * Complement of selectVisitorData: only rows whose type equals 'PLAYBACK', again for the whole
	 * profile whatever room is passed.
	 */
	public List<Visitors> selectVisitorPlayBackData(Long profileID, String roomID) {
		
		List<Visitors> visitorValues = new ArrayList<Visitors>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Visitors" +
					" WHERE profile_table_id = " + profileID + " AND " +
					"type = 'PLAYBACK'"
					, null);
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Visitors visitors = new Visitors();
					visitors.setDevice_id(cursor.getString(cursor.getColumnIndex("visitors_device_id")));
					visitors.setCamera_name(cursor.getString(cursor.getColumnIndex("camera_name")));
					visitors.setId(cursor.getString(cursor.getColumnIndex("visitors_id")));
					visitors.setUsername(cursor.getString(cursor.getColumnIndex("username")));
					visitors.setList_number(cursor.getString(cursor.getColumnIndex("list_number")));
					visitors.setLan_ip(cursor.getString(cursor.getColumnIndex("lan_ip")));
					visitors.setLan_url(cursor.getString(cursor.getColumnIndex("lan_url")));
					visitors.setType(cursor.getString(cursor.getColumnIndex("type")));
					visitors.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
					visitors.setHard_disk_no(cursor.getString(cursor.getColumnIndex("hard_disk_no")));
					visitors.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					visitors.setWan_ip(cursor.getString(cursor.getColumnIndex("wan_ip")));
					visitors.setWan_url(cursor.getString(cursor.getColumnIndex("wan_url")));
					visitors.setPort(cursor.getString(cursor.getColumnIndex("wan_ip_port")));
					visitors.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
					visitorValues.add(visitors);
					
				}
			}
			
		cursor.close();
		return visitorValues;
	}
	
	
	/**
	 * Returns the thermostat rows that match profile, room and thermostat id together; the list
	 * has one entry per matching row.
	 */
	public List<Thermostat> selectThermostatData(Long profileID, String roomID, String thermostat_id) {
		
		List<Thermostat> thermostatValues = new ArrayList<Thermostat>();
		// The logged text inlines the values for reading; the executed query binds room and
		// thermostat id as arguments.
		Log.i("select-query", "SELECT * FROM Thermostat" +
				" WHERE profile_table_id = " + profileID + " AND " +
				"room_id = '" + roomID + "' AND "+
				"thermostat_id = '" + thermostat_id + "'");		
			Cursor cursor = database.rawQuery("SELECT * FROM Thermostat" +
					" WHERE profile_table_id = " + profileID + " AND " +
					"room_id = ? AND "+
					"thermostat_id = ?"
					, new String[] {String.valueOf(roomID), String.valueOf(thermostat_id)});
			
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Thermostat thermostat = new Thermostat();
					thermostat.setId(cursor.getString(cursor.getColumnIndex("thermostat_id")));
					thermostat.setNode_id(cursor.getString(cursor.getColumnIndex("node_id")));
					thermostat.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					thermostat.setLocation(cursor.getString(cursor.getColumnIndex("location")));
					thermostat.setBattery_level(cursor.getString(cursor.getColumnIndex("battery_level")));
					thermostat.setHeat_setpoint(cursor.getString(cursor.getColumnIndex("heat_setpoint")));
					thermostat.setCool_setpoint(cursor.getString(cursor.getColumnIndex("cool_setpoint")));
					thermostat.setFurnace_setpoint(cursor.getString(cursor.getColumnIndex("furnace_setpoint")));
					thermostat.setDry_setpoint(cursor.getString(cursor.getColumnIndex("dry_setpoint")));
					thermostat.setMoist_setpoint(cursor.getString(cursor.getColumnIndex("moist_setpoint")));
					thermostat.setAuto_changeover_setpoint(cursor.getString(cursor.getColumnIndex("auto_changeover_setpoint")));
					thermostat.setEnergy_heat_setpoint(cursor.getString(cursor.getColumnIndex("energy_heat_setpoint")));
					thermostat.setEnergy_cool_setpoint(cursor.getString(cursor.getColumnIndex("energy_cool_setpoint")));
					thermostat.setAway_heat_setpoint(cursor.getString(cursor.getColumnIndex("away_heat_setpoint")));
					thermostat.setAway_cool_setpoint(cursor.getString(cursor.getColumnIndex("away_cool_setpoint")));
					thermostat.setFullpower_setpoint(cursor.getString(cursor.getColumnIndex("fullpower_setpoint")));
					thermostat.setCurrent_temp(cursor.getString(cursor.getColumnIndex("current_temp")));
					thermostat.setMode(cursor.getString(cursor.getColumnIndex("mode")));
					thermostat.setFan_mode(cursor.getString(cursor.getColumnIndex("fan_mode")));
					thermostat.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					thermostat.setOperating_state(cursor.getString(cursor.getColumnIndex("operating_state")));
					thermostat.setFan_state(cursor.getString(cursor.getColumnIndex("fan_state")));
					thermostat.setFilter_sign(cursor.getString(cursor.getColumnIndex("filter_sign")));
					thermostat.setIntegration_id(cursor.getString(cursor.getColumnIndex("integration_id")));
					
					thermostatValues.add(thermostat);
					
				}
			}
			
		cursor.close();
		return thermostatValues;
	}
	
	
	/**
	 * The query filters by profile only, so every lock of the profile is returned for any room
	 * argument; device_id comes back through setIntegration_id.
	 */
	public List<DoorLock> selectDoorLockData(Long profileID, String roomID) {
		
		List<DoorLock> doorLockValues = new ArrayList<DoorLock>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Door_Lock" +
					" WHERE profile_table_id = " + profileID
					, null);
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					DoorLock doorLock = new DoorLock();
					doorLock.setId(cursor.getString(cursor.getColumnIndex("id")));
					doorLock.setUsername(cursor.getString(cursor.getColumnIndex("username")));
					doorLock.setType(cursor.getString(cursor.getColumnIndex("type")));
					doorLock.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					doorLock.setNode_id(cursor.getString(cursor.getColumnIndex("node_id")));
					doorLock.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
					doorLock.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					doorLock.setIntegration_id(cursor.getString(cursor.getColumnIndex("device_id")));
					doorLock.setDelay(cursor.getString(cursor.getColumnIndex("delay")));
					doorLock.setRelayId(cursor.getString(cursor.getColumnIndex("relay_id")));
					
					doorLockValues.add(doorLock);
					
				}
			}
			
		cursor.close();
		return doorLockValues;
	}
	
	
	/**
	 * Returns every UI mode entry of the profile; each entry names its thermostat through
	 * thermostat_id.
	 */
	public List<Thermostat_UI> selectThermostatUIData(Long profileID) {
		
		List<Thermostat_UI> thermostatUIValues = new ArrayList<Thermostat_UI>();
				
			Cursor cursor = database.rawQuery("SELECT * FROM Thermostat_UI" +
					" WHERE profile_table_id = " + profileID
					, null);
			
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					Thermostat_UI thermostatUi = new Thermostat_UI();
					thermostatUi.setId(cursor.getString(cursor.getColumnIndex("thermostat_ui_id")));
					thermostatUi.setThermostat_id(cursor.getString(cursor.getColumnIndex("thermostat_id")));
					thermostatUi.setFriendly_name(cursor.getString(cursor.getColumnIndex("friendly_name")));
					thermostatUi.setMode_type(cursor.getString(cursor.getColumnIndex("mode_type")));
					thermostatUi.setMode_value(cursor.getString(cursor.getColumnIndex("mode_value")));
					thermostatUi.setSetpoint(cursor.getString(cursor.getColumnIndex("set_point")));
					
					thermostatUIValues.add(thermostatUi);
					
				}
			}
			
		cursor.close();
		return thermostatUIValues;
	}
	
	
	//Insert Channel Data
		public void insertChannelData(List<Channels> channelValues, Long profileID) {

			
			int size = channelValues.size();
			database.beginTransaction();
			try 
			{
				//Delete channel data based on profile ID
				database.execSQL("DELETE FROM Channels WHERE profile_table_id = " + profileID);
				String sqlQuery = "INSERT INTO Channels (profile_table_id,id,box_id,channel_name,code,device_id,room_id,category,manufacturer) VALUES (?,?,?,?,?,?,?,?,?);";
				
				Log.i("sql-query", "--->" + sqlQuery);
				statement = database.compileStatement(sqlQuery);
					
					for (int i = 0; i < size; i++) 
					{
						Channels channelStr = channelValues.get(i);
						statement.clearBindings();
						statement.bindLong(1, profileID);
						// getChannel_id() is stored in id and, further on, getCategory_name() in
						// category, the column the three-argument selectChannelData filters on.
						statement.bindString(2, channelStr.getChannel_id());
						statement.bindString(3, channelStr.getBox_id());
						statement.bindString(4, channelStr.getName());
						statement.bindString(5, channelStr.getCode());
						statement.bindString(6, channelStr.getDevice_id());
						statement.bindString(7, channelStr.getRoom_id());
						statement.bindString(8, channelStr.getCategory_name());
						statement.bindString(9, channelStr.getManufacturer());
						statement.execute();
					}
					
					database.setTransactionSuccessful();

			}
			catch (Exception e) 
			{
				Log.i("sql-exception", "--->"+e.getMessage());
			} 
			finally 
			{
				database.endTransaction();
			}
		}
		
	
		// Insert Volume Amplifier data
			public void insertVolumeAmplData(List<Volume> volumeAmpValues, Long profileID) {

				
				int size = volumeAmpValues.size();
				
				database.beginTransaction();
				try 
				{
					//Delete volume data based on profile ID
					database.execSQL("DELETE FROM Volume WHERE profile_table_id = " + profileID);
					String sqlQuery = "INSERT INTO Volume (profile_table_id,volume_id,name,status,friendly_name,device_id,room_id,auto_count) VALUES (?,?,?,?,?,?,?,?);";
					
					Log.i("sql-query", "--->" + sqlQuery);
					statement = database.compileStatement(sqlQuery);
						
						for (int i = 0; i < size; i++) 
						{
							Volume volumeStr = volumeAmpValues.get(i);
							statement.clearBindings();
							statement.bindLong(1, profileID);
							statement.bindString(2, volumeStr.getId());
							statement.bindString(3, volumeStr.getName());
							statement.bindString(4, volumeStr.getStatus());
							statement.bindString(5, volumeStr.getFriendly_name());
							statement.bindString(6, volumeStr.getDevice_id());
							statement.bindString(7, volumeStr.getRoom_id());
							statement.bindString(8, volumeStr.getAuto_count());
							statement.execute();
						}
						
						database.setTransactionSuccessful();

				}
				catch (Exception e) 
				{
				} 
				finally 
				{
					database.endTransaction();
				}
			}
			
	
			/**
			 * Narrows IR devices by room and by device_type, the column filled from getCategory()
			 * at insert time.
			 */
			public List<IRDevices> selectIRDevicesData(Long profileID, String roomID, String device_type) {
				
				List<IRDevices> irDeviceValues = new ArrayList<IRDevices>();
					Cursor cursor = database.rawQuery("SELECT * FROM IR_Devices" + 
							" WHERE profile_table_id = " + profileID + " AND "+ 
							"room_id = ? AND " + 
							"device_type = ?"
							, new String[] {String.valueOf(roomID), String.valueOf(device_type)});
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							IRDevices irdevices = new IRDevices();

							irdevices.setId(cursor.getString(cursor.getColumnIndex("ir_devices_id")));
							irdevices.setName(cursor.getString(cursor.getColumnIndex("name")));
							irdevices.setManufacturer(cursor.getString(cursor.getColumnIndex("manufacturer")));
							irdevices.setCategory(cursor.getString(cursor.getColumnIndex("device_type")));
							irdevices.setModel(cursor.getString(cursor.getColumnIndex("model")));
							irdevices.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
							irdevices.setDevice_model_id(cursor.getString(cursor.getColumnIndex("model_id")));
							irDeviceValues.add(irdevices);
						}
					}
					
				cursor.close();
				return irDeviceValues;
			}
			
	
			// Select Volume Amplifier data
			public List<Volume> selectVolumeAmpData(Long profileID, String roomID) {
				
				List<Volume> volumeAmpValues = new ArrayList<Volume>();
						
					Cursor cursor = database.rawQuery("SELECT * FROM Volume" + 
							" WHERE profile_table_id = " + profileID + " AND " +
							"room_id = ?" + 
							" AND status IN ('Enable','enable')"
							, new String[] {String.valueOf(roomID)});
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							Volume volumeAmp = new Volume();
							
							volumeAmp.setId(cursor.getString(cursor.getColumnIndex("volume_id")));
							volumeAmp.setName(cursor.getString(cursor.getColumnIndex("name")));
							volumeAmp.setStatus(cursor.getString(cursor.getColumnIndex("status")));
							volumeAmp.setFriendly_name(cursor.getString(cursor.getColumnIndex("friendly_name")));
							volumeAmp.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));
							volumeAmp.setAuto_count(cursor.getString(cursor.getColumnIndex("auto_count")));
							volumeAmpValues.add(volumeAmp);
							
						}
					}
			cursor.close();
			return volumeAmpValues;
		}
			
			
			/**
			 * The argument named device_type is compared with the device_id column, returning
			 * every code of that device in the profile.
			 */
			public List<IRCodes> selectRemoteIRCodesData(Long profileID, String device_type) {
				
				List<IRCodes> irDeviceValues = new ArrayList<IRCodes>();
				Log.i("select-query", "SELECT * FROM IR_Codes WHERE profile_table_id = " + profileID + " AND device_id = '" + device_type + "'");
					Cursor cursor = database.rawQuery("SELECT * FROM IR_Codes WHERE profile_table_id = " + profileID + " AND device_id = ?"
							, new String[] {String.valueOf(device_type)});
					
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							IRCodes ircodes = new IRCodes();

							ircodes.setId(cursor.getString(cursor.getColumnIndex("id")));
							ircodes.setName(cursor.getString(cursor.getColumnIndex("name")));
							ircodes.setFriendly_name(cursor.getString(cursor.getColumnIndex("friendly_name")));
							ircodes.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));
							ircodes.setIr_device_id(cursor.getString(cursor.getColumnIndex("ir_device_id")));
							irDeviceValues.add(ircodes);
						}
					}
					
				cursor.close();
				return irDeviceValues;
			}
			/**
			 * Returns the device's codes whose id lies between '44' and '47' plus the one whose id
			 * is '300'.
			 */
			public List<IRCodes> selectAcIRCodesData(Long profileID, String device_type) {
				
				List<IRCodes> irDeviceValues = new ArrayList<IRCodes>();
				// The logged form leaves the profile test out of the second branch; the executed
				// query below includes it.
				Log.i("select-query", "SELECT * FROM IR_Codes" +
						" WHERE profile_table_id = " + profileID
						+ " AND device_id = '" + device_type + "'"+
						" AND (id BETWEEN '44' AND '47')"+
						" OR (device_id = '" + device_type + "'"
						+ " AND id = '300')");
					// AND binds tighter than OR, so the filter reads (profile, device, id range)
					// OR (profile, device, id '300'); repeating the profile test in the second
					// branch keeps both halves inside one profile.
					Cursor cursor = database.rawQuery("SELECT * FROM IR_Codes" +
							" WHERE profile_table_id = " + profileID
							+ " AND device_id = ?"+
							" AND (id BETWEEN '44' AND '47')"+
							" OR (profile_table_id = ? AND device_id = ?"
							+ " AND id = '300')"
							, new String[] {String.valueOf(device_type), String.valueOf(profileID), String.valueOf(device_type)});
					
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							IRCodes ircodes = new IRCodes();

							ircodes.setId(cursor.getString(cursor.getColumnIndex("id")));
							ircodes.setName(cursor.getString(cursor.getColumnIndex("name")));
							ircodes.setFriendly_name(cursor.getString(cursor.getColumnIndex("friendly_name")));
							ircodes.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));
							ircodes.setIr_device_id(cursor.getString(cursor.getColumnIndex("ir_device_id")));
							irDeviceValues.add(ircodes);
						}
					}
					
				cursor.close();
				return irDeviceValues;
			}
			
	
			//Select IR Devices Data with Room ID
			public List<IRDevices> selectIRDevicesData(Long profileID, String roomID) {
				
				List<IRDevices> irDeviceValues = new ArrayList<IRDevices>();
					Cursor cursor = database.rawQuery("SELECT * FROM IR_Devices" + 
							" WHERE profile_table_id = " + profileID + " AND "+ 
							"room_id = ?"
							, new String[] {String.valueOf(roomID)});
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							IRDevices irdevices = new IRDevices();

							irdevices.setId(cursor.getString(cursor.getColumnIndex("ir_devices_id")));
							irdevices.setName(cursor.getString(cursor.getColumnIndex("name")));
							irdevices.setManufacturer(cursor.getString(cursor.getColumnIndex("manufacturer")));
							irdevices.setCategory(cursor.getString(cursor.getColumnIndex("device_type")));
							irdevices.setModel(cursor.getString(cursor.getColumnIndex("model")));
							irdevices.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
							irdevices.setDevice_model_id(cursor.getString(cursor.getColumnIndex("model_id")));
							irDeviceValues.add(irdevices);
						}
					}
					
				cursor.close();
				return irDeviceValues;
			}
			
	/**
	 * Looks up IR sources by profile and source_device_id only; roomID does not narrow the result.
	 */
	public List<IRDevices> selectIRDevice_source_Data(Long profileID, String roomID, String deviceID) {
		Log.i("myLog", "selectIRDevice_source_Data");
		Log.i("myLog", "profileID:"+profileID+"   device id:"+deviceID);
		List<IRDevices> irDevice_source_Values = new ArrayList<IRDevices>();
		Cursor cursor = database.rawQuery("SELECT * FROM IR_Source" +
						" WHERE profile_table_id = " + profileID+
						" AND source_device_id = ?"
						, new String[] {String.valueOf(deviceID)});

		Log.i("myLog", "IR dev source size:"+cursor.getCount());

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				IRDevices irdevice_source = new IRDevices();
				irdevice_source.setIR_Sourceid(cursor.getString(cursor.getColumnIndex("source_id")));
				irdevice_source.setIR_Sourcedeviceid(cursor.getString(cursor.getColumnIndex("source_device_id")));
				irdevice_source.setIR_Sourcefriendly_name(cursor.getString(cursor.getColumnIndex("source_friendly_name")));
				irdevice_source.setIR_Sourcename(cursor.getString(cursor.getColumnIndex("source_name")));
				irdevice_source.setIR_Sourceimg(cursor.getString(cursor.getColumnIndex("source_image")));
				irdevice_source.setIR_Sourcestatus(cursor.getString(cursor.getColumnIndex("source_status")));

				irDevice_source_Values.add(irdevice_source);
			}
		}
		cursor.close();
		return irDevice_source_Values;
	}

	// Macros
	public List<IRDevices> selectIRDevice_macros_Data(Long profileID, String roomID, String deviceID) {
		List<IRDevices> irDevice_macro_Values = new ArrayList<IRDevices>();
		Log.i("myLog", "selectIRDevice_macros_Data");
		Log.i("myLog", "profileID:"+profileID+"  deviceID:"+deviceID);
		Cursor cursor = database.rawQuery("SELECT * FROM IR_Macros"+
				" WHERE profile_table_id = " + profileID+
				" AND macro_device_id = ?"
				, new String[] {String.valueOf(deviceID)});

		Log.i("myLog", "macros count:"+cursor.getCount());

		Cursor c = database.rawQuery("SELECT * FROM IR_Macros",null);
		Log.i("myLog", "size:"+c.getCount());

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				IRDevices irdevice_macros = new IRDevices();
				irdevice_macros.setIR_Macros_id(cursor.getString(cursor.getColumnIndex("macros_id")));
				irdevice_macros.setIR_Macros_deviceid(cursor.getString(cursor.getColumnIndex("macro_device_id")));
				irdevice_macros.setIR_Macros_integrationId(cursor.getString(cursor.getColumnIndex("macro_integration_id")));
				irdevice_macros.setIR_Macros(cursor.getString(cursor.getColumnIndex("Macro")));
				irdevice_macros.setIR_Macros_friendly_name(cursor.getString(cursor.getColumnIndex("macro_friendly_name")));

				irDevice_macro_Values.add(irdevice_macros);
			}
		}
		c.close();
		cursor.close();
		return irDevice_macro_Values;
	}

			
			
			//Select Channel Data with Room ID & Category
			public List<Channels> selectChannelData(Long profileID, String roomID, String category) {
				
				List<Channels> channelValues = new ArrayList<Channels>();
					Cursor cursor = database.rawQuery("SELECT * FROM Channels" + 
							" WHERE profile_table_id = " + profileID + " AND "+ 
							"room_id = ? AND " + 
							"category = ?"
							+ " GROUP BY channel_name"
							+ " ORDER BY channel_name ASC "
							, new String[] {String.valueOf(roomID), String.valueOf(category)});
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							Channels channels = new Channels();

							channels.setId(cursor.getString(cursor.getColumnIndex("id")));
							channels.setName(cursor.getString(cursor.getColumnIndex("channel_name")));
							channels.setManufacturer(cursor.getString(cursor.getColumnIndex("manufacturer")));
							channels.setRoom_id(cursor.getString(cursor.getColumnIndex("room_id")));
							channels.setCode(cursor.getString(cursor.getColumnIndex("code")));
							channelValues.add(channels);
						}
					}
					
				cursor.close();
				return channelValues;
			}
	
			//Select Channel ID Data with Room ID
			public List<Channels> selectChannelData(Long profileID, String roomID) {
				
				List<Channels> channelValues = new ArrayList<Channels>();
					Cursor cursor = database.rawQuery("SELECT * FROM Channels" + 
							" WHERE profile_table_id = " + profileID + " AND "+ 
							"room_id = ?"
							+ " GROUP BY channel_name"
							+ " ORDER BY channel_name ASC "
							, new String[] {String.valueOf(roomID)});
					
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							Channels channels = new Channels();
							channels.setId(cursor.getString(cursor.getColumnIndex("id")));
							channelValues.add(channels);
						}
					}
					
				cursor.close();
				return channelValues;
			}

	public void insertLocalProfileData(List<LocalProfiles> roomValues, Long profileID) {
	}

	/**
	 * Generic insert for tables without a dedicated method. The ContentValues keys must be column
	 * names of tblName, and the row id or -1 from insert is not passed back.
	 */
	public void insertDataToTbl(String tblName, ContentValues cv) {
		database.insert(tblName, null, cv);
	}

	/**
	 * Returns readings of one INT_ID whose time falls on a day between fromDate and toDate, both
	 * ends included.
	 */
	public List<Health_data> getHealthdata(String fromDate, String toDate,String model) {

		List<Health_data> all_data = new ArrayList<Health_data>();
		// DATE(time) yields YYYY-MM-DD text, so both bounds must use that form for the comparison
		// to work. SQL column names ignore case, so INT_id here matches the INT_ID column read
		// below.
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+"HEALTH_READINGS"
				+" WHERE DATE(time) BETWEEN ? AND ?"+" AND INT_id=?",
				new String[] {String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(model)});
		Log.i("mylog", "Cursor"+cursor+cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Health_data ct = new Health_data();

				ct.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                ct.setModel_id(cursor.getString(cursor.getColumnIndex("INT_ID")));
				ct.setValue1(cursor.getString(cursor.getColumnIndex("value1")));
				ct.setValue2(cursor.getString(cursor.getColumnIndex("value2")));
				ct.setValue3(cursor.getString(cursor.getColumnIndex("value3")));
				ct.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				ct.setTime(cursor.getString(cursor.getColumnIndex("time")));
				all_data.add(ct);
			}
		}
		cursor.close();
		return all_data;
	}


	/**
	 * Selects readings still marked status '0'; updateData(Integer) sets a reading to '1', after
	 * which it is no longer returned here.
	 */
	public List<Health_data> getLocalHealthdata() {

		List<Health_data> all_data = new ArrayList<Health_data>();
		Cursor cursor = database.rawQuery("SELECT * FROM "
						+"HEALTH_READINGS"
						+" WHERE status='0'",
				null);
		Log.i("mylog", "Cursor"+cursor+cursor.getCount());
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Health_data ct = new Health_data();
				ct.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				ct.setModel_id(cursor.getString(cursor.getColumnIndex("INT_ID")));
				ct.setValue1(cursor.getString(cursor.getColumnIndex("value1")));
				ct.setValue2(cursor.getString(cursor.getColumnIndex("value2")));
				ct.setValue3(cursor.getString(cursor.getColumnIndex("value3")));
				ct.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				ct.setTime(cursor.getString(cursor.getColumnIndex("time")));
				all_data.add(ct);
			}
		}
		cursor.close();
		return all_data;
	}

	/**
	 * Overloads the profile updateData by parameter type. This one marks a single HEALTH_READINGS
	 * row as '1' and returns the number of rows changed: 0 for an unknown id, and 0 for null,
	 * which makes the filter "ID = null".
	 */
	public int updateData(Integer id) {
		contentValues = new ContentValues();
		contentValues.put("status", "1");
		int status = database.update("HEALTH_READINGS",contentValues,
				"ID = "+id,null);
		return status;
	}


	/**
	 * Returns the new row id or -1. A null int_id throws NullPointerException at the first
	 * comparison.
	 */
	public Long insertHealthdata(String int_id, String value1,String value2,String value3,String status) {

		contentValues = new ContentValues();
		Log.i("mylogs", "MilanUniversalDataSource.cls====insert_dleprofiles........" );
		// int_id picks the fields kept: two of the codes store value1 and value2, one also stores
		// value3, and any other code leaves the values empty, so only the recognised codes insert
		// readings.
		if (int_id.equalsIgnoreCase("100003")) {
			contentValues.put("INT_ID", int_id);
			contentValues.put("value1", value1);
			contentValues.put("value2",value2);
			contentValues.put("status", status);
		} else if (int_id.equalsIgnoreCase("100005")) {
			contentValues.put("INT_ID", int_id);
			contentValues.put("value1", value1);
			contentValues.put("value2",value2);
			contentValues.put("value3",value3);
			contentValues.put("status", status);
		} else if (int_id.equalsIgnoreCase("100001")) {
			contentValues.put("INT_ID", int_id);
			contentValues.put("value1", value1);
			contentValues.put("value2",value2);
			contentValues.put("status", status);
		}

		Log.i("mylog",String.valueOf(contentValues));
		return database.insert("HEALTH_READINGS", null, contentValues);
	}

}
