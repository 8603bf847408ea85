/*
 * Factory that constructs a ComicPresenter from a repository taken from its provider, then runs
 * the given members injector on the new instance before returning it. Each get builds a fresh
 * presenter; create is a static shorthand for the constructor.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class ComicPresenter_Factory implements Factory<ComicPresenter> {
  private final MembersInjector<ComicPresenter> comicPresenterMembersInjector;
  private final Provider<Repository> repositoryProvider;

  public ComicPresenter_Factory(
      MembersInjector<ComicPresenter> comicPresenterMembersInjector,
      Provider<Repository> repositoryProvider) {
    // These asserts run only with Java assertions enabled, so otherwise a null argument surfaces
    // later, at get.
    assert comicPresenterMembersInjector != null;
    this.comicPresenterMembersInjector = comicPresenterMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ComicPresenter get() {
    return MembersInjectors.injectMembers(
        comicPresenterMembersInjector, new ComicPresenter(repositoryProvider.get()));
  }

  public static Factory<ComicPresenter> create(
      MembersInjector<ComicPresenter> comicPresenterMembersInjector,
      Provider<Repository> repositoryProvider) {
    return new ComicPresenter_Factory(comicPresenterMembersInjector, repositoryProvider);
  }
}
