package at.cyvovio.lib.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import at.laola1utils.settings.LaolaUtilsSettings;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * this provides a default implementation of GCM-Registration
 * 
 */

public class LaolaGcmRegisterHelper {

	private GoogleCloudMessaging gcm;
	private String pushPrefsName;
	private String regId;
	private Context context;

	/**
	 * Process-wide singleton. The first Context passed is kept, and later calls ignore their
	 * argument.
	 */
	private static LaolaGcmRegisterHelper instance;

	private LaolaGcmRegisterHelper(Context ctx) {
		this.context = ctx;
	}

	public static LaolaGcmRegisterHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new LaolaGcmRegisterHelper(ctx);
		}
		return instance;
	}

	public void configure(String pushPrefsName) {
		this.pushPrefsName = pushPrefsName;
	}

	public void configureAll(String prefsName, String userAgent, String kangarooUrl, int kangarooBackendId, boolean dev) {
		configureAll(prefsName, userAgent, kangarooUrl, kangarooBackendId, dev, null);
	}

	public void configureAll(String prefsName, String userAgent, String kangarooUrl, int kangarooBackendId, boolean dev,
			LaolaOnKangarooResponseListener responseListener) {
		this.pushPrefsName = prefsName;
		LaolaKangarooRegisterHelper.getInstance(context).configure(prefsName, userAgent, kangarooUrl, kangarooBackendId, dev);
		if (responseListener != null) {
			LaolaKangarooRegisterHelper.getInstance(context).setOnKangarooResponseListener(responseListener);
		}
	}

	/**
	 * Uses the stored registration id when there is one and hands it to the Kangaroo helper if
	 * that helper is configured; otherwise registers in the background. The id is read from
	 * pushPrefsName, so without configure or configureAll no id is found and every call registers
	 * again.
	 */
	public void register(String senderId) {

		if (gcm == null) {
			gcm = GoogleCloudMessaging.getInstance(context);
		}
		regId = getRegistrationId(context);

		if (regId.isEmpty()) { // no registration id was found
			registerInBackground(context, senderId);
		} else {
			if (LaolaKangarooRegisterHelper.getInstance(context).isConfigured()) {
				LaolaKangarooRegisterHelper.getInstance(context).setToken(regId);
			}
		}

	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID in the application's shared preferences.
	 */
	private void registerInBackground(final Context ctx, final String senderId) {
		// On IOException nothing is persisted or handed to the Kangaroo helper.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {

					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(ctx);
					}
					regId = gcm.register(senderId);

					// set registration id as new push token
					if (LaolaKangarooRegisterHelper.getInstance(context).isConfigured()) {
						LaolaKangarooRegisterHelper.getInstance(context).setToken(regId);
					}

					// Persist the regID - no need to register again.
					LaolaPushSettings.writeGcmRegistrationId(context, pushPrefsName, regId);

				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return null;
			}

			// Transmission to Kangaroo happens once per prefs file, because broadcastChecked is
			// set right after the first transmit. A failed registration transmits nothing, so the
			// next register call tries again.
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				// if registered and all is configured, transmit registration to kangaroo
				if (!regId.isEmpty() && LaolaKangarooRegisterHelper.getInstance(context).isConfigured()
						&& !LaolaPushSettings.getBroadcastChecked(context.getApplicationContext(), pushPrefsName)) {
					Log.i("Auto Registration", "Broadcast Registations");
					LaolaKangarooRegisterHelper.getInstance(context).transmitRegistration();
					LaolaPushSettings.setBroadcastChecked(context.getApplicationContext(), pushPrefsName, true);
				}

			}
		}.execute(null, null, null);
	}

	// returns empty string, if no RegID was found
	private String getRegistrationId(Context context) {
		String registrationId = LaolaPushSettings.readGcmRegistrationId(context, pushPrefsName);
		if (registrationId.isEmpty()) {
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		if (LaolaUtilsSettings.checkFirstTimeUsePerAppVersion(context)) {
			return "";
		}
		return registrationId;
	}

}
