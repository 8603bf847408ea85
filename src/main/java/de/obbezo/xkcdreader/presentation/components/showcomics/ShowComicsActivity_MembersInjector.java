/*
 * Writes the presenter and app state into a ShowComicsActivity from two providers. It sets both at
 * once through injectMembers or one field at a time through the static helpers. It assigns the
 * activity's fields directly, so they must stay visible to this package.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.MembersInjector;

import de.obbezo.xkcdreader.data.appState.AppState;

import javax.inject.Provider;

public final class ShowComicsActivity_MembersInjector
    implements MembersInjector<ShowComicsActivity> {
  private final Provider<ShowComicsPresenter> presenterProvider;
  private final Provider<AppState> appStateProvider;

  public ShowComicsActivity_MembersInjector(
      Provider<ShowComicsPresenter> presenterProvider, Provider<AppState> appStateProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // on first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  public static MembersInjector<ShowComicsActivity> create(
      Provider<ShowComicsPresenter> presenterProvider, Provider<AppState> appStateProvider) {
    return new ShowComicsActivity_MembersInjector(presenterProvider, appStateProvider);
  }

  @Override
  public void injectMembers(ShowComicsActivity instance) {
    // Unlike the static helpers below, this checks the instance first. The presenter is set before
    // the app state.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.appState = appStateProvider.get();
  }

  public static void injectPresenter(
      ShowComicsActivity instance, Provider<ShowComicsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAppState(
      ShowComicsActivity instance, Provider<AppState> appStateProvider) {
    instance.appState = appStateProvider.get();
  }
}
