/*
 * Static helpers that keep three values in a named private SharedPreferences file: the GCM
 * registration id, the Kangaroo registration as JSON, and a flag saying the registration was
 * already broadcast. Each writer uses commit, which is synchronous, so the value is stored when
 * the call returns. readGcmRegistrationId and getBroadcastChecked treat a null prefsName as
 * nothing stored, but the writers have no such check.
 */
package at.cyvovio.lib.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public class LaolaPushSettings {

	private static final String PROPERTY_REG_ID = "GCM_REG_ID";
	private static final String PROPERTY_REG_JSON = "gcmjson";
	private static final String PROPERTY_BROADCAST_CHECK = "broadcastChecked";
	
	public static void writePushConfiguration(Context ctx, String prefsName, LaolaKangarooPushRegistration reg) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Uses the same @Expose-only Gson as the network payload, so readPushConfiguration
		// restores exactly the transmitted fields.
		String jsonReg = LaolaKangarooRegisterHelper.getExclusiveGsonBuilder().create().toJson(reg);
		editor.putString(PROPERTY_REG_JSON, jsonReg);
		editor.commit();
	}
	
	public static LaolaKangarooPushRegistration readPushConfiguration(Context ctx, String prefsName) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String jsonReg = prefs.getString(PROPERTY_REG_JSON, "");
		if (jsonReg == "") {
			return null;
		} else {
			return LaolaKangarooRegisterHelper.getExclusiveGsonBuilder().create().fromJson(jsonReg, LaolaKangarooPushRegistration.class);
		}
	}
	
	
	public static void writeGcmRegistrationId(Context ctx, String prefsName, String regId) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.commit();
	}
	
	// returns empty string, if no RegID was found
	public static String readGcmRegistrationId(Context ctx, String prefsName) {
		// The name is null when register runs before any configure call. Treating that as no id
		// makes LaolaGcmRegisterHelper register again.
		if (prefsName == null) {
			return "";
		} else { 
			SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			return prefs.getString(PROPERTY_REG_ID, "");
		}
	}
	
	
	public static void setBroadcastChecked(Context ctx, String prefsName, boolean checked) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PROPERTY_BROADCAST_CHECK, checked);
		editor.commit();
	}
	
	/**
	 * Defaults to false, so a new prefs file lets LaolaGcmRegisterHelper transmit the registration
	 * once before it sets the flag.
	 */
	public static boolean getBroadcastChecked(Context ctx, String prefsName) {
		if (prefsName == null) {
			return false;
		} else { 
			SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			return prefs.getBoolean(PROPERTY_BROADCAST_CHECK, false);
		}
	}
	
}
