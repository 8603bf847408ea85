/*
 * Covers the main comic screen. It checks the sync that adds newer comics to the pager, a title
 * that follows the page, offline and failed starts, and search by title, number or voice. It also
 * checks the favourites list and the return of search or favourites mode after the activity is
 * recreated. The helpers read the one RecyclerView, whose rows show the number in text2 and the
 * title in text1, and wait with idleUntil for the expected rows. Offline there are five comics,
 * after a sync eight. Comic 4 is never stored, so its page title is just its number.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import static de.obbezo.xkcdreader.TestSupport.component;
import static de.obbezo.xkcdreader.TestSupport.failOnComic4;
import static de.obbezo.xkcdreader.TestSupport.idleFor;
import static de.obbezo.xkcdreader.TestSupport.idleUntil;
import static de.obbezo.xkcdreader.TestSupport.launch;
import static de.obbezo.xkcdreader.TestSupport.pager;
import static de.obbezo.xkcdreader.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obbezo.xkcdreader.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xkcdstub.XkcdServer;

@RunWith(RobolectricTestRunner.class)
public class ShowComicsActivityTest {

    /**
     * Search results and favourites are both shown in this one list.
     */
    private static RecyclerView list(ShowComicsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Waits until the list holds count rows, the first showing "number title".
     */
    private static void waitForRows(ShowComicsActivity activity, int count, String first) {
        // The adapter can report the new count before the first row is bound, so the row's text is
        // checked as well. A count of 0 skips that check, which lets first be null.
        idleUntil(() -> {
            RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(0);
            // The row text is number then title, so text2 "8" and text1 "Green Kite" give "8 Green
            // Kite".
            return list(activity).getAdapter().getItemCount() == count && (count == 0
                    || holder != null && first.equals(((TextView) holder.itemView.findViewById(android.R.id.text2)).getText()
                    + " " + ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText()));
        });
    }

    /**
     * Setting the text starts the search, and the helper then waits for the filtered rows.
     */
    private static void type(ShowComicsActivity activity, String text, int count, String first) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(text);
        waitForRows(activity, count, first);
    }

    private static int visibility(ShowComicsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void syncAddsTheNewerComicsAndTheTitleFollowsThePage() {
        ShowComicsActivity activity = launch().get();
        // The screen opens on comic 5 even though the sync adds newer comics.
        assertEquals("Night Train", title(activity));
        // The stand-in's newest comic is 8: 6, 7 and 8 were fetched and stored.
        assertEquals(8, pager(activity).getAdapter().getCount());
        // The synced comic is in the repository as well, not only in the pager.
        assertEquals("Green Kite", component().repository().getComic(8).getTitle());

        pager(activity).setCurrentItem(7);
        assertEquals("Green Kite", title(activity));
        // The selected page is saved in the app state as a zero-based position: 7 for comic 8.
        assertEquals(7, component().appState().getSelectedPage());
        pager(activity).setCurrentItem(3);
        // Comic 4 has no stored title, so the bar shows its number.
        assertEquals("4", title(activity));
    }

    @Test
    public void offlineNothingIsFetchedAndNothingFails() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the pager keeps only the five stored comics.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShowComicsActivity activity = launch().get();
        assertEquals(5, pager(activity).getAdapter().getCount());
        assertEquals("Night Train", title(activity));
    }

    @Test
    public void aFailedRequestEndsTheSyncAndTheAppRuns() throws Exception {
        // The server has no comic 4, so a sync from comic 3 gets an error for it.
        Throwable[] crash = failOnComic4();
        // Saved before the activity is built, so the screen opens on position 2, comic 3, "Tea
        // Kettle".
        component().appState().putSelectedPage(2);
        XkcdServer.start();
        ShowComicsActivity activity = Robolectric.buildActivity(ShowComicsActivity.class).setup().get();
        // The fixed idle gives the failing request time to finish. Afterwards no uncaught error
        // may be recorded and the title must still be comic 3.
        idleFor(2000);
        assertNull(crash[0]);
        assertEquals("Tea Kettle", title(activity));
    }

    @Test
    public void searchFindsByTitleAndNumberAndJumpsToThePick() {
        ShowComicsActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, visibility(activity, R.id.search_toolbar));
        // With an empty term the list holds all seven stored comics, with comic 8 in the first
        // row.
        waitForRows(activity, 7, "8 Green Kite");
        Toolbar searchBar = (Toolbar) activity.findViewById(R.id.search_toolbar);
        // With an empty field the search bar offers voice input. Once text is typed, it shows the
        // clear action instead.
        assertTrue(searchBar.getMenu().findItem(R.id.action_voice_input).isVisible());

        type(activity, "kite", 1, "8 Green Kite");
        assertFalse(searchBar.getMenu().findItem(R.id.action_voice_input).isVisible());
        assertTrue(searchBar.getMenu().findItem(R.id.action_clear).isVisible());
        // Typing a number finds the comic with that number.
        type(activity, "3", 1, "3 Tea Kettle");
        type(activity, "nothing like it", 0, null);
        // When no row matches, the empty-results message appears.
        idleUntil(() -> visibility(activity, R.id.no_search_results) == View.VISIBLE);

        shadowOf(activity).clickMenuItem(R.id.action_clear);
        waitForRows(activity, 7, "8 Green Kite");
        assertEquals(View.GONE, visibility(activity, R.id.no_search_results));
        assertEquals("", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());

        // Voice input: the recognised text goes into the field.
        shadowOf(activity).clickMenuItem(R.id.action_voice_input);
        // Peek leaves the recogniser request queued, so the get call below can answer it.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        // Two phrases are returned. The single "Paper Boat" row shows that the first, "boat", went
        // into the field.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("boat", "goat"))));
        waitForRows(activity, 1, "1 Paper Boat");

        // Picking a row leaves search: the search bar turns invisible, the list is hidden and the
        // pager jumps to position 0, which is comic 1.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> visibility(activity, R.id.search_toolbar) == View.INVISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.recycler_view));
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals("Paper Boat", title(activity));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        // Back closes search instead of finishing the activity, and the main toolbar is shown
        // again.
        activity.onBackPressed();
        idleUntil(() -> visibility(activity, R.id.search_toolbar) == View.INVISIBLE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.toolbar));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void favoritesListTheMarkedComicsAndStayStored() {
        ShowComicsActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        // No comic is a favourite yet, so the list shows its empty message and the bar reads
        // Favorites.
        idleUntil(() -> visibility(activity, R.id.no_favorites) == View.VISIBLE);
        assertEquals(activity.getString(R.string.favorites), title(activity));
        // Home leaves favourites and brings back the title of the current page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, visibility(activity, R.id.recycler_view));
        assertEquals("Night Train", title(activity));

        // This marks the current comic, comic 5, and the button switches to the filled favourite
        // drawable.
        activity.findViewById(R.id.favorite_button).performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(((ImageButton)
                activity.findViewById(R.id.favorite_button)).getDrawable()).getCreatedFromResId());
        // Moving away first shows the list comes from storage. Picking its row jumps back to
        // position 4, comic 5.
        pager(activity).setCurrentItem(0);
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        waitForRows(activity, 1, "5 Night Train");
        assertEquals(View.GONE, visibility(activity, R.id.no_favorites));
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, visibility(activity, R.id.recycler_view));
        assertEquals(4, pager(activity).getCurrentItem());
        // Finishing and launching again shows that the favourite and the selected page were
        // stored, not only held by the activity.
        activity.finish();

        // A new screen on the same comic shows it as a favourite; flipping it again clears it.
        ShowComicsActivity again = launch().get();
        ImageButton favorite = (ImageButton) again.findViewById(R.id.favorite_button);
        assertEquals(R.drawable.ic_favorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        // The second click also clears the flag in the repository.
        assertFalse(component().repository().getComic(5).isFavorite());
        // Comic 4 is not stored: its page takes no favourite, and leaving favourites shows its number.
        pager(again).setCurrentItem(3);
        // Comic 4 is not stored, so clicking on its page adds no favourite and the list stays
        // empty.
        favorite.performClick();
        shadowOf(again).clickMenuItem(R.id.action_favorites);
        idleUntil(() -> visibility(again, R.id.no_favorites) == View.VISIBLE);
        again.onBackPressed();
        // Back from favourites brings back the number title of the unstored comic.
        assertEquals("4", title(again));
    }

    @Test
    public void searchAndFavoritesModesComeBackAfterRecreation() {
        ActivityController<ShowComicsActivity> controller = launch();
        shadowOf(controller.get()).clickMenuItem(R.id.action_search);
        type(controller.get(), "kite", 1, "8 Green Kite");
        // After recreation the search bar, its text and the filtered list must all return.
        controller.recreate();
        ShowComicsActivity activity = controller.get();
        waitForRows(activity, 1, "8 Green Kite");
        assertEquals(View.VISIBLE, visibility(activity, R.id.search_toolbar));
        assertEquals("kite", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());

        // Back closes search, and favourites mode is then entered so it can be recreated below.
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        idleUntil(() -> visibility(activity, R.id.no_favorites) == View.VISIBLE);
        controller.recreate();
        ShowComicsActivity recreated = controller.get();
        idleUntil(() -> visibility(recreated, R.id.no_favorites) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(recreated, R.id.recycler_view));
        assertEquals(View.INVISIBLE, visibility(recreated, R.id.search_toolbar));
        // The term left in the search field does not replace the (empty) favourites list.
        idleFor(300);
        // The 300 ms idle gives a late search time to run before the row count is read.
        assertEquals(0, list(recreated).getAdapter().getItemCount());
    }
}
