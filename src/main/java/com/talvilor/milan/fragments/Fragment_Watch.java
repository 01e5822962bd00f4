/*
 * Renders the watch screen as a three-page ViewPager: quick links on page 0, room scenes on page 1
 * and IR remotes on page 2, with a tab strip and dot indicators kept in step with the current
 * page. onCreateView reads the profile and room from preferences and loads that room's IR devices
 * into DataArrayList. It builds views, sizes and listeners, then starts a Volley POST whose
 * response fills the static scene lists and redraws the scene page. Scene activation sends a JSON
 * command through SendSocketData and shows a timed loading overlay. Other taps open remotes, the
 * TV screen or the Climax app.
 */
package com.talvilor.milan.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.IRDevices;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.WelcomeScreens.Dle_sync;
import com.talvilor.milan.climax.ClimaxHomeActivity;
import com.talvilor.milan.home.FragmentIndex;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle Execution of
 * TV, Media, Projector & Scene
 */
public class Fragment_Watch extends Fragment implements OnClickListener, Constants {
	/**
	 * Shared cached pool that runs every SendSocketData scene command, so a slow send does not
	 * delay the next one; idle threads are reused.
	 */
	private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();

	/**
	 * Static, so it is reassigned each time a Fragment_Watch is constructed and is shared by all
	 * instances; the volume button uses it to show its popup.
	 */
	private static UI act_ui;
	private TableRow.LayoutParams watch1LoadsImgParam, watch2LoadsImgParam, watch1LoadsTxtParam;
	private TableRow.LayoutParams downloadParam, texitParam , exitParam;
	public int width, height; 
	public  int textSize, tblRowTop;
	private RelativeLayout  relLoad;
	private TextView txtRemotes, txtWatch, txtEasyAccess, txtTitle, txtLoad ;
	private TableLayout watchLeftLoadsLayout, watchMiddleLoadsLayout, watchRightLoadsLayout;
	private TableRow trWatchLeftLoadsImg, trWatchMiddleLoadsImg, trWatchMiddleLoadstext, trWatchRightLoadsImg;
	private ImageView [] btnLoadsMiddle,btnLoadsMiddleexit;
	private TextView [] btnLoadsLeft,btnLoadsRight,btnLoadsMiddletxt,exittxt;
	private Typeface tf;
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	/**
	 * Public static lists, so they outlive this fragment and are visible to other classes. The
	 * five arry_scene_* lists are parallel: the same index in each describes one scene row from
	 * the server response, and they are replaced with new lists on each successful parse.
	 */
	public static ArrayList<String> 
	arry_IR_Devices_ID,arry_IR_Devices_Name, arry_IR_Devices_Integration_Id,  arry_IR_Devices_Model_ID,
	arry_IR_Devices_Type,arry_scene_id, arry_scene_name, arry_scene_image, arry_scene_roomid, arry_scene_switch;
	private RelativeLayout layout_one,layout_two;
	private ViewPager viewPager ;
	private ImageView dot1, dot2, dot3,loadImage, volAmp,sceneTop, screenTop;
	private String sceneName, sceneTxt;
	private Long profileID;
	private String s = "Are you sure you want to switch to ";
	private int[] resIdRight = {R.drawable.scrchannels,R.drawable.scrtvinputmedia,R.drawable.scrclimax};
	private int[] resIdLeft = {R.drawable.tv, R.drawable.scramp,R.drawable.projector,R.drawable.blu_ray};
	private String[] resNameRight = {"Television", "Amplifier", "Projector","Set-top Box",  ""};
	private String[] resNameLeft = {"TV Channels","Portable Media","Milan Climax"};
	private Button next, prev,source_webbtn;
	private String roomID;
	private String profileName;
	private RelativeLayout parentLayout;
	private View rootView;	
	BroadcastReceiver callReceiver;
	/**
	 * position_Screens holds the pager page the tabs last selected (0 quick links, 1 scenes, 2
	 * remotes). BackRemotedevice is read from the "deviceposition" argument when arguments are
	 * present.
	 */
	int position_Screens,BackRemotedevice;
	private boolean appInstalled;
	private Handler handler;

	public Fragment_Watch(){

		// Runs at construction, before any view exists, so act_ui is ready when the volume button
		// is tapped.
		act_ui = UI.getInstance(UI.app);
	}

