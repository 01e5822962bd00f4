/*
 * Fetches the health profiles from the server, lists them by name, and opens a device screen for
 * the one tapped. onCreateView reads the stored server address from preferences. It builds a
 * Volley POST to the admin query endpoint and hands it to the shared NetworkCommunication sender.
 * The view is returned at once, and the list fills in only when the response arrives. The response
 * listener parses a JSON array into HealthProfile objects, binds them through the inner
 * CustomListAdapter and installs a click listener. A click stores the position and the whole list
 * in the AppController singleton, then swaps Fragment_Health_Device into frame_container.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.HealthProfile;
import com.talvilor.milan.networks.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Health_Profile extends Fragment implements Constants
{
	private Long profileID;
	Runnable r1;
	/**
	 * Static, so every instance of this fragment sends its requests through the same
	 * NetworkCommunication object.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	
	private String roomID;
	
	/**
	 * onPause and onDestroy remove r1's pending callbacks from this handler's queue.
	 */
	private Handler h1 = new Handler();
	private OnFragmentInteractionListener mListener;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1, mParam2;
	
	public Fragment_Health_Profile ()
	{
		
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// Arguments are optional; without a bundle both params stay null.
		if (getArguments () != null)
		{
			mParam1 = getArguments ().getString (ARG_PARAM1);
			mParam2 = getArguments ().getString (ARG_PARAM2);
		}
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate (R.layout.fragment_health_profile, container, false);
		// These preferences are read again each time the view is built, so stored values changed
		// elsewhere take effect on the next onCreateView.
		profileID = AppController.getInstance ().loadPreferencesLong (getActivity (), "profile");
		roomID = AppController.getInstance ().loadPreferencesString (getActivity (), "room_id");
		final ListView listProfileItem = (ListView) rootView.findViewById (R.id.list);
		// The stored "profile_ip" string goes verbatim between the scheme and the path, so it must
		// hold a host, optionally with a port, and nothing else.
		String url = "http://" + AppController.getInstance ().loadPreferencesString (getActivity (), "profile_ip") + "/MWAPI/?api=admin/query";
		StringRequest strReq = null;
		try
		{
			strReq = new StringRequest (Request.Method.POST, url, new Response.Listener<String> ()
			{
				
				@Override
				public void onResponse (String response)
				{
					// With a null response no adapter or click listener is installed, and the list
					// stays empty.
					if (response != null)
					{
						// Final so the click listener can capture it; this same list object backs
						// the adapter and is later handed to AppController.
						final List<HealthProfile> healthProfileValues = new ArrayList<HealthProfile> ();
						try
						{
							// Each element must be an object holding all eleven keys read below;
							// getString throws JSONException on the first missing key, and that
							// ends the loop.
							JSONArray jsonArr = new JSONArray (response);
							for (int i = 0; i < jsonArr.length (); i++)
							{
								HealthProfile healthProfiles = new HealthProfile ();
								JSONObject object = jsonArr.getJSONObject (i);
								String id = object.getString ("id");
								healthProfiles.setId (id);
								String firstname = object.getString ("firstname");
								healthProfiles.setFirstname (firstname);
								String lastname = object.getString ("lastname");
								healthProfiles.setLastname (lastname);
								String dob = object.getString ("date_of_birth");
								healthProfiles.setDob (dob);
								String gender = object.getString ("gender");
								healthProfiles.setGender (gender);
								String height = object.getString ("height");
								healthProfiles.setHeight (height);
								String heightUnit = object.getString ("height_unit");
								healthProfiles.setHeight_unit (heightUnit);
								String weight = object.getString ("weight");
								healthProfiles.setWeight (weight);
								String weight_unit = object.getString ("weight_unit");
								healthProfiles.setWeight_unit (weight_unit);
								String blood_group = object.getString ("blood");
								healthProfiles.setBlood_group (blood_group);
								String access_flag = object.getString ("access_flag");
								healthProfiles.setAccess_flag (access_flag);
								healthProfileValues.add (healthProfiles);	
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace ();
							// Profiles parsed before the failing element are kept. For example, if
							// the third element lacks "blood", the list still shows the first two.
							Toast.makeText (listProfileItem.getContext (), "Could not read all health profiles", Toast.LENGTH_SHORT).show ();
						}
						CustomListAdapter adapter = new CustomListAdapter (getActivity (), healthProfileValues);
						listProfileItem.setAdapter (adapter);
						listProfileItem.setOnItemClickListener (new AdapterView.OnItemClickListener ()
						{
							@Override
							public void onItemClick (AdapterView<?> parent, View view, int position, long id)
							{
								// get selected items
								Log.i ("profile-id", "----->"+healthProfileValues.get (position).getId ());
								
								new Handler ();
										Bundle bundle = new Bundle ();
										bundle.putInt ("position", position);
										// The position is both the row index and the index into
										// healthProfileValues, because the adapter maps row n to
										// list element n.
										AppController.getInstance ().setHealthCarePosition (position);
										AppController.getInstance ().setHealthProfileValues (healthProfileValues);
										final Fragment fragment = new Fragment_Health_Device ();
										fragment.setArguments (bundle);
										if (fragment != null)
										{
											FragmentManager fragmentManager = getFragmentManager ();
											// The transaction replaces the current content and is
											// not added to the back stack; the tag lets other code
											// look the new fragment up by name.
											fragmentManager.beginTransaction ().replace (R.id.frame_container, fragment, "HEALTHDEVICETAG").commit ();
										}
							}
						});
					}
				}
			}, new Response.ErrorListener ()
			{
				
				@Override
				public void onErrorResponse (VolleyError error)
				{
					// A failed request is only logged, so the list stays empty and the user sees
					// no message.
					Log.d ("TAG", "Error: " + error.getMessage ());
				}
			})
			{
				@Override
				protected Map<String, String> getParams ()
				{
					// Volley calls getParams to build the form-encoded POST body. The single field
					// "string" carries a key, a tilde, and a JSON object asking for JSON output
					// from a SELECT on User_Profile.
					Map<String, String> params = new HashMap<String, String> ();
					params.put ("string", "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT * FROM User_Profile\"}");
					return params;
				}
			};
		} catch (Exception e)
		{
			// If building the request throws, strReq is still null when it reaches
			// sendStringRequest below.
			e.printStackTrace ();
		}
		httpRequests.sendStringRequest (getActivity (), strReq);
		initParams ();
		return rootView;
	}
	
	public void initParams ()
	{
	}
	
	@Override
	public void onPause ()
	{
		Log.i ("", "On pause");
		// Cancels r1 before the fragment leaves the foreground, so it cannot run against a paused
		// view.
		h1.removeCallbacks (r1);
		super.onPause ();
    }
	
	@Override
	public void onStop ()
	{
		super.onStop ();
    }
	
	@Override
	public void onDestroyView ()
	{
		super.onDestroyView ();
	}
	
	@Override
	public void onDestroy ()
	{
		onDestroyView ();
		super.onDestroy ();
		h1.removeCallbacks (r1);
	}
	
	@Override
	public void onDetach ()
	{
		super.onDetach ();
		mListener = null;
	}
	
	public interface OnFragmentInteractionListener
	{
		public void onFragmentInteraction (Uri uri);
	}
	
	private void showToast (int color)
	{
		// Builds a label of the color's channels in red, blue, green order.
		String rgbString = "R: " + Color.red (color) + " B: " + Color.blue (color) + " G: " + Color.green (color);
		Toast.makeText (getActivity (), rgbString, Toast.LENGTH_SHORT).show ();
    }
	
    /**
     * Adapter over the parsed profiles; each row's id is simply its position in the list.
     */
    private class CustomListAdapter extends BaseAdapter
    {
    	private Activity activity;
    	private LayoutInflater inflater;
    	private List<HealthProfile> healthProfileList;
    	
    	public CustomListAdapter (Activity activity, List<HealthProfile> healthProfileList)
    	{
    		this.activity = activity;
    		this.healthProfileList = healthProfileList;
    	}
    	
    	@Override
    	public int getCount ()
    	{
    		return healthProfileList.size ();
    	}
    	
    	@Override
    	public Object getItem (int location)
    	{
    		return healthProfileList.get (location);
    	}
    	
    	@Override
    	public long getItemId (int position)
    	{
    		return position;
    	}
    	
    	@Override
    	public View getView (int position, View convertView, ViewGroup parent)
    	{
    		// The inflater is fetched from the activity once, on the first getView, and reused for
    		// every later row.
    		if (inflater == null)
    		{
    			inflater = (LayoutInflater) activity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    		}
    		// A recycled row is reused as it is, so every field shown must be set again below for
    		// the current position.
    		if (convertView == null)
    		{
    			convertView = inflater.inflate (R.layout.health_profile_list, null);
    		}
    		
    		HealthProfile healthProfileStr = healthProfileList.get (position);
    		
    		LinearLayout layout = (LinearLayout) convertView.findViewById (R.id.linearLayout);
    		TextView title = (TextView) convertView.findViewById (R.id.profile_name);
    		// The row title is the first and last names joined by one space; a null name is shown
    		// as the text "null".
    		title.setText (healthProfileStr.getFirstname ()+" "+healthProfileStr.getLastname ());
    		
    		ImageView image = (ImageView)convertView.findViewById (R.id.profile_image);
    		// Every row shows the same account icon, whatever the profile.
    		image.setImageResource (R.drawable.my_account);
    		
    		return convertView;
    	}
    }
	
}
