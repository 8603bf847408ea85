/*
 * Declares an empty javax.inject scope annotation with no behavior of its own.
 */
package de.obbezo.xkcdreader.daggerscopes;

import javax.inject.Scope;

@Scope
public @interface AppScope {
}
