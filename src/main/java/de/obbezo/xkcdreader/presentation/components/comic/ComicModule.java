/*
 * Dagger module that holds the fragment it was built with and supplies, under ComponentScope, that
 * fragment and a ComicPresenter built from the repository the component provides.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.Module;
import dagger.Provides;

import de.obbezo.xkcdreader.daggerscopes.ComponentScope;
import de.obbezo.xkcdreader.data.repository.Repository;

@Module
class ComicModule {

    private final ComicFragment comicFragment;

    ComicModule(ComicFragment fragment) {
        comicFragment = fragment;
    }

    @Provides
    @ComponentScope
    ComicFragment provideComicFragment() {
        return comicFragment;
    }

    @Provides
    @ComponentScope
    ComicPresenter provideComicPresenter(Repository repository) {
        return new ComicPresenter(repository);
    }
}
