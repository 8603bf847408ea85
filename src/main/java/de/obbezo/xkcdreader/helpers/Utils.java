/*
 * Static helpers shared by the app's screens: showing and hiding the soft keyboard, checking
 * connectivity, building a speech recognition intent, opening a URL, reading the night-mode flag
 * and parsing integers with a fallback. None of the methods keep state; each works only on its
 * arguments.
 */
package de.obbezo.xkcdreader.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import de.obbezo.xkcdreader.R;

public class Utils {

    /**
     * toggleSoftInput flips the keyboard's current state, so calling this while the keyboard is
     * already shown can hide it.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The root view's window token is used instead of a focused view, so the keyboard hides
        // whichever view in the activity has focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                .getDecorView().getRootView().getWindowToken(), 0);
    }

    public static boolean isConnected(ConnectivityManager connectivityManager) {
        // No active network gives null info and so false; otherwise both isConnected and a
        // detailed state of exactly CONNECTED must hold.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && info.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED);
    }

    public static Intent createSpeechRecognitionIntent() {
        // Only builds the intent, with a free-form model and the language fixed to English;
        // starting it is left to the caller.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        return intent;
    }

    public static void openWebsite(Activity activity, String url) {
        // Tries a Custom Tab tinted with the primary colour, then any app handling ACTION_VIEW,
        // and finally shows a short toast when neither exists.
        try {
            new CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.primary))
                    .build()
                    .launchUrl(activity, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, R.string.no_browser_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isNightModeActivated(Context context) {
        // Masking keeps only the night bits, so only UI_MODE_NIGHT_YES gives true; NO and an
        // undefined mode both give false.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }
    }

    public static int parseInt(String s, int defaultValue) {
        // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
        // out-of-range text, so parseInt("12a", 5) and parseInt("3000000000", 5) both return 5.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
