/*
 * Dagger component under ComponentScope that depends on the app component, uses the comic module
 * and injects a ComicFragment's fields.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.Component;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.daggerscopes.ComponentScope;

@ComponentScope
@Component(dependencies = AppComponent.class, modules = ComicModule.class)
interface ComicComponent {

    void inject(ComicFragment fragment);
}
