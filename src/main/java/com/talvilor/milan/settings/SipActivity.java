/*
 * Shows a full-screen incoming SIP call screen over an image passed in the launch intent, rings,
 * and takes the pending call through the shared AppController's SipManager, intent and listener.
 * The taken call is stored back in AppController, and every handler here reads it from there
 * rather than keeping its own copy. Touch handlers accept the call (both accept buttons answer it
 * and start its audio), reject or close it, and toggle speaker and mute. After answering, h2 ticks
 * once a second to show the elapsed time. Meanwhile h3 polls the controller each second and
 * finishes the screen once no call is stored.
 */
package com.talvilor.milan.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;

import java.util.Vector;

public class SipActivity extends Activity {
	
	private EditText editPword;
	private Handler handler;
	
	private ImageView callOpenVideo;
	private ImageView btnCallSpeakerOn;
	private ImageView btnCallSpeakerOff;
	private ImageView btnCallMute;
	private ImageView btnCallLock;
	private ImageView btnCallUnlock;
	private ImageView btnCloseWindow;
	
	private TextView unlockTxt;
	private TextView lockTxt;
	private TextView cancelTxt;
	
	private TextView descTxt;
	private LinearLayout linLockDialog;
	private LinearLayout callLockLinear;
	private RelativeLayout relLockLayout;
	private RelativeLayout relUnlockLayout;
	private RelativeLayout videoStreamRelative;
	private RelativeLayout relLockDialog;
	private LinearLayout linearAudioAccept;
	private LinearLayout linearVideoAccept;
	private LinearLayout linearCallReject;
	private LinearLayout incomingCallOptionLinear;
    private LinearLayout ongoingCallOptionLinear;
	private LinearLayout ongoingCallProfileLinear;
	
	private TextView txtSipAddress;
	private TextView txtTitle;
    private TextView currentCallText;
	private TextView callProfile;
	private TextView callDuration;
	private ImageView btnCallCut;

	private String password;
	/**
	 * counter and minutes are the call timer state shared by the runnables of both accept paths;
	 * counter is the number of ticks run so far and minutes the whole minutes already shown.
	 */
	private int minutes;
	private int counter;
	
	/**
	 * h2 runs the once-a-second duration display after a call is answered and is replaced on each
	 * accept; h3 runs the once-a-second check that closes the screen when the controller holds no
	 * call.
	 */
	private Handler h2;
	private Handler h3;
	
	/**
	 * mp rings from onCreate and is stopped by accept, reject, close, back or the h3 check;
	 * onDestroy releases it and clears the field.
	 */
	private MediaPlayer mp;
	private Vector<String> lockDescAL;
	private Vector<String> chnlUrlAL;
	private Vector<String> lockPortAL;
	private Vector<String> lockPwdAL;
	private Vector<String> lockCmdAL;
	private Vector<String> chnlNameAL;
	private Vector<String> lockModelAL;
	private Vector<String> lockRoomAL;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry the background picture as a byte array extra named
		// "image"; decodeByteArray returns null for bytes that do not form an image.
		byte[] bytes = getIntent().getByteArrayExtra("image");
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		
		mp = MediaPlayer.create(SipActivity.this, R.raw.ring1);
		mp.start();		
        // requestWindowFeature has to run before setContentView, so the no-title and full-screen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sip);
		
		Resources res = getResources();			
		getWindow().setBackgroundDrawable(new BitmapDrawable(res, bitmap));
		// initParams must run before callDialog, which attaches listeners to the views it looks
		// up.
		initParams();
		h3 = new Handler();
		// The first run comes only after onCreate returns, so callDialog has already tried to
		// store the call by then; from then on, each second with no stored call stops the ring and
		// finishes, and the runnable keeps rescheduling itself until onDestroy removes it.
		h3.post(new Runnable() {
		    @Override
		    public void run() {
		    	
		    	if(AppController.getInstance().getIncomingCall()==null){				
					if(mp != null) {
					    mp.stop();
					}
					finish();
				}

		    	h3.postDelayed(this, 1000);
		    }
		});

