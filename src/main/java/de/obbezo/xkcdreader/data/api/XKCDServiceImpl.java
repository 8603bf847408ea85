/*
 * Fetches comics over HTTP through a Retrofit-generated XKCDApi after checking connectivity. The
 * constructor builds the Retrofit client once. Each getter decides at call time whether to return
 * a network Observable or an empty one. Network results are subscribed on the IO scheduler, and
 * each Comic has reencodeStrings called on it before subscribers see it.
 */
package de.obbezo.xkcdreader.data.api;

import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.helpers.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XKCDServiceImpl implements XKCDService {

    private final XKCDApi xkcdApi;
    private final ConnectivityManager connectivityManager;

    public XKCDServiceImpl(ConnectivityManager connectivityManager) {
        // The base URL comes from the xkcd.baseUrl system property when set, else the default
        // given here; Moshi turns JSON bodies into Comic objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("xkcd.baseUrl", "https://xkcd.com/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        xkcdApi = retrofit.create(XKCDApi.class);
        this.connectivityManager = connectivityManager;
    }

    @Override
    @NonNull
    public Observable<Comic> getComic(int num) {
        // Connectivity is checked when the method is called, not at subscription, so an offline
        // call yields an Observable that completes with no items and no error.
        return Utils.isConnected(connectivityManager) ?
                xkcdApi.getComic(num).subscribeOn(Schedulers.io())
                        .doOnNext(new Action1<Comic>() {
                            @Override
                            public void call(Comic comic) {
                                comic.reencodeStrings();
                            }
                        })
                : Observable.<Comic>empty();
    }

    @Override
    @NonNull
    public Observable<Comic> getLatestComic() {
        return Utils.isConnected(connectivityManager) ?
                xkcdApi.getLatestComic().subscribeOn(Schedulers.io())
                        .doOnNext(new Action1<Comic>() {
                            @Override
                            public void call(Comic comic) {
                                comic.reencodeStrings();
                            }
                        })
                : Observable.<Comic>empty();
    }
}
