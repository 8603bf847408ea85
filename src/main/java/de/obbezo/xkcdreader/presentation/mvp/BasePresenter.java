package de.obbezo.xkcdreader.presentation.mvp;

/**
 * Keeps the attached view for its subclasses; it is null while no view is attached.
 */
public abstract class BasePresenter<V extends Mvp.View> implements Mvp.Presenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
