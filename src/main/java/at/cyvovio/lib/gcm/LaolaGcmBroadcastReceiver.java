package at.cyvovio.lib.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Forwards every received broadcast to the service named by the subclass as a wakeful start, so
 * the device stays awake until that service completes the intent.
 */
public abstract class LaolaGcmBroadcastReceiver extends WakefulBroadcastReceiver {

	private Context ctx;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that LaolaGcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				getIntentServiceClassName());
		
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);
	}

	protected abstract String getIntentServiceClassName();

}
