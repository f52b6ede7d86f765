package com.dalvino.bean;

/**
 * The envelope of the returning-customer recommendation (index_app_rec.php): its data.
 */
public class ReturnedCustomRoot {
    private ReturnedCustomBean data;

    public ReturnedCustomBean getData() {
        return data;
    }
}
