/*
 * Presenter that loads one comic from the repository as soon as a view attaches and tells the view
 * which of three outcomes to show.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import de.obbezo.xkcdreader.data.repository.Repository;
import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.presentation.mvp.BasePresenter;

import javax.inject.Inject;

public class ComicPresenter extends BasePresenter<ComicMvp.View> {

    private static final String BASE_URL = "http://xkcd.com/";
    /**
     * A comic whose image string equals exactly this prefix, with no file name after it, counts as
     * having no image.
     */
    private static final String NO_IMAGE_URL = "http://imgs.xkcd.com/comics/";

    private final Repository repository;

    @Inject
    public ComicPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(ComicMvp.View view) {
        super.attachView(view);
        loadComic();
    }

    public void onOpenInBrowserClicked() {
        // For comic 353 this opens the base address followed by "353".
        view.openInBrowser(BASE_URL + view.getNum());
    }

    public void onRetryClicked() {
        loadComic();
    }

    private void loadComic() {
        view.showProgressBar();

        int num = view.getNum();
        Comic comic = repository.getComic(num);
        // A null comic means not found; otherwise the image string decides between showing it and
        // the no-image error.
        if (comic != null) {
            if (!comic.getImg().equals(NO_IMAGE_URL)) {
                view.showImage(comic.getImg());
            } else {
                view.showNoImageError();
            }
        } else {
            view.showNotFoundError();
        }
    }
}
