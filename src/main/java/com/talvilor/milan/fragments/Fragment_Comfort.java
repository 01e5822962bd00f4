/*
 * Builds the comfort-control screen for one room and sends the user's choices as JSON command
 * strings. onCreateView reads the profile and room ids from preferences, fetches the room's
 * comfort devices and the thermostat UI rows, passes them to DataArrayList, sets a time-of-day
 * background and then picks a device. If there are several devices, a picker dialog sets
 * arrayPosition before loadLayout runs; with exactly one device, loadLayout runs at once.
 * loadLayout branches on the device's model name: thermostats get one label per mode row and a
 * set-point seek bar, and IR devices get power buttons, a temperature seek bar, one label per
 * stored code and the Fan/Swing buttons. Each command goes to a new SendSocketData task on one
 * shared thread pool, and listeners read arrayPosition and the DataArrayList lists when they fire.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.UIHelper.CircularSeekBarSample;
import com.talvilor.milan.UIHelper.DataArrayList;
import com.talvilor.milan.UIHelper.UI;
import com.talvilor.milan.Utils.Comfort;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.Utils.IRCodes;
import com.talvilor.milan.Utils.Profiles;
import com.talvilor.milan.Utils.Thermostat;
import com.talvilor.milan.Utils.Thermostat_UI;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.SendSocketData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Views bound once in initControls are shared by every listener that loadLayout and
 * showStaticButtons create, so those listeners always act on this fragment's current views.
 */
public class Fragment_Comfort extends Fragment implements Constants {
	public Activity statusact;
	private LinearLayout  linearLayourIR, linearLayoutThermostat,linear_horizontal_scroll,setTempLinear,linear_temperature,linear_temperature_current;
	private LinearLayout remote_layer;
	private PopupWindow timerWindow;
	private String loc = "";
	private TableRow[] trLocationBtn;
	private Button[] locationBtn;
	private TableLayout timerTblLayout;
	private ImageView volAmp;
	private RelativeLayout asweb_layout,parentLayout;
	private Button acwebbtn;
	private Button acAutoBtn, acThermostatBtn;
	private TextView tempReadingTxt,setTempReadingTxt,offModeTxt;
	BroadcastReceiver callReceiver;
	
	public int textSize;
	public int tblRowTop;
	private ImageView acFanImg, acSwingImg;
	private TableRow.LayoutParams btnParam, txtParam, lineParam,
			timerParam, tglParam, onOffParam, imgParam;
	private int timerXpos, timerYpos, timerWidth, timerHeight,tempVal;
	private ImageView brand,powerOnBtn,powerOffBtn;
	/**
	 * Static, so every instance shares it; the constructor replaces it with UI.getInstance(UI.app)
	 * each time a fragment is built, and the volume button uses it to show its popup.
	 */
	private static UI act_ui;//class object
	private Typeface tf;
	private Typeface typeface;
	private RelativeLayout topRelativeLayout;
	private Long profileID;
	private String roomID;
	private IRCodes irCodes;
	private String profileName;
	private TextView setTempTxt,currentTempTxt,comfortNotConfigTxt;
	private CircularSeekBarSample circularSeekBarSample;
	private List<Thermostat_UI> thermostatUI;
	private String temp;
	private ImageView comfortCircleImg;
/**
 * Index into every DataArrayList.arry_Ac_* list for the device on screen. It is set before
 * loadLayout runs, and the listeners read it at tap time rather than capturing it.
 */
private  int arrayPosition;
    private ImageView tempIncr,tempDecr;
	private int LIMIT = 0;
	/**
	 * Shared field that several listeners overwrite just before sending, so it only ever holds the
	 * last command built.
	 */
	private String cmd=null;
	/**
	 * Mode type of the last tapped thermostat label. loadLayout resets it to null, and the seek
	 * bar listener falls back to its own row's mode type while it is null.
	 */
	private String selectedModeType;
	/**
	 * Static and shared by all instances. A cached pool runs each send on an idle or new thread,
	 * so sends may run at the same time and their order is not fixed.
	 */
	private static final ExecutorService SEND_EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * Runs at construction, before the fragment is attached, so it must not touch getActivity() or
	 * resources.
	 */
	public Fragment_Comfort() {
		act_ui=UI.getInstance(UI.app);
	}
	
