/*
 * Defines the contract between the show-comics screen and its presenter. View lists the calls the
 * presenter can make on the screen: navigate pages, switch search and favorites modes, show comic
 * info and transcripts, share, open settings and apply night mode.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.presentation.mvp.Mvp;

import java.util.List;

/**
 * MVP definitions for {@link ShowComicsActivity} and {@link ShowComicsPresenter}.
 */
public interface ShowComicsMvp {

  interface View extends Mvp.View {

    void openWebPage(String mobileUrl);

    void recreateOptionsMenu();

    void setSelectedPage(int selectedComic);

    void setRecyclerViewData(List<Comic> comics);

    void setSearchInputText(String inputText);

    void startVoiceInput();

    /**
     * The animate flag on these mode methods, and on the search empty view, chooses whether the
     * change is animated.
     */
    void startSearchMode(boolean animate);

    void endSearchMode(boolean animate);

    void startFavoritesMode(boolean animate);

    void endFavoritesMode(boolean animate);

    void toggleNoSearchResultsView(boolean visible, boolean animate);

    void toggleNoFavoritesView(boolean visible);

    void showInfo(int num, String title, String alt);

    void showNoTranscriptAvailable();

    void showTranscript(String transcript);

    void showShareMenu();

    void shareImage(String imageUrl);

    void shareLink(String url);

    void startSettingsActivity();

    void setFavorite(boolean isFavorite);

    void setActionBarTitle(String comicTitle);

    void setNightModeActive(boolean nightModeActive);

    void notifyDataSetChanged();
  }
}
