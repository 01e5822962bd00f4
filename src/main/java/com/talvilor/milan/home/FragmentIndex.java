/*
 * Builds the home screen: it inflates the tile layout, styles the tile labels and attaches a click
 * listener to each tile. It then reads the selected profile id from preferences and looks up the
 * profile name. That name and the current hour choose a background image from external storage,
 * and the screen-size class fills the sizing fields of the shared UI object. On a click, a tile
 * dims briefly and, when a stored profile matches the id, replaces the contents of frame_container
 * with a section fragment. The visitor tile starts an activity instead, and the volume tile opens
 * a popup through the UI object.
 */
package com.talvilor.milan.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.sip.SipAudioCall;
import android.net.sip.SipProfile;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.fragments.Fragment_Appliances;
import com.talvilor.milan.fragments.Fragment_Comfort;
import com.talvilor.milan.fragments.Fragment_Health_Device;
import com.talvilor.milan.fragments.Fragment_Music;
import com.talvilor.milan.fragments.Fragment_Scene;
import com.talvilor.milan.fragments.Fragment_Tab_Security;
import com.talvilor.milan.fragments.Fragment_Watch;
import com.talvilor.milan.fragments.Fragments_Lights;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.milancommunity.user.main.Addon;

import java.util.List;

public class FragmentIndex extends Fragment implements Constants {

	public static final String AUTH = "authentication";

	Button popupButton;
	private Typeface tf;
	private PopupWindow mpopup;
	/**
	 * Static, so every instance shares one UI object; each constructor call reassigns it,
	 * initParam writes its size fields and the volume tile calls its popup.
	 */
	private static UI act_ui;

	private String mParam2;

	public SipAudioCall incomingCall;

	public SipProfile me = null;

	LinearLayout layoutOfPopup;

	Button insidePopupButton;
	
	PopupWindow popupMessage;
	
	TextView popupText;
	
	private  ImageView lightBtn;
	private  ImageView sceneBtn;
	private  ImageView securityBtn;
	private  ImageView ihealthcareBtn;
	private  ImageView listenBtn;
	private  ImageView watchBtn;
	private  ImageView comfortBtn;
	private  ImageView appliancesBtn;
	private  ImageView visitorBtn;
	private  ImageView infoBtn;
	private  ImageView curtainBtn;
	private  ImageView sceneTop;
	private  ImageView screenTop;
	private Context contxt;
	private Bitmap image;
	/**
	 * Stays null when no profile preference comes back; the gated tiles then do nothing on click.
	 */
	private Long profileID;
	private String profileName;
	/**
	 * Points at the view of this instance. timer_bg draws the
	 * background onto it.
	 */
	private RelativeLayout parentLayout;
	private ImageView ampVol;

	public FragmentIndex() {
		// Runs on every instantiation, including when the framework recreates the fragment, so
		// act_ui is always set before onCreateView uses it.
		act_ui=UI.getInstance(UI.app);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached here (false) because the fragment manager adds the returned view to the
		// container itself.
		View rootView=inflater.inflate(R.layout.home_sample, container, false);
		// Must come before initHomeControls, which applies tf to every label; if the order is
		// swapped, the labels get a null typeface.
		tf = Utils.TypeFace(getActivity().getAssets());

		initHomeControls(rootView);
		parentLayout = (RelativeLayout)rootView.findViewById(R.id.parentRelLayout);
		// Read after the listeners are attached, which is fine because they only read profileID
		// when clicked.
		profileID = AppController.getInstance().loadPreferencesLong(getActivity(),"profile");
		// Needs parentLayout, set just above, because timer_bg draws the background onto it.
		loadBackGround();
		initParam();
		return rootView;
	}
	
