/*
 * Pairs a marker view interface with a presenter that attaches and detaches one view.
 */
package de.obbezo.xkcdreader.presentation.mvp;

/**
 * Simple mvp structure.
 */

public interface Mvp {

    interface View {
    }

    interface Presenter<V extends View> {

        void attachView(V view);

        void detachView();
    }
}
