/*
 * Checks the states one comic page can show: a loaded image, not found, cannot display with a
 * browser link, and a failed load with retry. Each test opens the main screen in setUp, asks
 * showComic for the page of one comic number and reads the fragment's progressBar, error,
 * errorText, errorButton and comic views directly. The state depends only on the comic number: 5
 * loads, 4 is absent, 7 cannot be displayed and 6 fails to load.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import static de.obbezo.xkcdreader.TestSupport.idleUntil;
import static de.obbezo.xkcdreader.TestSupport.launch;
import static de.obbezo.xkcdreader.TestSupport.showComic;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComicFragmentTest {

    /**
     * Assigned by setUp before each test, so every test starts from a freshly launched main
     * screen.
     */
    private ShowComicsActivity activity;

    @Before
    public void setUp() {
        activity = launch().get();
    }

    @Test
    public void showsTheImageOfAStoredComic() {
        // The first screen's comic, from the bundled database.
        ComicFragment page = showComic(activity, 5);
        // The image arrives asynchronously, so the test idles until the image view is visible
        // before checking that the spinner and error view are gone.
        idleUntil(() -> page.comic.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.error.getVisibility());
        // The stand-in's image is 200 x 150 pixels.
        assertEquals(200, ((BitmapDrawable) page.comic.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aMissingComicIsNotFoundWithoutAButton() {
        ComicFragment page = showComic(activity, 4);
        // No wait is needed: the not-found state is already showing when showComic returns.
        assertEquals(View.VISIBLE, page.error.getVisibility());
        assertEquals(activity.getString(R.string.not_found), page.errorText.getText().toString());
        // An absent comic has nothing to retry or open, so the button stays hidden.
        assertEquals(View.GONE, page.errorButton.getVisibility());
    }

    @Test
    public void aComicWithoutImageOffersItsPageInTheBrowser() {
        ComicFragment page = showComic(activity, 7);
        assertEquals(activity.getString(R.string.cant_display), page.errorText.getText().toString());
        page.errorButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://xkcd.com/7", intent.getDataString());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        ComicFragment page = showComic(activity, 6);
        // The failure is reported only after the load attempt ends, hence the wait.
        idleUntil(() -> page.error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.load_failed), page.errorText.getText().toString());
        assertEquals(activity.getString(R.string.retry), page.errorButton.getText().toString());

        // Retry must return to the progress state at once and then fail again, since comic 6 still
        // cannot be loaded.
        page.errorButton.performClick();
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.error.getVisibility());
        idleUntil(() -> page.error.getVisibility() == View.VISIBLE);
    }
}
