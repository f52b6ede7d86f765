package com.dalvino.jingpin;

import com.dalvino.base.ui.view.BaseView;
import com.dalvino.bean.AppRankBean;

import java.util.List;

/**
 * The view the rank list presenter (RankPresenterImpl) renders into.
 */
public interface RankView extends BaseView {
    void renderData(List<AppRankBean> beans);

    void loadError(String msg);
}
