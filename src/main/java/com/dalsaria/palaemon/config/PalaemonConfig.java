package com.dalsaria.palaemon.config;

/**
 * Settings shared by the focus painters: the focus mode (0 places the frame at once, 1 glides it)
 * and how long a glide takes.
 */
public class PalaemonConfig {
    private static final PalaemonConfig INSTANCE = new PalaemonConfig();
    private int focusMode;
    private int focusDuration = 150;

    public static PalaemonConfig getInstance() {
        return INSTANCE;
    }

    public int getFocusMode() {
        return focusMode;
    }

    public PalaemonConfig setFocusMode(int focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public int getFocusDuration() {
        return focusDuration;
    }

    public PalaemonConfig setFocusDuration(int focusDuration) {
        this.focusDuration = focusDuration;
        return this;
    }
}
