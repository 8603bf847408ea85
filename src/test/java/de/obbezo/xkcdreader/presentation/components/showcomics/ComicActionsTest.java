/*
 * Exercises the actions a reader applies to the current comic: the info and transcript dialogs,
 * the explain link, random jumps, sharing a link or an image, and toggling night mode. The tests
 * drive the activity through its menu and buttons. They read the results from Robolectric's
 * shadows: the latest dialog, the latest toast, the next started activity and the last permission
 * request. A pager position is the comic number minus one, so position 7 is comic 8 and position 3
 * is comic 4, which is not stored.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import static de.obbezo.xkcdreader.TestSupport.component;
import static de.obbezo.xkcdreader.TestSupport.idleUntil;
import static de.obbezo.xkcdreader.TestSupport.launch;
import static de.obbezo.xkcdreader.TestSupport.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.widget.TextView;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.helpers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComicActionsTest {

    /**
     * Reads one text view of the most recently shown dialog. The title and message checks differ
     * only in the view id.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    @Test
    public void infoTranscriptExplainLatestAndRandom() {
        ShowComicsActivity activity = launch().get();
        // Latest moves to the last page. With eight comics after the sync, that is position 7.
        shadowOf(activity).clickMenuItem(R.id.action_latest);
        assertEquals(7, pager(activity).getCurrentItem());

        activity.findViewById(R.id.info_button).performClick();
        // The info title joins number and title as "number: title". The message is a separate text
        // of the comic, distinct from its transcript.
        assertEquals("8: Green Kite", dialogText(R.id.alertTitle));
        assertEquals("Kites only fly on days you forgot one.", dialogText(android.R.id.message));
        // The transcript of a synced comic is its own, not its title.
        shadowOf(activity).clickMenuItem(R.id.action_transcript);
        assertEquals("[[A person holds a kite string.]]\nPerson: Up it goes!",
                dialogText(android.R.id.message));

        // Explain opens the explainxkcd wiki page keyed by comic number over https.
        shadowOf(activity).clickMenuItem(R.id.action_explain);
        Intent explain = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, explain.getAction());
        assertEquals("https://www.explainxkcd.com/wiki/index.php/8", explain.getDataString());

        // Comic 5 has no transcript, so the action shows a toast instead of a dialog.
        pager(activity).setCurrentItem(4);
        shadowOf(activity).clickMenuItem(R.id.action_transcript);
        assertEquals(activity.getString(R.string.no_transcript), ShadowToast.getTextOfLatestToast());

        // Random is clicked several times. Every pick must be a valid position from 0 to 7, which
        // would catch an off-by-one past the last comic.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.random_button).performClick();
            int page = pager(activity).getCurrentItem();
            assertTrue(page >= 0 && page < 8);
        }
    }

    @Test
    public void shareLinkAndImage() {
        ShowComicsActivity activity = launch().get();
        // Comic 4 is not stored, so there is nothing to share.
        pager(activity).setCurrentItem(3);
        activity.findViewById(R.id.share_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the link entry for an unstored comic starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        pager(activity).setCurrentItem(7);
        activity.findViewById(R.id.share_button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is the link. The started intent is a chooser that wraps the ACTION_SEND intent
        // in EXTRA_INTENT.
        menu.getListView().performItemClick(null, 0, 0);
        Intent link = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, link.getAction());
        assertEquals("https://xkcd.com/8", link.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.share_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Entry 1 is the image, which first asks for storage write access. The request code is
        // kept so that the result can be delivered by hand.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric records the permission request as a started activity with this action.
        // Taking it off the queue here keeps it from being read as a share later.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Refused: nothing is shared.
        activity.onRequestPermissionsResult(request, permission, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets any posted work run, so the null check that follows shows a denial really
        // shares nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The grant is made on the application before the result is delivered, so the permission
        // state and the result array agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the lambda store the chooser it finds, since a plain local
        // cannot be assigned inside a lambda.
        Intent[] chooser = {null};
        idleUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent image = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.obbezo.xkcdreader.fileprovider", stream.getAuthority());
        // The image comes through the app's file provider from a pictures path named after the
        // title: Green Kite becomes green_kite.png.
        assertTrue(stream.getPath().endsWith("/pictures/green_kite.png"));
    }

    @Test
    public void nightModeTogglesAndBack() {
        ActivityController<ShowComicsActivity> controller = launch();
        assertFalse(Utils.isNightModeActivated(controller.get()));
        shadowOf(controller.get()).clickMenuItem(R.id.action_night_mode);
        // The switch is seen only after idling. It must also be saved in the app state and set as
        // AppCompat's default night mode.
        idleUntil(() -> Utils.isNightModeActivated(controller.get()));
        assertTrue(component().appState().isNightModeEnabled());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A second click turns night mode off again, both on screen and in the app state.
        shadowOf(controller.get()).clickMenuItem(R.id.action_night_mode);
        idleUntil(() -> !Utils.isNightModeActivated(controller.get()));
        assertFalse(component().appState().isNightModeEnabled());
    }
}
