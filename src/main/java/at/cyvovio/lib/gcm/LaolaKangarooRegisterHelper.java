/*
 * A process-wide singleton that holds the Kangaroo backend settings, the push token and the
 * subscribed message types. configure must run first: it restores the saved types and token from
 * preferences and creates regTypes. The add, remove and has methods then edit that list in memory.
 * transmitRegistration builds a registration, saves it, and POSTs it in the background, reporting
 * to the listener.
 */
package at.cyvovio.lib.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class LaolaKangarooRegisterHelper  {
	
	/**
	 * This value goes into the system field of every registration built here.
	 */
	private final static int ANDROID_SYSTEM = 1;

	private LaolaOnKangarooResponseListener kangarooResponseListener;
	private ArrayList<LaolaKangarooPushRegistrationType> regTypes;
	private int kangarooBackendId;
	private String kangarooUrl;
	private String token;
	private String userAgent;
	private String pushPrefsName;
	private boolean isDebug;
	private boolean isConfigured = false;
	
	private Context context;

	private static LaolaKangarooRegisterHelper instance;

	private LaolaKangarooRegisterHelper(Context ctx) {
		this.context = ctx;
	}

	/**
	 * The first context passed is kept for the life of the instance, and later contexts are
	 * ignored.
	 */
	public static LaolaKangarooRegisterHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new LaolaKangarooRegisterHelper(ctx);
		}
		return instance;
	}

	public void configure(String prefsName, String userAgent, String kangarooUrl, int kangarooBackendId, boolean dev) {
		this.pushPrefsName = prefsName;
		this.userAgent = userAgent;
		this.kangarooUrl = kangarooUrl;
		this.kangarooBackendId = kangarooBackendId;
		this.isDebug = dev;
		
		// Restores the stored types and token, so types added earlier survive a restart. With
		// nothing stored, the list starts empty and the token keeps its current value.
		LaolaKangarooPushRegistration reg = LaolaPushSettings.readPushConfiguration(context, prefsName);
		if (reg == null) {
			regTypes = new ArrayList<LaolaKangarooPushRegistrationType>();
		} else {
			regTypes = reg.getMessageTypes();
			token = reg.getToken();
		}
		isConfigured = true;
	}

	public void transmitRegistration() {
		
		// Nothing is saved or sent without a token, which arrives through setToken.
		if ((token == null) || (token.equals(""))) {
			return;
		}
		
		try {
			LaolaKangarooPushRegistration reg = createRegistration();
			String jsonReg = getExclusiveGsonBuilder().create().toJson(reg);
			// The registration is saved before the request runs, so the stored configuration
			// matches what was sent even if the POST fails.
			saveRegistration(reg);
			Log.d(getClass().getName(), "pre-registration: " + jsonReg);
			new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... data) {
					String result = null;
					String jsonPayload = data[0];
					try {

						URL url = new URL(kangarooUrl);
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						urlConnection.setRequestMethod("POST");
						urlConnection.setRequestProperty("Content-Type", "application/json");
						// a body is sent, so output must be enabled before getOutputStream()
						urlConnection.setDoOutput(true);
						// The JSON is sent URL-encoded as the value of one data form field, e.g.
						// {"app":5} becomes data=%7B%22app%22%3A5%7D.
						String formData = "data=" + URLEncoder.encode(jsonPayload,"UTF-8");

						OutputStream outputStream = urlConnection.getOutputStream();
					    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
					    writer.write(formData);
					    writer.flush();
					    writer.close();
					    outputStream.close();
						
					    // Listener callbacks run on the AsyncTask background thread. Any code
					    // other than 200 goes to onKangarooError, while an IOException is only
					    // printed and reaches no listener.
					    int responseCode = urlConnection.getResponseCode();
					    if (responseCode == HttpURLConnection.HTTP_OK) {
							if (kangarooResponseListener != null) {
								kangarooResponseListener.onKangarooSuccess();
							}
					    } else {
							if (kangarooResponseListener != null) {
								kangarooResponseListener.onKangarooError(new Exception("Kangaroo transmission failed, response code: " + responseCode));
							}					    	
					    }
						result = urlConnection.getResponseMessage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return result;
				}
			}.execute(jsonReg);
		} catch (Exception e) {}

	}
	
	/**
	 * Returns null if the app's own package can't be looked up. appversion comes from the
	 * installed versionCode.
	 */
	private LaolaKangarooPushRegistration createRegistration() {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		LaolaKangarooPushRegistration reg = new LaolaKangarooPushRegistration();
		reg.setApp(kangarooBackendId);
		reg.setSystem(ANDROID_SYSTEM);
		reg.setDev(isDebug);
		reg.setAppversion(packageInfo.versionCode);
		reg.setToken(token);
		reg.setUserAgent(userAgent);
		reg.setActive(true);
		reg.setMessageTypes(regTypes);
		return reg;
	}
	

	public void setOnKangarooResponseListener(LaolaOnKangarooResponseListener listener) {
		this.kangarooResponseListener = listener;
	}

	/**
	 * Refuses duplicates by returning false. The contains and remove calls match by equals of
	 * LaolaKangarooPushRegistrationType, and changes stay in memory until the registration is
	 * saved or transmitted.
	 */
	public boolean addRegistrationType(int appId, String categoryId) {
		if (!hasRegistrationType(appId, categoryId)) {
			return regTypes.add(new LaolaKangarooPushRegistrationType(appId, categoryId));
		} else {
			return false;
		}
	}

	public boolean removeRegistrationType(int appId, String categoryId) {
		return regTypes.remove(new LaolaKangarooPushRegistrationType(appId, categoryId));
	}

	public boolean hasRegistrationType(int appId, String categoryId) {
		return regTypes.contains(new LaolaKangarooPushRegistrationType(appId, categoryId));
	}

	public void saveRegistration(LaolaKangarooPushRegistration reg) {
		LaolaPushSettings.writePushConfiguration(context, pushPrefsName, reg);
	}
	
	public static GsonBuilder getExclusiveGsonBuilder() {
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public boolean isConfigured() {
		return isConfigured;
	}
}
