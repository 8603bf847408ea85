/*
 * Animation listener that makes the toolbar it was built with invisible when the animation ends;
 * start, cancel and repeat events do nothing, so a cancelled animation leaves visibility
 * unchanged.
 */
package de.obbezo.xkcdreader.helpers.ui.searchBarAnimations;

import android.animation.Animator;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class StartSearchModeAnimationListener implements Animator.AnimatorListener {

    private final Toolbar toolbar;

    public StartSearchModeAnimationListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
