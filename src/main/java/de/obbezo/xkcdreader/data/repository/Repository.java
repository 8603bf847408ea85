/*
 * Defines access to stored comics: lookups by number, lists delivered as Single results, favorite
 * updates, a refresh of new comics, and callbacks fired on change.
 */
package de.obbezo.xkcdreader.data.repository;

import android.support.annotation.Nullable;

import de.obbezo.xkcdreader.domain.Comic;

import java.util.List;

import rx.Single;
import rx.functions.Action0;

public interface Repository {

    /**
     * Null when no comic with that number is stored.
     */
    @Nullable
    Comic getComic(int num);

    Single<List<Comic>> findComics(String term);

    Single<List<Comic>> getAll();

    Single<List<Comic>> getFavorites();

    Single<List<Comic>> getNewComics();

    void setComicFavorite(Comic comic);

    int getNumComics();

    int getMaxNum();

    void refresh();

    void addChangeListener(Action0 callback);

    void removeChangeListener(Action0 callback);
}
