/*
 * Builds one health user's device list. onCreateView picks the user, then posts a query for every
 * Health_Monitoring row ordered by time, and the reply is filtered to that user's Profile_Id. The
 * reply handler fills the ListView through WeightAdapter and sets the click listener, so taps only
 * work once the reply has arrived. A tap passes the user id, the tapped device name and the full
 * name list to Fragment_Health_Graph, placed on the back stack so back returns here.
 */
package com.talvilor.milan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.WeightAdapter;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.HealthProfile;
import com.talvilor.milan.networks.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One health user's devices, each with its latest reading (from the gateway's Health_Monitoring);
 * a tap opens Fragment_Health_Graph. The user is the one at argument "position" of the list that
 * Fragment_Health_Profile leaves in AppController or, opened without it (FragmentIndex's health
 * tile), the one chosen last; with no user chosen yet, Fragment_Health_Profile takes its place.
 */
public class Fragment_Health_Device extends Fragment implements Constants
{
	/**
	 * Static, so every instance of this screen sends through the same NetworkCommunication.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication ();
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate (R.layout.fragment_health_device, container, false);
		List<HealthProfile> healthProfileValues = AppController.getInstance ().getHealthProfileValues ();
		// With no loaded users there is no position to read, so the profile chooser replaces this
		// fragment before any lookup.
		if (healthProfileValues == null || healthProfileValues.isEmpty ())
		{
			getFragmentManager ().beginTransaction ().replace (R.id.frame_container, new Fragment_Health_Profile ()).commit ();
			return rootView;
		}
		// An explicit "position" argument takes precedence over the stored last position; either
		// way it must be a valid index into healthProfileValues.
		int position = getArguments () != null ? getArguments ().getInt ("position") : AppController.getInstance ().getHealthCarePosition ();
		final HealthProfile healthProfile = healthProfileValues.get (position);
		TextView userName = (TextView) rootView.findViewById (R.id.health_user_name);
		userName.setText (healthProfile.getFirstname () + " " + healthProfile.getLastname ());
		final ListView deviceList = (ListView) rootView.findViewById (R.id.health_device_list);
		String url = "http://" + AppController.getInstance ().loadPreferencesString (getActivity (), "profile_ip") + "/MWAPI/?api=admin/query";
		StringRequest strReq = new StringRequest (Request.Method.POST, url, new Response.Listener<String> ()
		{
			@Override
			public void onResponse (String response)
			{
				// device name -> its latest reading; the rows come oldest first
				Map<String, String> latest = new LinkedHashMap<String, String> ();
				// A later put for the same device name overwrites the earlier value without moving
				// its place; for example, rows Scale 70 kg then Scale 71 kg leave Scale at "71
				// kg", in the position where Scale first appeared.
				try
				{
					JSONArray jsonArr = new JSONArray (response);
					for (int i = 0; i < jsonArr.length (); i++)
					{
						JSONObject object = jsonArr.getJSONObject (i);
						// Ids are compared as strings, so they must be written identically on both
						// sides; for example, "7" does not match "07".
						if (object.getString ("Profile_Id").equals (healthProfile.getId ()))
						{
							latest.put (object.getString ("name"), object.getString ("value1") + " " + object.getString ("unit1"));
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace ();
				}
				// Names and readings come from the same map in the same order, so list position i
				// pairs names.get(i) with its reading.
				final ArrayList<String> names = new ArrayList<String> (latest.keySet ());
				deviceList.setAdapter (new WeightAdapter (getActivity (), names, new ArrayList<String> (latest.values ())));
				deviceList.setOnItemClickListener (new AdapterView.OnItemClickListener ()
				{
					@Override
					public void onItemClick (AdapterView<?> parent, View view, int position, long id)
					{
						Bundle bundle = new Bundle ();
						bundle.putString ("ProfileID", healthProfile.getId ());
						bundle.putString ("DeviceName", names.get (position));
						// The same name list is sent under both DeviceList and DeviceShortName.
						bundle.putStringArrayList ("DeviceList", names);
						bundle.putStringArrayList ("DeviceShortName", names);
						Fragment fragment = new Fragment_Health_Graph ();
						fragment.setArguments (bundle);
						// Because of the back stack entry, back returns here; when the view is
						// created again, a new request rebuilds the list.
						getFragmentManager ().beginTransaction ().replace (R.id.frame_container, fragment).addToBackStack (null).commit ();
					}
				});
			}
		}, new Response.ErrorListener ()
		{
			@Override
			public void onErrorResponse (VolleyError error)
			{
				// On failure the list stays empty and has no click listener.
				Log.d ("TAG", "Error: " + error.getMessage ());
			}
		})
		{
			@Override
			protected Map<String, String> getParams ()
			{
				Map<String, String> params = new HashMap<String, String> ();
				// The query returns every user's rows; narrowing to one user happens in
				// onResponse.
				params.put ("string", "{API_KEY_PLACEHOLDER}~{\"format\":\"json\",\"action\":\"SELECT Profile_Id,name,value1,unit1 FROM Health_Monitoring ORDER BY time\"}");
				return params;
			}
		};
		httpRequests.sendStringRequest (getActivity (), strReq);
		return rootView;
	}
}
