/*
 * Installed once per Application through init, after which the system calls it for every
 * activity's lifecycle. Each callback except saving instance state writes one debug line made of
 * the activity's simple class name and the event word.
 */
package at.laola1utils.misc.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the lifecycle of every activity of the app (tag "LaolaActivityLifeCycle").
 */
public class LaolaActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "LaolaActivityLifeCycle";
	/**
	 * The field is static, so repeated init calls with the same Application return the same object
	 * instead of registering a second one that would log every event twice.
	 */
	private static LaolaActivityLifeCycle instance;
	private Application application;

	public static LaolaActivityLifeCycle init(Application application) {
		// one instance per Application object (a new process, or a new test application)
		if (instance == null || instance.application != application) {
			instance = new LaolaActivityLifeCycle();
			instance.application = application;
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	private static void log(Activity activity, String event) {
		// getSimpleName is empty for an anonymous activity class, so such lines start with a
		// space.
		Log.d(TAG, activity.getClass().getSimpleName() + " " + event);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) { log(activity, "created"); }

	@Override
	public void onActivityStarted(Activity activity) { log(activity, "started"); }

	@Override
	public void onActivityResumed(Activity activity) { log(activity, "resumed"); }

	@Override
	public void onActivityPaused(Activity activity) { log(activity, "paused"); }

	@Override
	public void onActivityStopped(Activity activity) { log(activity, "stopped"); }

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) { log(activity, "destroyed"); }
}
