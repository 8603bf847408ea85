/*
 * Factory that builds a ComicPresenter by taking a repository from its provider and passing it to
 * the module's provide method; a null result fails with NullPointerException. DaggerComicComponent
 * wraps this factory in DoubleCheck, so the module method runs once per component even if get is
 * called repeatedly.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class ComicModule_ProvideComicPresenterFactory
    implements Factory<ComicPresenter> {
  private final ComicModule module;
  private final Provider<Repository> repositoryProvider;

  public ComicModule_ProvideComicPresenterFactory(
      ComicModule module, Provider<Repository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ComicPresenter get() {
    return Preconditions.checkNotNull(
        module.provideComicPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComicPresenter> create(
      ComicModule module, Provider<Repository> repositoryProvider) {
    return new ComicModule_ProvideComicPresenterFactory(module, repositoryProvider);
  }
}
