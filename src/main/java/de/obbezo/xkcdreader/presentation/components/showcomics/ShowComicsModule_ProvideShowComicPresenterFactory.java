/*
 * Produces a ShowComicsPresenter by calling the module's provide method with a repository and app
 * state taken from the two providers. It does no caching itself, so every get builds a new
 * presenter. DaggerShowComicsComponent wraps it in DoubleCheck to keep a single presenter.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class ShowComicsModule_ProvideShowComicPresenterFactory
    implements Factory<ShowComicsPresenter> {
  private final ShowComicsModule module;
  private final Provider<Repository> repositoryProvider;
  private final Provider<AppState> appStateProvider;

  public ShowComicsModule_ProvideShowComicPresenterFactory(
      ShowComicsModule module,
      Provider<Repository> repositoryProvider,
      Provider<AppState> appStateProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  @Override
  public ShowComicsPresenter get() {
    // A null from the module becomes a NullPointerException carrying this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideShowComicPresenter(repositoryProvider.get(), appStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it only forwards to the constructor.
   */
  public static Factory<ShowComicsPresenter> create(
      ShowComicsModule module,
      Provider<Repository> repositoryProvider,
      Provider<AppState> appStateProvider) {
    return new ShowComicsModule_ProvideShowComicPresenterFactory(
        module, repositoryProvider, appStateProvider);
  }
}
