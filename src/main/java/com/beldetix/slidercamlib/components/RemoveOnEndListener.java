/*
 * Animator listener that removes the held view from the ripple's current parent when the animation
 * ends; start, repeat and cancel do nothing.
 */
package com.beldetix.slidercamlib.components;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;
import android.view.ViewGroup;

class RemoveOnEndListener implements AnimatorListener {
    final RippleView ripple;
    final View view;

    RemoveOnEndListener(final RippleView ripple, final View view) {
        this.ripple = ripple;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    /**
     * Cancelling also ends an animation, so cancel needs no handling; the ripple's parent must
     * still be a ViewGroup here.
     */
    @Override
    public void onAnimationEnd(final Animator animator) {
        ((ViewGroup) ripple.getParent()).removeView(this.view);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
