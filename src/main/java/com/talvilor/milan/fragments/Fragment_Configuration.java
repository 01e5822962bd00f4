/*
 * Provides a settings screen with three rows: one offers a choice between changing the Infoway key
 * and the Infomap password, one changes the app passcode, and one opens the visitor form, while
 * the title image closes the screen. The Infoway key change runs in two network steps against the
 * same admin/query endpoint. Opening its dialog first posts a SELECT whose asynchronous response
 * fills LIVE_INFOKEY. Pressing Set then checks the typed old key against that field and, if it
 * matches, posts an UPDATE through change_infokey. The app passcode is checked and stored only in
 * local preferences under "app_key". Both requests build their URL from profileIP, which onCreate
 * reads before any click can reach them.
 */
package com.talvilor.milan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Configuration extends ActionBarActivity implements
		Constants, View.OnClickListener, View.OnTouchListener {

	private ImageView backButton;
	/**
	 * Holds the key from the most recent infowayKeys response. It stays null until a response with
	 * at least one row arrives, and the Set handler will not compare against it while it is null.
	 */
	private String LIVE_INFOKEY;
	
	
	private Activity activity;
	private TextView txtTitle, txtVisitor, txtInfoPwd, txtAppPasscode;
	private RelativeLayout relative_topLayoutconfig;
	private ScrollView scroll;
	private LinearLayout cinfopwd_Layout, passcode_layer, visitorLayerLinear;
	private Typeface tf;
	/**
	 * Static, so every instance of this screen hands its Volley requests to the same sender.
	 */
	private static NetworkCommunication httpRequests = new NetworkCommunication();
	private String profileIP;
	SharedPreferences.Editor editor;
	Handler handler;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_configuration);
		activity = this;
		profileIP = AppController.getInstance().loadPreferencesString(this, "profile_ip");
		// tf must be assigned before initControls, because initControls applies it to each label.
		tf = Utils.TypeFace(getAssets());
		initControls();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initControls() {

		visitorLayerLinear = (LinearLayout) findViewById(R.id.cvisitor_layer);
		// The visitor row uses a touch listener rather than a click listener, so onTouch handles
		// both its pressed look and the navigation.
		visitorLayerLinear.setOnTouchListener(this);

		relative_topLayoutconfig = (RelativeLayout) findViewById(R.id.relativeTopInConfig);

		cinfopwd_Layout = (LinearLayout) findViewById(R.id.cinfopwd_layer);
		cinfopwd_Layout.setOnClickListener(this);

		relative_topLayoutconfig.setOnClickListener(this);
		passcode_layer = (LinearLayout) findViewById(R.id.passcode_layer);

		backButton = (ImageView) findViewById(R.id.milanTitleImgInConfig);

		txtInfoPwd = (TextView) findViewById(R.id.cinfopwd_txt);
		txtInfoPwd.setTypeface(tf);

		txtVisitor = (TextView) findViewById(R.id.cvisitor_txt);
		txtVisitor.setTypeface(tf);
		
		txtAppPasscode = (TextView) findViewById(R.id.passcode_txt);
		txtAppPasscode.setTypeface(tf);
		

		TextView txtTitle = (TextView) findViewById(R.id.milanTitleInConfig);
		txtTitle.setTypeface(tf);

		backButton.setOnTouchListener(this);
		passcode_layer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cinfopwd_layer) {
			// Only the two ids tested here lead anywhere; a click from any other registered view
			// falls through without effect.
			Select_option();

		} else if (v.getId() == R.id.passcode_layer) {
			app_passcode_change();
		}
	}

	/**
	 * Shows a list dialog built from the custom layout, with one row per entry in items, and
	 * routes the tapped row to the matching key or password dialog.
	 */
	public void Select_option() {
		final String[] items = new String[] { "Change Infoway Key",
				"Change Infomap Password" };
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		View convertView = (View) activity.getLayoutInflater().inflate(
				R.layout.custom, null);
		alertDialog.setTitle("Make your selection");
		alertDialog.setView(convertView);
		ListView lv = (ListView) convertView.findViewById(R.id.listView1);
		lv.setDividerHeight(1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.custom_row, R.id.list_text_light, items);
		lv.setAdapter(adapter);
		// The dialog is created before the listener is attached so the listener can capture it and
		// dismiss it before the next dialog opens.
		final Dialog dialog = alertDialog.create();
		dialog.show();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				dialog.dismiss();
				// The choice is made by comparing the row's text, so this literal must stay
				// identical to items[0]; tapping index 0 opens infowaykeys_option and any other
				// index opens infomappassword_option.
				if (items[which].equals("Change Infoway Key")) {
					infowaykeys_option();

				} else {
					infomappassword_option();
				}

			}
		});

	}

	/**
	 * Starts the fetch of the current key before building the dialog, so the response has the time
	 * the user spends typing to arrive and fill LIVE_INFOKEY.
	 */
	public void infowaykeys_option() {
		infowayKeys();
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Change Infoway Key");
		final EditText oldkey = new EditText(activity);
		final EditText newkey = new EditText(activity);
		final EditText confirmkey = new EditText(activity);

		oldkey.setHint("Old Infoway Key");
		newkey.setHint("New Infoway Key");
		confirmkey.setHint("Confirm Infoway Key");

		// password mask settings
		oldkey.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldkey.setSelection(oldkey.getText().length());

		newkey.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newkey.setSelection(oldkey.getText().length());

		confirmkey.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmkey.setSelection(oldkey.getText().length());

		LinearLayout infolayout = new LinearLayout(activity);
		infolayout.setOrientation(LinearLayout.VERTICAL);
		infolayout.addView(oldkey);
		infolayout.addView(newkey);
		infolayout.addView(confirmkey);
		alert.setView(infolayout);
		alert.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Field values are read when Set is pressed, not when the dialog is built.
				final String oldkeysrt = oldkey.getEditableText().toString();
				final String newkeysrt = newkey.getEditableText().toString();
				final String confirmkeysrt = confirmkey.getEditableText()
						.toString();

				// A field that holds only whitespace counts as empty: "  " trims to "", and the
				// user gets the invalid-key toast.
				if (!oldkeysrt.trim().equals("")
						&& !newkeysrt.trim().equals("")
						&& !confirmkeysrt.trim().equals("")) {

					// If the user presses Set before the SELECT response arrives, or after that
					// request failed, this branch runs and nothing is sent.
					if (LIVE_INFOKEY == null) {
						Toast.makeText(activity,
								"Infoway Key is not available yet, please try again.",
								Toast.LENGTH_LONG).show();
					} else if (oldkeysrt.equalsIgnoreCase(LIVE_INFOKEY)) {

						// Both this comparison and the old-key check ignore case, so "Key1" and
						// "kEY1" match. The new value is sent exactly as typed in the New field.
						if (newkeysrt.equalsIgnoreCase(confirmkeysrt)) {
							// change_infokey declares IOException, and any exception thrown while
							// it is called is only printed here, so the user sees no message for
							// it.
							try {
								// quotes doubled so the key stays inside the SQL literal
								change_infokey(
										"UPDATE Infoway set infoway_Key='"
												+ newkeysrt.replace("'", "''") + "'", newkeysrt);

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(
									activity,
									"New Key and Confirmation Key you have entered does not match!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(activity,
								"The Existing Infoway Key which you have entered is wrong!!",
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(activity,
							"Infoway key is Invalid !", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		final AlertDialog alertDialog = alert.create();
		alertDialog.show();

	}

	public void infomappassword_option() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Change Infomap Password");
		final EditText oldpwd = new EditText(activity);
		final EditText newpwd = new EditText(activity);
		final EditText confirmpwd = new EditText(activity);

		oldpwd.setHint("Old password");
		newpwd.setHint("New password");
		confirmpwd.setHint("Confirm password");

		// password mask settings
		oldpwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldpwd.setSelection(oldpwd.getText().length());

		newpwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newpwd.setSelection(oldpwd.getText().length());
		confirmpwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmpwd.setSelection(oldpwd.getText().length());

		LinearLayout infolayout = new LinearLayout(activity);
		infolayout.setOrientation(LinearLayout.VERTICAL);
		infolayout.addView(oldpwd);
		infolayout.addView(newpwd);
		infolayout.addView(confirmpwd);
		alert.setView(infolayout);
		alert.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				final String oldkeysrt = oldpwd.getEditableText().toString();
				final String newkeysrt = newpwd.getEditableText().toString();
				final String confirmkeysrt = confirmpwd.getEditableText()
						.toString();

				Toast.makeText(activity,
						"The Existing Infomap Password which you have entered is wrong!!",
						Toast.LENGTH_LONG).show();
			}

		});
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		final AlertDialog alertDialog = alert.create();
		alertDialog.show();

	}

	/**
	 * Posts a SELECT on the Infoway table and stores the infoway_Key of the result in
	 * LIVE_INFOKEY. The body is a single form field named "string": a braced token, a "~", then a
	 * JSON object giving the format and the SQL action.
	 */
	public void infowayKeys() {

		String url = "http://" + profileIP + "/MWAPI/?api=admin/query";
		StringRequest checkInfowayKey = null;
		try {
			checkInfowayKey = new StringRequest(Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// A null response leaves LIVE_INFOKEY unchanged.
							if (response != null) {
								try {
									JSONArray jsonArr = new JSONArray(response);
									// Each row overwrites the field, so with several rows the last
									// one wins; an empty array "[]" leaves the previous value in
									// place.
									for (int i = 0; i < jsonArr.length(); i++) {
										String key = jsonArr.getJSONObject(i)
												.getString("infoway_Key");
										LIVE_INFOKEY = key;
									}

								} catch (JSONException e) {
									// This branch runs if the body is not a JSON array or a row
									// lacks infoway_Key.
									e.printStackTrace();
									Toast.makeText(activity,
											"Unable to read the Infoway Key.",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are only logged, so LIVE_INFOKEY keeps its earlier
							// value, which is null if no earlier fetch succeeded.
							Log.d("TAG", "Error: " + error.getMessage());

						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put(
							"string",
							"{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":\"SELECT * FROM Infoway\"}");

					return params;
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}

		httpRequests.sendStringRequest(activity, checkInfowayKey);
	}

	/**
	 * Posts the given SQL statement as the action of an admin query. Every non-null response
	 * counts as success, and an error produces a failure toast.
	 */
	public void change_infokey(final String select, final String infonewkey)
			throws IOException

	{
		String url = "http://" + profileIP + "/MWAPI/?api=admin/query";
		StringRequest checkInfowayKey = null;
		try {
			checkInfowayKey = new StringRequest(Method.POST, url,

			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (response != null) {

						// The response body is only logged; its content is not checked before the
						// success toast appears.
						Log.i("Infoway-key", "------->" + response);
						Toast.makeText(activity,
								"Infoway Key has been successfully changed !!!",
								Toast.LENGTH_LONG).show();

					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					Log.d("TAG", "Error: " + error.getMessage());
					Toast.makeText(activity,
							"Infoway Key could not be changed.",
							Toast.LENGTH_LONG).show();
				}
			}) {

				@Override
				protected Map<String, String> getParams() {

					Map<String, String> params = new HashMap<String, String>();
					// JSONObject.quote wraps the statement in double quotes and escapes quotes and
					// backslashes, so a key such as a"b produces "UPDATE Infoway set
					// infoway_Key='a\"b'" and the action stays a valid JSON string.
					params.put(
							"string",
							"{SLc7U4QNLiL0PhAblEn9OrGGA1HuP8Odi1RZHVlHZRg=}~{\"format\":\"json\",\"action\":"
									+ JSONObject.quote(select) + "}");
					return params;
				}
			};

		} catch (Exception e) {
			e.printStackTrace();
		}

		httpRequests.sendStringRequest(activity, checkInfowayKey);
	}

	/**
	 * Changes the passcode without any network call: the typed old value is compared with the
	 * stored "app_key" preference, and on a match with a matching confirmation the new value
	 * replaces it.
	 */
	public void app_passcode_change() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Change App Passcode");
		final EditText oldPasscode = new EditText(activity);
		final EditText newPasscode = new EditText(activity);
		final EditText confirmPasscode = new EditText(activity);

		oldPasscode.setHint("Old App Passcode");
		newPasscode.setHint("New App Passcode");
		confirmPasscode.setHint("Confirm App Passcode");

		// password mask settings
		oldPasscode.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasscode.setSelection(oldPasscode.getText().length());

		newPasscode.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasscode.setSelection(oldPasscode.getText().length());
		confirmPasscode.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasscode.setSelection(oldPasscode.getText().length());

		LinearLayout infolayout = new LinearLayout(activity);
		infolayout.setOrientation(LinearLayout.VERTICAL);
		infolayout.addView(oldPasscode);
		infolayout.addView(newPasscode);
		infolayout.addView(confirmPasscode);
		alert.setView(infolayout);

		alert.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				final String oldkeysrt = oldPasscode.getEditableText()
						.toString();
				final String newkeysrt = newPasscode.getEditableText()
						.toString();
				final String confirmkeysrt = confirmPasscode.getEditableText()
						.toString();
				Log.i("", "Click confirmkeysrt:::" + confirmkeysrt);

				if (!oldkeysrt.trim().equals("")
						&& !newkeysrt.trim().equals("")
						&& !confirmkeysrt.trim().equals("")) {

					// Loaded at click time, so it reflects the last value saved, including one
					// saved earlier in this same dialog session.
					String Appcode = AppController.getInstance()
							.loadPreferencesString(activity, "app_key");

					// Case is ignored on both checks, so stored "abc" accepts "ABC" as the old
					// passcode.
					if (oldkeysrt.equalsIgnoreCase(Appcode)) {
						if (newkeysrt.equalsIgnoreCase(confirmkeysrt)) {
							Toast.makeText(activity,
									" App Passcode has been successfully changed !!!",
									Toast.LENGTH_SHORT).show();
							// Stores the New field exactly as typed, even when the confirmation
							// differed only in case.
							AppController.getInstance().savePreferencesString(
									activity, "app_key", newkeysrt);
						} else {

							Toast.makeText(
									activity,
									"New  App Passcode and Confirmation  App Passcode you have entered does not match!",
									Toast.LENGTH_SHORT).show();
						}
					} else {

						Toast.makeText(
								activity,
								"The Existing  App Passcode which you have entered is wrong!!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(activity, "App Passcode is Invalid !",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		final AlertDialog alertDialog = alert.create();
		alertDialog.show();

	}

	/**
	 * Gives pressed feedback by dimming the view on ACTION_DOWN, then restores it and acts on
	 * ACTION_UP. The visitor row starts VisitorFormFragment and the title image finishes this
	 * activity.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// ACTION_MASK removes the pointer-index bits, so a gesture's down or up is recognised
		// whatever bits the raw action carries.
		final int eventaction = action & MotionEvent.ACTION_MASK;

		if (v.getId() == R.id.cvisitor_layer) {
			if (eventaction == MotionEvent.ACTION_DOWN) {
				visitorLayerLinear.setAlpha(0.5f);
			} else if (eventaction == MotionEvent.ACTION_UP) {
				visitorLayerLinear.setAlpha(1.0f);
				Intent i = new Intent(this, VisitorFormFragment.class);
				startActivity(i);
			}
		} else if (v.getId() == R.id.milanTitleImgInConfig) {
			if (eventaction == MotionEvent.ACTION_DOWN) {
				// The int overload of ImageView.setAlpha uses a 0–255 scale, so 100 is about 39%
				// opacity and 255 is fully opaque.
				backButton.setAlpha(100);
			} else if (eventaction == MotionEvent.ACTION_UP) {
				backButton.setAlpha(255);
				finish();

			}
		}
		// Returning true consumes the ACTION_DOWN, which is what makes the later ACTION_UP of the
		// same gesture reach this listener.
		return true;
	}

}