	/**
	 * Looks up the profile name, then sets the time-of-day background. If the id has no matching
	 * row, it shows a toast.
	 */
	private void loadBackGround(){
		if (profileID != null) {

			List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
			// Only the first matching row is used. If there is none, profileName keeps its
			// previous value, which is null on first load.
			if (prof.size() > 0) {
				Profiles profiles = prof.get(0);
				profileName = profiles.getProfile_name();

			} else {
				Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs even without a profile, so some background is always set.
		timer_bg();
	}

	/**
	 * Picks the background for the current hour from four bands: 6–11 morning, 12–15 afternoon,
	 * 16–18 evening, and 19–23 or 0–5 night. Example: at 18:40 the hour is 18, so 16 ≤ 18 < 19
	 * gives "evening"; at 05:10 the hour is 5 < 6, so it gives "night".
	 */
	public void timer_bg() {
		String type;
		Time dtNow = new Time();

		dtNow.setToNow();

		// Local device time, from setToNow.
		int hours = dtNow.hour; // 0-23

		if (hours < 12 && hours >= 6) {
			type = "morning";
		} else if (hours >= 12 && hours < 16) {
			type = "afternoon";
		} else if (hours >= 16 && hours < 19) {

			type = "evening";
		} else if (hours >= 19 || hours < 6) {
			type = "night";
		} else {
			type = "default";
		}

		// Background image for the current profile and time of day, stored on external storage
		String imageInSD = Environment.getExternalStorageDirectory()+"/.Milan_Gate/"+profileName+"-"+type+".jpg";
		Bitmap imgaeINsd;
		// decodeFile returns null when the file is missing or can't be decoded. If profileName is
		// null, the concatenation yields a name beginning with the text "null-".
		imgaeINsd = BitmapFactory.decodeFile(imageInSD);


		if (imgaeINsd != null) {
			BitmapDrawable ob = new BitmapDrawable(imgaeINsd);
			parentLayout.setBackgroundDrawable(ob);
		}
		else{
			// Fallback drawable, so the screen never keeps a stale or empty background from this
			// method.
			parentLayout.setBackgroundResource(R.drawable.default_bg);

		}
	}


	/**
	 * Sets act_ui layout values by screen-size class. Only SMALL and NORMAL are handled, so on
	 * LARGE or XLARGE screens the act_ui fields keep whatever values they already had.
	 */
	private void initParam() {

		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		int width = metrics.widthPixels;

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Log.i("My log", "small");

			act_ui.textSize = 12;
			// Uses the UI object's own width and height, not the local metrics width; the local
			// width is used only for the NORMAL tile size.
			act_ui.roomWidth = act_ui.width;
			act_ui.roomHeight = act_ui.height / 2;
			act_ui.roomYPos = pxVal(62);
			act_ui.popupWidth = act_ui.width - pxVal(20);
			// Example: with act_ui.width 720 and density 2.0, pxVal(20) is 40, so popupWidth is
			// 680 and popupHeight is 340.
			act_ui.popupHeight = act_ui.popupWidth / 2;
			act_ui.popupXPos = pxVal(0);
			act_ui.popupYPos =pxVal(0);
			act_ui.tblRowTop = pxVal(10);
			act_ui.txtParam = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			act_ui.txtParam.span = 4;
			act_ui.txtParam.setMargins(pxVal(3), 0, pxVal(3), 0);
			// A fixed 45 pixels, not dp, so the tile icon gets physically smaller as density
			// rises.
			act_ui.imgParam = new TableRow.LayoutParams(45, 45);
			act_ui.imgParam.setMargins(pxVal(3), 0, pxVal(3), 0);

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			Log.i("My log", "NORMAL");

			act_ui.textSize = 16;
			act_ui.roomWidth = act_ui.width;
			act_ui.roomHeight = act_ui.height / 2;
			act_ui.roomYPos = pxVal(62);
			act_ui.popupWidth = act_ui.width - pxVal(20);
			act_ui.popupHeight = act_ui.popupWidth / 2;
			act_ui.popupXPos = pxVal(0);
			act_ui.popupYPos =pxVal(0);
			act_ui.tblRowTop = pxVal(3);
			Log.i("My log", "width xxxxx:::" + width);
			act_ui.txtParam = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			act_ui.txtParam.span = 4;
			act_ui.txtParam.setMargins(0, pxVal(4), 0, pxVal(4));

			// Square tiles one sixth of the screen width. Example: with widthPixels 1080, each
			// icon is 180×180 px.
			act_ui.imgParam = new TableRow.LayoutParams(width / 6, width / 6);
			Log.i("My log", "widthxxxxx:::" + width / 5);
			Log.i("My log", "height:::" + ViewGroup.LayoutParams.WRAP_CONTENT);
			act_ui.imgParam.setMargins(pxVal(4), 0, pxVal(4), 0);


		}

	}
	/**
	 * Converts dp to whole pixels using the display density and truncates the fraction. Example:
	 * at density 1.5, pxVal(62) gives 93.0, so 93; at density 2.0 it gives 124.
	 */
	public int pxVal (int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Finds the tile views in the inflated layout and attaches their handlers. Each id must exist
	 * in home_sample: a missing one returns null, and the following setTypeface or
	 * setOnClickListener call then throws.
	 */
	private void initHomeControls(View v) {

	lightBtn=(ImageView)v.findViewById(R.id.lights);
    sceneBtn=(ImageView)v.findViewById(R.id.scenes);
	securityBtn=(ImageView)v.findViewById(R.id.security);
	ihealthcareBtn=(ImageView)v.findViewById(R.id.ihealthcare);
	listenBtn=(ImageView)v.findViewById(R.id.music);
	watchBtn=(ImageView)v.findViewById(R.id.watch);
	comfortBtn=(ImageView)v.findViewById(R.id.comfort);
	appliancesBtn=(ImageView)v.findViewById(R.id.appliances);
	visitorBtn=(ImageView)v.findViewById(R.id.visitor);
	ampVol=(ImageView)v.findViewById(R.id.btnVolume);

		TextView txtLight=(TextView)v.findViewById(R.id.tvlights);
		TextView txtScene=(TextView)v.findViewById(R.id.tvMoodPro);
		TextView txtSecurity=(TextView)v.findViewById(R.id.tvsecurity);
		TextView txtHealth=(TextView)v.findViewById(R.id.tvhealth);
		TextView txtMusic=(TextView)v.findViewById(R.id.tvmusic);
		TextView txtWatch=(TextView)v.findViewById(R.id.tvwatch);
		TextView txtComfort=(TextView)v.findViewById(R.id.tvcomfort);
		TextView txtAppliance=(TextView)v.findViewById(R.id.tvappliances);
		TextView txtMyMilan=(TextView)v.findViewById(R.id.tvmymilan);

	txtLight.setTypeface(tf);
	txtScene.setTypeface(tf);
	txtSecurity.setTypeface(tf);
	txtHealth.setTypeface(tf);
	txtMusic.setTypeface(tf);
	txtWatch.setTypeface(tf);
	txtComfort.setTypeface(tf);
	txtAppliance.setTypeface(tf);
	txtMyMilan.setTypeface(tf);
		// The same view that onCreateView assigns again right after this call.
		parentLayout = (RelativeLayout)v.findViewById(R.id.parentRelLayout);
		ampVol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context set = getActivity();
				Log.i("", "Index screen volamp click...");
				// Loads the alpha animation against the activity, so this needs the fragment to be
				// attached at click time.
				v.startAnimation(AnimationUtils.loadAnimation(set, R.anim.alphaanim));//Animation based on alpha
				act_ui.showVolPopup(set);
			}
		});
	lightBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {


			// Dims the tile background to 120 of 255 as press feedback; the tile must have a
			// background drawable.
			lightBtn.getBackground().setAlpha(120);

			// The Handler is created during the click on the UI thread, so the 100 ms restore also
			// runs there and can touch the view.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					lightBtn.getBackground().setAlpha(255);
				}
			}, 100);

			if (profileID != null) {

				// The profile is queried again on each click, so a profile deleted since load
				// silently blocks navigation and shows no toast.
				List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
				if (prof.size() > 0) {
					GSection gEdit = new GSection<>(getActivity(), true, true, false);
					gEdit.setTitle("Lighting");
					lightBtn.getBackground().setAlpha(120);


					new Handler().postDelayed(new Runnable() {
						public void run() {
							lightBtn.getBackground().setAlpha(255);

						}
					}, 100);
					Fragment fragment = null;

					fragment = new Fragments_Lights();

					if (fragment != null) {
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fTran=fragmentManager.beginTransaction();
						// Tagged "lighting" so the fragment can later be found by tag.
						fTran.replace(R.id.frame_container, fragment,"lighting");
						// No addToBackStack, so the back button does not restore this screen;
						// commit also applies the change asynchronously rather than at once.
						fTran.commit();
					}

				}
			}

		}
	});
	
	sceneBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sceneBtn.getBackground().setAlpha(120);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					sceneBtn.getBackground().setAlpha(255);
				}
			}, 100);

				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {
						Fragment fragment = null;

						fragment = new Fragment_Scene();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment,"scene").commit();
						}

					}
				}

		}
	});



		// Unlike the other section tiles, this one opens without checking profileID or the profile
		// table.
		ihealthcareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ihealthcareBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						ihealthcareBtn.getBackground().setAlpha(255);

					}
				}, 100);


				Fragment fragment = null;

				fragment = new Fragment_Health_Device();

				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					// Added without a tag, so findFragmentByTag can't locate it.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}

			}
		});


		securityBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						securityBtn.getBackground().setAlpha(255);

					}
				}, 100);


				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {
						Fragment fragment = null;

						fragment = new Fragment_Tab_Security();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							// Also untagged, like the health-device fragment.
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
						}

					}
				}
			}
		});


	listenBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			listenBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						listenBtn.getBackground().setAlpha(255);

					}
				}, 100);

			if (profileID != null) {

				List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
				if (prof.size() > 0) {


						Fragment fragment = null;

						fragment = new Fragment_Music();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							// Tag "music"; the scene, watch, comfort and appliance tiles each use
							// their own tag in the same way.
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "music").commit();
						}

			}
			}
		}

	});

		watchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				watchBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						watchBtn.getBackground().setAlpha(255);

					}
				}, 100);

				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {
						Fragment fragment = null;

						fragment = new Fragment_Watch();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "watch").commit();
						}

					}
				}

			}
		});

		comfortBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comfortBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						comfortBtn.getBackground().setAlpha(255);

					}
				}, 100);


				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {
						Fragment fragment = null;

						fragment = new Fragment_Comfort();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "comfort").commit();
						}

					}
				}
			}
		});



		appliancesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				appliancesBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						appliancesBtn.getBackground().setAlpha(255);
					}
				}, 100);

				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {
						Fragment fragment = null;

						fragment = new Fragment_Appliances();

						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "appliances").commit();
						}

					}
				}
			}
		});

		visitorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				visitorBtn.getBackground().setAlpha(120);


				new Handler().postDelayed(new Runnable() {
					public void run() {
						visitorBtn.getBackground().setAlpha(255);

					}
				}, 100);




				// Same profile gate as the section tiles, but it opens the Addon activity instead
				// of swapping a fragment.
				if (profileID != null) {

					List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
					if (prof.size() > 0) {

							Intent intent = new Intent(getActivity(), Addon.class);
							// Started from the host activity with no extras.
							getActivity().startActivity(intent);

					}
				}
			}
		});
		
	}

    /**
     * Slides a button by the given offsets over one second, then makes the move permanent by
     * adding the same offsets to its margins.
     */
    public void doSomeAnimation(final Button view,//button to animate
            int amountToMoveRight,  //amount to move in the x direction
            final int amountToMoveDown)      //amount to move in the y direction
{
	// The offsets are in pixels, relative to the view's current position; the animation only moves
	// the drawing, not the layout.
	TranslateAnimation anim = new TranslateAnimation(0.0f, amountToMoveRight, 0.0f, amountToMoveDown);
    anim.setDuration(1000); //Sets the duration

    anim.setAnimationListener(new Animation.AnimationListener()
    {
         @Override
         public void onAnimationStart(Animation animation) {}

         @Override
         public void onAnimationRepeat(Animation animation) {}

         @Override
         public void onAnimationEnd(Animation animation)//When the animation is over
         {
        	 // The button's parent must be a FrameLayout; any other layout-params type makes this
        	 // cast throw.
        	 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
             // Without fillAfter, the view jumps back when the animation ends, and these margin
             // changes then place it at the destination. Example: topMargin 10 with
             // amountToMoveDown 50 becomes 60.
             params.topMargin += amountToMoveDown; //sets the new y location 
             params.leftMargin += amountToMoveRight; //sets the new x location
             view.setLayoutParams(params); //sets the new layout to the button
         }
    });

}

}
