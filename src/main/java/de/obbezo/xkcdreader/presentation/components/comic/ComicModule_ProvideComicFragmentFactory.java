/*
 * Factory that returns the fragment held by a ComicModule, turning a null result into a
 * NullPointerException with a fixed message instead of passing it on.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicModule_ProvideComicFragmentFactory implements Factory<ComicFragment> {
  private final ComicModule module;

  public ComicModule_ProvideComicFragmentFactory(ComicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ComicFragment get() {
    return Preconditions.checkNotNull(
        module.provideComicFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComicFragment> create(ComicModule module) {
    return new ComicModule_ProvideComicFragmentFactory(module);
  }
}
