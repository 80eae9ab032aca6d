// Stand-in for the Pushwoosh push SDK (com.pushwoosh:pushwoosh 6.7.10, not in the Maven registry): no push service, tags kept in memory.
package com.pushwoosh;

import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.UUID;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();
    /** Set by a test: sendTags and getTags then fail as without a connection to the push service. */
    public static volatile boolean failSending;

    private String hwid;
    private TagsBundle tags = new TagsBundle.Builder().build();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    /** "Registers" this device under a generated id. */
    public synchronized void registerForPushNotifications() {
        if (hwid == null) {
            hwid = UUID.randomUUID().toString();
        }
    }

    /** Stores the given tags over the stored ones (unless failSending); the callback gets the result on the main thread. */
    public void sendTags(TagsBundle tagsBundle, Callback<Void, PushwooshException> callback) {
        if (failSending) {
            deliver(callback, null, new PushwooshException());
            return;
        }
        synchronized (this) {
            tags = tags.merge(tagsBundle);
        }
        deliver(callback, null, null);
    }

    /** Answers the stored tags (unless failSending); the callback gets the result on the main thread. */
    public void getTags(Callback<TagsBundle, PushwooshException> callback) {
        if (failSending) {
            deliver(callback, null, new PushwooshException());
            return;
        }
        TagsBundle data;
        synchronized (this) {
            data = tags;
        }
        deliver(callback, data, null);
    }

    private static <T> void deliver(Callback<T, PushwooshException> callback, T data, PushwooshException error) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.process(new Result<>(data, error)));
        }
    }
}
