package base.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes a view when focus cannot go further that way.
 */
public class FocusUtil {

    public static void shakeHorizontal(View view) {
        shake(view, new TranslateAnimation(0, 10, 0, 0));
    }

    public static void shakeVertical(View view) {
        shake(view, new TranslateAnimation(0, 0, 0, 10));
    }

    private static void shake(View view, Animation animation) {
        if (view == null) {
            return;
        }
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setDuration(400);
        view.startAnimation(animation);
    }
}
