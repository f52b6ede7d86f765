package com.dalvino.bean;

import java.util.List;

/**
 * The must-have apps (tjzjnew.php): a background and three lists.
 */
public class NecessaryInstallMainBean {
    public String bg;
    public List<ZhuangJiBiBeiItemBean> lista;
    public List<ZhuangJiBiBeiItemBean> listb;
    public List<ZhuangJiBiBeiItemBean> listc;
}