	/**
	 * Inflates the Layout
	 * Sets layout and Sets on Clicks, setUp TextFonts
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The steps below run in a fixed order: preferences first, because initControls' request
		// reads roomID; the typeface before initControls, which applies it; initParams before any
		// page is built, because the row builders use its layout params; and loadBackGround after
		// initControls, because it paints parentLayout.
		rootView =  inflater.inflate(R.layout.fragment_watch, container, false);
		profileID = AppController.getInstance().loadPreferencesLong(getActivity(), "profile");
		roomID = AppController.getInstance().loadPreferencesString(getActivity(), "room_id");
		// Records the scene type in shared preferences on every view creation, before anything
		// else reads it.
		AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
		// IR devices are only loaded when both a profile and a room were saved earlier; otherwise
		// the remotes page keeps whatever DataArrayList already holds and the user is told to
		// choose them.
		if(null != roomID && null != profileID){
			List<IRDevices> irDeviceList = AppController.getInstance().getMilanUniversalDataSource().selectIRDevicesData(profileID, roomID);
			DataArrayList.IRDevices(irDeviceList);
		}else{
			Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
		}
		tf = Utils.TypeFace(getActivity().getAssets());
		initControls(rootView);
		initParams();
		loadBackGround();

		// check_Block_status sets Dle_sync.Watch_block_status. Only the exact value "False" (any
		// case) hides the main layout and shows layout_two; null or any other value shows the main
		// layout.
		Dle_sync.check_Block_status(getActivity(), roomID);
		if(Dle_sync.Watch_block_status == null || !(Dle_sync.Watch_block_status.equalsIgnoreCase("False"))){
			parentLayout.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.GONE);
		}else{
			parentLayout.setVisibility(View.GONE);
			layout_two.setVisibility(View.VISIBLE);
		}
		// Starts on the scenes page, matching setCurrentItem(1) below.
		position_Screens = 1;
		// Checked once per view creation and cached in appInstalled, which watchAction reads later
		// instead of asking the package manager again.
		appInstalled = appInstalledOrNot("org.milan.climax");

		try{
			// Arguments are optional; without them BackRemotedevice keeps its default of 0.
			Bundle extras = getArguments();
			if (extras != null) {
				BackRemotedevice=extras.getInt("deviceposition");
			}
		}catch (Exception e) {e.printStackTrace();}
		
		// initControls already set this fragment as the listener for these four views;
		// setOnClickListener replaces the listener, so these anonymous listeners are the ones that
		// fire, and onClick(View) only ever sees the remaining views.
		volAmp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context set  = getActivity();
				act_ui.showVolPopup(set);
			}
		});

		// Each tab only moves the pager and redraws that page. Exceptions are swallowed so a page
		// whose table is not inflated yet does not crash the tap.
		txtEasyAccess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try{
				position_Screens = 0;
				showViewPager(rootView,position_Screens);
				
			
			}catch (Exception e) {	}
		}
	});




		txtRemotes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try{

					position_Screens = 2;
					showViewPager(rootView,position_Screens);

				}catch (Exception e) {	}
			}
		});

		txtWatch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{

					position_Screens = 1;
					showViewPager(rootView,position_Screens);

				}catch (Exception e) {	}
			}
		});

		// The adapter inflates the three page layouts. Page tables are found through rootView only
		// after the adapter has added them to the pager.
		viewPager.setAdapter(watchPager);
		// Page 1 is shown first. With the pager's default offscreen limit, pages 0 and 2 are also
		// inflated as its neighbours.
		viewPager.setCurrentItem(1);
		// Swiping funnels into showViewPager, so tabs and dots are restyled the same way whether
		// the user taps a tab or swipes.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showViewPager(rootView,position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {	}
		});

		Handler h=new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
			}
		}, 5);


		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the room's IR devices each time the fragment returns, so the remotes page
		// reflects changes made on other screens.
		if(null != roomID && null != profileID){
			List<IRDevices> irDeviceList = AppController.getInstance().getMilanUniversalDataSource().selectIRDevicesData(profileID, roomID);
			DataArrayList.IRDevices(irDeviceList);
		}else{
			Toast.makeText(getActivity(), "Profile and Room should be selected", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks whether Milan Climax Application installed or Not
	 */
	private boolean appInstalledOrNot(String uri) {
		// getPackageInfo throws NameNotFoundException when the package is absent; that exception
		// is the only way the method returns false.
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}

	/**
	 * Sets Background according to MilanGate Profile
	 */
	private void loadBackGround() {
		// Without a saved profile, or when the profile query returns no rows, no background is set
		// here and parentLayout keeps the one from its layout.
		if(null != profileID){
			List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
			// Only the first matching profile is used; its name selects the background image
			// files.
			if(prof.size()>0){
				Profiles profiles = prof.get(0);
				profileName = profiles.getProfile_name();
				timer_bg();
			}
		}
	}

	/**
	 * Sets Background according to Time
	 */
	public void timer_bg(){
		Time dtNow = new Time();
		dtNow.setToNow();
		int hours = dtNow.hour;
		String session ;
		// Hours map as 6–11 morning, 12–15 afternoon, 16–18 evening and 19–23 or 0–5 night. For
		// example, 17:30 gives hour 17, so the session is "evening".
		if (hours < 12 && hours>=6 ) {
			session = "morning";
		}
		else if (hours >= 12 && hours < 16){
			session = "afternoon";
		}
		else if (hours >= 16 && hours < 19){
			session = "evening";
		}
		else if (hours >= 19 || hours < 6){
			session = "night";
		}else{
			session = "default";
		}

		// The file name combines profile name and session: profile "Home" at hour 17 reads
		// "<external storage>/.Milan_Gate/Home-evening.jpg".
		String imageInSD = Environment.getExternalStorageDirectory()+ "/.Milan_Gate/"+profileName+"-"+session+".jpg";
		Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
		// decodeFile returns null when the file is missing or cannot be decoded, and the bundled
		// default background is used instead.
		if(bitmap != null){
			BitmapDrawable ob = new BitmapDrawable(bitmap);
			parentLayout.setBackgroundDrawable(ob);
		}else{
			parentLayout.setBackgroundResource(R.drawable.default_bg);
		}
	}

