/*
 * Reports whether an Application instance is reachable: true for a non-null Application, or for a
 * Context whose application context is an Application; false otherwise.
 */
package at.cyvovio.lib.memory;

import android.app.Application;
import android.content.Context;

public class L1MemoryChecker {

    private static final String TAG = L1MemoryChecker.class.getSimpleName();

    public static synchronized boolean check(Context ctx) {
        if (ctx != null) {
            // A null context, or an application context that is not an Application, falls through
            // to false.
            if (ctx.getApplicationContext() instanceof Application) {
                return check(((Application) ctx.getApplicationContext()));
            }
        }
        return false;
    }

    public static synchronized boolean check(Application app) {
        if (app != null) {
            return true;
        }
        return false;
    }
}
