/*
 * Dagger factory that builds a CanteenPresenter by passing the BaseView from its provider to the
 * constructor, then runs the members injector to fill the injected fields. Each get() call
 * constructs a new presenter.
 */
package com.dalvino.ui.main.fuli;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.dalvino.base.ui.view.BaseView;

public final class CanteenPresenterFactory implements Factory<CanteenPresenter> {
    private final MembersInjector<CanteenPresenter> membersInjector;
    private final Provider<BaseView> dataProvider;

    public CanteenPresenterFactory(MembersInjector<CanteenPresenter> membersInjector, Provider<BaseView> dataProvider) {
        this.membersInjector = membersInjector;
        this.dataProvider = dataProvider;
    }

    public static Factory<CanteenPresenter> create(MembersInjector<CanteenPresenter> membersInjector, Provider<BaseView> dataProvider) {
        return new CanteenPresenterFactory(membersInjector, dataProvider);
    }

    @Override
    public CanteenPresenter get() {
        MembersInjector<CanteenPresenter> injector = this.membersInjector;
        CanteenPresenter presenter = new CanteenPresenter(this.dataProvider.get());
        // Injection runs after construction, so dataManager is still null inside the
        // CanteenPresenter constructor.
        MembersInjectors.injectMembers(injector, presenter);
        return presenter;
    }
}
