/*
 * Retrofit interface mapping comic requests to relative JSON paths, each answered as an RxJava
 * Observable of Comic.
 */
package de.obbezo.xkcdreader.data.api;

import de.obbezo.xkcdreader.domain.Comic;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface XKCDApi {

    @GET("{num}/info.0.json")
    Observable<Comic> getComic(@Path("num") int num);

    @GET("info.0.json")
    Observable<Comic> getLatestComic();
}
