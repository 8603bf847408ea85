/*
 * Declares the Dagger component, scoped by ComponentScope and depending on AppComponent, whose
 * single member injects a NotificationService.
 */
package de.obbezo.xkcdreader.services;

import dagger.Component;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.daggerscopes.ComponentScope;
import de.obbezo.xkcdreader.services.notificationService.NotificationService;

/**
 * Dagger Component
 */
@ComponentScope
@Component(dependencies = {AppComponent.class})
public interface ServicesComponent {

    void inject(NotificationService target);
}
