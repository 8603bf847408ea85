/*
 * Pager adapter that creates one comic fragment per page, with position p showing comic number p +
 * 1, and takes its page count from the activity. It also records created fragments by position in
 * a small sparse array, pruned to those near the requested position.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import de.obbezo.xkcdreader.presentation.components.comic.ComicFragment;

/**
 * Adapter for the ViewPager in {@link ShowComicsActivity}.
 * Uses {@link ComicFragment} as fragment.
 */
class ComicsAdapter extends FragmentStatePagerAdapter {

  private final ShowComicsActivity showComicsActivity;
  private final SparseArray<ComicFragment> fragments;

  ComicsAdapter(FragmentManager fragmentManager, ShowComicsActivity showComicsActivity) {
    super(fragmentManager);
    this.showComicsActivity = showComicsActivity;
    this.fragments = new SparseArray<>(3);
  }

  @Override
  public Fragment getItem(int position) {
    ComicFragment comicFragment = ComicFragment.newInstance(position + 1);
    // Once three entries exist, keys more than two away from position are removed until two
    // remain. For position 10 with keys 3, 4 and 9, key 3 is deleted, leaving two, and then 10 is
    // added.
    if (fragments.size() >= 3) {
      for (int i = 0; i < fragments.size(); i++) {
        int key = fragments.keyAt(i);
        if (key >= position - 2 && key <= position + 2) {
          continue;
        }
        fragments.delete(key);
        // The next entry has moved into index i.
        i--;
        if (fragments.size() == 2) {
          break;
        }
      }
    }
    fragments.put(position, comicFragment);
    return comicFragment;
  }

  @Override
  public int getCount() {
    return showComicsActivity.getCount();
  }
}
