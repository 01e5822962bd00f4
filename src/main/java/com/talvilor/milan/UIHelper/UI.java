/*
 * Builds and drives a bottom popup where the user picks one of the room's amplifier devices from a
 * horizontal list and sends on, off, mute and volume up or down commands to it. showVolPopup reads
 * the saved profile and room, loads the volume rows into DataArrayList and inflates the popup.
 * When devices exist, it installs ScrollAdapter and calls popupClick to wire the buttons. The list
 * highlight and the command target share state through selectedposition and name_index, and a tap
 * on a list item sets both to the same position. Each command is a JSON string handed to
 * SendSocketData on a shared cached thread pool.
 */
package com.talvilor.milan.UIHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.HorizontalListView;
import com.talvilor.milan.Utils.Volume;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;
import com.talvilor.milan.networks.SendSocketData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UI implements Constants{

	public static Activity  app;
	public  static  Activity activity;
	private static UI act_ui;
	public  PopupWindow 	popupWindow;
	public  TableLayout 	tblLayout;
	private String roomID;
	public TableRow 		trPopBtn,trPopTxt,trPopRoom;
	public TableRow.LayoutParams imgParam,txtParam;
	
	public ImageView 		
	red,blue,green,
	volOn,volOff,volMute,volPlus,volMinus,close,popClose,lineRoom,imgLine,imgWhLine,imgLoad,imgWhLoad;

	public  TextView 		txtPop,txtRoom, noDevicxeFoundTxt;

	private HorizontalListView mHlvSimpleList;
	public static int						tmpValue;
	public static int[] 					myresId =	{R.drawable.morning,R.drawable.party,R.drawable.relax,R.drawable.enter,R.drawable.sleep,R.drawable.leave,R.drawable.watchtv,R.drawable.watchmovie,R.drawable.tvonscreen,R.drawable.movieonscreen,R.drawable.leave};

	public static int		 edtImageId;
	public static int		 edtCount;
	public static int popupXPos,popupYPos,popupWidth,popupHeight;
	public static int width;
	public static int height;
	public static int frameWidth;
	public static int frameHeight;
	public static int roomYPos;
	public static int roomWidth;
	public static int tblRowTop;
	public static int roomHeight;
	public static int textSize;
	private ScrollAdapter madapter; 
	private LinearLayout linearLayout;
	public static int indexp, indexc;
	public static Animation animAlpha,animToMiddle,animFromMiddle,animRotate,alphaAnim,animScale;
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	/**
	 * One cached pool serves every send from every instance; it adds threads when none are idle,
	 * so fast repeated volume clicks from RepeatListener do not wait behind a busy send.
	 */
	private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
	private Button[] list_buttons;
	private long startClickTime;
	private final int MAX_CLICK_DURATION = 100;


	private Typeface tf;
	private Long profileID;


	/**
	 * The instance is created on the first call, and act is stored in app only then; later calls
	 * return the same instance and ignore act, so app keeps the first activity passed in.
	 */
	public static UI getInstance(Activity act) {
		if (act_ui == null) {
			act_ui = new UI();
			app = act;
		}
		return act_ui;
	}


	
public void   showVolPopup(final Context apps) {
	Log.i("My log", "showVolpopup");


	try{ 

		// Resetting both indexes makes the first device both highlighted and targeted each time
		// the popup opens.
		selectedposition=0;
		name_index=0;

		tf =Utils.TypeFace(apps.getAssets());

		// roomID is kept in a field rather than a local because the button handlers read it at
		// click time, after this method has returned.
		profileID = AppController.getInstance().loadPreferencesLong(AppController.getInstance().getCommonActivity(), "profile");
		roomID = AppController.getInstance().loadPreferencesString(AppController.getInstance().getCommonActivity(), "room_id");

		List<Volume> volumeList = AppController.getInstance().getMilanUniversalDataSource().selectVolumeAmpData(profileID, roomID);
		// The device count, names and ids used below are all read from DataArrayList's lists after
		// this call.
		DataArrayList.volume(volumeList);

		int volumeSize = DataArrayList.arry_volume_id.size();
		// Both catch blocks only print the stack trace, so a failure part way leaves no popup or
		// one with only some views wired.
		try{
		
		DisplayMetrics metrics =apps.getResources().getDisplayMetrics();
		// This local width shadows the static width field; the popup spans the full screen width
		// in pixels.
		int width= metrics.widthPixels;
		
			LayoutInflater layoutInflater = (LayoutInflater) apps.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.i("My log", "layoutInflater"+width);
			View volView=layoutInflater.inflate(R.layout.ampvol_popup, null);

			noDevicxeFoundTxt = (TextView)volView.findViewById(R.id.no_devices_found_txt);
			mHlvSimpleList = (HorizontalListView)volView.findViewById(R.id.scrollForAmpInPopup);
			linearLayout = (LinearLayout)volView.findViewById(R.id.linealLayout);

			noDevicxeFoundTxt.setTypeface(tf);
			Log.i("My log", "volView");
	// An earlier popup is dismissed before the field is replaced, so it is not left on screen with
	// no reference to close it.
	if(popupWindow!=null)	{popupWindow.dismiss();}

	final boolean hasMenuKey = ViewConfiguration.get(apps).hasPermanentMenuKey();

	final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

	Log.d("mylog", "hasMenuKey  "+hasMenuKey);
	Log.d("mylog", "hasBackKey  "+hasBackKey);

	// Without hardware keys the on-screen navigation bar needs room below the popup
	if(hasMenuKey==false&&hasBackKey==false){
			 popupWindow = new PopupWindow (volView,width,500);
				popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
				popupWindow.showAtLocation(volView, Gravity.BOTTOM, 0,100);
	}else {

		// With a hardware menu or back key the popup is shorter, 300 px, and sits flush on the
		// bottom edge instead of 100 px above it.
		popupWindow = new PopupWindow (volView,width,300);
		popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
		popupWindow.showAtLocation(volView, Gravity.BOTTOM , 0, 0);

	}

			Log.i("My log", "popupWindow");

			popClose = (ImageView) volView.findViewById(R.id.imgClosePopup);
			// The close icon dims to alpha 120 on press and returns to 255 on release before
			// dismissing; returning true for every event consumes ACTION_DOWN, which is what lets
			// ACTION_UP reach this listener.
			popClose.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int action = event.getAction();
					int actionCode = action & MotionEvent.ACTION_MASK;
					if (actionCode == MotionEvent.ACTION_DOWN) {

						popClose.setAlpha(120);

					} else if (actionCode == MotionEvent.ACTION_UP) {

						popClose.setAlpha(255);

						popupWindow.dismiss();

					}
					return true;
				}
			});
			
			// With no devices only the message shows and popupClick is never called, so the
			// buttons stay unwired, since every command needs a device id at name_index.
			if(volumeSize<=0){
				linearLayout.setVisibility(View.GONE);
				noDevicxeFoundTxt.setVisibility(View.VISIBLE);
			}else{

				linearLayout.setVisibility(View.VISIBLE);
				noDevicxeFoundTxt.setVisibility(View.GONE);

				volOn = (ImageView) volView.findViewById(R.id.volOn);
				volOff = (ImageView) volView.findViewById(R.id.volOff);
				volMinus = (ImageView) volView.findViewById(R.id.volMinus);
				volPlus = (ImageView) volView.findViewById(R.id.volPlus);
				volMute = (ImageView) volView.findViewById(R.id.volMute);
				
				mHlvSimpleList.setBackgroundColor(Color.parseColor("#000000"));


				madapter =new ScrollAdapter(apps,DataArrayList.arry_volume_friendly_name);

				mHlvSimpleList.setAdapter(madapter);

				// A tap moves both the highlight and the command target to that device;
				// notifyDataSetChanged rebinds the rows so the old highlight is cleared.
				mHlvSimpleList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedposition = position;
						name_index = position;
						madapter.notifyDataSetChanged();
					}
				});

				// The buttons are wired only here, so they have handlers only when at least one
				// device exists.
				popupClick(apps,0);

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}catch(Exception f){
		f.printStackTrace();

	}

}

