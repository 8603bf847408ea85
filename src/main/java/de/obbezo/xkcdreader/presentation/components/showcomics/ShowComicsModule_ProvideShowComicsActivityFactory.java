/*
 * Returns the activity held by ShowComicsModule through the Factory interface, turning a null
 * activity into a NullPointerException. Each get reads the module's field anew and creates
 * nothing.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowComicsModule_ProvideShowComicsActivityFactory
    implements Factory<ShowComicsActivity> {
  private final ShowComicsModule module;

  public ShowComicsModule_ProvideShowComicsActivityFactory(ShowComicsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShowComicsActivity get() {
    return Preconditions.checkNotNull(
        module.provideShowComicsActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowComicsActivity> create(ShowComicsModule module) {
    return new ShowComicsModule_ProvideShowComicsActivityFactory(module);
  }
}
