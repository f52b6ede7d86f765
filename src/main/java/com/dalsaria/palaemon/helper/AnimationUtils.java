/*
 * Provides small view animation helpers. scale() chooses between a property animation and a legacy
 * ScaleAnimation, depending on PalaemonManager settings, and uses the duration and interpolator
 * from that configuration. translation() plays a fixed 300 ms shift out and back along one axis.
 * Two easing interpolators are also defined.
 */
package com.dalsaria.palaemon.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.dalsaria.msg.push.helper.Axis;

public class AnimationUtils {

    /**
     * 根据配置 使用属性动画或者缩放动画
     *
     * @param view
     * @param start
     * @param end
     */
    public static void scale(View view, float start, float end) {
        // The property animation changes the real scaleX/scaleY values; the ScaleAnimation branch
        // only transforms drawing, and setFillAfter keeps the final frame visible.
        if (PalaemonManager.getInstance().isPropertyAnimator()) {
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", start, end);
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", start, end);
            ObjectAnimator animatorHolder = ObjectAnimator.ofPropertyValuesHolder(view, holderX, holderY);
            animatorHolder.setInterpolator(PalaemonManager.getInstance().getTimeInterpolator());
            animatorHolder.setDuration(PalaemonManager.getInstance().getScaleDuration())
                    .start();
        } else {
            // The pivot is the view's centre in pixels, from integer division of its current size;
            // a view that has not been laid out yet scales around 0,0.
            ScaleAnimation scaleAnimation = new ScaleAnimation(start, end, start, end, view.getWidth() / 2, view.getHeight() / 2);
            scaleAnimation.setDuration(PalaemonManager.getInstance().getScaleDuration());
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

    public static void translation(View view, boolean isHor, boolean isLeft) {
        // Three keyframes, 0 → offset → 0, make the view move and return to where it started;
        // isLeft chooses the negative direction (left, or up when isHor is false).
        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat(isHor ? "translationX" : "translationY", (float) (0), Axis.scale(isLeft ? -100 : 100), (float) (0));
        ObjectAnimator animatorTran = ObjectAnimator.ofPropertyValuesHolder(view, translationHolder);
        animatorTran.setDuration(300);
        animatorTran.setInterpolator(new AnimationUtils.EaseOutCubicInterpolator());
        animatorTran.start();
    }


    private static class EaseOutCubicInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Ease-out cubic, f(t) = (t − 1)³ + 1: t = 0.5 gives −0.125 + 1 = 0.875, so most of
            // the movement happens early.
            input = input - 1.0F;
            return input * input * input + 1.0F;
        }
    }

    public static class EaseInQuintInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Ease-in quintic, f(t) = t⁵: t = 0.5 gives 0.03125, so almost all movement happens
            // late.
            return input * input * input * input * input;
        }
    }
}
