package de.obbezo.xkcdreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a launcher does, against the xkcd stand-in server: prints what the screen
 * shows once the first sync is done and saves a screenshot to target/screenshot.png.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShowComicsActivity activity = TestSupport.launch().get();
        ViewPager pager = TestSupport.pager(activity);
        // Waits until the shown page has stopped loading, so the printed state is final.
        TestSupport.idleUntil(() -> pager.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        System.out.println("Action bar title: " + TestSupport.title(activity));
        // Pages are zero-based: page n shows comic n + 1, so page 4 is comic 5.
        System.out.println("Selected page:    " + pager.getCurrentItem() + " (comic " + (pager.getCurrentItem() + 1) + ")");
        System.out.println("Page count:       " + pager.getAdapter().getCount());
        View screen = activity.getWindow().getDecorView();
        // The decor view must be laid out by now. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path: the target folder must exist in the working directory. Maven creates
        // it.
        try (OutputStream os = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot:       target/screenshot.png");
    }
}
