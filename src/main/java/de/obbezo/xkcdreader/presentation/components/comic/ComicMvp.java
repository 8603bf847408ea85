/*
 * Contract between ComicPresenter and ComicFragment: the presenter reads the comic number through
 * getNum and drives the display through the other calls.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import de.obbezo.xkcdreader.presentation.mvp.Mvp;

public interface ComicMvp {

    interface View extends Mvp.View {
        int getNum();

        void showProgressBar();

        void showImage(String src);

        void showNoImageError();

        void showNotFoundError();

        void openInBrowser(String url);
    }
}
