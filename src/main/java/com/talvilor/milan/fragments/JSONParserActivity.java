/*
 * Lists one camera's recorded playback clips for a chosen day and opens a player for the clip
 * tapped. onCreate reads the type, camera name and model id from the launching Intent, and
 * showDatePickerDialog requests today's clips at once. Tapping the date text opens a picker, and
 * onDateSet requests the chosen day. loadData shows a progress dialog and issues a Volley GET. Its
 * response refills the shared timeList with one map per clip, holding an icon, an HH:mm time and a
 * path, and binds that list through a SimpleAdapter. onListItemClick passes the tapped clip's path
 * and time, plus the shown date and camera title, to VideoVLCActivity.
 */
package com.talvilor.milan.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserActivity extends ListActivity implements Constants {
	
	JSONArray user = null;
	TextView txtView, txtTitleInRecordings; 
	/**
	 * The response handler fills this list, the SimpleAdapter displays it, and onListItemClick
	 * reads it, so row positions and list indexes always match.
	 */
	List<HashMap<String, String>> timeList = new ArrayList<HashMap<String, String>>();
	ListAdapter listAdapter;
	private static String url = null;
	private String modelid, cameraTitle, type;
	private ProgressDialog pDialog;
	private static NetworkCommunication httpRequests = new NetworkCommunication ();
	/**
	 * Only one loading dialog is kept; loadData dismisses the previous one before creating the
	 * next.
	 */
	private ProgressDialog progress;
	private DatePickerDialog datePicker;
	private SimpleDateFormat dateFormat;
	String setYear, setMonth, setDay;
	private Activity activity;
	private Typeface tf;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.activity_jsonparser);			
		tf = Utils.TypeFace(getAssets());	 
		txtView = (TextView)findViewById(R.id.listText);
		txtTitleInRecordings = (TextView) findViewById (R.id.txtTitleInRecordings);
		txtTitleInRecordings.setTypeface(tf);
		txtView.setTypeface(tf);
		// Kept so the inner DatePickerFragment and the Volley listeners have the activity as their
		// Context.
		activity = this;				
		dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
		Intent i = getIntent();
		type = i.getStringExtra("type");
		cameraTitle = i.getStringExtra("cameraname");
		modelid = i.getStringExtra("modelid");
		txtTitleInRecordings.setText(cameraTitle);
		showDatePickerDialog();
	} 
	
	private void showDatePickerDialog ()
    {
		Locale locale = Locale.getDefault ();
		Calendar calendar1 = Calendar.getInstance ();
		int year = calendar1.get(Calendar.YEAR);
		// The playback URL takes the year modulo 100 (its last two digits) and a one-based month,
		// so Calendar's zero-based MONTH gets one added: January, 0, is sent as 1.
		int year2 = year % 100;
		int month2 = calendar1.get (Calendar.MONTH);
		int month = month2 + 1;
		
		int day2 = calendar1.get(Calendar.DATE);
		calendar1.set(year, month2, day2);
		SimpleDateFormat sdf1 = new SimpleDateFormat ("MMM dd, yyyy", locale);
		String formattedDate1 = sdf1.format (calendar1.getTime ());
		txtView.setText (formattedDate1);
		// The query carries model_id, the two-digit year, the month, the unpadded day and the
		// recording type taken from the Intent.
		String url = "http://" + AppController.getInstance ().loadPreferencesString (getApplicationContext (), "profile_ip") + "/Milan/Drivers/Playback/playback.cgi?model_id=" + modelid +  "&year=" + year2 + "&month=" + month + "&day=" + day2 + "&type=" + type;
		loadData(url);
		txtView.setOnClickListener(new View.OnClickListener() {
       		 @Override
                public void onClick(View v) {
       			 // The dialog uses this fragment as its OnDateSetListener, so the chosen date
       			 // reaches onDateSet on this same instance.
       			 DialogFragment newFragment = new DatePickerFragment("from_date");
	             // a non-static fragment can't be added (it must be public static), so its dialog opens by itself
	             newFragment.onCreateDialog(null).show();
       	}
        });
    }


/**
 * Non-static inner class, so it reaches the activity's txtView, modelid, type and loadData
 * directly.
 */
@SuppressLint("ValidFragment")
private class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
{
	private String id;
	
	public DatePickerFragment (String id)
	{
		this.id = id;
	}
	
	@Override
    public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		// Use the current date as the default date in the picker
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog (activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
	}
	
