package com.dalvino.ui.advertising;

/**
 * The detail page's app ad (tjadv_upd.php): the ad, if any.
 */
public class GetAdvBean {
    public AdvBean adv;
}
