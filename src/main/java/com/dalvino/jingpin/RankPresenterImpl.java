/*
 * Connects a RankView to a RankDataRepository. attach must come before loadData or fetchData,
 * because only attach creates the data source; create alone leaves it null. loadData hands the
 * loaded list to renderData, or calls loadError(null) on failure. Callbacks that arrive after
 * detach are dropped, because the view has been nulled.
 */
package com.dalvino.jingpin;

import android.content.Context;

import com.dalvino.bean.AppRankBean;
import com.dalvino.mvp.presenter.rank.RankPresenter;
import com.dalvino.base.model.RankDataRepository;
import com.dalvino.base.model.source.RankDataSource;
import com.dalvino.base.ui.view.BaseView;

import java.util.List;

public class RankPresenterImpl implements RankPresenter{

    private RankDataSource dataSource;

    private RankView view;

    @Override
    public void create(BaseView baseView) {
        // Passing any BaseView that is not a RankView throws a ClassCastException.
        this.view=(RankView)baseView;
    }

    @Override
    public void detach() {
        dataSource=null;
        view=null;
    }

    public void attach(BaseView baseView, Context context) {
        create(baseView);
        dataSource=new RankDataRepository(context);
    }

    @Override
    public void loadData() {
        dataSource.loadData(new RankDataSource.RankDataCallback() {
            @Override
            public void onDataLoaded(List<AppRankBean> list, String datas) {
                if(view!=null){
                    view.renderData(list);
                }
            }

            @Override
            public void onError() {
                if (view!=null){
                    view.loadError(null);
                }
            }
        });
    }

    @Override
    public void fetchData(String url, String tag) {
        dataSource.fetch(url,tag);
    }

}
