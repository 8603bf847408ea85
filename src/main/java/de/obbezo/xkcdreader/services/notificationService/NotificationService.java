/*
 * Runs as a GCM network task that asks the repository for new comics and posts one auto-cancelling
 * notification per comic. Each notification opens ShowComicsActivity with the comic's number as
 * the "num" extra. Every run first builds a fresh services component from the application's
 * AppComponent and injects the repository, so injection has to come before the subscribe call. The
 * task returns RESULT_SUCCESS unconditionally, whatever the request yields.
 */
package de.obbezo.xkcdreader.services.notificationService;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.XKCDReaderApp;
import de.obbezo.xkcdreader.data.repository.Repository;
import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;
import de.obbezo.xkcdreader.services.DaggerServicesComponent;

import javax.inject.Inject;

/**
 * Service, for sending notifications.
 */

public class NotificationService extends GcmTaskService {

    /**
     * Filled by the injector at the start of onRunTask and null until then.
     */
    @Inject
    Repository repository;

    @Override
    public int onRunTask(final TaskParams taskParams) {
        // Assumes getApplication() is an XKCDReaderApp; any other Application class makes this
        // cast throw ClassCastException.
        DaggerServicesComponent.builder()
                .appComponent(((XKCDReaderApp) getApplication()).getComponent())
                .build()
                .inject(this);

        // Each comic in the emitted list gets its own notification. An empty list, or a failed
        // request, posts nothing.
        repository.getNewComics().subscribe(comics -> {
            for (int i = 0; i < comics.size(); i++) {
                final Comic comic = comics.get(i);

                final Intent activityIntent = new Intent(this, ShowComicsActivity.class);
                activityIntent.putExtra("num", comic.getNum());
                // The comic number is the request code, so each comic keeps its own intent, and the
                // flags argument is 0.
                final PendingIntent pendingIntent = PendingIntent.getActivity(
                        this,
                        comic.getNum(),
                        activityIntent,
                        0
                );

                final Notification notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.new_comic))
                        .setContentText(comic.getTitle())
                        .setColor(ContextCompat.getColor(this, R.color.notification_color))
                        .setContentIntent(pendingIntent)
                        .build();

                // FLAG_AUTO_CANCEL removes the notification once the user taps it, and the OR
                // keeps whatever flags the builder already set.
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

                final NotificationManagerCompat notificationManager = NotificationManagerCompat
                        .from(this);
                // The comic number is also the notification id. If a later run reports the same
                // comic, for example comic 1500 twice, the earlier notification is replaced and
                // only one is shown.
                notificationManager.notify(comic.getNum(), notification);
            }
        }, error -> { });
        return GcmNetworkManager.RESULT_SUCCESS;
    }
}
