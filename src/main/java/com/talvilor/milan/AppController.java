/*
 * Keeps process-wide state as the app's Application subclass: onCreate records the instance that
 * getInstance returns and opens the private preferences file. Other classes share values through
 * it, mostly getter and setter pairs for UI flags, device status strings, health data and call or
 * media objects, plus static fields that every caller sees alike. It builds one Volley request
 * queue on first use, a bitmap cache, and an image loader on top of both. It also wraps reads and
 * writes of one SharedPreferences file. getInstance returns null until onCreate has run.
 */
package com.talvilor.milan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.sip.SipAudioCall;
import android.net.sip.SipManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.talvilor.milan.Utils.HealthProfile;
import com.talvilor.milan.database.MilanUniversalDataSource;
import com.talvilor.milan.milancommunity.volley.LruBitmapCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.videolan.libvlc.LibVLC;

public class AppController extends Application {

    /**
     * Created while the Application is constructed, so it posts to the main thread's looper; this
     * class only stores r1 and never posts it.
     */
    public Handler handler1 = new Handler();
    public Runnable r1;
    /**
     * Static, so one list serves every caller for the life of the process. It is separate from the
     * instance field healthProfileValues, and setting one leaves the other unchanged.
     */
    public static List<HealthProfile> healthProfiles;
    /**
     * Static slot that SplashScreen fills with itself in its onCreate; this class only holds it.
     */
    public static Activity getActivity;

    public static List<HealthProfile> getHealthProfiles() {
        return healthProfiles;
    }

    public static void setHealthProfiles(List<HealthProfile> healthProfiles) {
        AppController.healthProfiles = healthProfiles;
    }

    /**
     * Evaluates to "AppController". addToRequestQueue uses it as the default tag, so
     * cancelPendingRequests(TAG) cancels every request that was queued without a tag of its own.
     */
    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * The host (name or name:port) that a run or test sets for one of the fixed hosts the code
     * names, in the system property "milan.host." + fixedHost; the fixed host itself when unset.
     */
    public static String host(String fixedHost) {
        // With the property for app-host.example set to "test-host:8080", the host part of
        // dleservice_url becomes test-host:8080; unset, it stays app-host.example.
        return System.getProperty("milan.host." + fixedHost, fixedHost);
    }

    /**
     * Built once when the class is initialised, so the system property must be set before
     * AppController is first loaded; later changes to it do not reach this string.
     */
    public static String dleservice_url = "http://" + host("app-host.example") + "/iservices/query_dle_location.php";

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    LruBitmapCache mLruBitmapCache;
    public SharedPreferences sharedPreferences;
    /**
     * Set only in onCreate, so it stays null until Android has created the application.
     */
    private static AppController mInstance;
    /**
     * Set in onCreate to the application context, which lives as long as the process; null before
     * then.
     */
    public static Context activity;
    /**
     * Static behind instance accessors: a value set through any instance is what every getter
     * returns. It stays null until setMilanUniversalDataSource is called.
     */
    private static MilanUniversalDataSource milanUniversalDataSource;
    public boolean updateUI, securityUpdateUI, healthCareUpdateUI, activateScene;
    public static Tracker tracker;
    public static GoogleAnalytics analytics;

    public String securityModel, armStatusString, healthCareModel, healthCareType, healthCareArgs;

    private String nuvoMusicOnOff, nuvoMusicAlbumName, nuvoMusicArtistName,
            nuvoMusicSongName, nuvoMusicVolStatus, nuvoPlayPause,
            nuvoMode;

    private Activity commonActivity;

    private boolean socketConnected;

    public Intent intent;
    public SipAudioCall.Listener listener;
    private SipAudioCall incomingCall;
    private SipManager sipManager;

    private LibVLC mLibVLC;
    public Typeface tfCalibri;

    private static final String PREFS_NAME = "Milan_Universal_Preferences";