	public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) 
	{
    	 Calendar c = Calendar.getInstance();
         c.set(year, monthOfYear, dayOfMonth);
         // Uses the same conversions as showDatePickerDialog, so both build the same URL shape.
         // Picking the 5th of March sends month=3 and day=5, with no zero padding.
         int year1 = year%100;
         int month = monthOfYear+1;
		 Locale locale = Locale.getDefault ();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		 SimpleDateFormat sdf1 = new SimpleDateFormat ("MMM dd, yyyy", locale);
		 String formattedDate = sdf1.format (c.getTime ());
		 Log.i ("date", "--------->" + formattedDate);
		 txtView.setText (formattedDate);
		 String URL = "http://" + AppController.getInstance ().loadPreferencesString (getApplicationContext (), "profile_ip") + "/Milan/Drivers/Playback/playback.cgi?model_id=" + modelid +  "&year=" + year1 + "&month=" + month + "&day=" + dayOfMonth + "&type=" + type;
		 Log.i ("url", "---passwordFromXml check-->" + URL);
		 loadData (URL);
	}
	
}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped position indexes timeList directly, because the adapter was built over this
		// same list.
		String intent_url = timeList.get(position).get("url");
		String timestamp = timeList.get(position).get("time");
		Log.e("url_onListClick", intent_url);
		Intent i = new Intent(this, VideoVLCActivity.class);
		i.putExtra("path", intent_url);
		i.putExtra("screen", "playback");
		// The clip's HH:mm time is passed under the "cameraname" key, while the camera's own name
		// travels as "title".
		i.putExtra("cameraname", timestamp);
		i.putExtra("date", txtView.getText().toString());
		i.putExtra("title", txtTitleInRecordings.getText().toString());
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		// Dismisses any showing loading dialog before the activity is torn down.
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}

	
private void loadData (String URL) 
{
	// Dismissing the earlier dialog stops dialogs from stacking when several dates are picked one
	// after another.
	if (progress != null) {
		progress.dismiss ();
	}
	progress = new ProgressDialog (activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	progress.setMessage ("loading");
	progress.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.BLACK));
	progress.show ();
	
	StringRequest strReq = null;
	try
	{
		strReq = new StringRequest (Request.Method.GET, URL, new Response.Listener<String> ()
		{
			
			@Override
			public void onResponse (String response)
			{
				// The list is emptied before parsing, so after a parse failure it holds only the
				// clips read before the bad element, or none.
				timeList.clear ();
				Log.i ("url", "---passwordFromXml check-->"+response);
				if (response != null)
				{
					JSONArray jsonArr;
					try {
							// The response must be an object with a "playback" array; each element
							// needs both "timestamp" and "path".
							JSONObject json = new JSONObject (response);
			                jsonArr = json.getJSONArray("playback");
			        
			                if (timeList != null) {
			                	timeList.clear();
			                }
			                
			                for (int i = 0; i < jsonArr.length(); i++)
			                {
			                	HashMap<String, String> hm = new HashMap<String, String>();
			                	JSONObject c = jsonArr.getJSONObject(i);
			                	String newTimeStamp = c.getString("timestamp");		                	
			                	String url = c.getString("path");
			                	Log.i("myLog","newTimeStamp:"+ newTimeStamp);
			                	Log.i("myLog","url:"+ url);
			                	if (newTimeStamp != null){
			                		Log.i("myLog", "inside if");
			                		// Only hour and minute survive from the parsed timestamp;
			                		// seconds are read but not shown.
			                		String newTime = newTimeStamp.substring(0, 18);
			                		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			                		DateTime dt = formatter.parseDateTime(newTime);
			                		Calendar calendar1 = Calendar.getInstance();
			                		calendar1.set(dt.getYear(), dt.getMonthOfYear() -1, dt.getDayOfMonth());		                		
			                		String time = Integer.toString(dt.getHourOfDay());
			                		String minute = Integer.toString(dt.getMinuteOfHour());
			                		String second = Integer.toString(dt.getSecondOfMinute());
			                		// Single-digit parts get a leading zero, so hour 9 and minute
			                		// 5 become "09:05".
			                		if(time.length() == 1){
			                			time = "0"+ time;
			                			}
			                		if(minute.length() == 1){
			                			minute = "0"+ minute;
			                			}
			                		newTimeStamp = time + ":" + minute;
				                	Log.i("myLog","newTimeStamp time:"+ newTimeStamp);		                		
			                	}
			                	
			                	
			                	// SimpleAdapter treats a numeric string bound to an ImageView as a
			                	// drawable resource id.
			                	hm.put("icon", Integer.toString(R.drawable.playback));
			                	hm.put("time", newTimeStamp);
			                	hm.put("url", url);
			                	timeList.add(hm);
			                }
			                Log.e("list", "list:" + timeList.toString());
			                // hide keeps the dialog object, so the next loadData or onDestroy can
			                // still dismiss it.
			                progress.hide();
			                // The from-keys and to-view ids pair up by position: icon, time and
			                // url each go to the view of the same name.
			                listAdapter = new SimpleAdapter(JSONParserActivity.this, timeList,
			                        R.layout.simpleadapter,new String[] { "icon",
			                		"time","url" }, new int[] { R.id.icon, R.id.time, R.id.url });
			                
			              setListAdapter(listAdapter);			               
							
					}
					catch (JSONException e)
					{
						progress.hide();
						if (listAdapter != null) {
							((SimpleAdapter) listAdapter).notifyDataSetChanged();
						}
						Toast.makeText(activity, "No Results Found", Toast.LENGTH_SHORT).show();
						e.printStackTrace ();
					}
				}
			}
		}, new Response.ErrorListener ()
		{
			
			@Override
			public void onErrorResponse (VolleyError error)
			{
				Log.d ("TAG", "Error: " + error.getMessage ());
				// On a network error timeList is left unchanged, so the rows from the previous
				// load stay on screen.
				progress.hide();
				Toast.makeText(activity, "No Results Found", Toast.LENGTH_SHORT).show();
			}
		})
		{
			
		};
	}
	catch (Exception e){
		// If building the request throws, strReq stays null and is still passed to
		// sendStringRequest below.
		Toast.makeText(activity, "No Results Found", Toast.LENGTH_SHORT).show();
		e.printStackTrace();
	}
	// Volley calls the listeners above on the main thread, which is why they can touch the dialog
	// and list views directly.
	httpRequests.sendStringRequest (activity, strReq);
	

}
}
