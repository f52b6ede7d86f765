package com.dalvino.bean;

/**
 * A store server answer read by its parser; its callers use it only as a type so far.
 */
public class PhoneGameMenuBean {

    /** A menu entry of the phone-game list (GameMenuAdapter shows its name). */
    public static class ItemsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