    //Health profile
    private int healthCarePosition;
    /**
     * Separate from the static healthProfiles list; each has its own accessors.
     */
    private List<HealthProfile> healthProfileValues;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate and before any class in a secondary dex file is loaded,
        // or those classes cannot be found on devices without built-in multidex support.
        MultiDex.install(this);
    }

    public Handler getHandler1() {
        return handler1;
    }

    public void setHandler1(Handler handler1) {
        this.handler1 = handler1;
    }

    public Runnable getR1() {
        return r1;
    }

    public void setR1(Runnable r1) {
        this.r1 = r1;
    }

    public LibVLC getmLibVLC() {
        return mLibVLC;
    }

    public void setmLibVLC(LibVLC mLibVLC) {
        this.mLibVLC = mLibVLC;
    }

    public boolean isSocketConnected() {
        return socketConnected;
    }

    public void setSocketConnected(boolean socketConnected) {
        this.socketConnected = socketConnected;
    }

    public void getCalibriFont() {
        // Stores the typeface in tfCalibri rather than returning it; tfCalibri stays null until
        // this runs, and each call creates a new Typeface from the asset.
        tfCalibri = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public SipAudioCall.Listener getListener() {
        return listener;
    }

    public void setListener(SipAudioCall.Listener listener) {
        this.listener = listener;
    }

    public SipAudioCall getIncomingCall() {
        return incomingCall;
    }

    public void setIncomingCall(SipAudioCall incomingCall) {
        this.incomingCall = incomingCall;
    }

    public SipManager getSipManager() {
        return sipManager;
    }

    public void setSipManager(SipManager sipManager) {
        this.sipManager = sipManager;
    }

    public String getHealthCareType() {
        return healthCareType;
    }

    public void setHealthCareType(String healthCareType) {
        this.healthCareType = healthCareType;
    }

    public String getHealthCareArgs() {
        return healthCareArgs;
    }

    public void setHealthCareArgs(String healthCareArgs) {
        this.healthCareArgs = healthCareArgs;
    }

    public boolean isActivateScene() {
        return activateScene;
    }

    public void setActivateScene(boolean activateScene) {
        this.activateScene = activateScene;
    }

    public String getSecurityModel() {
        return securityModel;
    }

    public void setSecurityModel(String securityModel) {
        this.securityModel = securityModel;
    }

    public String getArmStatusString() {
        return armStatusString;
    }

    public void setArmStatusString(String armStatusString) {
        this.armStatusString = armStatusString;
    }

    public String getHealthCareModel() {
        return healthCareModel;
    }

    public void setHealthCareModel(String healthCareModel) {
        this.healthCareModel = healthCareModel;
    }

    public boolean isUpdateUI() {
        return updateUI;
    }

    public void setUpdateUI(boolean updateUI) {
        this.updateUI = updateUI;
    }

    public boolean isSecurityUpdateUI() {
        return securityUpdateUI;
    }

    public void setSecurityUpdateUI(boolean securityUpdateUI) {
        this.securityUpdateUI = securityUpdateUI;
    }

    public boolean isHealthCareUpdateUI() {
        return healthCareUpdateUI;
    }

    public void setHealthCareUpdateUI(boolean healthCareUpdateUI) {
        this.healthCareUpdateUI = healthCareUpdateUI;
    }

    public Activity getCommonActivity() {
        return commonActivity;
    }

    public void showToast(String str) {

        // Uses the application context, so no activity is needed, but Toast needs a thread with a
        // Looper, so call this from the main thread.
        Toast.makeText(getApplicationContext(), str,
                Toast.LENGTH_SHORT).show();

    }

    public void setCommonActivity(Activity commonActivity) {
        this.commonActivity = commonActivity;
    }

    public String getNuvoMusicOnOff() {
        return nuvoMusicOnOff;
    }

    public void setNuvoMusicOnOff(String nuvoMusicOnOff) {
        this.nuvoMusicOnOff = nuvoMusicOnOff;
    }

    public String getNuvoMusicAlbumName() {
        return nuvoMusicAlbumName;
    }

    public void setNuvoMusicAlbumName(String nuvoMusicAlbumName) {
        this.nuvoMusicAlbumName = nuvoMusicAlbumName;
    }

    public String getNuvoMusicArtistName() {
        return nuvoMusicArtistName;
    }

    public void setNuvoMusicArtistName(String nuvoMusicArtistName) {
        this.nuvoMusicArtistName = nuvoMusicArtistName;
    }

    public String getNuvoMusicSongName() {
        return nuvoMusicSongName;
    }

    public void setNuvoMusicSongName(String nuvoMusicSongName) {
        this.nuvoMusicSongName = nuvoMusicSongName;
    }

    public String getNuvoMusicVolStatus() {
        return nuvoMusicVolStatus;
    }

    public void setNuvoMusicVolStatus(String nuvoMusicVolStatus) {
        this.nuvoMusicVolStatus = nuvoMusicVolStatus;
    }

    public String getNuvoPlayPause() {
        return nuvoPlayPause;
    }

    public void setNuvoPlayPause(String nuvoPlayPause) {
        this.nuvoPlayPause = nuvoPlayPause;
    }

    public String getNuvoMode() {
        return nuvoMode;
    }

    public void setNuvoMode(String nuvoMode) {
        this.nuvoMode = nuvoMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first so getInstance returns this object to anything started after onCreate.
        mInstance = this;
        activity = getApplicationContext();
        updateUI = false;

        // Opened here so sharedPreferences is usable before any load or save call; each preference
        // method later reassigns it to the same file.
        sharedPreferences = getSharedPreferences(PREFS_NAME,
                MODE_PRIVATE);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built once with the application context and reused by every later call and by
            // getImageLoader.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public MilanUniversalDataSource getMilanUniversalDataSource() {
        return milanUniversalDataSource;
    }

    public void setMilanUniversalDataSource(MilanUniversalDataSource milanUniversalDataSource) {
        AppController.milanUniversalDataSource = milanUniversalDataSource;
    }

    public String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // kk counts hours 1 to 24, so five minutes and nine seconds past midnight formats as
        // "24:05:09" and 1:07:02 pm as "13:07:02".
        SimpleDateFormat df = new SimpleDateFormat("kk:mm:ss");
        String formattedDate = df.format(c.getTime());
        return formattedDate.toUpperCase();
    }

    public String getCurrentDate() {
        // Four-digit year, then two-digit month and day, in the device's default time zone.
        String mstrcurrentDate = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        return mstrcurrentDate;
    }

    public ImageLoader getImageLoader() {
        // Makes sure mRequestQueue exists, because the ImageLoader constructor below reads the
        // field directly rather than through the getter.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    getLruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Without a queue nothing is pending, so this avoids building one just to cancel. Volley's
        // cancelAll rejects a null tag with IllegalArgumentException.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * The same file, in MODE_PRIVATE, that onCreate opens. commit writes synchronously on
     * the calling thread, and its success result is ignored. Each preference method also replaces
     * the sharedPreferences field.
     */
    public void savePreferencesString(Context ctx, String prefs_key,
                                      String prefs_value) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(prefs_key, prefs_value);
        editor.commit();
    }

    public void savePreferencesLong(Context ctx, String prefs_key,
                                    Long prefs_value) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // putLong takes a primitive, so a null prefs_value throws NullPointerException before
        // anything is written.
        editor.putLong(prefs_key, prefs_value);
        editor.commit();
    }

    public String loadPreferencesString(Context ctx, String prefs_key) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Returns null for a key that was never saved or has been removed; SplashScreen checks for
        // that before it compares values.
        return sharedPreferences.getString(prefs_key, null);
    }

    public Long loadPreferencesLong(Context ctx, String prefs_key) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key returns 0, so a stored 0 and an absent key cannot be told apart.
        return sharedPreferences.getLong(prefs_key, 0L);
    }

    public void clearPreferences(Context ctx, String prefs_key) {
        sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes only this one key; every other value in the file stays.
        editor.remove(prefs_key);
        editor.commit();
    }

    public int getHealthCarePosition() {
        return healthCarePosition;
    }

    public void setHealthCarePosition(int healthCarePosition) {
        this.healthCarePosition = healthCarePosition;
    }

    public List<HealthProfile> getHealthProfileValues() {
        return healthProfileValues;
    }

    public void setHealthProfileValues(List<HealthProfile> healthProfileValues) {
        this.healthProfileValues = healthProfileValues;
    }

    public LruBitmapCache getLruBitmapCache() {
        // One cache, created on first request and handed to the image loader, so bitmaps it caches
        // are the ones this getter returns.
        if (mLruBitmapCache == null) {
            mLruBitmapCache = new LruBitmapCache();
        }

        return mLruBitmapCache;
    }
}