/**
 * This is the index into DataArrayList.arry_volume_device_id that every command reads; it is set
 * together with selectedposition on an item tap and reset to 0 when the popup opens.
 */
int name_index=0;;

/**
 * Turns one press into repeated clicks: one at ACTION_DOWN, another after initialInterval, then
 * one every normalInterval until ACTION_UP or ACTION_CANCEL. With (300, 400), holding for 1200 ms
 * clicks at 0, 300, 700 and 1100 ms.
 */
public class RepeatListener implements OnTouchListener {

    /**
     * Handler() binds to the looper of the thread that builds the listener, so the repeated clicks
     * run on that thread.
     */
    private Handler handler = new Handler();

    private int initialInterval;
    private final int normalInterval;
    private final OnClickListener clickListener;

    private View downView; // The touched view, passed to the repeated clicks.

    private Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled before the click, so the period stays fixed even when a
            // click takes time.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    /**
     * @param initialInterval The interval before first click event
     * @param normalInterval The interval before second and subsequent click
     *   events
     * @param clickListener The OnClickListener, that will be called
     *   periodically
     */
    public RepeatListener(int initialInterval, int normalInterval,
            OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialInterval < 0 || normalInterval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Pending runs are removed first so a new down never starts a second repeat chain
            // alongside an old one.
            handler.removeCallbacks(handlerRunnable);
            handler.postDelayed(handlerRunnable, initialInterval);
            downView = view;
            downView.setPressed(true);
            clickListener.onClick(view);
           
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handler.removeCallbacks(handlerRunnable);
            downView.setPressed(false);
            downView = null;
            return true;
        }

        // Moves and any other actions are not consumed.
        return false;
    }

}



/**
 * Wires the five buttons. Each click sends a "set" command for the IR category with the current
 * room and the device at name_index. The sends share one cached thread pool.
 */
