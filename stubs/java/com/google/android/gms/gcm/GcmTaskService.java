// Stand-in for Google Play services' GcmTaskService, which no registry here serves: a plain
// Android Service whose subclass runs a scheduled task in onRunTask.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
