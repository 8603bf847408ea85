package de.obbezo.xkcdreader;

import static de.obbezo.xkcdreader.TestSupport.component;
import static de.obbezo.xkcdreader.TestSupport.launch;
import static de.obbezo.xkcdreader.TestSupport.pager;
import static de.obbezo.xkcdreader.TestSupport.title;
import static org.junit.Assert.assertEquals;

import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XKCDReaderAppTest {

    @Test
    public void firstStartImportsTheBundledComicsAndLaterStartsKeepThePage() {
        // The bundled database holds comics 1, 2, 3 and 5: the newest is on page 4.
        assertEquals(5, component().repository().getMaxNum());
        assertEquals(4, component().appState().getSelectedPage());
        assertEquals("24", component().sharedPreferences().getString("sync_interval", null));

        ShowComicsActivity activity = launch().get();
        assertEquals("Night Train", title(activity));
        pager(activity).setCurrentItem(2);
        activity.finish();

        // A second start of the process: no import, the page swiped to stays selected.
        ((XKCDReaderApp) RuntimeEnvironment.getApplication()).onCreate();
        activity = launch().get();
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals("Tea Kettle", title(activity));
    }
}
