/*
 * Abstraction over fetching comics; both methods promise a non-null Observable of Comic.
 */
package de.obbezo.xkcdreader.data.api;

import android.support.annotation.NonNull;

import de.obbezo.xkcdreader.domain.Comic;

import rx.Observable;

public interface XKCDService {

    @NonNull
    Observable<Comic> getComic(int num);

    @NonNull
    Observable<Comic> getLatestComic();
}
