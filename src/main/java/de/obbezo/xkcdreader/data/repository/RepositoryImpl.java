/*
 * Serves comics from the local database and pulls new ones from the web service. List queries wrap
 * database calls in Single results run on the io scheduler. getNewComics compares the newest
 * published number with the highest stored one, downloads and saves the gap, then notifies
 * registered listeners on the main thread. refresh starts that sync without the caller having to
 * subscribe.
 */
package de.obbezo.xkcdreader.data.repository;

import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.db.DbManager;
import de.obbezo.xkcdreader.domain.Comic;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RepositoryImpl implements Repository {

    private final XKCDService xkcdService;
    private final DbManager dbManager;
    /**
     * Callbacks run by callChangeListeners after each completed sync, in registration order.
     */
    private final List<Action0> changeListeners;

    @Inject
    public RepositoryImpl(XKCDService xkcdService, DbManager dbManager) {
        this.xkcdService = xkcdService;
        this.dbManager = dbManager;
        changeListeners = new ArrayList<>();
    }

    @Override
    public Comic getComic(int num) {
        return dbManager.getComic(num);
    }

    @Override
    public Single<List<Comic>> findComics(String term) {
        // fromCallable delays the query until subscription, so the database read happens on an io
        // thread rather than the caller's.
        return Single
                .fromCallable(() -> dbManager.findComics(term))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Comic>> getAll() {
        return Single.fromCallable(dbManager::getAll).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Comic>> getFavorites() {
        return Single.fromCallable(dbManager::getFavorites).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Comic>> getNewComics() {
        // Get the latest comic
        return xkcdService.getLatestComic()
                .flatMap(comic -> {
                    // With 100 stored and 103 latest, getComics(100, 102) fetches 101 and 102, and
                    // 103 is added as already loaded; each is saved as it arrives, in arrival
                    // order rather than by number.
                    if (comic.getNum() > getMaxNum()) {
                        // If the latest comic has not been stored, get the missing comics that come
                        // before and save all comics to the database
                        return Observable
                                .merge(getComics(getMaxNum(), comic.getNum() - 1),
                                        Observable.just(comic))
                                .doOnNext(dbManager::saveComic);
                    } else {
                        // With nothing new, toList still emits an empty list and completion still
                        // triggers the listeners.
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(this::callChangeListeners)
                .toSingle();
    }

    @Override
    public void setComicFavorite(Comic comic) {
        dbManager.setComicFavorite(comic.getNum(), comic.isFavorite());
    }

    @Override
    public int getNumComics() {
        return dbManager.getNumComics();
    }

    @Override
    public int getMaxNum() {
        return dbManager.getMaxNum();
    }

    @Override
    public void refresh() {
        // The result is dropped; only the saves and listener calls matter here. A failed request
        // ends the sync without calling the listeners.
        getNewComics().subscribe(comics -> { }, error -> { });
    }

    @Override
    public void addChangeListener(Action0 callback) {
        changeListeners.add(callback);
    }

    @Override
    public void removeChangeListener(Action0 callback) {
        changeListeners.remove(callback);
    }


    private Observable<Comic> getComics(int from, int to) {
        // The range excludes from and includes to; with from 100 and to 100 no request is made and
        // the merge completes at once.
        List<Observable<Comic>> observables = new ArrayList<>(to - from);
        for (int i = from + 1; i <= to; i++) {
            observables.add(xkcdService.getComic(i));
        }
        return Observable.merge(observables);
    }

    final void callChangeListeners() {
        for (int i = 0; i < changeListeners.size(); i++) {
            changeListeners.get(i).call();
        }
    }
}
