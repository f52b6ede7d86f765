package com.dalvino.mvp.presenter.rank;

import com.dalvino.base.ui.view.BaseView;

/**
 * Loads the app ranking for a view: create binds the view, loadData asks for the list, fetchData
 * asks a given URL, detach lets the view go.
 */
public interface RankPresenter {
    void create(BaseView baseView);

    void detach();

    void loadData();

    void fetchData(String url, String tag);
}
