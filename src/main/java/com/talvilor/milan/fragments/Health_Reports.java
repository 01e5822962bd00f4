/*
 * Shows a user's health readings for one chosen device between two dates. It reads them from an
 * HTTP endpoint when the device is connected and from the app's local data source otherwise.
 * onCreate calls loadData for a default seven-day range, while the device picker and both date
 * pickers call clickEventData; both paths start a GetPrevData task. That task fills either the
 * alVal lists from JSON or the value lists from the local source, then picks nodata, showListView
 * or showLocalData, which build seven parallel column lists for CustomAdapter. The selectedDevice
 * field steers the model id sent, how columns are filled and how each row is drawn, so all three
 * must agree.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.ConnectionUtils;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Health_data;
import com.talvilor.milan.milancommunity.user.defaults.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the device label and both date labels; onClick dispatches on the
 * clicked view's id.
 */
public class Health_Reports extends Activity implements View.OnClickListener,Constants {

	private TextView txtDevice;
	private String user_id;
	private ListView listView;
	/**
	 * Readings parsed from the server's JSON, kept index-aligned: position i of each list belongs
	 * to the same entry of the response's data array. alVal1 is set to null before each online
	 * fetch so that a failed request is shown as no data.
	 */
	private ArrayList<String> alVal1,alVal2,alVal3,alTime;
	/**
	 * Seven parallel display columns handed to CustomAdapter, where one index is one row. For
	 * weight and temperature only the first three are filled and the rest stay empty.
	 */
	private ArrayList<String> string1,string2,string3,string4,string5,string6,string7;
	/**
	 * Device name that drives every branch. It is compared with equalsIgnoreCase everywhere
	 * because the picker spells the blood pressure entry with a lower-case p while the checks use
	 * a capital P.
	 */
	private String selectedDevice;
	/**
	 * Screen width in pixels, used to size the device picker dialog.
	 */
	private int width;
	private int height;
	private  Context cxt;
	private Long profileID;
	private String roomID;
	LinearLayout progress;
	LinearLayout listlayout;
	private TextView txtSelectedFromDate;
	private TextView txtSelectedToDate;
	/**
	 * Today's date parts, refreshed each time a date picker opens so that it starts on today;
	 * month is zero-based, as Calendar returns it.
	 */
	private int year;
	private int month;
	private int day;
	private TextView fromDateTxt;
	/**
	 * Range bounds in yyyy-MM-dd form as sent to the server. loadData sends these, while
	 * clickEventData rebuilds the range from the label text instead.
	 */
	String date1,date2;
	private TextView txtFromDate;
	private TextView toDateTxt;
	private TextView txtToDate;
	private Button btnGetdata;
	private Typeface tf;
	/**
	 * Rows read from the local data source while offline, index-aligned like the alVal lists; a
	 * null or empty value1 makes the task show no data.
	 */
	private ArrayList<String> model_ids,value1,value2,value3,status,time;
	private int day1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_health_record);
		tf= Utils.TypeFace(getAssets());
		cxt=this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppController.getInstance().savePreferencesString(this, "scene_type", "user_scene");
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// Default device; it must match the model id hard-coded in loadData so that the first list
		// is labelled and drawn consistently.
		selectedDevice="Body composition monitor";
		profileID= AppController.getInstance().loadPreferencesLong(AppController.getInstance().getApplicationContext(),
				"profile");
		roomID = AppController.getInstance().loadPreferencesString(AppController.getInstance().getApplicationContext(),
				"room_id");
		// The user id goes into every request URL, so it must be loaded before loadData runs.
		user_id = AppController.getInstance().loadPreferencesString(this,"MyMilanUserID");
		progress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		listlayout = (LinearLayout)findViewById(R.id.listview);

		txtSelectedFromDate=(TextView)findViewById(R.id.txtSelectedFromDateInHealthDevices);
		txtSelectedToDate=(TextView)findViewById(R.id.txtSelectedToDateInHealthDevices);
		listView=(ListView)findViewById(R.id.listViewInHealthDevice);
		txtDevice=(TextView)findViewById(R.id.txtDevicesInHealthDevices);
		txtDevice.setTypeface(tf,Typeface.BOLD);
		txtSelectedFromDate.setTypeface(tf);
		txtSelectedToDate.setTypeface(tf);
		// loadData needs the progress, list and date views found above, because it sets their
		// visibility and text.
		loadData();
		txtDevice.setOnClickListener(this);
		txtSelectedFromDate.setOnClickListener(this);
		txtSelectedToDate.setOnClickListener(this);
	}

		@Override
	public void onClick(View v) {


			switch (v.getId()) {
				case R.id.txtDevicesInHealthDevices:
					selectDevice();
					break;

				case R.id.txtSelectedFromDateInHealthDevices:
					// Each picker opens on today's date, not on the date already chosen.
					final Calendar cal3=Calendar.getInstance();
					year=cal3.get(Calendar.YEAR);
					month=cal3.get(Calendar.MONTH);
					day=cal3.get(Calendar.DATE);
					DatePickerDialog dialog1=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							// DecimalFormat with pattern 00 pads to at least two digits: month
							// index 0 becomes 1 and prints as 01, day 5 prints as 05, and the year
							// keeps all its digits.
							DecimalFormat mFormat = new DecimalFormat("00");
							mFormat.setRoundingMode(RoundingMode.DOWN);
							String date = new StringBuilder()
									.append(mFormat.format(year)).append("-")
									.append(mFormat.format(month + 1)).append("-")
									.append(mFormat.format(day)).toString();
							date1=new StringBuilder()
									.append(mFormat.format(year)).append("-")
									.append(mFormat.format(month + 1)).append("-")
									.append(mFormat.format(day)).toString();
							// The label receives the readable form from dateConvert.
							// clickEventData reads this label back, so the fetch uses the date
							// just picked.
							txtSelectedFromDate.setText(dateConvert(date));
							// Refetches at once with the new from date, the current to date and
							// the current device.
							clickEventData();
						}}, year, month, day);

					dialog1.show();
					break;
				case R.id.txtSelectedToDateInHealthDevices:
					final Calendar cal=Calendar.getInstance();
					year=cal.get(Calendar.YEAR);
					month=cal.get(Calendar.MONTH);
					day=cal.get(Calendar.DATE);

					DatePickerDialog dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							DecimalFormat mFormat = new DecimalFormat("00");
							mFormat.setRoundingMode(RoundingMode.DOWN);
							String date = new StringBuilder()
									.append(mFormat.format(year)).append("-")
									.append(mFormat.format(month + 1)).append("-")
									.append(mFormat.format(day)).toString();
							date2=new StringBuilder()
									.append(mFormat.format(year)).append("-")
									.append(mFormat.format(month + 1)).append("-")
									.append(mFormat.format(day)).toString();
							txtSelectedToDate.setText(dateConvert(date));
							// Refetches with the current from date, the new to date and the
							// current device.
							clickEventData();
						}}, year, month, day);
					dialog.show();
					break;
			}
	}
	/**
	 * Rebuilds the four alVal lists from a body shaped as an object whose data array holds entries
	 * with Value1, Value2, Value3 and time strings. The lists are recreated first, so a body that
	 * is not valid JSON leaves them empty and the task then shows no data. A JSONException partway
	 * through stops the loop and keeps the entries already added.
	 */
	private void parseResponse(String response) {
		try {
			Log.i("myLog", " Response:" + response);
			alVal1 = new ArrayList<String>();
			alVal2 = new ArrayList<String>();
			alVal3 = new ArrayList<String>();
			alTime = new ArrayList<String>();
			String value1, value2, value3, time;
			JSONObject json = new JSONObject(response);
			JSONArray item = json.getJSONArray("data");
			for (int i = 0; i < item.length(); i++) {
				JSONObject jObj = item.getJSONObject(i);
				value1 = jObj.getString("Value1");
				value2 = jObj.getString("Value2");
				value3 = jObj.getString("Value3");
				time = jObj.getString("time");
				alVal1.add(value1);
				alVal2.add(value2);
				alVal3.add(value3);
				alTime.add(time);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Turns the alVal lists into display columns, one row per reading. For weight and temperature
	 * a row is date, unit label and value. For blood pressure, labels and values are interleaved:
	 * a reading with Value1 120, Value2 80 and Value3 70 becomes date, Systolic(mmHg), 120,
	 * Diastolic(mmHg), 80, Pulse/min, 70 across the seven columns.
	 */
	public void showListView(){

		string1=new ArrayList<String>();
		string2=new ArrayList<String>();
		string3=new ArrayList<String>();
		string4=new ArrayList<String>();
		string5=new ArrayList<String>();
		string6=new ArrayList<String>();
		string7=new ArrayList<String>();


		// The items arrays only stage values per index before they are copied into the lists. They
		// are sized by alVal1, so alVal2, alVal3 and alTime need at least as many entries, which
		// parseResponse keeps by adding to all four together.
		String [] items1=new String[alVal1.size()];
		String [] items2=new String[alVal1.size()];
		String [] items3=new String[alVal1.size()];
		String [] items4=new String[alVal1.size()];
		String [] items5=new String[alVal1.size()];
		String [] items6=new String[alVal1.size()];
		String [] items7=new String[alVal1.size()];
		String date;
		for (int i=0;i<alVal1.size();i++)
		{
			if(selectedDevice.equalsIgnoreCase("Body composition monitor")){
				date=alTime.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Weight(kg)";
				items3[i]=alVal1.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				string3.add(items3[i]);
				Log.i("mylog","data"+string1);
			}else if(selectedDevice.equalsIgnoreCase("Blood Pressure meter")){
				date=alTime.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Systolic(mmHg)";
				items3[i]="Diastolic(mmHg)";
				items4[i]="Pulse/min";
				items5[i]=alVal1.get(i);
				items6[i]=alVal2.get(i);
				items7[i]=alVal3.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				// string3 takes the first value and string4 the Diastolic label, so the columns
				// alternate label and value in the order getView places them.
				string3.add(items5[i]);
				string4.add(items3[i]);
				string5.add(items6[i]);
				string6.add(items4[i]);
				string7.add(items7[i]);
            }else if(selectedDevice.equalsIgnoreCase("Thermometer")){
				date=alTime.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Temperature(°C)";
				items3[i]=alVal1.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				string3.add(items3[i]);
			}
		}
				// If selectedDevice matches none of the three names, all lists stay empty and the
				// adapter shows no rows.
				listView.setAdapter(new CustomAdapter(this, string1, string2,string3,string4,string5,string6,string7));

	}
	/**
	 * Shows the three device names in a list inside a dialog. Choosing one stores it, updates the
	 * device label and refetches with the dates already on screen.
	 */
	private void selectDevice()
	{
		final String items[]={"Body composition monitor","Blood pressure meter","Thermometer"};
		AlertDialog.Builder alertDialog= new AlertDialog.Builder(this);
		View convertView = (View) getLayoutInflater().inflate(R.layout.custom, null);
		alertDialog.setView(convertView);
		ListView lv = (ListView) convertView.findViewById(R.id.listView1);
		lv.setDividerHeight(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.custom_row,R.id.list_text_light,items);
		lv.setAdapter(adapter);
		// The window attributes are copied, changed and set back after create, because the
		// dialog's window is built by create. The result is a dialog 70 px narrower than the
		// screen, 300 px tall and moved 100 px down.
		final Dialog dialog=alertDialog.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = width-70;
		lp.height = 300;
		lp.x = 0;
		lp.y = 100;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// clickEventData must run after selectedDevice is set, because it derives the
				// model id from it.
				selectedDevice=items[position];
				txtDevice.setText(selectedDevice);
				clickEventData();
				dialog.dismiss();
			}});
	}
	/**
	 * Fetches the default range, from seven days before today up to today, for the body
	 * composition monitor's model id. It shows the spinner until GetPrevData's onPostExecute hides
	 * it.
	 */
	public void loadData(){
		progress.setVisibility(View.VISIBLE);
		listlayout.setVisibility(View.GONE);
		final Calendar cal3=Calendar.getInstance();
		year=cal3.get(Calendar.YEAR);
		month=cal3.get(Calendar.MONTH);
		day=cal3.get(Calendar.DATE);
		DecimalFormat mFormat=new DecimalFormat("00");
		mFormat.setRoundingMode(RoundingMode.DOWN);
		// the default range starts one week before today
		final Calendar weekAgo=(Calendar)cal3.clone();
		// Calendar.add rolls across month and year boundaries, so on the 3rd of a month the range
		// starts in the previous month.
		weekAgo.add(Calendar.DATE,-7);
		date1=new StringBuilder().append(mFormat.format(weekAgo.get(Calendar.YEAR))).append("-").append(mFormat.format(weekAgo.get(Calendar.MONTH)+1)).append("-").append(mFormat.format(weekAgo.get(Calendar.DATE))).toString();
        txtSelectedFromDate.setText(dateConvert(date1));
		date2=new StringBuilder().append(mFormat.format(year)).append("-").append(mFormat.format(month+1)).append("-").append(mFormat.format(day)).toString();
		txtSelectedToDate.setText(dateConvert(date2));
		// The online task takes the whole URL as its only parameter, carrying user_id, both bounds
		// in yyyy-MM-dd form and the model id.
		String health_data_url="http://" + AppController.host("health-portal.example") + "/signin_logic_app.php?action=user_health_data&user_id="+ user_id +"&date_1="+date1+"&date_2="+date2+"&model_id=100003";
		if (ConnectionUtils.isConnected(cxt)) {
		Log.i("mylog","data"+health_data_url);
		new GetPrevData().execute(health_data_url);
		}
		else {

			Log.i("mylog","month"+month+"Dates:"+date1+":"+date2);
			// Offline, the task takes the two bounds and the model id as three separate
			// parameters, in the order doInBackground reads them.
			new GetPrevData().execute(date1,date2,"100003");
		}

	}
	/**
	 * Shows a single row whose first column reads No data. Each of the other six columns gets an
	 * empty string, so every list has the one index getView may read.
	 */
	private void nodata() {
		string1=new ArrayList<String>();
		string2=new ArrayList<String>();
		string3=new ArrayList<String>();
		string4=new ArrayList<String>();
		string5=new ArrayList<String>();
		string6=new ArrayList<String>();
		string7=new ArrayList<String>();
		string1.add("No data");
		string2.add("");
		string3.add("");
		string4.add("");
		string5.add("");
		string6.add("");
		string7.add("");
		listView.setAdapter(new CustomAdapter(this, string1, string2,string3,string4,string5,string6,string7));

	}
	/**
	 * Runs on the task's background thread and replaces the six local lists with the rows the data
	 * source returns for the given range and model id, keeping each row's fields at the same
	 * index. An empty result leaves value1 empty, which onPostExecute shows as no data.
	 */
	public void getlocaldata(String str_from_date, String str_to_date,String str_modelID) {
		Log.i("mylog","else local db");
		List<Health_data> healthDataList = AppController.getInstance().getMilanUniversalDataSource().getHealthdata(str_from_date, str_to_date, str_modelID);
		model_ids=new ArrayList<String>();
		value1 = new ArrayList<String>();
		value2 = new ArrayList<String>();
		value3 = new ArrayList<String>();
		status = new ArrayList<String>();
		time = new ArrayList<String >();
		Integer dpSize = healthDataList.size();
		for (int i = 0; i < dpSize; i++) {
			Log.i("HealthLog",String.valueOf(dpSize));
			model_ids.add(healthDataList.get(i).getModel_id());
			value1.add(healthDataList.get(i).getValue1());
			value2.add(healthDataList.get(i).getValue2());
			value3.add(healthDataList.get(i).getValue3());
			status.add(healthDataList.get(i).getStatus());
			time.add(healthDataList.get(i).getTime());
            Log.i("HealthLog", String.valueOf(model_ids));
            Log.i("HealthLog", String.valueOf(value1));
            Log.i("HealthLog", String.valueOf(value2));
            Log.i("HealthLog", String.valueOf(value3));
            Log.i("HealthLog", String.valueOf(status));
            Log.i("HealthLog", String.valueOf(time));
        }
	}
	/**
	 * Background task with two call forms: online, params[0] is the full request URL; offline, the
	 * params are from date, to date and model id. The caller picks the form from connectivity, and
	 * the task checks connectivity again itself.
	 */
	private class GetPrevData extends AsyncTask<String,Integer,Void>
	{
		/**
		 * Remembers which branch ran, so that onPostExecute inspects the lists that branch filled.
		 */
		private boolean online;

		@Override
		protected Void doInBackground(String... params) {
			online = ConnectionUtils.isConnected(cxt);
			if(online) {
				// Cleared before the request, so an exception before parsing, such as a timeout,
				// leaves null and the result is shown as no data rather than the previous rows.
				alVal1 = null;
				HttpURLConnection conn = null;
				InputStream stream = null;
				try {
					String urlstring = params[0];
					Log.i("myLog", "urlstring:" + urlstring);
					URL url = new URL(urlstring);
					conn = (HttpURLConnection) url.openConnection();
					// Read timeout of 10 seconds and connect timeout of 15 seconds, both given in
					// milliseconds.
					conn.setReadTimeout(10000);
					conn.setConnectTimeout(15000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					stream = conn.getInputStream();
					BufferedReader bReader = new BufferedReader(new InputStreamReader(stream));
					String temp, response = "";
					while ((temp = bReader.readLine()) != null) {
						// Lines are joined without separators; for a JSON body this only drops
						// whitespace between tokens.
						response += temp;
					}
					Log.i("myLog", "Repsonse:" + response);
					parseResponse(response);
				} catch (Exception ex) {
					Log.i("myLog", "Exception:" + ex.toString());
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			else{
				// offline: params are from date, to date and model id for the local database
				try{
					String date1, date2, model_ID;

					date1=params[0];
					date2=params[1];
					model_ID=params[2];
					getlocaldata(date1,date2,model_ID);
				}
				catch (Exception ex) {
					Log.i("myLog", "Exception:" + ex.toString());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			progress.setVisibility(View.GONE);
			listlayout.setVisibility(View.VISIBLE);
			if (online) {
				if (alVal1 == null || alVal1.size() == 0) {
					Log.i("mylog", "inside if ");
					nodata();
				} else if (alVal1.size() > 0) {
					Log.i("mylog", "inside else ");
					showListView();
				}
			}
				else {
				if (value1 == null || value1.size() == 0) {
					Log.i("mylog", "Inside if");

					nodata();
				} else {
					Log.i("mylog", "Inside else");
					showLocalData();
				}
			}
		}
	}
	/**
	 * Same row layout as showListView, built from the local lists, with time in place of alTime
	 * and value1 to value3 in place of the alVal lists. A change to one method's columns needs the
	 * same change in the other.
	 */
	public void showLocalData() {
		string1=new ArrayList<String>();
		string2=new ArrayList<String>();
		string3=new ArrayList<String>();
		string4=new ArrayList<String>();
		string5=new ArrayList<String>();
		string6=new ArrayList<String>();
		string7=new ArrayList<String>();
		String [] items1=new String[value1.size()];
		String [] items2=new String[value1.size()];
		String [] items3=new String[value1.size()];
		String [] items4=new String[value1.size()];
		String [] items5=new String[value1.size()];
		String [] items6=new String[value1.size()];
		String [] items7=new String[value1.size()];
		String date;
		for (int i=0;i<value1.size();i++)
		{
			if(selectedDevice.equalsIgnoreCase("Body composition monitor")){
				date=time.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Weight(kg)";
				items3[i]=value1.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				string3.add(items3[i]);
				Log.i("mylog","data"+string1);
			}else if(selectedDevice.equalsIgnoreCase("Blood Pressure meter")){
				date=time.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Systolic(mmHg)";
				items3[i]="Diastolic(mmHg)";
				items4[i]="Pulse/min";
				items5[i]=value1.get(i);
				items6[i]=value2.get(i);
				items7[i]=value3.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				string3.add(items5[i]);
				string4.add(items3[i]);
				string5.add(items6[i]);
				string6.add(items4[i]);
				string7.add(items7[i]);
			}else if(selectedDevice.equalsIgnoreCase("Thermometer")){
				date=time.get(i);
				items1[i]=dateTimeConvert(date);
				items2[i]="Temperature(°C)";
				items3[i]=value1.get(i);
				string1.add(items1[i]);
				string2.add(items2[i]);
				string3.add(items3[i]);
			}
		}
		listView.setAdapter(new CustomAdapter(this, string1, string2,string3,string4,string5,string6,string7));
	}
	/**
	 * Renders one row per index of the seven column lists, choosing which text views to show from
	 * selectedDevice at draw time.
	 */
	public class CustomAdapter extends BaseAdapter
	{
		Activity context;
		ArrayList<String> item1,item2,item4,item5,item6;
		ArrayList<String> item3,item7;
		FragmentManager fm;
		Fragment fragment;
		private LayoutInflater inflater=null;
		public CustomAdapter(Activity mainActivity,ArrayList<String> items1,ArrayList<String> items2,ArrayList<String> items3,ArrayList<String> items4,ArrayList<String> items5,ArrayList<String> items6,ArrayList<String> items7)
		{
			this.item1=items1;
			this.item2=items2;
			this.item3=items3;
			this.item4=items4;
			this.item5=items5;
			this.item6=items6;
			this.item7=items7;
			// Every list is reversed in place and kept by reference, so the activity's string
			// lists are reversed too. All seven must be reversed together, or a row's columns
			// would come from different readings; reversing an empty list does nothing.
			Collections.reverse(item1);
			Collections.reverse(item2);
			Collections.reverse(item3);
			Collections.reverse(item4);
			Collections.reverse(item5);
			Collections.reverse(item6);
			Collections.reverse(item7);
			context=mainActivity;
			fm=context.getFragmentManager();
			inflater = ( LayoutInflater )context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// The row count follows item1 alone, which every builder fills for each row.
			return item1.size();
		}
		public Object getItem(int position) {
			// Returns the position, not a reading, so callers must index the lists themselves.
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public class Holder
		{
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			TextView tv7;
		}
		/**
		 * Inflates a fresh row on each call without using convertView. It binds item1 to item3 and
		 * hides views four to seven for weight and temperature, or binds all seven for blood
		 * pressure.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dpToPx(250), ViewGroup.LayoutParams.WRAP_CONTENT));
			params.setMargins(0, dpToPx(5), 0, dpToPx(10));

			Holder holder = new Holder();
			final View rowView=inflater.inflate(R.layout.health_data_list, null);
			holder.tv1 = (TextView) rowView.findViewById(R.id.textView1);
			holder.tv2 = (TextView) rowView.findViewById(R.id.textView2);
			holder.tv3 = (TextView) rowView.findViewById(R.id.textView3);
			holder.tv4 = (TextView) rowView.findViewById(R.id.textView4);
			holder.tv5 = (TextView) rowView.findViewById(R.id.textView5);
			holder.tv6 = (TextView) rowView.findViewById(R.id.textView6);
			holder.tv7 = (TextView) rowView.findViewById(R.id.textView7);
			holder.tv1.setTypeface(null,Typeface.BOLD);
			holder.tv3.setTypeface(null,Typeface.BOLD);
			holder.tv5.setTypeface(null,Typeface.BOLD);
			holder.tv7.setTypeface(null,Typeface.BOLD);
			holder.tv2.setTypeface(null,Typeface.BOLD);
			holder.tv4.setTypeface(null,Typeface.BOLD);
			holder.tv6.setTypeface(null,Typeface.BOLD);

			// For the No data row of a single-value device, item2 and item3 hold empty strings, so
			// only the first view shows text.
			if(selectedDevice.equalsIgnoreCase("Body composition monitor")){
				holder.tv1.setText(item1.get(position));
				holder.tv2.setText(item2.get(position));
				holder.tv3.setText(item3.get(position));
				holder.tv4.setVisibility(View.GONE);
				holder.tv5.setVisibility(View.GONE);
				holder.tv6.setVisibility(View.GONE);
				holder.tv7.setVisibility(View.GONE);

			}else if(selectedDevice.equalsIgnoreCase("Thermometer")){
				holder.tv1.setText(item1.get(position));
				holder.tv2.setText(item2.get(position));
				holder.tv3.setText(item3.get(position));
				holder.tv4.setVisibility(View.GONE);
				holder.tv5.setVisibility(View.GONE);
				holder.tv6.setVisibility(View.GONE);
				holder.tv7.setVisibility(View.GONE);

			}else if(selectedDevice.equalsIgnoreCase("Blood Pressure meter")){
				// Blood pressure reads all seven lists at this position, which showListView,
				// showLocalData and nodata each fill for that device.
				holder.tv1.setText(item1.get(position));
				holder.tv2.setText(item2.get(position));
				holder.tv3.setText(item3.get(position));
				holder.tv4.setText(item4.get(position));
				holder.tv5.setText(item5.get(position));
				holder.tv6.setText(item6.get(position));
				holder.tv7.setText(item7.get(position));
			}
			return rowView;
		}

	}
	/**
	 * Parses a server or local timestamp as UTC and formats it in the device's default time zone
	 * and locale with a 12-hour clock. For example, 14:05:00 UTC prints as 04:05 PM on a device
	 * set two hours ahead of UTC.
	 */
	public String dateTimeConvert(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;
		try {
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			testDate = sdf.parse(date);
			Log.i("mylog", "data test date" + testDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy hh:mm a");
		String newFormat = formatter.format(testDate);
		return newFormat;



	}
	/**
	 * Turns yyyy-MM-dd into the label form MMM d, yyyy, so a month of 03 and a day of 07 become
	 * Mar 7. Parsing and formatting both use the default time zone, so the day does not shift.
	 */
	public String dateConvert(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date testDate = null;
		try {
			testDate = sdf.parse(date);
			Log.i("mylog", "data test date" + testDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
		String newFormat = formatter.format(testDate);
		return newFormat;
	}
	/**
	 * Inverse of dateConvert, used to turn label text back into yyyy-MM-dd for a query. It parses
	 * with the same default locale, so the month name on the label must come from dateConvert on
	 * this device.
	 */
	public String dateConvert1(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
		Date testDate = null;
		try {
			testDate = sdf.parse(date);
			Log.i("mylog", "data test date" + testDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String newFormat = formatter.format(testDate);
		return newFormat;
	}
	/**
	 * Refetches using the two date labels as the source of the range and selectedDevice for the
	 * model id.
	 */
	public void clickEventData() {
		progress.setVisibility(View.VISIBLE);
		listlayout.setVisibility(View.GONE);
		String fromDate = txtSelectedFromDate.getText().toString();
		String toDate = txtSelectedToDate.getText().toString();
		String model_id = "";
		// Maps the device name to the model id sent or queried: 100003 for the body composition
		// monitor, 100001 for the thermometer and 100005 for blood pressure. An unmatched name
		// leaves it empty.
		if (selectedDevice.equalsIgnoreCase("Body composition monitor")) {
			model_id = "100003";
		} else if (selectedDevice.equalsIgnoreCase("Thermometer")) {
			model_id = "100001";
		} else if (selectedDevice.equalsIgnoreCase("Blood Pressure meter")) {
			model_id = "100005";
		}

		if (ConnectionUtils.isConnected(cxt)) {
			String health_data_url = "http://" + AppController.host("health-portal.example") + "/signin_logic_app.php?action=user_health_data&user_id=" + user_id + "&date_1=" + dateConvert1(fromDate) + "&date_2=" + dateConvert1(toDate) + "&model_id=" + model_id;
			new GetPrevData().execute(health_data_url);
		} else {
			Log.i("mylog", "date1:" + dateConvert1(fromDate) + "date2:" + dateConvert1(toDate));
			new GetPrevData().execute(dateConvert1(fromDate), dateConvert1(toDate), model_id);
		}
	}
	/**
	 * Scales by the screen's physical horizontal dpi over the baseline of 160, not by the logical
	 * density; with an xdpi of 320, 5 dp gives 10 px after rounding.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}
}
