/*
 * Animation listener that makes the search toolbar invisible once its animation ends; start,
 * cancel and repeat events do nothing, so a cancelled animation leaves visibility unchanged.
 */
package de.obbezo.xkcdreader.helpers.ui.searchBarAnimations;

import android.animation.Animator;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class EndSearchModeAnimationListener implements Animator.AnimatorListener {

    private final Toolbar searchToolbar;

    public EndSearchModeAnimationListener(Toolbar searchToolbar) {
        this.searchToolbar = searchToolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the toolbar's layout space, unlike GONE.
        searchToolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
