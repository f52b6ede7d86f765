package com.dalvino.activity.focus.res;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * The focus frame the store's tab pages paint around their focused card.
 */
public class FocusBgProvider {
    private static final FocusedBgResource DEFAULT = new FocusedBgResource(R.drawable.focus);

    public static FocusedBgResource getDefaultFocusBg() {
        return DEFAULT;
    }
}
