package at.cyvovio.lib.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one GCM intent per call on the IntentService worker thread. Subclasses supply the title,
 * the icons and the activity that the notification opens.
 */
public abstract class LaolaGcmIntentService extends IntentService {

	HashMap<String, String> data;
	JSONObject dataObject;

	
	public LaolaGcmIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Log.d(getClass().getName(), "Received message!");
		
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Only plain messages with non-empty extras reach handleMessage. Other types are dropped,
		// but the wake lock is released in every case.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			
			/**
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				handleMessage(extras);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		LaolaGcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Copies the extras into data and strips a leading "data." so old and new payloads share keys;
	 * for example "data.l1_text" becomes "l1_text". A message carrying l1_empty shows nothing.
	 */
	protected void handleMessage(Bundle extras) {

		data = new HashMap<String, String>();
		for (String key : extras.keySet()) {
			Log.d(getClass().getName(), "Message key: " + key + " value: " + extras.getString(key));
			// old method of sending data-messages yielded keys prepended with "data." 
			String actualKey = key;
			if (key.startsWith("data.")) {
				actualKey = key.substring(5);
			}
			data.put(actualKey, extras.getString(key));
		}
		if (data.containsKey("l1_empty")) {
			return; //this is how we hide notifications
		}

		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// getMainActivityComponentName must return a "package/class" string, the form
		// unflattenFromString parses.
		ComponentName comp = ComponentName.unflattenFromString(getMainActivityComponentName());
		intent.setComponent(comp);
		intent.addCategory("android.intent.category.LAUNCHER");
		
		/* put kangaroo push type if known */
		try {
			// l1_data is a JSON object, and only its "type" is passed on to the activity, as an
			// int under KANGAROO_PUSH_TYPE. Unparsable JSON is ignored and the notification is
			// still shown.
			if (data.containsKey("l1_data")) {
				dataObject = new JSONObject(data.get("l1_data"));
				if  (dataObject.has("type")) {
					intent.putExtra(LaolaPushConsts.EXTRAS.KANGAROO_PUSH_TYPE, dataObject.optInt("type"));
				}
			}
		} catch (JSONException e) {}

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// checks if the notification with "CollapseKey" aggregates multiple message
		String collapseKey = data.get("collapse_key");
		int notificationId = collapseKey == null ? 0 : collapseKey.matches("-?\\d{1,9}") ? Integer.parseInt(collapseKey) : collapseKey.hashCode();
		
		// The notification id is collapse_key as an int (else its hash), or 0, so messages with the same key
		// replace one notification. Returning false from beforeFirePush suppresses the default
		// notification.
		if (beforeFirePush(pendingIntent, notificationId)) {
			fireExtendedPush(pendingIntent, notificationId);
		}

	}

	/**
	 * The large icon is scaled to a square of the larger system large-icon dimension; for example
	 * 64x48 px gives 64x64.
	 */
	protected void fireExtendedPush(PendingIntent pendingIntent, int notificationId) {

		int resourceWidth = getResources().getIdentifier("notification_large_icon_width", "dimen", "android");
		int resourceHeight = getResources().getIdentifier("notification_large_icon_height", "dimen", "android");
		int width = getResources().getDimensionPixelSize(resourceWidth);
		int height = getResources().getDimensionPixelSize(resourceHeight);
		int size = (width > height) ? width : height;

		NotificationCompat.Builder builder =  new NotificationCompat.Builder(getApplicationContext());
		builder.setContentTitle(getTitle());
		builder.setSmallIcon(getIconResource());
		builder.setContentText(getMessageText());
		builder.setContentIntent(pendingIntent);
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setAutoCancel(true);
		builder.setWhen(System.currentTimeMillis());
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getMessageText()));
		if (getLargeIcon() != null) {
			builder.setLargeIcon(Bitmap.createScaledBitmap(getLargeIcon(), size, size, false));
		}

		Notification notification = builder.build();

		Log.d(getClass().getName(), "Sending notification using NotificationManager...");

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);

	}

	
	protected HashMap<String, String> getData() {
		return data;
	}
	
	protected JSONObject getDataObject() {
		return dataObject;
	}
	
	/**
	 * Reads data, so this is only meaningful after handleMessage. Returns "" when l1_text is
	 * absent.
	 */
	protected String getMessageText() {
		if (data.containsKey("l1_text")) {
			return data.get("l1_text");
		} else {
			return "";
		}
	}
	
	protected abstract String getTitle();
	
	protected abstract int getIconResource();
	
	protected abstract Bitmap getLargeIcon();
	
	protected abstract String getMainActivityComponentName();
	
	/** here you could add additional data to the intent, or even completely override the standard push */
	protected boolean beforeFirePush(PendingIntent pendingIntent, int notificationId) {
		return true;
	}
	
}
