/*
 * Injector that fills ComicFragment's presenter field from a provider; the comic component calls
 * injectMembers from inject, and each call takes one value from the provider.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicFragment_MembersInjector
    implements MembersInjector<ComicFragment> {
  private final Provider<ComicPresenter> presenterProvider;

  public ComicFragment_MembersInjector(Provider<ComicPresenter> presenterProvider) {
    // The assert only checks when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComicFragment> create(Provider<ComicPresenter> presenterProvider) {
    return new ComicFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComicFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ComicFragment instance, Provider<ComicPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
