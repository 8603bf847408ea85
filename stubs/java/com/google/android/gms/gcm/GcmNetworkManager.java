// Stand-in for Google Play services' GcmNetworkManager, a host service that is not rebuilt here:
// it only keeps the scheduled tasks by tag, so a caller can see them and run one through its
// service.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;

    private static GcmNetworkManager instance;

    private final Map<String, PeriodicTask> tasks = new HashMap<>();

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }

    /**
     * A task replaces the one scheduled before under the same tag.
     */
    public synchronized void schedule(PeriodicTask task) {
        tasks.put(task.getTag(), task);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        PeriodicTask task = tasks.get(tag);
        if (task != null && task.getService() == service) {
            tasks.remove(tag);
        }
    }

    /**
     * Play services' GcmNetworkManager has no such lookup. Tests read schedules here.
     */
    public synchronized PeriodicTask getTask(String tag) {
        return tasks.get(tag);
    }
}