public void popupClick(final Context contxt, final int index)
{
	volOn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

			volOn.startAnimation(AnimationUtils.loadAnimation(contxt, R.anim.alphaanim));
			
			// Example: with roomID "r1" and device id "d7" this gives
			// {"method":"set","params":[{"category":"IR","room_id":"r1","control_id":"d7","args":["ON"]}],"id":1}.
			// The values are joined in as plain text, and name_index is read at click time, so a
			// later list tap retargets the button.
			String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":"+"\""+roomID+"\""+",\"control_id\":"+"\""+DataArrayList.arry_volume_device_id.get(name_index)+"\""+",\"args\":[\"ON\"]}],\"id\":1}";
			// Each click runs a new SendSocketData on the shared pool, so several sends may be in
			// flight at once.
			new SendSocketData().executeOnExecutor(sendExecutor,cmd);

		}
	});

	volOff.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

			volOff.startAnimation(AnimationUtils.loadAnimation(contxt, R.anim.alphaanim));

			String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":"+"\""+roomID+"\""+",\"control_id\":"+"\""+DataArrayList.arry_volume_device_id.get(name_index)+"\""+",\"args\":[\"OFF\"]}],\"id\":1}";
			new SendSocketData().executeOnExecutor(sendExecutor,cmd);
        
		}
	});

	volMute.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

			volMute.startAnimation(AnimationUtils.loadAnimation(contxt, R.anim.alphaanim));

			String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":"+"\""+roomID+"\""+",\"control_id\":"+"\""+DataArrayList.arry_volume_device_id.get(name_index)+"\""+",\"args\":[\"MUTE\"]}],\"id\":1}";
			new SendSocketData().executeOnExecutor(sendExecutor,cmd);
          
		}
	});

	// Volume up uses RepeatListener instead of a click listener so holding the button keeps
	// sending: first repeat after 300 ms, then every 400 ms.
	volPlus.setOnTouchListener(new RepeatListener(300, 400, new OnClickListener() {

		@Override
		public void onClick(View view) {

			Log.i("My log","inside onlongpress index:"+ name_index);

			volPlus.startAnimation(AnimationUtils.loadAnimation(contxt, R.anim.alphaanim));

			String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":"+"\""+roomID+"\""+",\"control_id\":"+"\""+DataArrayList.arry_volume_device_id.get(name_index)+"\""+",\"args\":[\"Volume +\"]}],\"id\":1}";
			new SendSocketData().executeOnExecutor(sendExecutor,cmd);
			
		}

	}));
	

	// Uses the same 300 and 400 ms timing as volume up, with "Volume -" as the argument.
	volMinus.setOnTouchListener(new RepeatListener(300, 400, new OnClickListener() {

		@Override
		public void onClick(View view) {

			Log.i("My log","inside onlongpress index:"+ name_index);

			volMinus.startAnimation(AnimationUtils.loadAnimation(contxt, R.anim.alphaanim));

			String cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":"+"\""+roomID+"\""+",\"control_id\":"+"\""+DataArrayList.arry_volume_device_id.get(name_index)+"\""+",\"args\":[\"Volume -\"]}],\"id\":1}";
			new SendSocketData().executeOnExecutor(sendExecutor,cmd);
			
		}

	}));
} 

/**
 * This is the row ScrollAdapter highlights; it is reset to 0 when the popup opens and is always
 * set along with name_index.
 */
int selectedposition=0;

/**
 * Shows one device name per row, reusing recycled rows through a Holder kept in the view's tag,
 * and paints the row at selectedposition in translucent blue and the others in faint white.
 */
public class ScrollAdapter extends BaseAdapter  {

	ArrayList<String> friendly_name_list;
	Context context;

	private LayoutInflater inflater = null;private Typeface tf;


	public ScrollAdapter(Context mainActivity, ArrayList<String> friendly_name) 
	{
		Log.i("My log", "inside ScrollAdapter");
		friendly_name_list = friendly_name;
		context = mainActivity;tf = Utils.TypeFace(context.getAssets());
		inflater = ( LayoutInflater )context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return friendly_name_list.size();
	}
	@Override
	public Object getItem(int position) 
	{
		// The position itself is returned, not the name at that position.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Log.i("My log", "inside getView "+position);
		View rowView=convertView;
		Holder holder = null;

		// Inflating with the parent and false gives the row the list's layout params without
		// attaching it; a recycled row reuses the Holder stored in its tag.
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(R.layout.custom_row1, parent, false);
			holder = new Holder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}

		String location_name=friendly_name_list.get(position);

		// Typeface, text, size and both colors are set on every call because a recycled row keeps
		// the look of the row it last showed; the colors are ARGB, so #99 and #1A are alpha
		// values.
		holder.tv1.setTypeface(tf);
		holder.tv1.setText(location_name);
		holder.tv1.setTextSize(16);
		holder.tv1.setTextColor(Color.parseColor("#ffffff"));

		Log.d("mylog", "location_name view"+location_name);

		if (position == selectedposition) { 

			holder.tv1.setBackgroundColor(Color.parseColor("#992072B6"));
		} else {
			holder.tv1.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
		}

		return rowView;
	}

	public class Holder {

		TextView tv1;

		public Holder(View v){
			tv1 = (TextView) v.findViewById(R.id.list_text_light);

		}

	}
}

}
