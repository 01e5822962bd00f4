/*
 * Collects a new user's registration details on a full-screen form, checks them in a fixed order
 * and posts them to register_user.php through Volley. onCreate binds the views via init and greets
 * the user by the part of the passed-in email before "@". The date, gender, country and question
 * pickers write each choice into a label and into shared fields (mYear/mMonth/mDay, dial_code,
 * question_item1/2), which getParams reads later when the request body is built. On a "true"
 * result the returned user data goes into preferences through AppController, and Screen4 starts
 * with the user id and email before this activity finishes.
 */
package com.talvilor.milan.WelcomeScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.talvilor.milan.networks.NetworkCommunication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Constants interface is implemented only to bring its members into scope; no method here
 * overrides anything from it.
 */
public class Screen3 extends Activity implements Constants {
    private TextView select_dob,txt_question1,txt_question2,new_user_name,txt_gender,txt_country;
    /**
     * mYear/mMonth/mDay hold the chosen birth date with a zero-based month, as Calendar and
     * DatePicker use. question_item1/2 are zero-based positions in the full twelve-question list,
     * and both default to 0 until a choice is made.
     */
    private int mYear,mMonth,mDay,question_item1,question_item2;
    private EditText edt_firstname,edt_lastname,edt_mobilenumber,edt_password,edt_confirmpwd,edt_ans1,edt_ans2;
    /**
     * dial_code is set only when a country is picked in get_country, and it is prefixed to the
     * phone number in the request.
     */
    private String new_useremail,user_dob,dial_code;
    private Button setproceed_action;
    Activity connect_act;
    private Typeface tf;
    private List<String> gen_list;
    /**
     * Static, so every instance of this screen sends its requests through the same
     * NetworkCommunication object.
     */
    private static NetworkCommunication httpRequests = new NetworkCommunication();
    /**
     * The convrtpwd fields hold hex MD5 digests of the two password inputs. The click handler
     * fills them and getParams reads them.
     */
    private String convrtpwd1,convrtpwd2,user_fname,user_lname,user_phone,user_pwd,user_cpwd,user_ans1,user_ans2;
    /**
     * The id passed to showDialog, and the only id that onCreateDialog answers with a dialog.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android rejects the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen3);
        connect_act = this;
        tf = Utils.TypeFace(getAssets());
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // init has to run before the extras are read, because it assigns new_user_name, which the
        // greeting below writes to.
        init();
        if (extras != null) {
            new_useremail = (String) extras.get("email_user");
            String[] split_username = new_useremail.split("@");
            new_user_name.setText("Dear " + split_username[0] + ",");

        }

    }

    /**
     * Finds the form views, applies the shared typeface, and wires each label to its picker. It
     * also seeds the date fields with today's date and installs the proceed handler that validates
     * the form and calls register_newuser.
     */
    public void init(){
        txt_gender = (TextView) findViewById(R.id.txt_gender);
        txt_country = (TextView) findViewById(R.id.txt_country);
        txt_question1 = (TextView) findViewById(R.id.txt_question1);
        txt_question2 = (TextView) findViewById(R.id.txt_question2);
        new_user_name = (TextView) findViewById(R.id.new_user_name);
        select_dob = (TextView) findViewById(R.id.edt_dob);
        edt_password = (EditText) findViewById(R.id.edt_pwd);
        edt_confirmpwd = (EditText) findViewById(R.id.edt_confirmpwd);
        edt_firstname = (EditText) findViewById(R.id.edt_firstname);
        edt_lastname = (EditText) findViewById(R.id.edt_lastname);
        edt_mobilenumber = (EditText) findViewById(R.id.edt_mobilenumber);
        edt_ans1 = (EditText) findViewById(R.id.answer1);
        edt_ans2 = (EditText) findViewById(R.id.answer2);


        txt_gender.setTypeface(tf);
        txt_country.setTypeface(tf);
        txt_question1.setTypeface(tf);
        txt_question2.setTypeface(tf);
        new_user_name.setTypeface(tf);
        select_dob.setTypeface(tf);
        edt_password.setTypeface(tf);
        edt_confirmpwd.setTypeface(tf);
        edt_firstname.setTypeface(tf);
        edt_lastname.setTypeface(tf);
        edt_mobilenumber.setTypeface(tf);
        edt_ans1.setTypeface(tf);
        edt_ans2.setTypeface(tf);

        txt_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               get_country();
            }
        });

        txt_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               get_gender();
            }
        });

        txt_question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_question1();
            }
        });

        txt_question2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_question2();
            }
        });

        select_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        // These values become the date the picker opens on until the user picks a birth date,
        // because onCreateDialog reads them when the dialog is first built.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        setproceed_action = (Button) findViewById(R.id.proceed_action);
        setproceed_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All inputs are copied into fields on each click, so getParams sends what the
                // form held at the moment proceed was pressed.
                user_fname = edt_firstname.getEditableText().toString();
                user_lname = edt_lastname.getEditableText().toString();
                user_phone = edt_mobilenumber.getEditableText().toString();
                user_pwd = edt_password.getEditableText().toString();
                user_cpwd = edt_confirmpwd.getEditableText().toString();
                user_ans1 = edt_ans1.getEditableText().toString();
                user_ans2 = edt_ans2.getEditableText().toString();
                // Hashing runs before validation and only for non-empty input. An empty box leaves
                // the digest from an earlier click in place, but a blank password is then rejected
                // below before any request is made.
                if (!user_pwd.isEmpty()) {
                    convrtpwd1 = getMD5EncryptedString(user_pwd);
                } else {
                    Log.i("url", "--test1- password1.isEmpty->");
                }

                if (!user_cpwd.isEmpty()) {
                    convrtpwd2 = getMD5EncryptedString(user_cpwd);
                } else {
                    Log.i("url", "--test1- password2.isEmpty->");
                }

                // Only the first failing check reports, through a toast and sometimes a field
                // error. The order is first name, last name, phone presence, phone length,
                // passwords, then the nested checks for questions, answers, date, gender and
                // country.
                if (edt_firstname.getText().toString().length() == 0){
                    Toast.makeText(getApplicationContext(), "First name is required", Toast.LENGTH_SHORT).show();
                    edt_firstname.setError("First name is required!");
                } else if (edt_lastname.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Last name is required", Toast.LENGTH_SHORT).show();
                    edt_lastname.setError("Last name is required!");
                } else if (edt_mobilenumber.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Mobile number is required", Toast.LENGTH_SHORT).show();
                    edt_mobilenumber.setError("Mobile number is required!");
                }else if (edt_mobilenumber.getText().toString().length() < 5 || edt_mobilenumber.getText().toString().length() > 20) {
                    Toast.makeText(getApplicationContext(), "Invalid Mobile number", Toast.LENGTH_SHORT).show();
                }else if (user_pwd.trim().equals("") || user_cpwd.trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Password is required", Toast.LENGTH_SHORT).show();
                    edt_password.setError("Password is required!");
                }else if (user_pwd.equals(user_cpwd)) {
                    // TextView.length() is the length of the label's text, so a picker that has
                    // never been used leaves its label at the layout's text.
                    if (txt_question1.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Security Question1", Toast.LENGTH_SHORT).show();
                    } else if (edt_ans1.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "First answer is required", Toast.LENGTH_SHORT).show();
                    } else if (txt_question2.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Security Question2", Toast.LENGTH_SHORT).show();
                    } else if (edt_ans2.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Second answer is required", Toast.LENGTH_SHORT).show();
                    } else if (select_dob.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Date of Birth", Toast.LENGTH_SHORT).show();
                        select_dob.setError(" Select Date of Birth ");
                    } else if (txt_gender.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Gender", Toast.LENGTH_SHORT).show();
                        txt_gender.setError(" Select Gender");
                    } else if (txt_country.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Country", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("logs", "Registering...");

                        // The request is made only after every check passes.
                        register_newuser();
                    }
                }  else {
                    Toast.makeText(getApplicationContext(), "confirmPassword is mismatch", Toast.LENGTH_SHORT).show();
                    edt_confirmpwd.setError("confirmPassword is mismatch!");
                }

            }
        });
    }

    /**
     * Called by the framework for showDialog(DATE_DIALOG_ID). It is built once from the current
     * mYear/mMonth/mDay, and any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // The fields are updated first so that both updateDisplay and the later
                    // request parameters see the new date.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    private void updateDisplay() {
        // Adds 1 to the zero-based month for display. For example, picking 5 March 1990 gives
        // mMonth=2 and the label "3/5/1990 " with a trailing space.
        select_dob.setText(new StringBuilder().append(mMonth + 1)
                .append("/").append(mDay).append("/").append(mYear).append(" "));
    }


    /**
     * Builds a POST request whose body comes from getParams and hands it to the shared
     * NetworkCommunication. Success and failure are handled in the two listeners, which run after
     * this method has returned.
     */
    public void register_newuser(){
        String url =  "http://" + AppController.host("app-server.example") + "/register_user.php";
        Log.i("logs", "--user- check url -->" + url);
        StringRequest strReq = null;
        try {
            strReq = new StringRequest(Request.Method.POST, url, (new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        Log.i("logs", "--user- response -->" + response);
                        try {
                            // JSONTokener.nextValue is cast to JSONObject, so a body that is a
                            // JSON array or a bare value throws ClassCastException rather than
                            // JSONException.
                            JSONObject response_json = (JSONObject)new JSONTokener(response).nextValue();

                            String result = response_json.getString("result");
                            Log.i("logs", "resultxxxx"+result);
                            // A result other than "true" (compared case-insensitively) falls
                            // through with no message, and the user stays on the form.
                            if (result.equalsIgnoreCase("true")) {

                                AppController.getInstance().savePreferencesString(connect_act, "milan_pwd_status", "true");
                                AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation", "true");

                                // getString throws JSONException if "data" is missing, which shows
                                // the "Try again" toast.
                                String data = response_json.getString("data");
                                Log.i("","dataxxxx"+data);
                                // The response is parsed a second time here to get "data" as an
                                // object. Each getString below throws if its key is absent, so a
                                // partial record stores only the two flags above it.
                                JSONObject myData = new JSONObject(response).getJSONObject("data");

                                String user_id = myData.getString("user_id");
                                String firstname = myData.getString("firstname");
                                String lastname = myData.getString("lastname");
                                String email = myData.getString("email");
                                String dob = myData.getString("dob");
                                String image = myData.getString("image");

                                // The stored display name joins the first and last names with one
                                // space. Gender and points are stored as empty strings.
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserName", firstname + " " + lastname);
                                AppController.getInstance().savePreferencesString(connect_act, "myMilanActivation", "true");
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserEmail", email);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanDob", dob);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanGender", "");
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanPoints", "");
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanImage", image);
                                AppController.getInstance().savePreferencesString(connect_act, "MyMilanUserID", user_id);
                                AppController.getInstance().savePreferencesString(connect_act, "app_key_enabled", "initial");

                                Log.i("logs", "user_idxxx........" + user_id);

                                Intent detailIntent = new Intent(Screen3.this, Screen4.class);
                                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                detailIntent.putExtra("user_id" ,  user_id);
                                detailIntent.putExtra("email" ,  email);
                                // Screen4 gets the server's user_id and email. finish removes this
                                // form from the back stack, so this activity receives no result
                                // from the call.
                                startActivityForResult(detailIntent, 0);
                                overridePendingTransition(R.anim.fromright, R.anim.toleft);
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                }
            }), (new Response.ErrorListener() {
                // Any Volley failure shows the offline message, whether it is a timeout or a
                // server error status.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(), "Internet connection appears to be offline ", Toast.LENGTH_SHORT).show();
                }
            })) {
                // Volley calls this when it encodes the request body, so it reads the fields as
                // they stand at send time.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("firstname", user_fname);
                    params.put("lastname", user_lname);
                    params.put("email", new_useremail);
                    // The month goes back to one-based. For example, mMonth=2 is sent as "3".
                    params.put("month", "" + (mMonth + 1));
                    params.put("day", "" + mDay);
                    params.put("year", "" + mYear);
                    params.put("gender", txt_gender.getText().toString());
                    Log.i("mylogs", "select gender:::" + txt_gender.getText().toString());
                    // Both digests are sent so the server can compare them itself.
                    params.put("password", convrtpwd1);
                    params.put("rpassword", convrtpwd2);
                    // These are zero-based positions in the full question list. Question 1 shown
                    // as "4.What is..." sends "3".
                    params.put("question_1", "" + question_item1);
                    params.put("question_2", "" + question_item2);
                    params.put("answer_1", user_ans1);
                    params.put("answer_2", user_ans2);
                    // The phone number is the country dial code from get_country followed by the
                    // typed digits, with no separator.
                    params.put("mobile", dial_code + user_phone);

                    return params;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequests.sendStringRequest(this, strReq);

    }

    /**
     * Shows the twelve questions minus the one at question_item1, so the two answers cannot use
     * the same question. The dialog position is then mapped back to the full-list index.
     */
    public void get_question2() {
        final List<CharSequence> Question_2 = new ArrayList<CharSequence>();
        Question_2.add("1.What was your childhood nickname?");
        Question_2.add("2.What is the name of your favorite childhood friend?");
        Question_2.add("3.In what city or town did your mother and father meet?");
        Question_2.add("4.What is your favorite sports team?");
        Question_2.add("5.What is your favorite movie?");
        Question_2.add("6.What was your favorite sport in high school?");
        Question_2.add("7.What was your favorite food as a child?");
        Question_2.add("8.What was the make of your first car?");
        Question_2.add("9.What was the name of the hospital where you were born?");
        Question_2.add("10.Who is your childhood sports hero?");
        Question_2.add("11.What was the name of the company where you had your first job?");
        Question_2.add("12.When you were young, what did you want to be when you grew up?");
        // Drop the entry at the index picked for the first question
        Question_2.remove(question_item1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Your Security Question")
                .setSingleChoiceItems(Question_2.toArray(new String[Question_2.size()]), 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int item) {
                        txt_question2.setText(Question_2.get(item));
                        // Positions at or past the removed slot shift up by one. With
                        // question_item1=3, dialog item 3 is full index 4 and item 2 stays 2.
                        question_item2 = item >= question_item1 ? item + 1 : item;
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * The list is kept in the same order as get_question2, so question_item1 also serves as the
     * index that get_question2 removes.
     */
    public void get_question1() {
        final CharSequence[] Question_1 = {"1.What was your childhood nickname?", "2.What is the name of your favorite childhood friend?", "3.In what city or town did your mother and father meet?", "4.What is your favorite sports team?", "5.What is your favorite movie?",
                "6.What was your favorite sport in high school?", "7.What was your favorite food as a child?","8.What was the make of your first car?",
                "9.What was the name of the hospital where you were born?",
                "10.Who is your childhood sports hero?", "11.What was the name of the company where you had your first job?",
                "12.When you were young, what did you want to be when you grew up?"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Your Security Question")
                .setSingleChoiceItems(Question_1, 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int item) {
                        txt_question1.setText(Question_1[item]);
                        // This stores the position that get_question2 uses on its next opening. A
                        // second question chosen before this one keeps an index computed against
                        // the older value.
                        question_item1 = item;
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The preselected second entry ("Male") only marks the radio button. Nothing is written to the
     * label until the user taps an entry.
     */
    public void get_gender() {
        final CharSequence[] gender_list = {"Female", "Male", "Other"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Gender")
                .setSingleChoiceItems(gender_list, 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int item) {
                        txt_gender.setText(gender_list[item]);
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads the bundled country.json asset each time the label is tapped, and fills two parallel
     * lists so a tapped position can give both the name and its dial code.
     */
    public void get_country() {
        List<String> country_name = new ArrayList<String>();
        final List<String> country_dial_code = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        BufferedReader isr = null;
        try {
            isr = new BufferedReader(new InputStreamReader( getAssets().open("country.json")));
            String temp;
            // readLine drops line breaks, and JSON does not need them, so the joined text still
            // parses.
            while ((temp = isr.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String myjsonstring = sb.toString();
        try {
            JSONObject jsonObjMain = new JSONObject(myjsonstring);
            // Each array entry must have "name", "dial_code" and "code". A missing key throws
            // JSONException, which is only logged, and no dialog appears.
            JSONArray jsonArray = jsonObjMain.getJSONArray("country");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String name = jsonObj.getString("name");
                String dial_code = jsonObj.getString("dial_code");
                jsonObj.getString("code");
                Log.i("logs", "country:::name:::" + name);
                Log.i("logs", "country:::dial_code:::" + dial_code);
                country_dial_code.add(dial_code);
                country_name.add(name);
            }
            final CharSequence[] country_list = country_name.toArray(new CharSequence[country_name.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Country")
                    .setSingleChoiceItems(country_list, 1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int item) {
                            txt_country.setText(country_list[item]);
                            // The hint shows the dial code in parentheses before "MobileNumber".
                            // The same code is kept in dial_code for the request.
                            edt_mobilenumber.setHint("("+country_dial_code.get(item)+")" + "MobileNumber");
                            dial_code = country_dial_code.get(item);
                            dialogInterface.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the MD5 digest of the string as 32 lowercase hex characters. The input is encoded
     * with getBytes, which uses the platform default charset.
     */
    public static String getMD5EncryptedString(String encTarget){
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Exception while encrypting to md5");
            e.printStackTrace();
        }
        mdEnc.update(encTarget.getBytes(), 0, encTarget.length());
        // BigInteger with signum 1 reads the digest as a positive number, and toString(16) drops
        // leading zero digits.
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        // Left-pads back to 32 characters. For example, a digest starting with byte 0x0a prints as
        // 31 hex characters, and one "0" is added.
        while ( md5.length() < 32 ) {
            md5 = "0"+md5;
        }
        return md5;
    }


}
