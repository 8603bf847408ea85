/*
 * Fragment that shows one comic, chosen by the number in its arguments, as the view side of
 * ComicPresenter. onCreate builds the comic component and injects the presenter; onCreateView
 * inflates the layout, binds the views and attaches itself, which makes the presenter load at once
 * and call showProgressBar, then showImage or one of the error methods. showImage fetches a
 * bitmap, inverts it in night mode and enables zooming, while all errors share one panel with an
 * optional button.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.XKCDReaderApp;
import de.obbezo.xkcdreader.helpers.Utils;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ComicFragment extends Fragment implements ComicMvp.View {

    /**
     * Argument key under which newInstance stores the comic number that getNum reads back.
     */
    private static final String ARG_NUM = "img";

    @BindView(R.id.comic_img)
    ImageView comic;
    /**
     * Set by the injection in onCreate, before onCreateView uses it.
     */
    @Inject
    ComicPresenter presenter;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.error)
    View error;
    @BindView(R.id.error_background_icon)
    ImageView errorBackgroundIcon;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_button)
    Button errorButton;

    private Unbinder unbinder;

    public static ComicFragment newInstance(int num) {
        ComicFragment fragment = new ComicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NUM, num);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first three matrix rows each compute channel' = 255 - channel and the last copies alpha,
     * so an opaque pixel (200, 10, 0) becomes (55, 245, 255); the result goes into a new ARGB_8888
     * bitmap of the same size, leaving src untouched.
     */
    static Bitmap invertBitmap(Bitmap src) {
        ColorMatrix colorMatrix = new ColorMatrix(
                new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0
                });
        ColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);
        return output;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must already return the attached activity, whose application supplies the
        // app component; each onCreate builds a new component and so a new presenter.
        DaggerComicComponent.builder()
                .appComponent(((XKCDReaderApp) getActivity().getApplication()).getComponent())
                .comicModule(new ComicModule(this))
                .build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must follow bind: attaching starts loading at once, and its first callback,
        // showProgressBar, touches the bound views.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public int getNum() {
        // Bundle.getInt yields 0 when the key was never stored, as for a fragment not made through
        // newInstance.
        return getArguments().getInt(ARG_NUM);
    }

    @Override
    public void showProgressBar() {
        // Hides any earlier error so a retry shows only the spinner.
        hideError();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImage(String src) {
        // Glide.with(this) ties the request to this fragment's lifecycle; asBitmap delivers a
        // Bitmap that invertBitmap can process.
        Glide.with(this)
                .load(src)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = resource;

                        // Checked on each load, so the inversion follows the configuration current
                        // when the image arrives.
                        if (Utils.isNightModeActivated(getContext())) {
                            bitmap = invertBitmap(resource);
                        }

                        hideError();
                        progressBar.setVisibility(View.GONE);
                        comic.setVisibility(View.VISIBLE);
                        comic.setImageBitmap(bitmap);

                        // Enables pinch-to-zoom on the comic image
                        new PhotoViewAttacher(comic);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The retry button calls the presenter, which shows the spinner and loads
                        // again.
                        showError(R.drawable.ic_error_black_24dp, R.string.load_failed, R.string.retry, view -> presenter.onRetryClicked());
                    }
                });
    }

    @Override
    public void showNoImageError() {
        showError(R.drawable.ic_visibility_off_black_24dp, R.string.cant_display, R.string.open_in_browser, view -> presenter.onOpenInBrowserClicked());
    }

    @Override
    public void showNotFoundError() {
        // With a null callback the button is hidden and buttonRes is never read, so the 0 has no
        // effect.
        showError(R.drawable.ic_error_black_24dp, R.string.not_found, 0, null);
    }

    @Override
    public void openInBrowser(String url) {
        Utils.openWebsite(getActivity(), url);
    }

    /**
     * Replaces the spinner with the shared error panel; the button gets text and listener only
     * when buttonCallback is non-null.
     */
    final void showError(@DrawableRes int backgroundIconRes, @StringRes int textRes, @StringRes int buttonRes, View.OnClickListener buttonCallback) {
        errorBackgroundIcon.setImageResource(backgroundIconRes);
        errorText.setText(textRes);

        if (buttonCallback != null) {
            errorButton.setText(buttonRes);
            errorButton.setOnClickListener(buttonCallback);
            errorButton.setVisibility(View.VISIBLE);
        } else {
            errorButton.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    final void hideError() {
        error.setVisibility(View.GONE);
    }
}
