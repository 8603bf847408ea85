package de.obbezo.xkcdreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;

import de.obbezo.xkcdreader.presentation.components.comic.ComicFragment;
import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xkcdstub.XkcdServer;

/**
 * Runs the app as a user does: the launcher against the xkcd stand-in server, with the main
 * looper idled until background work has reached the screen.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static AppComponent component() {
        return ((XKCDReaderApp) RuntimeEnvironment.getApplication()).getComponent();
    }

    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Deletes comic 5 from the database, so that the next sync asks for comic 4, which the
     * stand-in does not have. Returns where an error that reaches the main thread unhandled, which
     * ends the app on a device, is kept.
     */
    public static Throwable[] failOnComic4() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("comics.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM comics WHERE num = 5");
        db.close();
        Throwable[] crash = {null};
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        return crash;
    }

    /**
     * Starts the launcher with the given intent and waits until its first sync is done.
     */
    public static ActivityController<ShowComicsActivity> launch(Intent intent) {
        try {
            XkcdServer.start();
            // Glide is one per process, and each test has an application of its own.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        boolean[] synced = {false};
        component().repository().addChangeListener(() -> synced[0] = true);
        ActivityController<ShowComicsActivity> controller =
                Robolectric.buildActivity(ShowComicsActivity.class, intent).setup();
        idleUntil(() -> synced[0]);
        return controller;
    }

    public static ActivityController<ShowComicsActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ShowComicsActivity.class));
    }

    public static ViewPager pager(ShowComicsActivity activity) {
        return (ViewPager) activity.findViewById(R.id.view_pager);
    }

    public static String title(ShowComicsActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * Swipes the pager to the comic and returns its page once its views are there.
     */
    public static ComicFragment showComic(ShowComicsActivity activity, int num) {
        pager(activity).setCurrentItem(num - 1);
        ComicFragment[] found = {null};
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ComicFragment && ((ComicFragment) fragment).getNum() == num
                        && fragment.getView() != null) {
                    found[0] = (ComicFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
