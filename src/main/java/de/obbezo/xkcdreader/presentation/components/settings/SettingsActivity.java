package de.obbezo.xkcdreader.presentation.components.settings;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obbezo.xkcdreader.R;

/**
 * Shows the settings, and the about page on top of them.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.newInstance())
                    .commit();
        }
    }

    /**
     * The support library's back only pops its own fragments; the pages here are framework ones.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the given page over the settings; back returns to them. Page 1 is the about page.
     */
    public void transition(int page) {
        if (page == 1) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AboutFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * The app's name and version.
     */
    public static class AboutFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.about, container, false);
            try {
                String version = getActivity().getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0).versionName;
                ((TextView) view.findViewById(R.id.about_version))
                        .setText(getString(R.string.about_version, version));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return view;
        }
    }
}