	/**
	 * Initialising Views
	 * @param v
	 */
	private void initControls(final View v) {
		layout_one=(RelativeLayout)v.findViewById(R.id.layout_one);
		layout_two=(RelativeLayout)v.findViewById(R.id.leyer_two);
		source_webbtn=(Button)v.findViewById(R.id.web_btn);
		
		txtRemotes = (TextView)v.findViewById(R.id.txtRemotes);
		txtWatch = (TextView)v.findViewById(R.id.txtWatch);
		txtEasyAccess = (TextView)v.findViewById(R.id.txtEasyAccess);
		viewPager = (ViewPager)v.findViewById(R.id.viewPagerInTVAndMedia);
		txtTitle = (TextView)v.findViewById(R.id.txtTitleInTVAndMedia);
		txtLoad = (TextView)v.findViewById(R.id.txtLoadInTVAndMedia);
		loadImage = (ImageView)v.findViewById(R.id.imgLoadInTVAndMedia);
		volAmp = (ImageView)v.findViewById(R.id.btnVolumeInTVAndMedia);
		dot1 = (ImageView)v.findViewById(R.id.dot1InTVAndMedia);
		dot2 = (ImageView)v.findViewById(R.id.dot2InTVAndMedia);
		dot3 = (ImageView)v.findViewById(R.id.dot3InTVAndMedia);
		relLoad =(RelativeLayout)v.findViewById(R.id.relForLoadsInTVAndMedia);
		parentLayout = (RelativeLayout)v.findViewById(R.id.parentLayoutInTVAndMedia);
		txtRemotes.setTypeface(tf, Typeface.BOLD);
		txtWatch.setTypeface(tf, Typeface.BOLD);
		txtEasyAccess.setTypeface(tf,Typeface.BOLD);
		txtTitle.setTypeface(tf);
		txtLoad.setTypeface(tf);
		// These fragment-level listeners are registered before onCreateView adds its own; for the
		// tabs and the volume button they are replaced afterwards, so onClick(View) handles only
		// the rest.
		parentLayout.setOnClickListener(this);
		source_webbtn.setOnClickListener(this);

		relLoad.setOnClickListener(this);		
		txtRemotes.setOnClickListener(this);
		txtWatch.setOnClickListener(this);
		txtEasyAccess.setOnClickListener(this);
		volAmp.setOnClickListener(this);

		try{
			// The gateway address comes from the saved "profile_ip" preference; the scene query is
			// sent to that host's MWAPI admin/query endpoint.
			String url = "http://"+ AppController.getInstance().loadPreferencesString(getActivity(),"profile_ip")+"/MWAPI/?api=admin/query" ;
			try{
				StringRequest strReq2 = new StringRequest(Request.Method.POST,url,
						new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The callback runs on the main thread after the request completes, so it
						// can rebuild views directly.
						if (response != null) {
							JSONArray jsonArr = null;
							try {
								// If the body is not a JSON array this line throws before the
								// lists are replaced, so the previous lists (or null on the first
								// load) remain. If an element lacks one of the five keys,
								// getString throws and the lists keep the rows parsed before it.
								jsonArr = new JSONArray(response);
								arry_scene_id = new ArrayList<String>();
								arry_scene_switch = new ArrayList<String>();
								arry_scene_roomid = new ArrayList<String>();
								arry_scene_name = new ArrayList<String>();
								arry_scene_image = new ArrayList<String>();
								// Each object must carry id, name, image, room_id and switch_over;
								// one value is appended to each parallel list, so index i means
								// the same scene in all five.
								for (int i = 0; i < jsonArr.length(); i++) {
									JSONObject is = jsonArr.getJSONObject(i);
									String id = is.getString("id");
									String sceneNameStr = is.getString("name");
									String sceneNameImage = is.getString("image");
									String roomIdStr = is.getString("room_id");
									String switch_over = is.getString("switch_over");
									arry_scene_id.add(id);
									arry_scene_roomid.add(roomIdStr);
									arry_scene_name.add(sceneNameStr);
									arry_scene_image.add(sceneNameImage);
									arry_scene_switch .add(switch_over);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The scene page is redrawn even after a parse error, using whatever
							// the lists hold; showViewPager then also resets the tabs and dots to
							// page 1.
							showWatchMiddleLoads();
							showViewPager(v,1);

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("TAG", "Error: " + error.getMessage());
					}
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("string", "{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Scene WHERE room_id = '"+String.valueOf(roomID).replace("'", "''")+"'\"}");
						return params;
					}
				};
				// Sending is asynchronous; this method returns before the scene lists exist, and
				// the scene page is built again in the response callback.
				httpRequests.sendStringRequest(getActivity(), strReq2);
			}catch (Exception e) {	e.printStackTrace(); }
		} catch (Exception e) {	}
	}



	/**
	 * @param dp value in dp,
	 * @return value in px
	 */
	public  int pxVal (int dp ){
		// applyDimension scales dp by the screen density, and the cast truncates: at density 2.0,
		// 15 dp becomes 30 px; at 1.5, 15 dp becomes 22 px (22.5 truncated).
		int px = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Sets Scale Params
	 */
	private void initParams() {
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		tblRowTop = 15; textSize = 14;
		// Sizes derive from the screen width in pixels. On a normal-size screen 1080 px wide:
		// scene tiles 540×360, remote and link rows 1080×360, the fifth scene's image 360×270 with
		// 30 px vertical margins at density 2.0, and download rows 1080×180.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){

			exitParam = new TableRow.LayoutParams(width, width/4);
			exitParam.span=2;

			downloadParam = new TableRow.LayoutParams(width, width/6);

			// Small screens get square scene tiles (width/2 by width/2) and a full-width exit
			// image spanning two columns, unlike the normal and larger cases.
			watch1LoadsImgParam = new TableRow.LayoutParams(width/2, width/2);
			watch1LoadsTxtParam = new TableRow.LayoutParams( pxVal(150), pxVal(40));
			watch2LoadsImgParam = new TableRow.LayoutParams(width, width/4);

			texitParam = new TableRow.LayoutParams(width/4, width/4);
			texitParam.setMargins(0, pxVal(15), 0,pxVal (15));
			texitParam.span=2;
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
			exitParam = new TableRow.LayoutParams(width/3, width/4);
			exitParam.setMargins(0, pxVal(15), 0,pxVal (15));
			exitParam.span=1;
			
			texitParam = new TableRow.LayoutParams(width/3, width/4);
			texitParam.setMargins(0, pxVal(15), 0,pxVal (15));
			texitParam.span=2;

			downloadParam = new TableRow.LayoutParams(width, width/6);
			downloadParam.setMargins(0,0, pxVal(1), pxVal(1));

			watch1LoadsImgParam = new TableRow.LayoutParams(width/2, width/3);
			watch1LoadsImgParam.setMargins(0, 0, 0, pxVal(1));
			watch1LoadsTxtParam = new TableRow.LayoutParams( pxVal(150), pxVal(40));			

			watch2LoadsImgParam = new TableRow.LayoutParams(width, width/3);
			watch2LoadsImgParam.setMargins(0, 0, 0, pxVal(1));
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			Log.i("myLog", "LARGE");

			exitParam = new TableRow.LayoutParams(width/3, width/4);
			exitParam.setMargins(0, pxVal(15), 0,pxVal (15));
			exitParam.span=1;

			texitParam = new TableRow.LayoutParams(width/3, width/4);
			texitParam.setMargins(0, pxVal(15), 0,pxVal (15));
			texitParam.span=2;

			downloadParam = new TableRow.LayoutParams(width, width/6);
			downloadParam.setMargins(0, 0, pxVal(1), pxVal(1));


			watch1LoadsImgParam = new TableRow.LayoutParams(width/2,width/3);
			watch1LoadsImgParam.setMargins(0,0, 0, pxVal(1));
			watch1LoadsTxtParam = new TableRow.LayoutParams(pxVal(150),pxVal(40));	

			watch2LoadsImgParam = new TableRow.LayoutParams(width, width/3);
			watch2LoadsImgParam.setMargins(0, 0, 0, pxVal(1));
		}
	}

	/**
	 * Creates a View pager and show Pages in it
	 * @param v
	 * @param position : Page Number
	 */
	public void showViewPager(View v, int position) {
		// Called both from tab taps and from the pager's own page listener; setCurrentItem to the
		// page already shown does not trigger onPageSelected again.
		viewPager.setCurrentItem(position);
		AlphaAnimation alphaDown = new AlphaAnimation(1.0f, 0.8f);
		AlphaAnimation alphaUp = new AlphaAnimation(0.8f, 1.0f);
		alphaDown.setDuration(100);
		alphaUp.setDuration(100);
		alphaDown.setFillAfter(true);
		alphaUp.setFillAfter(true);

		Animation animation = new AlphaAnimation((float) 1.0, 0); // Change alpha from fully visible to invisible
		animation.setDuration(75);
		animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
		animation.setRepeatCount(1); // Repeat animation once
		animation.setRepeatMode(Animation.REVERSE);

		// Each branch highlights one tab with the border drawable, paints the other two black and
		// brightens the matching dot, then looks up that page's table and rebuilds it. A position
		// other than 0–2 only moves the pager.
		if(position==0) {
			txtEasyAccess.setBackgroundResource(R.drawable.button_border);
			txtWatch.setBackgroundColor(Color.BLACK);
			txtRemotes.setBackgroundColor(Color.BLACK);
			dot1.setImageResource(R.drawable.dotbright); dot2.setImageResource(R.drawable.dotdim); dot3.setImageResource(R.drawable.dotdim);
			// findViewById searches the whole tree under v, pager pages included, so the table is
			// found only once the adapter has inflated that page.
			watchLeftLoadsLayout = (TableLayout)v.findViewById(R.id.tblLayoutForWatchLeft);
			showWatchLeftLoads();

		}else if(position==1) {
			txtRemotes.setBackgroundColor(Color.BLACK);
			txtWatch.setBackgroundResource(R.drawable.button_border);
			txtEasyAccess.setBackgroundColor(Color.BLACK);
			dot1.setImageResource(R.drawable.dotdim); dot2.setImageResource(R.drawable.dotbright); dot3.setImageResource(R.drawable.dotdim);
			watchMiddleLoadsLayout = (TableLayout)v.findViewById(R.id.tblLayoutForWatchMiddle);
			showWatchMiddleLoads();

		}else if(position==2) {
			txtEasyAccess.setBackgroundColor(Color.BLACK);
			txtWatch.setBackgroundColor(Color.BLACK);
			txtRemotes.setBackgroundResource(R.drawable.button_border);
			dot1.setImageResource(R.drawable.dotdim); dot2.setImageResource(R.drawable.dotdim); dot3.setImageResource(R.drawable.dotbright);
			watchRightLoadsLayout = (TableLayout)v.findViewById(R.id.tbllayoutForWatchRight);
			showWatchRightLoads();
		}
	}

	/**
	 * Shows Scenes (While Clicking WatchTab)
	 */
	private void showWatchMiddleLoads() {

		try{
			Log.i("myLog", "showWatchMiddleLoads");
			// Rows are rebuilt from scratch on each call, so repeated tab switches do not stack
			// duplicate scene tiles.
			watchMiddleLoadsLayout.removeAllViews(); 

			final int size = 5;
			btnLoadsMiddle = new ImageView[size];
			btnLoadsMiddleexit = new ImageView[size];
			btnLoadsMiddletxt = new TextView[size];
			exittxt = new TextView[size];

			// With no scene rows, the page stays empty. If the lists were never loaded, the null
			// list throws here and the outer catch leaves the page empty.
			if(arry_scene_id.size()>0) {

				Log.i("myLog", "");

				for (int i = 0; i < size; i++) {
					Log.i("myLog", "for index:"+i);
					final int index = i;
					// A new pair of rows (images and captions) starts at each even index, so items
					// go 0–1, 2–3 and 4 alone. Both rows are added to the table when created, and
					// the odd item is appended to rows already on screen.
					if(i%2==0) {

						trWatchMiddleLoadsImg = new TableRow(getActivity());
						trWatchMiddleLoadstext = new TableRow(getActivity());
					}

					btnLoadsMiddle[i] = new ImageView(getActivity());                
					btnLoadsMiddleexit[i] = new ImageView(getActivity());
					btnLoadsMiddletxt[i] = new TextView(getActivity());
					exittxt[i] = new TextView(getActivity());

					btnLoadsMiddle[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
					btnLoadsMiddle[i].setPadding(35, 30, 35, 35);
					// Tiles read scene entries 6 through 10 (i+6). The image name "scene_" plus
					// the image value picks a drawable; with fewer entries get throws and the
					// outer catch stops building the remaining tiles.
					String uri = "scene_"+ arry_scene_image.get(i+6);

					Log.i("myLog", "furi:"+uri);

					Resources res = getResources();
					// getIdentifier returns 0 when no drawable has that name, which leaves the
					// tile without an image.
					int resourceId = res.getIdentifier(uri, "drawable", getActivity().getPackageName());
					btnLoadsMiddle[i].setImageResource(resourceId);
					try{
						btnLoadsMiddletxt[i].setText(arry_scene_name.get(i+6));
					}catch (Exception e) {	e.printStackTrace(); }
					btnLoadsMiddletxt[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
					btnLoadsMiddletxt[i].setGravity(Gravity.CENTER);
					btnLoadsMiddletxt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					btnLoadsMiddletxt[i].setTextColor(Color.WHITE);
					btnLoadsMiddletxt[i].setTypeface(tf);



					// Items 0–3 become an image above a caption. Item 4 instead puts its image and
					// caption side by side in the image row, using exitParam and texitParam, and
					// its caption row stays empty.
					if(i!=4){	
						trWatchMiddleLoadsImg.addView(btnLoadsMiddle[i], watch1LoadsImgParam);
						trWatchMiddleLoadstext.addView(btnLoadsMiddletxt[i], watch1LoadsTxtParam);	
					}
					else{	
						try{
							btnLoadsMiddleexit[i].setImageResource(resourceId);
							btnLoadsMiddleexit[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
							exittxt[i].setBackgroundResource(R.drawable.new_trans_blacksmall);
							exittxt[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							exittxt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
							exittxt[i].setTextColor(Color.WHITE);
							exittxt[i].setText(arry_scene_name.get(i+6));
							exittxt[i].setTextColor(Color.WHITE);
							exittxt[i].setTypeface(tf);
						}catch (Exception e) {	 } 

						// Both views of item 4 share one row. texitParam's span of 2 lets the
						// caption cover two table columns.
						trWatchMiddleLoadsImg.addView(btnLoadsMiddleexit[i], exitParam);	
						trWatchMiddleLoadsImg.addView(exittxt[i],texitParam);
					} 
					// The row pair joins the table right after it is created; the item at the
					// following odd index is added into these same rows.
					if(i%2==0) {
						watchMiddleLoadsLayout.addView(trWatchMiddleLoadsImg, new TableLayout.LayoutParams());
						watchMiddleLoadsLayout.addView(trWatchMiddleLoadstext,new TableLayout.LayoutParams());
					}
					// Tapping a scene image dims it and asks for confirmation, titled with the
					// saved room name. Only this listener navigates afterwards; the caption and
					// image listeners for item 4 only send the command and hide the overlay.
					btnLoadsMiddle[i].setOnClickListener(new OnClickListener() {
						public void onClick(final View v) {
							btnLoadsMiddle[index].getBackground().setAlpha(120);
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AboutDialog);
							builder.setMessage("Activate "+arry_scene_name.get(index+6) +" Scene?")
							.setTitle( AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name")).setCancelable(false)
							.setPositiveButton("Activate", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									relLoad.setVisibility(View.VISIBLE);							
									// Command built as JSON with method "set", category "Scene",
									// and the room and scene ids of entry index+6. It is sent on
									// sendExecutor, off the main thread.
									String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Scene\",\"room_id\":\""+arry_scene_roomid.get(index+6)+"\",\"scene_id\":\""+arry_scene_id.get(index+6)+"\"}],\"id\":1}";
									new SendSocketData().executeOnExecutor(sendExecutor, cmd);
									txtLoad.setText("Activating "+arry_scene_name.get(index+6) + " Scene");

									// The overlay stays for a fixed 2000 ms after the send is
									// queued, not until the socket call finishes.
									Handler busyHandle = new Handler();
									busyHandle.postDelayed(new Runnable() {						
										@Override
										public void run() {


											relLoad.setVisibility(View.GONE);
											// switch_over from the server picks the follow-up
											// screen: "1" replaces the content with FragmentIndex,
											// "2" opens Fragment_Tv, "3" opens the Climax home
											// activity, "4" opens a remote. Any other value stays
											// on this page.
											String switch_over=arry_scene_switch.get(index+6);
											Fragment fragment = new FragmentIndex();
											if(switch_over.equalsIgnoreCase("1")){

												if(fragment != null)
												{
													FragmentManager fragmentManager = getFragmentManager();
													fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
												}

											}else if(switch_over.equalsIgnoreCase("2")){

												Intent intent=new Intent(getActivity(),Fragment_Tv.class);
												getActivity().startActivity(intent);

											}else if(switch_over.equalsIgnoreCase("3")){

												Intent i = new Intent(AppController.getInstance().getCommonActivity(), ClimaxHomeActivity.class);
												getActivity().startActivity(i); 

											}else if(switch_over.equalsIgnoreCase("4")){

												Intent i= new Intent(getActivity(),Fragment_remote.class);
												// The remote is chosen from DataArrayList at the
												// tile index without the +6 offset, so tile 0 opens
												// the room's first IR device.
												i.putExtra("integrationID",DataArrayList.arry_IR_Devices_Model_ID.get(index));
												i.putExtra("deviceID",DataArrayList.arry_IR_Devices_ID.get(index));
												i.putExtra("deviceCategory",DataArrayList.arry_IR_Devices_Type.get(index));
												i.putExtra("deviceName",DataArrayList.arry_IR_Devices_Name.get(index));

												Log.i("mylog ir", "device id"+DataArrayList.arry_IR_Devices_ID.get(index));
												Log.i("mylog ir", "int id"+DataArrayList.arry_IR_Devices_Model_ID.get(index));
												Log.i("mylog ir", ""+DataArrayList.arry_IR_Devices_Type.get(index));
												Log.i("mylog ir", "name"+DataArrayList.arry_IR_Devices_Name.get(index));
												getActivity().startActivity(i);

											}
										}
									},2000);
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();

							LayoutParams lp=new LayoutParams();
							lp.copyFrom(alert.getWindow().getAttributes());
							alert.getWindow().setAttributes(lp);
						}

					});
					// Only item 4 shows its caption and exit image, but these listeners are
					// attached to every index; each confirms and sends the same scene command as
					// the main tile.
					exittxt[i].setOnClickListener(new OnClickListener() {
						public void onClick(final View v) {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AboutDialog);
							builder.setMessage("Activate "+arry_scene_name.get(index+6) +" Scene?")
							.setTitle( AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name")).setCancelable(false)
							.setPositiveButton("Activate", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									relLoad.setVisibility(View.VISIBLE);
									String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Scene\",\"room_id\":\""+arry_scene_roomid.get(index+6)+"\",\"scene_id\":\""+arry_scene_id.get(index+6)+"\"}],\"id\":1}";
									new SendSocketData().executeOnExecutor(sendExecutor, cmd);	
									txtLoad.setText("Activating "+arry_scene_name.get(index+6) + " Scene");
									Handler busyHandle = new Handler();
									busyHandle.postDelayed(new Runnable() {						
										@Override
										public void run() {
											relLoad.setVisibility(View.GONE);
										}
									},2000);	
								}   
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();
								}
							});

							AlertDialog alert = builder.create();
							alert.show();
							LayoutParams lp=new LayoutParams();
							lp.copyFrom(alert.getWindow().getAttributes());
							alert.getWindow().setAttributes(lp);
						}
					});


					// Same confirm-and-send flow as the caption above, with the command also
					// logged before it is sent.
					btnLoadsMiddleexit[i].setOnClickListener(new OnClickListener() {
						public void onClick(final View v) {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AboutDialog);
							builder.setMessage("Activate "+arry_scene_name.get(index+6) +" Scene?")
							.setTitle( AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name")).setCancelable(false)
							.setPositiveButton("Activate", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									relLoad.setVisibility(View.VISIBLE);									
									String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Scene\",\"room_id\":\""+arry_scene_roomid.get(index+6)+"\",\"scene_id\":\""+arry_scene_id.get(index+6)+"\"}],\"id\":1}";
									Log.i("myLog", "Cmd:"+cmd);
									new SendSocketData().executeOnExecutor(sendExecutor, cmd);		
									txtLoad.setText("Activating "+arry_scene_name.get(index+6) + " Scene");
									Handler busyHandle = new Handler();
									busyHandle.postDelayed(new Runnable() {						
										@Override
										public void run() {
											relLoad.setVisibility(View.GONE);
										}
									},2000);
								} 
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

							AlertDialog alert = builder.create();
							alert.show();
							LayoutParams lp=new LayoutParams();
							lp.copyFrom(alert.getWindow().getAttributes());
							alert.getWindow().setAttributes(lp);


						}

					});
				}
			}  
		} catch (Exception e) {		} 
	}

	/**
	 * Shows IR Devices (Remotes)
	 */
	private void showWatchRightLoads() {

		// With no IR devices, the table is not cleared and keeps any rows from an earlier call.
		if(DataArrayList.arry_IR_Devices_ID.size()>0){
			watchRightLoadsLayout.removeAllViews();
			// One full-width row per IR device, in DataArrayList order; the device list index also
			// identifies the device when its row is tapped.
			final int size = DataArrayList.arry_IR_Devices_ID.size();
			for (int i = 0; i < size; i++) {
				final int index = i;

				try{
					// The array is recreated on every pass, so it only ever holds the current row.
					// Because of that, the click listener below works on v rather than on the
					// array.
					btnLoadsRight = new TextView[size];
					trWatchRightLoadsImg = new TableRow(getActivity());
					btnLoadsRight[i] = new TextView(getActivity());
					// The background drawable is named after the device type in lower case; a type
					// such as "TV" looks up the drawable "tv".
					int resId = getResources().
							getIdentifier(DataArrayList.arry_IR_Devices_Type.get(i).toLowerCase(), "drawable", getActivity().getPackageName());
					btnLoadsRight[i].setBackgroundResource(resId);
					btnLoadsRight[i].setText(Html.fromHtml(""+DataArrayList.arry_IR_Devices_Name.get(i)));
					btnLoadsRight[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					btnLoadsRight[i].setSingleLine(true);
					btnLoadsRight[i].setTypeface(tf);
					btnLoadsRight[i].setTextColor(Color.WHITE);
					btnLoadsRight[i].setGravity(Gravity.CENTER_VERTICAL);
					btnLoadsRight[i].setPadding(width/4, 0, 0, 0);

					trWatchRightLoadsImg.addView(btnLoadsRight[i], watch2LoadsImgParam);

					watchRightLoadsLayout.addView(trWatchRightLoadsImg, new TableLayout.LayoutParams());

					btnLoadsRight[i].setOnClickListener(new OnClickListener() {
						public void onClick(final View v) {

							// The row fades to alpha 120 while the remote screen opens, and the
							// handler restores 255 after 250 ms. The four extras identify the
							// device at the tapped index.
							v.getBackground().setAlpha(120);
							Intent i = new Intent(getActivity(), Fragment_remote.class);
							i.putExtra("integrationID",DataArrayList.arry_IR_Devices_Model_ID.get(index));
							i.putExtra("deviceID",DataArrayList.arry_IR_Devices_ID.get(index));
							i.putExtra("deviceCategory",DataArrayList.arry_IR_Devices_Type.get(index));
							i.putExtra("deviceName",DataArrayList.arry_IR_Devices_Name.get(index));
							getActivity().startActivity(i);

							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									v.getBackground().setAlpha(255);
								}
							},250);
						}
					});                
				}catch (Exception e) {	e.printStackTrace(); }
			}
		}                
	}

	/**
	 * Shows TV Channels, Media, Milan Climax
	 */
	private void showWatchLeftLoads() {

		try{
			// Fixed three links; captions come from resNameLeft, and backgrounds come from
			// resIdRight at the same index.
			final int size=3;
			watchLeftLoadsLayout.removeAllViews();
			btnLoadsLeft = new TextView[size];
			for (int i = 0; i < size; i++) {
				final int index = i;                
				trWatchLeftLoadsImg = new TableRow(getActivity());
				btnLoadsLeft[i] = new TextView(getActivity()); 
				// Each of the three rows uses watch2LoadsImgParam with a left padding of a quarter
				// of the screen width, so the caption starts past the icon part of the background.
				btnLoadsLeft[i].setBackgroundResource(resIdRight[i]);
				btnLoadsLeft[i].setText(Html.fromHtml(""+resNameLeft[i]));
				btnLoadsLeft[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				btnLoadsLeft[i].setSingleLine(true);
				btnLoadsLeft[i].setTypeface(tf);

				if(i==3){
					btnLoadsLeft[i].setTextColor(Color.rgb(204, 51, 51));
					btnLoadsLeft[i].setGravity(Gravity.CENTER_VERTICAL);
					trWatchLeftLoadsImg.addView(btnLoadsLeft[i], downloadParam);
				}else{
					btnLoadsLeft[i].setTextColor(Color.WHITE);
					btnLoadsLeft[i].setGravity(Gravity.CENTER_VERTICAL);
					btnLoadsLeft[i].setPadding(width/4, 0, 0, 0);
					trWatchLeftLoadsImg.addView(btnLoadsLeft[i], watch2LoadsImgParam);
				}
				watchLeftLoadsLayout.addView(trWatchLeftLoadsImg, new TableLayout.LayoutParams());

				// The link index selects the action: 0 calls watchAction(5) to open Fragment_Tv, 1
				// switches the pager to the remotes page, and 2 opens the Climax home activity.
				btnLoadsLeft[i].setOnClickListener(new OnClickListener() {
					public void onClick(final View v) {
						btnLoadsLeft[index].getBackground().setAlpha(120);
						if(index==0){
							watchAction(index+5);

						}else if(index==1) {
							try{
								position_Screens = 2;
								showViewPager(rootView,position_Screens);
							}catch (Exception e) {	 }

						}else if(index==2) {
							
							Intent i= new Intent(AppController.getInstance().getCommonActivity(), ClimaxHomeActivity.class);
							getActivity().startActivity(i);

						}else if(index==3) {
							confirmDialog(-1,"Are you sure you want to download channel logos ?","","");

						}
						// Whatever the action, the row fades to alpha 120 on tap and is restored
						// to full opacity after 250 ms.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								btnLoadsLeft[index].getBackground().setAlpha(255);
							}
						},250);

					}
				});                
			}
		}catch (Exception e) {  }
	}

	/**
	 * Sets onClickListeners For TV Channels, Media, Milan Climax
	 * @param index
	 */
	public void watchAction(int index){
		try{

			// Only codes 5 and 6 act. 5 opens the TV screen and 6 launches the external Climax
			// app; any other code does nothing.
			if(index==5) {
				Intent intent=new Intent(getActivity(),Fragment_Tv.class);
				getActivity().startActivity(intent);
			}else if(index==6) {
				// Uses the value cached in onCreateView, so an install made while this view exists
				// is not seen until the view is recreated.
				if(appInstalled){	

					try{

						// Passes the selected room to the external app through the "demopref"
						// preference file, opened world-readable, before launching it.
						SharedPreferences prefs = getActivity().getSharedPreferences("demopref", Context.MODE_WORLD_READABLE);
						SharedPreferences.Editor editor = prefs.edit();

						editor.putString("RoomName", AppController.getInstance().loadPreferencesString(getActivity(), "room_selection"));
						editor.commit();
						// getLaunchIntentForPackage returns null when the package has no launcher
						// entry; startActivity then throws and the inner catch logs it.
						Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("org.milan.climax");
						startActivity(LaunchIntent);

					}catch (Exception ex) { ex.printStackTrace();}
				}
				else{
					InstallAppConfirmDialog();
				}
			}
		}catch (Exception e) { }
	}

	@Override
	public void onClick(View v) {

		// Of the views registered with this listener, only the web button does anything here; it
		// opens NetworkCommunication.Web_Ecom_URL in a viewing app.
		if(v.getId()==R.id.web_btn)
		{
			Intent webclick = new Intent(Intent.ACTION_VIEW, Uri.parse( NetworkCommunication.Web_Ecom_URL ));  
			startActivity(webclick);  
		}

	}

	/**
	 * Shows A Dialog Box for Confirmation
	 * @param i
	 * @param str : For Alert Message
	 * @param scene1
	 * @param scene
	 * @return 
	 */
	public AlertDialog confirmDialog(final int i,String str,String scene1,String scene) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The message is str + scene1 + " Scene?". Code -1 starts the channel-logo task and 6
		// launches the Climax app through watchAction; other codes only close the dialog.
		builder.setMessage(str+scene1+" Scene?")
		.setTitle( AppController.getInstance().loadPreferencesString(getActivity(), "room_selection_name")).setCancelable(false)
		.setPositiveButton("Activate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try{
					if(i==-1){
						SyncChnlData syncChnlData = new SyncChnlData();
						syncChnlData.execute();
					}else if(i==6){
						watchAction(i);
					}
				}catch (Exception e) {  }
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(alert.getWindow().getAttributes());
		alert.getWindow().setAttributes(lp);
		return alert;

	}

	/**
	 * Offered when the Climax package is absent. Confirming opens the app's store listing page for
	 * that package, with no transition animation.
	 */
	public AlertDialog InstallAppConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Install Milan Climax to control media").setCancelable(false)
		.setPositiveButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				String url = "https://play.google.com/store/apps/details?id=org.milan.climax";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(alert.getWindow().getAttributes());
		alert.getWindow().setAttributes(lp);
		return alert;

	}

	/**
	 * Shows the loading overlay for the channel logo download
	 */
	public class SyncChnlData extends AsyncTask<Void,Void,Void>{
		/**
		 * Runs on the main thread before doInBackground, showing the overlay with the download
		 * message.
		 */
		@Override
		protected void onPreExecute() { 
			try{
				relLoad.setVisibility(View.VISIBLE);
				txtLoad.setText("Downloading channel logos");              
			}catch (Exception e) {	}
		}

		/**
		 * Returns at once without doing any work, so onPostExecute follows almost immediately.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}                       
		/**
		 * Runs on the main thread, stops any animation on the loading image and hides the overlay.
		 * The try blocks absorb failures if the view is gone.
		 */
		@Override
		protected void onPostExecute(Void result) { 
			try{
				loadImage.clearAnimation();
				relLoad.setVisibility(View.GONE); 

			}catch (Exception e) {	}
		}
	}
	/**
	 * Sets Pages to View Pager
	 */
	private final PagerAdapter watchPager = new PagerAdapter() {

		// Created lazily from the activity on first use and reused for all three pages.
		private LayoutInflater mLayoutInflater;

		// Fixed at three pages, which matches the three cases in instantiateItem and the positions
		// showViewPager handles.
		@Override
		public int getCount() {
			return 3;
		}

		// Each position inflates its own layout (quick links, scenes, remotes) and adds it to the
		// container. The view itself is returned as the page key.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = null;

			if (mLayoutInflater == null)
				mLayoutInflater = LayoutInflater.from(getActivity());
			switch (position) {

			case 0:
				view = mLayoutInflater.inflate(R.layout.watchleft, container, false);
				container.addView(view);
				break;
			case 1:
				view = mLayoutInflater.inflate(R.layout.watchmiddle, container,false);
				container.addView(view);
				break;

			case 2:
				view = mLayoutInflater.inflate(R.layout.watchright, container,false);
				container.addView(view);
				break;

			}
			return view;
		}

		// Pages that leave the pager's offscreen window are removed; their tables are rebuilt when
		// showViewPager next selects them.
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

	};

}
