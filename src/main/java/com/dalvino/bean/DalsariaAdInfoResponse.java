package com.dalvino.bean;

/**
 * The envelope of the home screen ad (adv.php): its data.
 */
public class DalsariaAdInfoResponse {
    private DalsariaADInfo data;

    public DalsariaADInfo getData() {
        return data;
    }
}
