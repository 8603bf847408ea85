/*
 * Builds ShowComicsPresenter instances for dependency injection. Each get call pulls a Repository
 * and an AppState from their providers, builds the presenter with them, and then runs the members
 * injector on the new object before returning it. The providers themselves are kept rather than
 * their values, so every get call asks them again.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class ShowComicsPresenter_Factory
        implements Factory<ShowComicsPresenter> {

    private final MembersInjector<ShowComicsPresenter>
            showComicsPresenterMembersInjector;
    private final Provider<Repository> repositoryProvider;
    private final Provider<AppState> appStateProvider;

    public ShowComicsPresenter_Factory(
            MembersInjector<ShowComicsPresenter> showComicsPresenterMembersInjector,
            Provider<Repository> repositoryProvider,
            Provider<AppState> appStateProvider) {
        // These null checks run only when Java assertions are enabled.
        assert showComicsPresenterMembersInjector != null;
        this.showComicsPresenterMembersInjector =
                showComicsPresenterMembersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public ShowComicsPresenter get() {
        // The constructor runs before member injection, so the presenter's constructor already
        // reads the repository's comic count at this point.
        return MembersInjectors.injectMembers(
                showComicsPresenterMembersInjector,
                new ShowComicsPresenter(
                        repositoryProvider.get(), appStateProvider.get()));
    }

    /**
     * Does the same as the constructor, but returns the result typed as the Factory interface.
     */
    public static Factory<ShowComicsPresenter> create(
            MembersInjector<ShowComicsPresenter> showComicsPresenterMembersInjector,
            Provider<Repository> repositoryProvider,
            Provider<AppState> appStateProvider) {
        return new ShowComicsPresenter_Factory(
                showComicsPresenterMembersInjector, repositoryProvider, appStateProvider);
    }
}
