/*
 * Supplies the activity it was created with and a presenter built from the repository and app
 * state. Both bindings carry ComponentScope, which ties them to the scope of ShowComicsComponent.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.Module;
import dagger.Provides;

import de.obbezo.xkcdreader.daggerscopes.ComponentScope;
import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;

/**
 * Dagger module for {@link ShowComicsActivity}.
 */
@Module
class ShowComicsModule {

  private final ShowComicsActivity showComicsActivity;

  ShowComicsModule(ShowComicsActivity showComicsActivity) {
    this.showComicsActivity = showComicsActivity;
  }

  @Provides
  @ComponentScope
  ShowComicsActivity provideShowComicsActivity() {
    return showComicsActivity;
  }

  @Provides
  @ComponentScope
  ShowComicsPresenter provideShowComicPresenter(Repository repository, AppState appState) {
    return new ShowComicsPresenter(repository, appState);
  }
}
