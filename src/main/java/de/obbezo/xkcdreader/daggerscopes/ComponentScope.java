/*
 * Declares a second, separate javax.inject scope annotation with no members.
 */
package de.obbezo.xkcdreader.daggerscopes;

import javax.inject.Scope;

@Scope
public @interface ComponentScope {
}
