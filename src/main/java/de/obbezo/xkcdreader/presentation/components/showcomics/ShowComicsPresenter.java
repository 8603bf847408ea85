package de.obbezo.xkcdreader.presentation.components.showcomics;

import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;
import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.presentation.mvp.BasePresenter;

import java.util.Collections;
import java.util.Random;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Keeps the comic pager and the search and favorites lists in sync with the repository and app
 * state. Search mode takes priority over favorites mode wherever both are checked, so back and
 * home leave search first.
 */
public class ShowComicsPresenter
        extends BasePresenter<ShowComicsMvp.View> {
    private static final String EXPLAIN_BASE_URL = "https://www.explainxkcd.com/wiki/index.php/";
    private static final String XKCD_BASE_URL = "https://xkcd.com/";
    private static final int SHARE_MENU_LINK = 0;
    private static final int SHARE_MENU_IMAGE = 1;

    private final Repository repository;
    private final AppState appState;
    /**
     * Held so detachView can unregister the same lambda it registered. A new one is made on each
     * attach.
     */
    private Action0 changeCallback;
    private int currentNumComics;
    private Comic currentComic;
    private boolean favoritesModeActive;
    private boolean searchModeActive;
    private String searchInput;
    /**
     * Tracked apart from searchInput because it follows every length change, while searchInput
     * only changes once a differing term is searched.
     */
    private int searchInputLength;

    @Inject
    public ShowComicsPresenter(final Repository repository, final AppState appState) {
        this.repository = repository;
        this.appState = appState;
        searchInput = "";
        // Page positions are zero-based and comic numbers one-based, so the pager shows
        // getMaxNum() pages for comics 1 to getMaxNum().
        currentNumComics = repository.getMaxNum();
    }

    @Override
    public void attachView(final ShowComicsMvp.View view) {
        super.attachView(view);

        view.setSelectedPage(appState.getSelectedPage());

        // Re-reads the count before notifying, so the pager adapter sees the new size when it asks
        // getCount().
        changeCallback = () -> {
            currentNumComics = repository.getMaxNum();
            view.notifyDataSetChanged();
        };
        repository.addChangeListener(changeCallback);
    }

    @Override
    public void detachView() {
        // Unregister before super.detachView() so a repository change cannot reach a view that is
        // being released.
        repository.removeChangeListener(changeCallback);
        changeCallback = null;

        super.detachView();
    }

    /**
     * Called by main activity when started.
     */
    public void onStart() {
        repository.refresh();
        view.setNightModeActive(appState.isNightModeActive());
    }

    /**
     * Called by main activity when the back button was pressed.
     *
     * @return If the back button press was handled or not.
     */
    public boolean onBackPressed() {
        boolean isHandled = true;
        if (searchModeActive) {
            endSearchMode(true);
        } else if (favoritesModeActive) {
            endFavoritesMode(true);
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    /**
     * Called by main activity when the saved instance state should be restored.
     *
     * @param searchModeWasActive    If the search mode was active before.
     * @param searchInput            The current search input before.
     * @param favoritesModeWasActive If the favorites mode was active before.
     */
    public void onRestoreState(boolean searchModeWasActive, String searchInput,
                               boolean favoritesModeWasActive) {
        if (searchModeWasActive) {
            // Restoring without animation. The text is set first, so startSearchMode searches it
            // rather than listing all comics in a query that could end after the search. Setting
            // the text alone may not trigger a search, so a non-empty term is searched
            // explicitly. An empty term keeps the list of all comics set by startSearchMode.
            view.setSearchInputText(searchInput);
            startSearchMode(false);
            if (searchInput.length() > 0) {
                onSearchInputChanged(searchInput);
            }
        } else if (favoritesModeWasActive) {
            startFavoritesMode(false);
        }
    }

    /**
     * Called by main activity when the home option was selected.
     */
    public void onHomeOptionSelected() {
        if (searchModeActive) {
            endSearchMode(true);
        } else if (favoritesModeActive) {
            endFavoritesMode(true);
        }
    }

    /**
     * Called by main activity when the search option was selected.
     */
    public void onSearchOptionSelected() {
        if (!searchModeActive) {
            startSearchMode(true);
        }
    }

    /**
     * Called by main activity when the transcript option was selected.
     */
    public void onTranscriptOptionSelected() {
        if (currentComic != null) {
            if (currentComic.getTranscript().length() > 0) {
                view.showTranscript(currentComic.getTranscript());
            } else {
                view.showNoTranscriptAvailable();
            }
        }
    }

    /**
     * Called by main activity when the explain option was selected.
     */
    public void onExplainOptionSelected() {
        if (currentComic != null) {
            view.openWebPage(EXPLAIN_BASE_URL + currentComic.getNum());
        }
    }

    /**
     * Called by main activity when the favorites option was selected.
     */
    public void onFavoritesOptionSelected() {
        startFavoritesMode(true);
    }

    /**
     * Called by main activity when the latest option was selected.
     */
    public void onLatestOptionSelected() {
        // The last comic, number getMaxNum(), sits at position getMaxNum() - 1.
        view.setSelectedPage(repository.getMaxNum() - 1);
    }

    /**
     * Called by main activity when the toggle night mode action was selected.
     */
    public void onToggleNightModeActionSelected() {
        // Reads isNightModeEnabled, while onStart applies isNightModeActive.
        boolean newNightModeValue = !appState.isNightModeEnabled();
        appState.putNightModeEnabled(newNightModeValue);
        view.setNightModeActive(newNightModeValue);
    }

    /**
     * Called by main activity when the settings action was selected.
     */
    public void onSettingsActionSelected() {
        view.startSettingsActivity();
    }

    /**
     * Called by main activity when the share button was clicked.
     */
    public void onShareButtonClicked() {
        view.showShareMenu();
    }

    /**
     * Called by main activity when the favorite button was clicked.
     */
    public void onFavoriteButtonClicked() {
        // Comic is replaced with a copy carrying the flipped flag rather than mutated.
        if (currentComic != null) {
            currentComic = new Comic(currentComic, !currentComic.isFavorite());
            repository.setComicFavorite(currentComic);
            view.setFavorite(currentComic.isFavorite());
        }
    }

    /**
     * Called by main activity when the info button was clicked.
     */
    public void onInfoButtonClicked() {
        if (currentComic != null) {
            view.showInfo(currentComic.getNum(), currentComic.getTitle(),
                    currentComic.getAlt());
        }
    }

    /**
     * Called by main activity when the random button was clicked.
     */
    public void onRandomButtonClicked() {
        // nextInt needs a positive bound, so currentNumComics must be at least 1. With 5 comics it
        // picks a position from 0 to 4, meaning comics 1 to 5.
        view.setSelectedPage(new Random().nextInt(currentNumComics));
    }

    /**
     * Called by main activity when the voice input was selected from the search bar.
     */
    public void onVoiceInputSelected() {
        view.startVoiceInput();
    }

    /**
     * Called by main activity when the clear search input option was selected.
     */
    public void onClearSelected() {
        view.setSearchInputText("");
        searchInput = "";
        view.toggleNoSearchResultsView(false, false);
        setAllAsSearchResult();
    }

    /**
     * Called by main activity when a comic should be shown in the view pager.
     *
     * @param num The number of the comic that should be shown.
     */
    public void onComicSelected(final int num) {
        view.setSelectedPage(num - 1);
    }

    /**
     * Called by main activity when a new page (comic) is selected.
     *
     * @param position The position (selected page) in the view pager.
     */
    public void onPageSelected(final int position) {
        appState.putSelectedPage(position);
        // Position 0 is comic 1. When the comic is not loaded yet, the title falls back to its
        // number and the favorite state is left as it was.
        currentComic = repository.getComic(position + 1);
        if (currentComic != null) {
            view.setActionBarTitle(currentComic.getTitle());
            view.setFavorite(currentComic.isFavorite());
        } else {
            view.setActionBarTitle(String.valueOf(position + 1));
        }
    }

    /**
     * Called by main activity when the search input text changed.
     *
     * @param searchTerm The search input text.
     */
    public void onSearchInputChanged(final String searchTerm) {
        // Skipping an unchanged term avoids a repeated query, for example when the restored text
        // is echoed back by the view.
        if (!searchInput.equals(searchTerm)) {
            searchInput = searchTerm;
            searchComics(searchInput);
        }
    }

    /**
     * Called by main activity when the search input text length changed.
     *
     * @param text                 The new search input text.
     * @param lengthDifferenceSign <0 when text shorter, >0 when text longer.
     */
    public void onSearchInputLengthChanged(final String text, final int lengthDifferenceSign) {
        searchInputLength = text.length();
        // The menu is rebuilt only when the text becomes empty or stops being empty, which is when
        // the voice input button flips. Example: growing from "" to "a" gives length 1 and sign 1,
        // and 1 - 1 == 0.
        if (searchInputLength == 0
                || searchInputLength - lengthDifferenceSign == 0 /* Text was empty before */) {
            view.recreateOptionsMenu();
        }
    }

    /**
     * @return The current number of comics.
     */
    public int getCount() {
        return currentNumComics;
    }

    /**
     * @return If the search mode is currently active.
     */
    public boolean isSearchModeActive() {
        return searchModeActive;
    }

    /**
     * @return If the favorites mode is currently active.
     */
    public boolean isFavoritesModeActive() {
        return favoritesModeActive;
    }

    /**
     * @return If the voice input button should be shown in the search bar.
     */
    public boolean showSearchBarVoiceInput() {
        // Voice input is shown only while the search bar is empty.
        return searchInput == null || searchInputLength == 0;
    }

    /**
     * Called by main activity when the voice input result is received.
     *
     * @param result The result.
     */
    public void onVoiceInputResult(String result) {
        if (searchModeActive) {
            view.setSearchInputText(result);
        }
    }

    /**
     * Called by main activity when an item in the recycler view (search or favorites mode) was
     * selected.
     *
     * @param comic The comic for the selected item.
     */
    public void onRecyclerViewItemSelected(final Comic comic) {
        // Leaving the mode first clears the list before the pager jumps to the picked comic.
        if (searchModeActive) {
            endSearchMode(true);
        } else if (favoritesModeActive) {
            endFavoritesMode(true);
        }
        view.setSelectedPage(comic.getNum() - 1);
    }

    /**
     * Called by main activity when an item in the the share options menu was selected.
     *
     * @param option One of the following options:
     *               {@link ShowComicsPresenter#SHARE_MENU_LINK}
     *               or {@link ShowComicsPresenter#SHARE_MENU_IMAGE}.
     */
    public void onShareMenuItemSelected(final int option) {
        if (currentComic != null) {
            if (option == SHARE_MENU_LINK) {
                view.shareLink(XKCD_BASE_URL + currentComic.getNum());
            } else if (option == SHARE_MENU_IMAGE) {
                view.shareImage(currentComic.getImg());
            }
        }
    }

    /**
     * @return The interval at which comics should be automatically fetched.
     */
    public int getSyncInterval() {
        return appState.getSyncInterval();
    }

    private void searchComics(final String searchTerm) {
        searchComics(searchTerm, true);
    }

    /**
     * Results are delivered on the main thread because they touch the view. The flag lets a
     * restore show the empty state without animation.
     */
    private void searchComics(final String searchTerm, boolean animateNoSearchResultsView) {
        repository.findComics(searchTerm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comics -> {
                    view.setRecyclerViewData(comics);
                    view.toggleNoSearchResultsView(comics.size() == 0,
                            animateNoSearchResultsView);
                });
    }

    private void startSearchMode(boolean animate) {
        searchModeActive = true;

        view.startSearchMode(animate);

        // An empty input lists every comic as the result.
        if (searchInput != null && searchInputLength != 0) {
            searchComics(searchInput, false);
        } else {
            setAllAsSearchResult();
        }
    }

    private void endSearchMode(boolean animate) {
        searchModeActive = false;
        view.endSearchMode(animate);
        emptyRecyclerView();
    }

    private void startFavoritesMode(boolean animate) {
        favoritesModeActive = true;

        // The favorites mode starts only after the favorites arrive, so the list and its empty
        // view are ready when it appears. The flag is set at once, so back is handled before then.
        repository.getFavorites().observeOn(AndroidSchedulers.mainThread()).subscribe(comics -> {
            view.setRecyclerViewData(comics);
            view.toggleNoFavoritesView(comics.size() == 0);
            view.startFavoritesMode(animate);
        });
    }

    private void endFavoritesMode(boolean animate) {
        favoritesModeActive = false;
        view.endFavoritesMode(animate);
        // Restores the comic title, which favorites mode may have replaced, or the number as
        // onPageSelected shows it when the comic is not loaded.
        view.setActionBarTitle(currentComic != null ? currentComic.getTitle()
                : String.valueOf(appState.getSelectedPage() + 1));
        emptyRecyclerView();
    }

    private void emptyRecyclerView() {
        // The list is cleared on leaving either mode, so stale results do not show when a mode
        // opens again.
        view.setRecyclerViewData(Collections.emptyList());
    }

    private void setAllAsSearchResult() {
        repository.getAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setRecyclerViewData);
    }

    /**
     * Called by main activity when the permissions needed to share an image were granted.
     */
    public void shareImagePermissionsGranted() {
        view.shareImage(currentComic.getImg());
    }
}
