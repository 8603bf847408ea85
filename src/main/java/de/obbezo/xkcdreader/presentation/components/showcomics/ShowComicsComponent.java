/*
 * Declares the scoped graph that combines ShowComicsModule with what AppComponent exports, and
 * fills a ShowComicsActivity's injected fields through inject.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.Component;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.daggerscopes.ComponentScope;

/**
 * Dagger component for {@link ShowComicsActivity}.
 */
@ComponentScope
@Component(modules = ShowComicsModule.class, dependencies = AppComponent.class)
interface ShowComicsComponent {

  void inject(ShowComicsActivity showComicsActivity);
}
