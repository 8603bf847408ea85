/*
 * Checks the background sync service. One run posts one notification for each new comic, and a
 * failing request posts none and does not crash. The sync interval setting decides whether the
 * periodic task is scheduled and how often. The service is built through Robolectric and run with
 * a "sync" task. The results are read from the notification shadow and from the GcmNetworkManager
 * instance. Comics 6 to 8 are new beyond the five stored, so exactly three notifications are
 * expected.
 */
package de.obbezo.xkcdreader.services.notificationService;

import static de.obbezo.xkcdreader.TestSupport.component;
import static de.obbezo.xkcdreader.TestSupport.failOnComic4;
import static de.obbezo.xkcdreader.TestSupport.idleFor;
import static de.obbezo.xkcdreader.TestSupport.idleUntil;
import static de.obbezo.xkcdreader.TestSupport.launch;
import static de.obbezo.xkcdreader.TestSupport.pager;
import static de.obbezo.xkcdreader.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;

import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import xkcdstub.XkcdServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void theTaskPostsOneNotificationPerNewComicThatOpensIt() throws Exception {
        XkcdServer.start();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // onRunTask returns success, but the notifications can appear later, hence the wait for
        // all three.
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, service.onRunTask(new TaskParams("sync")));
        idleUntil(() -> notifications.size() == 3);

        for (int num = 6; num <= 8; num++) {
            // Each notification's id is its comic number, so ids 6, 7 and 8 map directly to the
            // new comics.
            Notification notification = notifications.getNotification(num);
            assertEquals("New comic", notification.extras.getString(Notification.EXTRA_TITLE));
            // The text must equal the title read back from the repository, which also shows that
            // the comic was stored.
            assertEquals(component().repository().getComic(num).getTitle(),
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // The saved intent is what a tap sends. Launching with it must open comic 7, at pager
        // position 6.
        Intent tap = shadowOf(notifications.getNotification(7).contentIntent).getSavedIntent();
        ShowComicsActivity activity = launch(tap).get();
        assertEquals(6, pager(activity).getCurrentItem());
        assertEquals("Interactive Map", title(activity));
    }

    @Test
    public void aFailedRequestPostsNothing() throws Exception {
        Throwable[] crash = failOnComic4();
        XkcdServer.start();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onRunTask(new TaskParams("sync"));
        // The two seconds of idling give the failed request time to end. Neither an uncaught error
        // nor any notification may result.
        idleFor(2000);
        assertNull(crash[0]);
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void theIntervalDecidesTheScheduledTask() {
        GcmNetworkManager networkManager = GcmNetworkManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<ShowComicsActivity> controller = launch();
        // Launching the main screen schedules the service under the tag "sync" with the default
        // period of 24 hours, in seconds.
        PeriodicTask task = networkManager.getTask("sync");
        assertEquals(NotificationService.class, task.getService());
        assertEquals(24 * 3600, task.getPeriod());

        // The interval is stored in hours, so "3" gives 3 * 3600 = 10800 seconds.
        component().sharedPreferences().edit().putString("sync_interval", "3").apply();
        // The new value takes effect once the screen goes through stop and resume again.
        controller.pause().stop().restart().start().resume();
        assertEquals(3 * 3600, networkManager.getTask("sync").getPeriod());
        // "-1" means syncing only when the app starts, so the periodic task is cancelled and the
        // lookup gives null.
        component().sharedPreferences().edit().putString("sync_interval", "-1").apply();
        controller.pause().stop().restart().start().resume();
        assertNull(networkManager.getTask("sync"));
    }
}