		// The controller's intent and listener are also handed in as parameters, and the video
		// accept, reject and close handlers use them to take the call again.
		callDialog(this,AppController.getInstance().getIntent(),AppController.getInstance().getListener());

	}

	//method to initialise the elements in SipActivity
	public void initParams(){

		linearAudioAccept = (LinearLayout)findViewById(R.id.audio_accept_linear);
		linearVideoAccept = (LinearLayout)findViewById(R.id.video_accept_linear);
		linearCallReject = (LinearLayout)findViewById(R.id.call_reject_linear);
		
		btnCallSpeakerOn = (ImageView)findViewById(R.id.call_speaker_on);
		btnCallSpeakerOff = (ImageView)findViewById(R.id.call_speaker_off);
		btnCallMute = (ImageView)findViewById(R.id.call_mike);
		btnCallLock = (ImageView)findViewById(R.id.call_lock);
		btnCallUnlock = (ImageView)findViewById(R.id.call_unlock);
		btnCloseWindow = (ImageView)findViewById(R.id.close_window);
		
		
		callProfile = (TextView)findViewById(R.id.call_profile);
	    currentCallText = (TextView)findViewById(R.id.current_call);
	    callDuration = (TextView)findViewById(R.id.call_duration);
		btnCallCut = (ImageView)findViewById(R.id.call_cut);		
		incomingCallOptionLinear = (LinearLayout)findViewById(R.id.incoming_call_option_linear);
		ongoingCallOptionLinear = (LinearLayout)findViewById(R.id.ongoing_call_option_linear);
		ongoingCallProfileLinear = (LinearLayout)findViewById(R.id.ongoing_call_profile_linear);
		
		relLockLayout = (RelativeLayout)findViewById(R.id.relLockForPasswordInVisitors);
		relUnlockLayout = (RelativeLayout)findViewById(R.id.relUnlockForPasswordInVisitors);
		relLockDialog=(RelativeLayout)findViewById(R.id.relForUnlockInVisitors);
		linLockDialog=(LinearLayout)findViewById(R.id.linearForUnlockInVisitors);
		descTxt=(TextView)findViewById(R.id.txtDescInVisitors);
		
		unlockTxt=(TextView)findViewById(R.id.unlockTxtForPasswordInVisitors);
		lockTxt=(TextView)findViewById(R.id.lockTxtForPasswordInVisitors);
		cancelTxt=(TextView)findViewById(R.id.cancelTxtForPasswordInVisitors);
		editPword=(EditText)findViewById(R.id.editTextPasswordInvisitors);
		
		videoStreamRelative = (RelativeLayout)findViewById(R.id.video_stream);
		callLockLinear = (LinearLayout)findViewById(R.id.call_lock_linear);

		callOpenVideo = (ImageView)findViewById(R.id.call_open_video);
		lockTxt.setTypeface(null, Typeface.NORMAL);
		unlockTxt.setTypeface(null, Typeface.NORMAL);
		cancelTxt.setTypeface(null, Typeface.NORMAL);
		editPword.setTypeface(null);
		editPword.setHint("Enter Password");
		
		// Any message sent to this handler clears the password field and its error mark.
		handler=new Handler(){
			 @Override
			 public void handleMessage(Message msg) {				
				 Log.i("My log","Inside handler");
					editPword.setText("");
					editPword.setError(null);				
			}
		};						
	}

   //answering the sip call either as audio or video call
	public void callDialog(Context context,Intent intent,SipAudioCall.Listener listener){
		
		// If takeAudioCall fails, the exception is logged, ringing stops and the screen finishes.
		// The listeners below still get attached.
		try{
			Log.i("sip","----->"+AppController.getInstance().getSipManager());
			Log.i("sip","----->"+AppController.getInstance().getIntent());
			Log.i("sip","----->"+AppController.getInstance().getListener());
			// takeAudioCall turns the incoming-call intent from SipManager into a SipAudioCall
			// bound to the listener; storing it in the controller lets the h3 check and every
			// handler below reach the same call.
			AppController.getInstance().setIncomingCall(AppController.getInstance().getSipManager().takeAudioCall(AppController.getInstance().getIntent(),AppController.getInstance().getListener()));
			
			Log.i("sip","----->"+AppController.getInstance().getIncomingCall());
		}catch(Exception e){
			Log.i("expected","exception");
			e.printStackTrace();
			mp.stop();
			finish();
		}
		
		linearAudioAccept.setOnTouchListener(new View.OnTouchListener(){
			
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			  // Masking with 0xff drops the pointer index bits so the action compares against the
			  // plain action codes; every handler here uses the same mask.
			  switch(event.getAction()&0xff){
			  case MotionEvent.ACTION_DOWN:
				 
				   // The press stops the ring and switches to the ongoing-call layout at once, but
				   // the call is only answered on release.
				   mp.stop();
				    incomingCallOptionLinear.setVisibility(View.GONE);
					ongoingCallOptionLinear.setVisibility(View.VISIBLE);
					ongoingCallProfileLinear.setVisibility(View.VISIBLE);
				   linearAudioAccept.setAlpha((float) 0.5);
				   break;
				   
			  case MotionEvent.ACTION_UP:
				  linearAudioAccept.setAlpha((float) 1.0);
				  try{
				// answerCall takes a timeout in seconds, here 30, and startAudio then starts the
				// audio of the answered call.
				AppController.getInstance().getIncomingCall().answerCall(30);
				AppController.getInstance().getIncomingCall().startAudio();
				callDuration.setVisibility(View.VISIBLE);
				ongoingCallOptionLinear.setVisibility(View.VISIBLE);
				callLockLinear.setVisibility(View.VISIBLE);
				videoStreamRelative.setVisibility(View.VISIBLE);
				currentCallText.setText("Audio call enabled");
										
				h2 = new Handler();			 					 
	             // Both counters reset on every accept, since both accept runnables share these
	             // fields.
	             minutes=0;
			 	 counter =0;
			 	 
			 	 Runnable run=new Runnable() {						
						@Override
						public void run() {	
							
							if(AppController.getInstance().getIncomingCall()!=null)
							   {
								 if(AppController.getInstance().getIncomingCall().isInCall())
								 {
									// Each tick shows the old counter modulo 60 as seconds; for
									// example the first tick shows 0:00 and sets counter to 1, the
									// eleventh shows 0:10, and the sixty-first gets seconds 0 with
									// counter 61, so minutes becomes 1 and 1:00 shows.
									int seconds = counter++;	
									seconds= seconds%60;
									// minutes goes up by one on each tick whose seconds value
									// wraps back to 0.
									if(seconds==0 && counter>1){
										 minutes++;
									}
									if(seconds < 10){
										 callDuration.setText(""+minutes+":0"+seconds);
									}else{
										callDuration.setText(""+minutes+":"+seconds);
									} 
									
									// The runnable reschedules only while the call is in progress;
									// once the call is over or no longer stored it finishes the
									// screen and stops ticking.
									h2.postDelayed(this, 1000);
								}else{							
									finish();
								}
						  }else{
									finish();
							 }
						}
			 		};						
		 		// The audio path runs its first tick at once, so 0:00 shows right after answering.
		 		h2.post(run);
		 		callProfile.setText(AppController.getInstance().getIncomingCall().getPeerProfile().getDisplayName());
		 		// Speaker is turned off, and a muted call is unmuted because toggleMute flips the
		 		// state, so every answered call starts on the earpiece with the microphone live.
		 		AppController.getInstance().getIncomingCall().setSpeakerMode(false);
		 		if(AppController.getInstance().getIncomingCall().isMuted())
		 		AppController.getInstance().getIncomingCall().toggleMute();
			 }catch (SipException e) {
				 e.printStackTrace();
				  if(AppController.getInstance().getIncomingCall()!=null) {
					  AppController.getInstance().getIncomingCall().close();
				}
			}
			break;
			}
			return true;
		}
	});

		linearVideoAccept.setOnTouchListener(new View.OnTouchListener(){
			
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()&0xff){
		  case MotionEvent.ACTION_DOWN:
			 
			   mp.stop();
			    incomingCallOptionLinear.setVisibility(View.GONE);
				ongoingCallOptionLinear.setVisibility(View.VISIBLE);
				ongoingCallProfileLinear.setVisibility(View.VISIBLE);
			   linearVideoAccept.setAlpha((float) 0.5);
			   break;
			   
		  case MotionEvent.ACTION_UP:
			  linearVideoAccept.setAlpha((float) 1.0);
			  try{
				  // Video accept takes the call from the intent and listener passed to
				  // callDialog only when no call object is stored yet.
				  if(AppController.getInstance().getIncomingCall()==null)
				  AppController.getInstance().setIncomingCall(AppController.getInstance().getSipManager().takeAudioCall(intent,listener));
			AppController.getInstance().getIncomingCall().answerCall(30);
			AppController.getInstance().getIncomingCall().startAudio();
			callDuration.setVisibility(View.VISIBLE);
			ongoingCallOptionLinear.setVisibility(View.VISIBLE);
			callLockLinear.setVisibility(View.VISIBLE);
			videoStreamRelative.setVisibility(View.VISIBLE);
			currentCallText.setText("No video preview available");
									
			h2 = new Handler();			 					 
             minutes=0;
		 	 counter =0;
		 	 
		 	 Runnable run=new Runnable() {						
					@Override
					public void run() {	
						
						if(AppController.getInstance().getIncomingCall()!=null)
						   {
							 if(AppController.getInstance().getIncomingCall().isInCall())
							 {
								int seconds = counter++;	
								seconds= seconds%60;
								if(seconds==0 && counter>1){
									 minutes++;
								}
								if(seconds < 10){
									 callDuration.setText(""+minutes+":0"+seconds);
								}else{
									callDuration.setText(""+minutes+":"+seconds);
								} 
								
								h2.postDelayed(this, 1000);
							}else{							
								finish();
							}
					  }else{
								finish();
						 }
					}
		 		};						
	 		// The video path waits 2000 ms before its first tick, so 0:00 appears two seconds
	 		// after answering.
	 		h2.postDelayed(run,2000);
	 		callProfile.setText(AppController.getInstance().getIncomingCall().getPeerProfile().getDisplayName());
	 		AppController.getInstance().getIncomingCall().setSpeakerMode(false);
	 		if(AppController.getInstance().getIncomingCall().isMuted())
	 		AppController.getInstance().getIncomingCall().toggleMute();
		 }catch (SipException e) {
			 e.printStackTrace();
			  if(AppController.getInstance().getIncomingCall()!=null) {
				  AppController.getInstance().getIncomingCall().close();
			}
		}
		break;
		}
		return true;
	}
});

		linearCallReject.setOnTouchListener(new View.OnTouchListener(){
			
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()&0xff){
				case MotionEvent.ACTION_DOWN:
					// Unlike the accept buttons, reject does its work on the press rather than on
					// the release.
					mp.stop();	
					try {
						
						  // Reject takes, ends and closes the call, then finishes. If any step
						  // throws, the exception is logged and the screen stays open.
						  SipAudioCall call = AppController.getInstance().getSipManager().takeAudioCall(intent,listener);
						  AppController.getInstance().setIncomingCall(call);
		                    call.isInCall();
		                    call.endCall();
		                    call.close();
		                    mp.stop();
					}catch (Exception ce) {
						ce.printStackTrace();
						break;
					}
					finish();
					linearCallReject.setAlpha((float) 0.5);
					break;
				case MotionEvent.ACTION_UP:
					linearCallReject.setAlpha((float) 1.0);
					try {
						// The release ends and closes whatever call the controller holds, which
						// after a successful press is the call just rejected.
						if(AppController.getInstance().getIncomingCall()!=null){
						  Log.i("","Call Ended-2");
						  AppController.getInstance().getIncomingCall().endCall();
						  AppController.getInstance().getIncomingCall().close();
		                   }
					} catch (SipException e) {
						e.printStackTrace();
					}
		 }
				return true;
				
			}
		});

		callOpenVideo.setOnTouchListener(new View.OnTouchListener(){

		@Override
		public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()&0xff){																		
         	case MotionEvent.ACTION_DOWN:
         				
	         		// setAlpha(int) takes 0 to 255, so 100 dims the icon while pressed and 255
	         		// restores it; this button only changes the status text.
	         		callOpenVideo.setAlpha(100);
	     
    	 		break;
    	 		
        	case MotionEvent.ACTION_UP:
        				
	     			callOpenVideo.setAlpha(255);
	     			currentCallText.setText("No video preview available");			
    	 		break;
    		}
		return true;
		}
		
		});
		
		btnCloseWindow.setOnTouchListener(new View.OnTouchListener(){

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
			switch(event.getAction()&0xff){																		
	         	case MotionEvent.ACTION_DOWN:
	         				
		     		btnCloseWindow.setAlpha(100);
		     
	    	 		break;
	    	 		
	        	case MotionEvent.ACTION_UP:
	        				
		     			btnCloseWindow.setAlpha(255);
		     			try {
		     				// Closing takes the call again from the passed intent and listener,
		     				// ends it, stops the ring and finishes; any exception is dropped
		     				// silently, leaving the ring and screen as they were.
		     				AppController.getInstance().setIncomingCall(AppController.getInstance().getSipManager().takeAudioCall(intent, listener));
		     				AppController.getInstance().getIncomingCall().endCall();
		     	 			mp.stop();		 
		     	 			finish();
						} catch (Exception e) {
							
						}
	    	 		break;
	    		}
			return true;
			}
		});
		
		btnCallSpeakerOn.setOnTouchListener(new View.OnTouchListener(){

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()&0xff){																		
         	case MotionEvent.ACTION_DOWN:
         				
	     		btnCallSpeakerOn.setAlpha(100);
	     		// The press swaps which speaker button is visible, and the release turns the
	     		// loudspeaker on, which needs a call stored in the controller.
	     		btnCallSpeakerOn.setVisibility(View.GONE);
	     		btnCallSpeakerOff.setVisibility(View.VISIBLE);
    	 		break;
    	 		
        	case MotionEvent.ACTION_UP:
        				
	     			btnCallSpeakerOn.setAlpha(255);
	     			AppController.getInstance().getIncomingCall().setSpeakerMode(true);
    	 		break;
    		}
		return true;
		}
		
		});

		btnCallSpeakerOff.setOnTouchListener(new View.OnTouchListener(){
			@SuppressLint("NewApi")
			@Override
		public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()&0xff){																		
         	case MotionEvent.ACTION_DOWN:
         				
	     		btnCallSpeakerOff.setAlpha(100);
	     		// Mirror of the speaker-on button: the press shows the speaker-on button again and
	     		// the release routes audio back to the earpiece.
	     		btnCallSpeakerOff.setVisibility(View.GONE);
	     		btnCallSpeakerOn.setVisibility(View.VISIBLE);
    	 		break;
    	 		
        	case MotionEvent.ACTION_UP:
        				
	     			btnCallSpeakerOff.setAlpha(255);
	     			AppController.getInstance().getIncomingCall().setSpeakerMode(false);
    	 		break;
    		}
		return true;
		}
		});
		
		btnCallMute.setOnTouchListener(new View.OnTouchListener(){

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
			switch(event.getAction()&0xff){																		
	         	case MotionEvent.ACTION_DOWN:
	     		btnCallMute.setAlpha(100);			
	    	 		break;
	    	 		
	        	case MotionEvent.ACTION_UP:
	        				
		     			btnCallMute.setAlpha(255);
		     			// The icon is picked after the toggle from the call's new state: muted
		     			// shows mikeon, unmuted shows mikeoff.
		     			AppController.getInstance().getIncomingCall().toggleMute();
		     			if(AppController.getInstance().getIncomingCall().isMuted()){
		     				btnCallMute.setImageResource(R.drawable.mikeon);
		     			}else{
		     				btnCallMute.setImageResource(R.drawable.mikeoff);
		     			}
	    	 		break;
	    		}
			return true;
			}
			
			});
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
	
		// super.onBackPressed finishes the activity first. The call is then ended before it is closed,
		// and any failure is only logged.
		super.onBackPressed();
		// The ring stops whether or not ending the call succeeds, since this runs before the try
		// block.
		mp.stop();
		try {
			SipAudioCall call = AppController.getInstance().getIncomingCall();
			call.endCall();
			call.close();
			finish();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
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
	
	@Override
	protected void onDestroy() {
		Log.i("state", "on-destroy");
		// Removing h3's pending callbacks stops the once-a-second check, which otherwise keeps
		// rescheduling itself; mp is released and set to null so the player's resources are freed.
		if(h3 != null) {
			h3.removeCallbacksAndMessages(null);
		}
		if(mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log.i("state", "on-pause");
		super.onPause();
	}
	
}
