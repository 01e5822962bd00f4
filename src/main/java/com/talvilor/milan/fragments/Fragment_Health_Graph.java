/*
 * Shows a line chart of one profile's stored health readings for a chosen device and date range.
 * onCreateView reads the profile, device lists and default device from the fragment arguments,
 * then calls loadData. loadData picks a query from the selected device, the selected
 * blood-pressure reading and the date-range fields, and posts it through Volley. The response
 * fills the parallel time and value lists, which drawGraph turns into a chart inside
 * linLayoutHealth. The device picker, the blood-pressure result picker and the date pickers each
 * update that shared state and then call loadData again.
 */
package com.talvilor.milan.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.JsonReader;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.networks.NetworkCommunication;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that queries health readings by profile, device name and time range and plots them; the
 * argument Bundle must carry "ProfileID", "DeviceName", "DeviceList" and "DeviceShortName".
 */
@SuppressLint("ValidFragment")
public class Fragment_Health_Graph extends Fragment implements  View.OnClickListener,View.OnTouchListener, Constants {
	private View rootView;
	private Fragment fragment;
	private RelativeLayout parentLayout,rgbLayout;
	private LinearLayout weightLinearLayout,heightLinearLayout,ageLinearLayout;
	Handler handler;
	private LinearLayout linLayoutHealth;
	private LinearLayout parentLinearLayout;
	private TextView txtRgbName,txtReinitiate,txtAgeValue,txtHeightValue,txtWeightValue,paramHeading1,paramHeading2,paramHeading3,paramReading1,paramReading2,paramReading3;
	private LinearLayout paramLinearLayout1,paramLinearLayout2,paramLinearLayout3,blueToothLinearLayout;
	private TextView  txtUserName, txtTitle,  fromDate,toDate,txtForDevice,blueToothText;
	private ImageView blueToothImage,close,backOption;
	private ImageView sceneTop,screenTop,volAmp;
	private String rgbVal = "";
	private ScrollView scroll;
	private Vector<String> blueTootAddr = new Vector<String>();
	private Vector<String> healthHandArr = new Vector<String>();
	private Vector<String> IdArr = new Vector<String>();
	private Socket socket = null;
	private PrintWriter out = null;
	private BufferedReader in = null;
	private String host = null;
	private String macAddress = null;
	private String device = "";
	/**
	 * One NetworkCommunication instance held in a static field and shared by every instance of
	 * this fragment; loadData hands each request to it.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	
	 private int port = 7999;
	 BroadcastReceiver callReceiver; 
	 private Bundle receiveBundle;
	 private Runnable r1;
	 private Runnable r2;
	 private String reinitiateStr;
	 
	 /**
	  * Parallel lists: deviceNameArr holds the full names used in queries and deviceNameShortArr
	  * the labels shown in the picker, so index i of one must match index i of the other.
	  */
	 private ArrayList<String> deviceNameArr = new ArrayList<String>(),deviceNameShortArr = new ArrayList<String>();
	 private String selectedDevice;
	 /**
	  * Holds "device" until the user picks a blood-pressure result; only "Systollic mmHg" and
	  * "Diastollic mmHg" change which query loadData builds.
	  */
	 private String selectedReading  = "device";
	 /**
	  * Acts as a one-shot flag: while it reads "initial", loadData computes the default seven-day
	  * range and then sets it to "final".
	  */
	 private String initialStr = "initial";
	 public String box_id;
	 public String node_id;
	 public String device_id;
	 public String profileID;
	 /**
	  * Time labels for the x axis; kept index-aligned with yAxisArr by the response handler and
	  * rebuilt by each loadData call.
	  */
	 private ArrayList<String> xAxisArr;
	 private String createQuery;
	 private String xAxisStr,yAxisStr;
	 private ArrayList<String> yAxisArr;
	 private String unitText;
	 /**
	  * Range bounds in "yyyy-MM-dd HH:mm:ss" text, inserted as-is into the query's BETWEEN clause.
	  */
	 private String fromDateStr;
	 private String toDateStr;
	 private ProgressDialog dialog;
	 public String[] liStr;
	/** Size of the buffer to read/write data */
	public static final int BUFFER_SIZE = 2048;
	private JsonReader jsonReader;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_health_graph, container, false);
		// Replaces the current thread policy with one that permits all operations, so StrictMode
		// does not flag any operation run on the main thread after this point.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

		StrictMode.setThreadPolicy(policy);

		initControls(rootView);
		// getArguments returns the Bundle given before the fragment was attached; the calls below
		// read from it directly.
		receiveBundle = this.getArguments();
		 
		 profileID = receiveBundle.getString("ProfileID");
		 device = receiveBundle.getString("DeviceName");
		 deviceNameArr = receiveBundle.getStringArrayList("DeviceList");
		 deviceNameShortArr = receiveBundle.getStringArrayList("DeviceShortName");
		
		// Thermometer is the fallback device; it is replaced by Weighing Scale whenever the passed
		// device list has at least one entry.
		selectedDevice = "Thermometer";
		 
		 if(!deviceNameArr.isEmpty())
		 {
			 selectedDevice = "Weighing Scale";
			 txtForDevice.setText(selectedDevice);
			 
		 
		 }
		
		 // Seeds the range strings from the TextViews' current text; the first loadData run
		 // overwrites both with the computed default range.
		 fromDateStr = fromDate.getText().toString();
		 toDateStr = toDate.getText().toString();
		 
		 // The first call takes the "initial" branch, so the chart opens on the default range for
		 // the default device.
		 loadData();
		
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	
	public void close(View v) {
		Log.i("mylog-------->", "close");
		rgbLayout.setVisibility(View.GONE);
		scroll.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Converts a dp value to pixels using this fragment's display metrics, rounding down by the
	 * int cast.
	 */
	public int pxVal(int dp) {
		int px =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * InitControls
	 * 
	 * @param v
	 *            root view
	 */
	private void initControls(View v) {

		fromDate = (TextView) v.findViewById(R.id.from_date);
		toDate = (TextView) v.findViewById(R.id.to_date);
		linLayoutHealth = (LinearLayout) v.findViewById(R.id.linearLayoutInHealthcare);
		txtForDevice = (TextView) v.findViewById(R.id.milanTitleInHealthcareGraph);
		txtTitle= (TextView) v.findViewById(R.id.txtTitleInHealthcare);
		parentLayout = (RelativeLayout)v.findViewById(R.id.parentLayoutInHealthcare);
		backOption= (ImageView) v.findViewById(R.id.back_option);
	
		fromDate.setOnClickListener(this);
		toDate.setOnClickListener(this);
		txtForDevice.setOnClickListener(this);
		parentLayout.setOnClickListener(this);
		backOption.setOnClickListener(this);

	}

	/**
	 * Multiplies the argument by the system display density and truncates; for example 10 at
	 * density 2.0 gives 20.
	 */
	public int dpToPx(int px) {
        int dp = (int) (px * Resources.getSystem().getDisplayMetrics().density);

        return dp;
    }
	/**
	 * Returning true marks every touch event as consumed for any view this listener is set on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("myLog","ontouch ");
		return true;
	}

	/**
	 * Routes clicks by view id: the two date fields open date pickers, the back arrow pops the
	 * back stack, and the title opens the device picker.
	 */
	@Override
	public void onClick(final View v) {
		
		Log.i("myLog", "onClick");
		DialogFragment newFragment;
		if (v.getId() == R.id.from_date) {
			 
			 newFragment =  new DatePickerFragment("from_date");
		        // The dialog is built by calling onCreateDialog directly and shown on its own,
		        // without a FragmentManager, so the DialogFragment lifecycle never runs.
		        newFragment.onCreateDialog(null).show(); // an inner class can't be added to a FragmentManager
		
		} else if (v.getId() == R.id.to_date) {
			 
			 newFragment =  new DatePickerFragment("to_date");
		        newFragment.onCreateDialog(null).show(); // an inner class can't be added to a FragmentManager
		
		}
		else if (v.getId() == R.id.back_option) {
			Log.i("myLog", "onClick");
			backOption.startAnimation(AnimationUtils.loadAnimation(AppController.getInstance().getCommonActivity(),
					R.anim.alphaanim));
			getFragmentManager().popBackStackImmediate();
		}
		else if (v.getId() == R.id.milanTitleInHealthcareGraph) {
			
			// With no devices passed in there is nothing to choose from, so the title click does
			// nothing.
			if(!deviceNameArr.isEmpty()){
			
			// Shows the short names, but preselects using indexOf on the full-name list; if
			// selectedDevice is not in that list, indexOf gives -1 and no item is checked.
			CharSequence[] cs = deviceNameShortArr.toArray(new CharSequence[deviceNameShortArr.size()]);  
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			builder.setTitle("Pick a device")
			.setSingleChoiceItems(cs, deviceNameArr.indexOf(selectedDevice), new DialogInterface.OnClickListener() {
				private String selectedDevice1;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Stores the full name for the query and shows the short name at the same
					// index as the title.
					selectedDevice = deviceNameArr.get(which);
					selectedDevice1 = deviceNameShortArr.get(which);
					txtForDevice.setText(selectedDevice1);
					
					
					dialog.dismiss();
					// Blood Pressure Meter needs a second choice, systolic or diastolic, before
					// loading; loadData runs only after that choice, while any other device
					// reloads at once.
					if(selectedDevice.equalsIgnoreCase("Blood Pressure Meter"))
					{
						// ask which blood pressure reading to plot
						final List<String> list = Arrays.asList("Systollic mmHg", "Diastollic mmHg");
						
						CharSequence[] cs = list.toArray(new CharSequence[list.size()]);  
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
						builder.setTitle("Pick a result")
						.setItems(cs, new DialogInterface.OnClickListener() {
							

							@Override
							public void onClick(DialogInterface dialog, int which) {

								selectedReading = list.get(which);
								loadData();
								
							}
						});
						builder.create().show();
						
						
					}
					else
					{
					
					loadData();
					}
				}
			});
			builder.create().show();
		}
		}
		
	}
	
	
	  public void loadData(){
	    	try{
	    		
	    		
	    		createQuery = null;
	    		
	    		// The first call after creation builds the default range and query; every later
	    		// call goes through the device-specific branches and uses whatever range the date
	    		// pickers last set.
	    		if(initialStr.equalsIgnoreCase("initial"))
				{ 
						 Locale loc=Locale.getDefault();
						 final Calendar c = Calendar.getInstance();
						 int year = c.get(Calendar.YEAR);
	                     int month = c.get(Calendar.MONTH);
	                     int day = c.get(Calendar.DAY_OF_MONTH);

	                     c.set(year, month, day);
	                     // Digits and colons are not pattern letters, so "23:59:59" is copied
	                     // literally and the range end covers the whole of the current day
	                     // whatever the clock says.
	                     SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
	                     toDateStr = sdf1.format(c.getTime());
	                     SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",loc);
	                     String formattedDate1 = sdf.format(c.getTime());
	                     toDate.setText(formattedDate1);

						 
						 // default range: the last seven days
						 final Calendar d = Calendar.getInstance();
						 // Calendar.add rolls month and year over, so on the 3rd of a month the
						 // start moves to the last days of the month before.
						 d.add(Calendar.DAY_OF_MONTH, -7);
							int year1 = d.get(Calendar.YEAR);
	                     int month1 = d.get(Calendar.MONTH);
	                     int day1 = d.get(Calendar.DAY_OF_MONTH);

	                     d.set(year1, month1, day1);
	                     SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
	                     fromDateStr = simpDate.format(d.getTime());
	                     SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy",loc);
	                     String formattedDate = sdf2.format(d.getTime());
	                     fromDate.setText(formattedDate);
						
						 // The first load always reads value1/unit1 for the default device between
						 // the two computed bounds.
						 createQuery= "Select id,time,value1,unit1 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
						 // Switching the flag here means the date pickers' values are never
						 // overwritten by later loads.
						 initialStr = "final";
						 // The default device is either a thermometer or the weighing scale, so
						 // only two unit titles are needed here.
						 txtTitle.setText(selectedDevice.contains("Thermometer") ? "Units in deg C" : "Units in kg");
							txtForDevice.setText(selectedDevice);
				}	
	    		else if(selectedDevice.equalsIgnoreCase("Blood Pressure Meter") && selectedReading.equalsIgnoreCase("Systollic mmHg"))
				{
						
					 createQuery= "Select id,time,value1,unit1 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
					 txtTitle.setText("Units in mmHg(Systollic)");
					 
					 txtTitle.setOnClickListener(new View.OnClickListener() {						
							@Override
							public void onClick(final View v) {
								final List<String> list = Arrays.asList("Systollic mmHg", "Diastollic mmHg");
								
								CharSequence[] cs = list.toArray(new CharSequence[list.size()]);  
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
								builder.setTitle("Pick a result")
								.setItems(cs, new DialogInterface.OnClickListener() {
									

									@Override
									public void onClick(DialogInterface dialog, int which) {

										selectedReading = list.get(which);
										loadData();
										
									}
								});
								builder.create().show();
								
							}
							});
						
						
				}
	    		else if((selectedDevice.contains("Pressure") || selectedDevice.contains("Heart Rate Sensor") || selectedDevice.contains("Samico") || selectedDevice.contains("BP")) && selectedReading.equalsIgnoreCase("Diastollic mmHg"))
				{
						
					 // Diastolic readings come from the value2 and unit2 columns. This branch also
					 // matches any device name containing "Pressure", "Heart Rate Sensor",
					 // "Samico" or "BP".
					 createQuery= "Select id,time,value2,unit2 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
					 txtTitle.setText("Units in mmHg(Diastollic)");
						 txtTitle.setOnClickListener(new View.OnClickListener() {						
								@Override
								public void onClick(final View v) {
									final List<String> list = Arrays.asList("Systollic mmHg", "Diastollic mmHg");
									
									CharSequence[] cs = list.toArray(new CharSequence[list.size()]);  
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
									builder.setTitle("Pick a result")
									.setItems(cs, new DialogInterface.OnClickListener() {
										

										@Override
										public void onClick(DialogInterface dialog, int which) {

											selectedReading = list.get(which);
											loadData();
											
										}
									});
									builder.create().show();
									
								}
								});
							
						}
	    		
	    		else if(selectedDevice.contains("Thermometer"))
				{
						
					// Thermometer, pulse oximeter and scale branches differ only in the title;
					// each queries value1 for the selected device and range.
					createQuery= "Select id,time,value1,unit1 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
					
					 txtTitle.setText("Units in deg C");
					
					
				}
	    		
	    		else if(selectedDevice.contains("Pulse Oximeter"))
				{
						
					 createQuery= "Select id,time,value1,unit1 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
					 txtTitle.setText("Units in SpO2");
					
				}
	    		else if(selectedDevice.equalsIgnoreCase("Weighing Scale") || selectedDevice.contains("Body Composition"))
				{
						
					  createQuery= "Select id,time,value1,unit1 FROM Health_Monitoring WHERE Profile_Id ='"+profileID+"'"+" AND "+"name ='"+selectedDevice+"'"+" AND "+"time BETWEEN '"+fromDateStr+"'"+" AND "+"'"+toDateStr+"'";	
					  txtTitle.setText("Units in kg");
					
				}
	    		Log.i("tag", "----->"+createQuery);
	    		// When no branch matched, for example a "Heart Rate Sensor" while the reading is
	    		// still "device", no request is sent and the current chart stays.
	    		if (createQuery == null) return;
	    	// Fresh lists per load; the response handler appends to whatever lists these fields
	    	// hold when it runs.
	    	xAxisArr = new ArrayList<String>(); 	
	    	yAxisArr = new ArrayList<String>(); 
	    
	    	unitText = null;
	    	// The host comes from the stored "profile_ip" preference, and the query is sent to the
	    	// admin query endpoint on it.
	    	String url = "http://"+AppController.getInstance().loadPreferencesString(getActivity(), "profile_ip")+"/MWAPI/?api=admin/query";
			 
	 	    StringRequest strReq = null;
	 		
				try {
				
					strReq = new StringRequest(Method.POST, url, 
							new Response.Listener<String>() {

			            @Override
			            public void onResponse(String response) {
			            	if (response != null) {
			           		    
			            		
			          	    	ArrayList<Integer> modeArr = new ArrayList<Integer>();
				            	
				            	try {
				            		
				            		JSONArray jsonArr = new JSONArray(response);  
				            		
				            		   int len = jsonArr.length();
				            		   for (int i=0;i<len;i++){ 
				            		     JSONObject object = jsonArr.getJSONObject(i);
				            		      object.getString("id");
				            		      xAxisStr = object.getString("time");
				            		      xAxisArr.add(xAxisStr);
				            		     
				            		     // A row carries value2 only when the diastolic query
				            		     // selected it; otherwise value1 is the plotted reading.
				            		     yAxisStr = object.has("value2") ? object.getString("value2") : object.getString("value1");
				            		    
				            		     yAxisArr.add(yAxisStr);
				            		}
				            		   
				            		// Draws once all rows are read; an empty JSON array leads
				            		// drawGraph to its no-data chart.
				            		drawGraph();
								} catch (JSONException e) {
									e.printStackTrace();
									// A malformed response clears any rows already appended, so
									// the chart shows the no-data state instead of partial data.
									xAxisArr.clear();
									yAxisArr.clear();
									drawGraph();
								}
			            	}  
			            }
			        }, new Response.ErrorListener() {

			            @Override
			            public void onErrorResponse(VolleyError error) {
			                // Network failures are only logged; the chart from the previous load
			                // stays on screen.
			                Log.d("TAG", "Error: " + error.getMessage());
			            }
			        }) {

			            @Override
			            protected Map<String, String> getParams() {
			                Map<String, String> params = new HashMap<String, String>();
			                
			               
			                Log.i("string", createQuery);
			    			// The single "string" form field carries a fixed braced prefix, then
			    			// "~", then a JSON object asking for JSON output with the query as its
			    			// action.
			    			params.put("string", ""+"{"+"SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg="+"}~{\"format\":\"json\",\"action\":\""+createQuery+"\"}");
			    			
			                return params;
			            }
			        };
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			    	
			    	// Sent asynchronously; onResponse later fills the lists and redraws.
			    	httpRequests.sendStringRequest(getActivity(), strReq);
			    	
	    		}
	    	
	    	catch(Exception ex){
	    		ex.printStackTrace();
	    	}		
	    	
	  }
	  public void drawGraph(){
		  // The response may arrive after the fragment has detached; without an Activity no chart
		  // can be created, so the draw is skipped.
		  if (getActivity() == null) return;
		  LineChart chart = new LineChart(getActivity());
		    chart.setValueTextSize(0f);
            ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();
            // An empty result still replaces the old chart, so stale data never stays visible for
            // a new selection.
            if(xAxisArr.size()==0)
            {
            	chart.setNoDataTextDescription("Try with some other date or devices");
            	linLayoutHealth.removeAllViews();
            	linLayoutHealth.addView(chart);
            }
            else
            {
            	for(int i=0;i<xAxisArr.size();i++)
            	{
            		// Rows with blank or non-numeric values are skipped together with their time
            		// label, so points and labels stay paired.
            		if (yAxisArr.get(i).isEmpty()) continue;
            		float yVal;
            		try {
            			yVal = Float.parseFloat(yAxisArr.get(i));
            		} catch (NumberFormatException e) {
            			continue;
            		}
            		// The x index is the count of points kept so far, not the row index; for
            		// values "36.5", "", "37.0" the points are (36.5, 0) and (37.0, 1), with two
            		// labels.
            		Entry c1e1 = new Entry(yVal, xVals.size());
                    Log.i("print", c1e1.toString());
                	valsComp1.add(c1e1);
                	xVals.add(xAxisArr.get(i));
            		
            	}
            	// One unlabelled data set holds every point; the legend is turned off, so the
            	// empty label never shows.
            	LineDataSet setComp1 = new LineDataSet(valsComp1, "");
            	setComp1.setColor(Color.parseColor("#00BFFF"));
            	setComp1.setCircleColor(Color.parseColor("#FFFFFF"));
            	setComp1.setCircleSize(4f);
            	setComp1.setLineWidth(4f);
               
            	chart.setDrawLegend(false);
            
    	ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    	dataSets.add(setComp1); 

	    // xVals and the entries' indexes line up one to one, so each point sits under its own time
	    // label.
	    LineData data = new LineData(xVals, dataSets);
	    
	    
	    chart.setData(data);
	    // The y axis fits the data range instead of starting at zero, which keeps small changes in
	    // readings visible.
	    chart.setStartAtZero(false);
        
        chart.setDescription("");
        chart.setNoDataTextDescription("Try with some other date or devices");
        
        // enable value highlighting
        chart.setHighlightEnabled(true);
        

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        
        chart.setDrawVerticalGrid(false);
        chart.setDrawHorizontalGrid(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        
	    
	     linLayoutHealth.removeAllViews();
     linLayoutHealth.addView(chart);
            }
	    
	  }
	  
	  /**
	   * Non-static inner class so onDateSet can write the outer fragment's date fields and call
	   * loadData; id chooses which end of the range it sets.
	   */
	  @SuppressLint("ValidFragment")
		private class DatePickerFragment extends DialogFragment implements
			    DatePickerDialog.OnDateSetListener {
		  
		  private String id;
		    
		  /**
		   * id is "from_date" or "to_date"; any other value makes onDateSet do nothing.
		   */
		  public DatePickerFragment(String id){
			  this.id = id;
		  }
			    /**
			     * Always opens on today's date, not on the date the field currently shows.
			     */
			    @Override
			    public Dialog onCreateDialog(Bundle savedInstanceState) {
			        // Use the current date as the default date in the picker
			        final Calendar c = Calendar.getInstance();
			        int year = c.get(Calendar.YEAR);
			        int month = c.get(Calendar.MONTH);
			        int day = c.get(Calendar.DAY_OF_MONTH);

			        // Create a new instance of DatePickerDialog and return it
			        return new DatePickerDialog(Fragment_Health_Graph.this.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
			    }

			    @Override
			    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			    	
			    	Calendar c = Calendar.getInstance();
                     // DatePicker months are zero-based, as Calendar.set expects, so monthOfYear
                     // is passed through unchanged.
                     c.set(year, monthOfYear, dayOfMonth);
                     Locale loc=Locale.getDefault();
                     SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                     SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",loc);
                     String formattedDate = sdf.format(c.getTime());
                     Log.i("date", "--------->"+formattedDate);
                     
                    // A start date is pinned to 00:00:00 and an end date to 23:59:59, so both
                    // chosen days fall wholly inside the range.
                    if(id.equalsIgnoreCase("from_date")){
	                      fromDate.setText(formattedDate);
	                      fromDateStr = sdf1.format(c.getTime());
	                      // The first loadData run fills toDateStr, so in practice this check
	                      // passes and a new start date reloads right away.
	                      if(!toDateStr.equalsIgnoreCase("")){
	                      loadData();
	                      }
                      
                     }else if(id.equalsIgnoreCase("to_date")){
	                      toDate.setText(formattedDate);
	                      // Choosing an end date always reloads, even when it falls before the
	                      // start date; the query then returns no rows and the no-data chart
	                      // appears.
	                      toDateStr = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
	                      loadData();
		                  
	                 }
			}
	  }
}
