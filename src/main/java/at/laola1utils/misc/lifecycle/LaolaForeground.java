/*
 * Counts the started activities of one Application to notice when the app as a whole enters or
 * leaves the foreground. init registers the single instance for lifecycle callbacks, and listeners
 * added through addListener cannot be removed. Only onActivityStarted and onActivityStopped do
 * work, calling every listener on the transitions from 0 to 1 and from 1 to 0.
 */
package at.laola1utils.misc.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app's first activity starts (foreground) and its last one stops
 * (background). init must run before get.
 */
public class LaolaForeground implements Application.ActivityLifecycleCallbacks {

	public interface LaolaAppVisibilityListener {
		void onBecameForeground();

		void onBecameBackground();
	}

	private static LaolaForeground instance;
	private Application application;

	/**
	 * A notification iterates over a snapshot, so a listener added during a notification is first
	 * called on the next transition.
	 */
	private final List<LaolaAppVisibilityListener> listeners = new CopyOnWriteArrayList<>();
	private int started;

	public static LaolaForeground init(Application application) {
		// one instance per Application object (a new process, or a new test application)
		if (instance == null || instance.application != application) {
			instance = new LaolaForeground();
			instance.application = application;
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public static LaolaForeground get() {
		if (instance == null)
			throw new IllegalStateException("LaolaForeground is not initialised, call init(Application) first");
		return instance;
	}

	public void addListener(LaolaAppVisibilityListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// The post-increment tests the old count: activity A starting goes from 0 to 1 and reports
		// foreground, then B starting goes from 1 to 2 silently.
		if (started++ == 0)
			for (LaolaAppVisibilityListener l : listeners)
				l.onBecameForeground();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// The guard keeps the count from going below 0 when a stop arrives for an activity that
		// was started before registration.
		if (started > 0 && --started == 0)
			for (LaolaAppVisibilityListener l : listeners)
				l.onBecameBackground();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
