/*
 * Plays a camera stream in a full-screen LibVLC player on a SurfaceView and sends pan/tilt
 * commands for that camera. onCreate reads the stream URL and titles from the launching Intent and
 * starts playback. It then registers a receiver that closes the screen on mBroadcastStringAction
 * and starts MyService. Arrow taps and swipes on the video each build a PTZ JSON request that
 * SendSocketData sends on a shared thread pool. Leaving the screen finishes it, and onDestroy
 * unregisters the receiver and stops the player.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.home.MyService;
import com.talvilor.milan.networks.SendSocketData;
import com.talvilor.milan.settings.swipeGesture.SwipeGesture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class VideoVLCActivity extends Activity implements IVideoPlayer{
	/**
	 * Static, so every instance of this activity shares one pool; a cached pool reuses idle
	 * threads and creates new ones when none is free.
	 */
	private static final ExecutorService sendExecutor = Executors.newCachedThreadPool();
	private static final String TAG = VideoVLCActivity.class.getSimpleName();
	private SurfaceView mSurfaceView;
	private String mMediaUrl;
	private int mVideoHeight;
	private int mVideoWidth;
	private int mVideoVisibleHeight;
	private int mVideoVisibleWidth;
	private int mSarNum;
	private int mSarDen;
	private SurfaceHolder mSurfaceHolder;
	private LibVLC mLibVLC;
	private Surface mSurface = null;
	/**
	 * Public so other components can use the same action string; the receiver's filter matches
	 * only this action.
	 */
	public static final String mBroadcastStringAction = "milangate.com.milagate.String";
	private Intent intent;
	private IntentFilter mIntentFilter;
	private ImageView iNavUp, iNavDown, iNavLeft, iNavRight;
	private Runnable r1;
	private RelativeLayout mSurfaceFrame;
	private Activity activity;
	private TextView cameraTxtTitle;
	private String cameraModel;
	
	/**
	 * Finishes the screen through the activity field, which onCreate sets before this receiver is
	 * registered.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Log.e(TAG, "VideoVLC -- onCreate -- START ------------");
		setContentView(R.layout.activity_video_vlc);
		Intent mIntent = getIntent();
		// "path" is the media location later passed to playMRL; the other extras only feed the
		// title text.
		String mUrl = mIntent.getStringExtra("path");
		String cameraname = mIntent.getStringExtra("cameraname");	
		String screen = mIntent.getStringExtra("screen");
		String name = mIntent.getStringExtra("title");
		String date = mIntent.getStringExtra("date");
		// When the "modelid" extra is absent, cameraModel stays null and string concatenation
		// writes the word null into every PTZ payload.
		try{
			cameraModel = mIntent.getStringExtra("modelid");
		}catch(Exception e){
		}
		
		Log.e("url", mUrl);
		mSurfaceView = (SurfaceView)findViewById(R.id.player_surface);
		mSurfaceHolder = mSurfaceView.getHolder();
		cameraTxtTitle = (TextView)findViewById(R.id.visitor_camera_text);
		mSurfaceFrame = (RelativeLayout)findViewById(R.id.player_surface_frame);
		iNavUp = (ImageView)findViewById(R.id.inav_up);
		iNavDown = (ImageView)findViewById(R.id.inav_down);
		iNavLeft = (ImageView)findViewById(R.id.inav_left);
		iNavRight = (ImageView)findViewById(R.id.inav_right);
		
		// Playback mode shows name, camera and date on two lines and hides the four arrows. The
		// swipe listener below is attached in both modes.
		if((screen!=null)&&(screen.equalsIgnoreCase("playback"))){
			cameraTxtTitle.setText(name+" - "+cameraname+"\n"+date);
			iNavUp.setVisibility(View.INVISIBLE);
			iNavDown.setVisibility(View.INVISIBLE);
			iNavRight.setVisibility(View.INVISIBLE);
			iNavLeft.setVisibility(View.INVISIBLE);
		}else{
			cameraTxtTitle.setText(cameraname);
		}
		
		mMediaUrl = mUrl;
		// The output and acceleration settings are applied before init, so they are in place when
		// the library starts.
		try {
			mLibVLC = new LibVLC();
			mLibVLC.setAout(0);
			mLibVLC.setVout(0);
			mLibVLC.setHardwareAcceleration(2);
			mLibVLC.init(getApplicationContext());
		} catch (LibVlcException e) {
			Log.e(TAG, e.toString());
		}

		// The surface is attached before playMRL so that decoded video has somewhere to render
		// from the start.
		mSurface = mSurfaceHolder.getSurface();
		mLibVLC.attachSurface(mSurface, this);
		mLibVLC.playMRL(mMediaUrl);

		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(mBroadcastStringAction);
		// The player is stored in the app-wide AppController singleton before MyService is
		// started.
		AppController.getInstance().setmLibVLC(mLibVLC);
		// MyService polls the player and broadcasts mBroadcastStringAction once it stops playing.
		registerReceiver(mReceiver, mIntentFilter);
		intent = new Intent(this, MyService.class);
		startService(intent);

		iNavUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.alphaanim);
				v.startAnimation(animation);
				// Each request carries the camera's model id and a direction code as its two args.
				// Only the code differs between the four buttons.
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"3\"]}],\"id\":1}";

				// Each tap runs on the shared cached pool, so rapid taps run on separate
				// threads with no ordering between them.
				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}
		});
		iNavDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.alphaanim);
				v.startAnimation(animation);
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"4\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}
		});
		iNavRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.alphaanim);
				v.startAnimation(animation);
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"2\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}
		});
		iNavLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.alphaanim);
				v.startAnimation(animation);
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"1\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}
		});
		// Swiping on the video sends the same payloads as the buttons. An upward swipe sends the
		// up button's code and a downward swipe sends the down button's code.
		mSurfaceView.setOnTouchListener(new SwipeGesture(VideoVLCActivity.this) {
			@Override
			public void onSwipeTop() {
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"3\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}

			@Override
			public void onSwipeRight() {
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"1\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}

			@Override
			public void onSwipeLeft() {
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"2\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}

			@Override
			public void onSwipeBottom() {
				String sendToSocket = "{\"method\":\"set\",\"params\":[{\"category\":\"PTZ\",\"args\":[\""+cameraModel+"\",\"4\"]}],\"id\":1}";

				new SendSocketData()
						.executeOnExecutor(sendExecutor,
								new String[] { sendToSocket });
			}

		});

	}

	/**
	 * Finishing on pause means any move away from this screen ends it, which leads to onDestroy
	 * and stops playback.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate and stops the stream; each onCreate registers
		// the receiver once, so each destroy unregisters it once.
		super.onDestroy();
		unregisterReceiver(mReceiver);
		mLibVLC.stop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only logs the error; playback is not changed here.
	 */
	@Override
	public void eventHardwareAccelerationError() {
		Log.e(TAG, "eventHardwareAccelerationError()!");
	}

	/**
	 * Called by LibVLC with the decoded frame size, the visible area and the sample aspect ratio
	 * as a numerator/denominator pair.
	 */
	@Override
	public void setSurfaceLayout(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {

		Log.d(TAG, "setSurfaceSize -- START");
		// A zero dimension makes the product zero, e.g. 0 x 480 = 0, so the previously stored size
		// is kept.
		if (width * height == 0)
			return;
		// store video size
		mVideoHeight = height;
		mVideoWidth = width;
		mVideoVisibleHeight = visible_height;
		mVideoVisibleWidth = visible_width;
		mSarNum = sar_num;
		mSarDen = sar_den;

		Log.d(TAG, "setSurfaceSize -- mMediaUrl: " + mMediaUrl
				+ " mVideoHeight: " + mVideoHeight + " mVideoWidth: "
				+ mVideoWidth + " mVideoVisibleHeight: " + mVideoVisibleHeight
				+ " mVideoVisibleWidth: " + mVideoVisibleWidth + " mSarNum: "
				+ mSarNum + " mSarDen: " + mSarDen);
	}

	@Override
	public int configureSurface(Surface surface, int width, int height, int format) {
		// Returns -1 on every call and does not use its arguments.
		return -1;
	}

}
