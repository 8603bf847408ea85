/*
 * ButterKnife view binder for ComicFragment: bind looks up each bound view by id inside the given
 * source and stores it in the fragment's field, and the returned unbinder clears those fields
 * again. ComicFragment calls bind in onCreateView and unbind in onDestroyView, so the fields are
 * non-null only in between.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ComicFragment$$ViewBinder<T extends de.obbezo.xkcdreader.presentation.components.comic.ComicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends de.obbezo.xkcdreader.presentation.components.comic.ComicFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id fails the bind and the quoted field name appears
      // in that failure message; the error container is taken as a plain View without a type cast.
      target.comic = finder.findRequiredViewAsType(source, de.obbezo.xkcdreader.R.id.comic_img, "field 'comic'", android.widget.ImageView.class);
      target.progressBar = finder.findRequiredViewAsType(source, de.obbezo.xkcdreader.R.id.progress_bar, "field 'progressBar'", android.widget.ProgressBar.class);
      target.error = finder.findRequiredView(source, de.obbezo.xkcdreader.R.id.error, "field 'error'");
      target.errorBackgroundIcon = finder.findRequiredViewAsType(source, de.obbezo.xkcdreader.R.id.error_background_icon, "field 'errorBackgroundIcon'", android.widget.ImageView.class);
      target.errorText = finder.findRequiredViewAsType(source, de.obbezo.xkcdreader.R.id.error_text, "field 'errorText'", android.widget.TextView.class);
      target.errorButton = finder.findRequiredViewAsType(source, de.obbezo.xkcdreader.R.id.error_button, "field 'errorButton'", android.widget.Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because target was set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.comic = null;
      target.progressBar = null;
      target.error = null;
      target.errorBackgroundIcon = null;
      target.errorText = null;
      target.errorButton = null;

      this.target = null;
    }
  }
}