	/**
	 * Order matters: initControls binds the views that loadBackGround and acBrandLoad write to,
	 * and profileID and roomID must be loaded before the data source queries that use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		/** Inflating the layout for this fragment **/
		final View statusView = inflater.inflate(R.layout.fragment_comfort,
				container, false);
		
        statusact = getActivity();		
	    tf = Utils.TypeFace(getActivity().getAssets());
	    initControls(statusView);
	    // Yields a Long object, which loadBackGround checks for null before querying the profile.
	    profileID = AppController.getInstance().loadPreferencesLong(getActivity(),"profile");
		roomID = AppController.getInstance().loadPreferencesString(getActivity(),"room_id");
		// Written on every view creation, whatever the profile or room.
		AppController.getInstance().savePreferencesString(getActivity(), "scene_type", "user_scene");
		List<Comfort> comfortAC=AppController.getInstance().getMilanUniversalDataSource().selectComfortDevicesData(profileID,roomID);
		
	    // Must come before acBrandLoad, which decides what to show from the size of
	    // DataArrayList.arry_Ac_id.
	    DataArrayList.Comfort(comfortAC);
		// Kept in a field because loadLayout later filters these rows by the selected device's id.
		thermostatUI = AppController.getInstance().getMilanUniversalDataSource().selectThermostatUIData(profileID);
	     DataArrayList.ThermostatUI(thermostatUI);
		loadBackGround();
		// With a single device, loadLayout runs inside this call. Any exception is printed, and
		// the view is still returned as far as it was set up.
		try {
			acBrandLoad();
		} catch (Exception x) {
			x.printStackTrace();
		}
		return statusView;
	}

	 	
	
	/**
	 * Binds the layout views and sets two listeners. The seek bar stays hidden until loadLayout
	 * shows it for a configured device.
	 */
	private void initControls(View statusView) {
		parentLayout = (RelativeLayout) statusView.findViewById(R.id.parentLayoutInComfort);
		linear_horizontal_scroll=(LinearLayout) statusView.findViewById(R.id.linear_horizontal_scroll);
		setTempLinear=(LinearLayout) statusView.findViewById(R.id.set_temp_linear);
		linear_temperature=(LinearLayout) statusView.findViewById(R.id.linear_temperature);
		linear_temperature_current=(LinearLayout) statusView.findViewById(R.id.linear_temperature_current);
		topRelativeLayout = (RelativeLayout) statusView.findViewById(R.id.relative_layout_top);
		circularSeekBarSample = (CircularSeekBarSample) statusView.findViewById(R.id.seekPlayInListen);
		offModeTxt = (TextView) statusView.findViewById(R.id.off_text);
		setTempTxt = (TextView) statusView.findViewById(R.id.set_temp);
		currentTempTxt = (TextView) statusView.findViewById(R.id.current_temp);
		volAmp=(ImageView)statusView.findViewById(R.id.btnVolumeInScenes);
		tempReadingTxt=(TextView) statusView.findViewById(R.id.temp_reading_txt);
		setTempReadingTxt=(TextView) statusView.findViewById(R.id.set_temp_reading_txt);
		comfortNotConfigTxt=(TextView) statusView.findViewById(R.id.comfort_not_config_txt);
		powerOnBtn=(ImageView) statusView.findViewById(R.id.ipowerOn);
		powerOffBtn=(ImageView) statusView.findViewById(R.id.ipowerOff);
		comfortCircleImg=(ImageView) statusView.findViewById(R.id.comfort_circle_img);
		circularSeekBarSample.setVisibility(View.INVISIBLE);


		// Only plays the alpha animation; no command is sent.
		offModeTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
			}
		});


		volAmp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses AppController's common activity instead of getActivity() as the context for
				// both the animation and the volume popup.
				Context set = AppController.getInstance().getCommonActivity();
				v.startAnimation(AnimationUtils.loadAnimation(set, R.anim.alphaanim));
				act_ui.showVolPopup(set);
			}
		});
	}
	

	/**
	 * Does something only when profileID is non-null and the profile query returns at least one
	 * row. profileName must be set before timer_bg, which builds the image file name from it;
	 * otherwise the layout's own background stays.
	 */
	private void loadBackGround() {
		if (profileID!=null) {
			
			List<Profiles> prof = AppController.getInstance().getMilanUniversalDataSource().selectProfileData(profileID);
			if (prof.size() > 0) {
				Profiles profiles = prof.get(0);
				profileName=profiles.getProfile_name();
				timer_bg();
			}
		} 

	}
	
	


	/**
	 * Three cases by device count. With more than one, a picker dialog chooses the device; with
	 * exactly one, index 0 is used directly; with none, neither runs and loadLayout is not called
	 * from here.
	 */
	private void acBrandLoad() {
		if(DataArrayList.arry_Ac_id.size()>1){
			// Dialog items come from arry_Ac_Name. The tapped index is used as arrayPosition for
			// every arry_Ac_* list, which relies on all those lists sharing one order.
			final CharSequence[] cs2 = DataArrayList.arry_Ac_Name
					.toArray(new CharSequence[DataArrayList.arry_Ac_Name.size()]);
			
			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			builder2.setTitle("Select Device").setItems(cs2,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								final int which) {
							try {
								// Must be set before loadLayout, because loadLayout and every
								// listener it creates index the device lists with it.
								arrayPosition = which;
								loadLayout();
							} catch (Exception x) {
								x.printStackTrace();
							}
						}

					});
			AlertDialog builder = builder2.create();
			builder.show();
		}else if (DataArrayList.arry_Ac_id.size() == 1) {
			arrayPosition=0;
			loadLayout();
		}
	}
	
	/**
	 * Picks a session by the local hour: 6–11 morning, 12–15 afternoon, 16–18 evening, and 19–23
	 * or 0–5 night. For example, at 17:30 the hour is 17, giving "evening" and a file named
	 * profileName-evening.jpg.
	 */
	public void timer_bg() {
	    String session;
		String imageInSD;
	    Time dtNow = new Time();
	    dtNow.setToNow();
	    int hours = dtNow.hour;
		if (hours < 12 && hours >= 6) {
	        session = "morning";
	    } else if (hours >= 12 && hours < 16) {
	        session = "afternoon";
	    } else if (hours >= 16 && hours < 19) {
	        session = "evening";
	    } else if (hours >= 19 || hours < 6) {
	        session = "night";
	    } else {
	        session = "default";
	    }
	    // The image is looked up in the hidden folder .Milan_Gate on external storage, one file
	    // per profile and session.
	    imageInSD = Environment.getExternalStorageDirectory()+"/"+"."+"Milan_Gate"+"/"+profileName+"-"+session+".jpg";
	    // decodeFile returns null when the file is missing or cannot be decoded, and that null
	    // selects the default_bg resource below.
	    Bitmap bitmap = BitmapFactory.decodeFile(imageInSD);
	    if (bitmap != null) {
			BitmapDrawable ob = new BitmapDrawable(bitmap);
			parentLayout.setBackgroundDrawable(ob);
		} else {
			parentLayout.setBackgroundResource(R.drawable.default_bg);
		}
	}
	/**
	 * Shows controls for the device at arrayPosition, or the "not configured" text when the device
	 * list is empty. A model name that matches neither "thermostat" nor "IR" gets only the common
	 * visibility changes at the top.
	 */
	private void loadLayout(){
		if(DataArrayList.arry_Ac_id.size()>0){
			linear_temperature.setVisibility(View.VISIBLE);
			topRelativeLayout.setVisibility(View.VISIBLE);
			circularSeekBarSample.setVisibility(View.VISIBLE);
			comfortCircleImg.setVisibility(View.VISIBLE);
			comfortNotConfigTxt.setVisibility(View.GONE);
			// The match ignores case, so "Thermostat" and "THERMOSTAT" also take this branch.
			if(DataArrayList.arry_Ac_modelName.get(arrayPosition).equalsIgnoreCase("thermostat")){
				linear_temperature_current.setVisibility(View.VISIBLE);
				offModeTxt.setVisibility(View.VISIBLE);
				powerOffBtn.setVisibility(View.INVISIBLE);
				powerOnBtn.setVisibility(View.INVISIBLE);
				// Cleared so that a mode chosen for an earlier device does not carry into the seek
				// bar commands for this one.
				selectedModeType = null;
				// One label is added per Thermostat_UI row of the selected thermostat (its device_id).
				for(int i=0;i<thermostatUI.size();i++) {
					// Only rows whose thermostat id equals the selected device's
					// arry_Ac_devicemodelid entry get a label.
					if (!thermostatUI.get(i).getThermostat_id().equals(DataArrayList.arry_Ac_devicemodelid.get(arrayPosition))) continue;
					// These values are copied into final locals so that the click and seek bar
					// listeners below can capture them for this row.
					final Thermostat_UI thermostatStr=thermostatUI.get(i);
					final String thermostatID=thermostatStr.getThermostat_id();
					final String thermostatIDModeValue=thermostatStr.getMode_value();
					final String thermostatIDSetPoint=thermostatStr.getSetpoint();
					final  String thermostatModeType=thermostatStr.getMode_type();
					LinearLayout.LayoutParams textParams;
					TextView textView = new TextView(AppController.getInstance().getCommonActivity());
					// pxVal converts dp to pixels, so the 25dp padding scales with screen density.
					textView.setPadding(pxVal(25), 0, pxVal(25),0);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					textView.setTypeface(tf);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(Color.parseColor("#ffffff"));
					textView.setText(thermostatStr.getFriendly_name());
					textView.setSingleLine(true);
					textView.setAllCaps(true);
					textView.setBackgroundResource(R.drawable.apply_border2);

					// Runs once per matching row, but every pass sets the same values.
					currentTempTxt.setVisibility(View.VISIBLE);
					tempReadingTxt.setVisibility(View.VISIBLE);
					setTempReadingTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
					textView.setMinWidth(pxVal(150));
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap reads the thermostat row again, so the current temperature
							// shown is fresh.
							List<Thermostat> thermostats = AppController.getInstance().getMilanUniversalDataSource().selectThermostatData(profileID,roomID,thermostatID);
							// Recorded so that later seek bar moves send this label's mode type.
							selectedModeType = thermostatModeType;
							v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
							// Only the first returned row is used.
							Thermostat thermostat = thermostats.get(0);
							currentTempTxt.setText(thermostat.getCurrent_temp());
							// The mode value string picks the branch. Values "0" and "1" send a
							// Thermostat set command, while "2" to "4" only change the seek bar.
							// In every branch, a set-point flag of "1" shows the seek bar and any
							// other value hides it, except that "0" never shows it.
							if (thermostatIDModeValue.equalsIgnoreCase("0")) {
								// Args are the node id, mode type and mode value, followed by the
								// literal strings "Temperature" and "Scale".
								cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\"" +roomID + "\",\"model\":\""+DataArrayList.arry_Ac_device_final_modelid.get(arrayPosition)+"\",\"args\":["+"\"" + thermostat.getNode_id() + "\",\""+thermostatModeType+"\",\""+thermostatIDModeValue+"\",\"Temperature\",\"Scale\"]}],\"id\":1}";

								new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
								if(!thermostatIDSetPoint.equalsIgnoreCase("1")) {
									circularSeekBarSample.setVisibility(View.INVISIBLE);
								}

							} else if (thermostatIDModeValue.equalsIgnoreCase("1")) {
								cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\"" +roomID + "\",\"model\":\""+DataArrayList.arry_Ac_device_final_modelid.get(arrayPosition)+"\",\"args\":["+"\"" + thermostat.getNode_id() + "\",\""+thermostatModeType+"\",\""+thermostatIDModeValue+"\",\"Temperature\",\"Scale\"]}],\"id\":1}";
								new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
								if(thermostatIDSetPoint.equalsIgnoreCase("1")) {
									circularSeekBarSample.setVisibility(View.VISIBLE);
									setTempTxt.setText(thermostat.getHeat_setpoint());
									// Progress is the set-point minus 16; for example, a heat
									// set-point of "22" gives progress 6. A value of 16 or below
									// leaves the progress as it was, and a non-numeric string
									// makes parseInt throw NumberFormatException.
									if (Integer.parseInt(thermostat.getHeat_setpoint()) > 16) {
										int setPoint = Integer.parseInt(thermostat.getHeat_setpoint()) - 16;
										circularSeekBarSample.setProgress(setPoint);
									}
								}else{
									circularSeekBarSample.setVisibility(View.INVISIBLE);

								}

							} else if (thermostatIDModeValue.equalsIgnoreCase("2")) {
								if(thermostatIDSetPoint.equalsIgnoreCase("1")) {
									circularSeekBarSample.setVisibility(View.VISIBLE);
									// The same mapping as the heat case, but using the cool
									// set-point.
									setTempTxt.setText(thermostat.getCool_setpoint());
									if (Integer.parseInt(thermostat.getCool_setpoint()) > 16) {
										int setPoint = Integer.parseInt(thermostat.getCool_setpoint()) - 16;
										circularSeekBarSample.setProgress(setPoint);
									}
								}else{
									circularSeekBarSample.setVisibility(View.INVISIBLE);
								}

							} else if (thermostatIDModeValue.equalsIgnoreCase("3")) {
								if(thermostatIDSetPoint.equalsIgnoreCase("1")) {
									circularSeekBarSample.setVisibility(View.VISIBLE);

								}else{
									circularSeekBarSample.setVisibility(View.INVISIBLE);

								}

							} else if (thermostatIDModeValue.equalsIgnoreCase("4")) {
								if(thermostatIDSetPoint.equalsIgnoreCase("1")) {
									circularSeekBarSample.setVisibility(View.VISIBLE);
								}else{
									circularSeekBarSample.setVisibility(View.INVISIBLE);

								}
							}
						}
					});
					// Set for each label of the selected thermostat: it carries that thermostat's id.
					circularSeekBarSample.setOnSeekBarChangeListener(new CircularSeekBarSample.OnCircularSeekBarChangeListener() {
						@Override
						public void onProgressChanged(CircularSeekBarSample circularSeekBar, int progress, boolean fromUser) {
						}
						@Override
						public void onStopTrackingTouch(CircularSeekBarSample seekBar) {
							// Each matching row replaces the listener, so the one that stays
							// belongs to the last matching row. All such rows share thermostatID,
							// but thermostatModeType is only the fallback when no label has been
							// tapped.
							String tempMode="Type";
							// Progress is offset by 16 to give degrees; for example, progress 6 is
							// shown and sent as 22.
							int progress = seekBar.getProgress() + 16;
							setTempTxt.setText("" + progress);
							cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
									+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"Temperature"
									+ progress + "\"]}],\"id\":1}";
							String modeType = selectedModeType != null ? selectedModeType : thermostatModeType;
							// Args are the mode type, the literal "Type", the temperature and "0".
							// The model field carries the thermostat id.
							cmd="{\"method\":\"set\",\"params\":[{\"category\":\"Thermostat\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"model\":\"" +thermostatID+ "\",\"args\":[\""+modeType+"\",\""+tempMode+"\",\""+progress+"\",\"0\"]}],\"id\":1}";
							new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
						}
						
						@Override
						public void onStartTrackingTouch(CircularSeekBarSample seekBar) {
						}
					});
					// Each label is 60dp tall and as wide as its text, but at least 150dp because
					// of setMinWidth.
					textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,pxVal(60));
					// Views are only ever added to linear_horizontal_scroll; nothing in this class
					// removes them.
					linear_horizontal_scroll.addView(textView, textParams);
				}
			}else if(DataArrayList.arry_Ac_modelName.get(arrayPosition).equalsIgnoreCase("IR")){
				offModeTxt.setVisibility(View.GONE);
				powerOffBtn.setVisibility(View.VISIBLE);
				powerOnBtn.setVisibility(View.VISIBLE);
				currentTempTxt.setVisibility(View.GONE);
				setTempLinear.setVisibility(View.VISIBLE);
				// The IR layout uses larger text and starts at 23, which matches the seek bar
				// setting below.
				setTempTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,70);
				setTempReadingTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
				setTempTxt.setText("23");
				linear_temperature_current.setVisibility(View.GONE);
				// Codes are looked up by the device's final model id, while commands are addressed
				// by arry_Ac_devicemodelid.
				List<IRCodes> IRcodesList = AppController.getInstance().getMilanUniversalDataSource().selectAcIRCodesData(profileID, DataArrayList.arry_Ac_device_final_modelid.get(arrayPosition));
				// Max 16 with an offset of 16 gives a range of 16–32 degrees. Starting progress 7
				// maps to 23, which matches the text set above.
				circularSeekBarSample.setMax(16);
				circularSeekBarSample.setProgress(7);
				circularSeekBarSample.setOnSeekBarChangeListener(new CircularSeekBarSample.OnCircularSeekBarChangeListener() {
					@Override
					public void onProgressChanged(CircularSeekBarSample circularSeekBar, int progress, boolean fromUser) {
					}


					@Override
					public void onStopTrackingTouch(CircularSeekBarSample seekBar) {
						// For example, progress 9 is shown as 25 and sent as the arg "Temperature
						// 25", with a space before the number.
						int progress = seekBar.getProgress() + 16;
						setTempTxt.setText("" + progress);
						cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
								+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"Temperature "
								+ progress + "\"]}],\"id\":1}";
						new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
					}

					@Override
					public void onStartTrackingTouch(CircularSeekBarSample seekBar) {
					}
				});
				// The power buttons send the bare args "OFF" and "ON" to the selected device's
				// control id.
				powerOffBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
						cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
								+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"OFF\"]}],\"id\":1}";
						new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
					}
				});
				powerOnBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
						cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
								+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"ON\"]}],\"id\":1}";
						new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
					}
				});
				// Both branches call showStaticButtons, so Fan and Swing appear whether or not any
				// codes are stored.
				if (IRcodesList.size() > 0) {
					// one button per stored IR code, followed by the fixed Fan/Swing buttons
					for (int i = 0; i < IRcodesList.size(); i++) {
						// The final local gives each label its own code; irCodes is a field, so
						// after the loop it holds the last code.
						final IRCodes codes = IRcodesList.get(i);
						irCodes = IRcodesList.get(i);
						LinearLayout.LayoutParams textParams;
						TextView textView = new TextView(AppController.getInstance().getCommonActivity());
						textView.setPadding(pxVal(25), 0, pxVal(25), 0);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
						textView.setTypeface(tf);
						textView.setGravity(Gravity.CENTER);
						textView.setTextColor(Color.parseColor("#ffffff"));
						textView.setText(irCodes.getFriendly_name());
						textView.setSingleLine(true);
						textView.setAllCaps(true);
						textView.setMinWidth(pxVal(150));
						textView.setBackgroundResource(R.drawable.apply_border2);
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
								// The label shows the code's friendly name, but the command sends
								// the code's name.
								cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
										+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + codes.getName() + "\"]}],\"id\":1}";
								new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
							}
						});
						textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxVal(60));
						linear_horizontal_scroll.addView(textView, textParams);
					}
					showStaticButtons();
				} else {
					showStaticButtons();
				}
			}
		}else{
			linear_temperature.setVisibility(View.GONE);
			topRelativeLayout.setVisibility(View.GONE);
			circularSeekBarSample.setVisibility(View.GONE);
			comfortNotConfigTxt.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Multiplies by the system display density and truncates; for example, 100 at density 2.0
	 * gives 200. pxVal converts dp through the fragment's resources instead.
	 */
	public int dpToPx(int px) {
		int x=(int) (px * Resources.getSystem().getDisplayMetrics().density);
		return x;
	}

	/**
	 * Adds two labels, Fan at index 0 and Swing at index 1. finalI is the captured index that
	 * picks which dialog a tap builds. Every tap inflates and shows a fresh dialog anchored at the
	 * tapped label.
	 */
	public void showStaticButtons(){


		String[] arr = new String[] {"Fan","Swing"};
		for (int i=0;i<arr.length;i++) {
			TextView textView = new TextView(AppController.getInstance().getCommonActivity());
			textView.setPadding(pxVal(25), 0, pxVal(25), 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			textView.setTypeface(tf);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.parseColor("#ffffff"));
			textView.setText(arr[i]);
			textView.setSingleLine(true);
			textView.setAllCaps(true);
			textView.setMinWidth(pxVal(150));
			textView.setBackgroundResource(R.drawable.apply_border2);
			final int finalI = i;
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String[] listOf;
					// Swing dialog: the list positions ON, OFF and TOGGLE send SwingON, SwingOFF
					// and AirDirection.
					if (finalI==1) {
						view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
						int[] values = new int[2];
						// The label's on-screen coordinates are read so the dialog can be placed
						// relative to it.
						view.getLocationOnScreen(values);
						listOf = new String[]{"ON","OFF","TOGGLE"};
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());


						LayoutInflater inflater = getActivity().getLayoutInflater();
						// Inflated with no parent; the custom layout must contain listView1.
						View convertView = inflater.inflate(R.layout.custom, null);
						alertDialog.setView(convertView);

						ListView lv = (ListView) convertView.findViewById(R.id.listView1);
						lv.setDividerHeight(1);
						// Each row uses custom_row and shows its text in list_text_light.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_row, R.id.list_text_light, listOf);
						lv.setAdapter(adapter);
						final Dialog dialog = alertDialog.create();
						WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
						// The dialog is anchored at the tapped label's screen x and raised by
						// dpToPx(200) above its screen y. For example, at density 2.0 a label at y
						// = 900 puts the dialog top at 500.
						wmlp.width= dpToPx(100);
						// With TOP|LEFT gravity, x and y are offsets from the top-left corner of
						// the window area.
						wmlp.gravity = Gravity.TOP | Gravity.LEFT;
						wmlp.x = values[0];   //x position
						wmlp.y = values[1]-dpToPx(200);   //y position
						dialog.show();

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								try {
									String cmd = "";
									// The position follows the order of listOf, so index 2, shown
									// as TOGGLE, sends AirDirection.
									switch (position) {
										case 0:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "SwingON" + "\"]}],\"id\":1}";
											break;
										case 1:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "SwingOFF" + "\"]}],\"id\":1}";
											break;
										case 2:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "AirDirection" + "\"]}],\"id\":1}";
											break;

									}
									// A failure while building or starting the send is printed,
									// and the dialog is dismissed afterwards either way.
									new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
								} catch (Exception x) {
									x.printStackTrace();
								}
								dialog.dismiss();
							}
						});

					} else if (finalI==0) {
						// Fan dialog: positions 0–3 (HIGH, MEDIUM, LOW, AUTO) send Fan High, Fan
						// Medium, Fan Low and Fan Auto.
						view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alphaanim));
						int[] values = new int[2];
						view.getLocationOnScreen(values);
						listOf = new String[]{"HIGH", "MEDIUM", "LOW", "AUTO"};
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());


						LayoutInflater inflater = getActivity().getLayoutInflater();
						View convertView = inflater.inflate(R.layout.custom, null);
						alertDialog.setView(convertView);
						ListView lv = (ListView) convertView.findViewById(R.id.listView1);
						lv.setDividerHeight(1);
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_row, R.id.list_text_light, listOf);
						lv.setAdapter(adapter);
						final Dialog dialog = alertDialog.create();
						WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
						wmlp.width= dpToPx(100);
						wmlp.gravity = Gravity.TOP | Gravity.LEFT;
						wmlp.x = values[0];   //x position
						// Positioned the same way as the Swing dialog: at the label's x and
						// dpToPx(200) above its y.
						wmlp.y = values[1]-dpToPx(200);   //y position
						dialog.show();

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								try {
									String cmd = "";
									switch (position) {
										case 0:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "Fan High" + "\"]}],\"id\":1}";
											break;
										case 1:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "Fan Medium" + "\"]}],\"id\":1}";
											break;
										case 2:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "Fan Low" + "\"]}],\"id\":1}";
											break;
										case 3:
											cmd = "{\"method\":\"set\",\"params\":[{\"category\":\"IR\",\"room_id\":\"" + DataArrayList.arry_Ac_roomid.get(arrayPosition) + "\",\"control_id\":\""
													+ DataArrayList.arry_Ac_devicemodelid.get(arrayPosition) + "\",\"args\":[\"" + "Fan Auto" + "\"]}],\"id\":1}";
											break;

									}
									// Unlike the Swing dialog, no dismiss call follows a choice
									// here.
									new SendSocketData().executeOnExecutor(SEND_EXECUTOR, cmd);
								} catch (Exception x) {
									x.printStackTrace();
								}
							}
						});
					}
				}
			});


			// The same 60dp height as the code and thermostat labels, so all labels in the row
			// line up.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxVal(60));
			linear_horizontal_scroll.addView(textView, params);
		}
	}
	/**
	 * Fills the size fields and TableRow layout params from the screen-size bucket: small, normal
	 * or large. Normal and large get identical values, and any other bucket leaves the fields
	 * unchanged.
	 */
	public void initParams() {
		DisplayMetrics metrics = (getActivity()).getResources()
				.getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// These two values are set before the bucket checks and are the same for every screen
		// size.
		tblRowTop = 15;
		textSize = 14;
		//calculates size based on screen resolution and view height and width
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			timerWidth = pxVal(200);
			// Here the height comes from the screen; for example, 800px at density 1.5 gives 800 −
			// 375 = 425.
			timerHeight = height - pxVal(250);
			timerXpos = pxVal(200);
			timerYpos = pxVal(100);
			/** Layout params used for dynamic buttons **/
			onOffParam = new TableRow.LayoutParams((width - pxVal(60)), pxVal(45));
			onOffParam.setMargins(pxVal(10), 0, 0, 0);
			btnParam = new TableRow.LayoutParams(pxVal(120), pxVal(50));
			btnParam.setMargins(pxVal(15), pxVal(15), pxVal(15), pxVal(3));
			tglParam = new TableRow.LayoutParams(pxVal(90), pxVal(60));
			timerParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam.setMargins(pxVal(4), 0, 0, 0);
			imgParam = new TableRow.LayoutParams(pxVal(45), pxVal(45));
			imgParam.setMargins(pxVal(12), 0, 0, 0);

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			timerWidth = pxVal(240);
			timerHeight = pxVal(275);
			timerXpos = pxVal(200);
			timerYpos = pxVal(100);

			/** Layout params used for dynamic buttons **/
			onOffParam = new TableRow.LayoutParams((width - pxVal(50)), pxVal(50));
			onOffParam.setMargins(pxVal(10), 0, 0, 0);
			btnParam = new TableRow.LayoutParams(pxVal(150), pxVal(65));
			btnParam.setMargins(pxVal(15), pxVal(15), pxVal(15), pxVal(3));
			tglParam = new TableRow.LayoutParams(pxVal(120), pxVal(90));
			timerParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam.setMargins(pxVal(10), 0, 0, 0);
			imgParam = new TableRow.LayoutParams(pxVal(60), pxVal(60));
			imgParam.setMargins(pxVal(20), 0, 0, 0);

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			timerWidth = pxVal(240);
			timerHeight = pxVal(275);
			timerXpos = pxVal(200);
			timerYpos = pxVal(100);

			/** Layout params used for dynamic buttons **/
			onOffParam = new TableRow.LayoutParams((width - pxVal(50)), pxVal(50));
			onOffParam.setMargins(pxVal(10), 0, 0, 0);
			btnParam = new TableRow.LayoutParams(pxVal(150), pxVal(65));
			btnParam.setMargins(pxVal(15), pxVal(15), pxVal(15), pxVal(3));
			tglParam = new TableRow.LayoutParams(pxVal(120), pxVal(90));
			timerParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			lineParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			txtParam.setMargins(pxVal(10), 0, 0, 0);
			imgParam = new TableRow.LayoutParams(pxVal(60), pxVal(60));
			imgParam.setMargins(pxVal(20), 0, 0, 0);

		}

	}
	/**
	 * 
	 * @param dp
	 *            value in dp that will be converted to pixels
	 * @return value in pixels it shall be used where ever necessary.
	 */
	public int pxVal(int dp) {
		// getResources() needs the fragment attached to an activity. The result is truncated; for
		// example, 25dp at density 1.5 is 37.5, returned as 37.
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}
	
}
