/*
 * Sets the screen background to a picture for the current profile and time of day. onCreateView
 * reads the stored profile id, and loadBackGround looks up that profile's name. timer_bg then
 * builds a file path on external storage from the name and a session word. A decodable image at
 * that path becomes the background; otherwise the bundled default image is used.
 */
package com.talvilor.milan.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Profiles;

import java.util.List;

public class Fragment_Location extends Fragment {

	private View rootView;
	private Long profileID;
	private OnFragmentInteractionListener mListener;
	private static UI act_ui;
	private String profileName;
	private FrameLayout parentLayout;
	

	public Fragment_Location ()
	{
		// act_ui is static, so each new instance overwrites the one value shared by all instances.
		act_ui = UI.getInstance (UI.app);
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
	
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate (R.layout.fragment__location, container, false);
		parentLayout = (FrameLayout)rootView.findViewById (R.id.parentLayout);
		profileID = AppController.getInstance ().loadPreferencesLong (getActivity (), "profile");
		loadBackGround ();		
		return rootView;
	}
	
	private void loadBackGround ()
	{
		// With no stored profile or no matching row, no background is set here and the layout
		// keeps whatever its XML gives it.
		if (profileID != null)
		{
			List<Profiles> prof = AppController.getInstance ().getMilanUniversalDataSource ().selectProfileData (profileID);
			if (prof.size () > 0)
			{
				Profiles profiles = prof.get (0);
				profileName = profiles.getProfile_name (); 
				timer_bg ();
			}
        }
	}
	
	
	public void timer_bg () 
	{
		
		 Time dtNow = new Time ();
		 dtNow.setToNow ();
		 
		int hours = dtNow.hour;

		String session;
		// Hours run 0 to 23: 6–11 is morning, 12–15 afternoon, 16–18 evening, and 19–23 or 0–5
		// night. For example, hour 17 gives "evening".
		if (hours < 12 && hours >= 6) {
			session = "morning";
		} else if (hours >= 12 && hours < 16) {
			session = "afternoon";
		} else if (hours >= 16 && hours < 19) {
			session = "evening";
		} else if (hours >= 19 || hours < 6) {
			session = "night";
		} else
			session = "default";

		// For a profile named "Home" at hour 9, the path is the external storage root plus
		// /.Milan_Gate/Home-morning.jpg.
		String imageInSD = Environment.getExternalStorageDirectory () + "/.Milan_Gate/" + profileName + "-" + session + ".jpg";
		Bitmap bitmap = BitmapFactory.decodeFile (imageInSD);
		
		// decodeFile returns null when the file is missing or cannot be decoded, so both cases
		// fall back to default_bg.
		if (bitmap != null) 
		{
			BitmapDrawable ob = new BitmapDrawable (bitmap);
			parentLayout.setBackgroundDrawable (ob);
		} 
		else 
		{
			parentLayout.setBackgroundResource (R.drawable.default_bg);
		}
	}
	

	
	@Override
	public void onDetach ()
	{
		super.onDetach ();
		mListener = null;
	}
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
	
	@Override
	public void onPause ()
	{
		Log.i ("", "On pause");
		
		super.onPause ();
	}
	
	@Override
	public void onDestroy ()
	{
		super.onDestroy ();
		onDestroyView ();
	}

	@Override
	public void onDestroyView ()
	{
		super.onDestroyView ();
	}
	
}
