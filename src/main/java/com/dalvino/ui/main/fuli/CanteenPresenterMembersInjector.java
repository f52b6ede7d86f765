/*
 * Dagger members injector that sets CanteenPresenter's package-private dataManager field from a
 * FuliRepository provider. In the code shown, this is the only place that field is assigned.
 */
package com.dalvino.ui.main.fuli;

import com.dalvino.provider.logic.interactor.fuli.FuliRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CanteenPresenterMembersInjector implements MembersInjector<CanteenPresenter> {
    private final Provider<FuliRepository> dataManagerProvider;

    public CanteenPresenterMembersInjector(Provider<FuliRepository> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<CanteenPresenter> create(Provider<FuliRepository> dataManagerProvider) {
        return new CanteenPresenterMembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(CanteenPresenter instance) {
        // A null presenter is rejected with an exception instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.dataManager = this.dataManagerProvider.get();
        }
    }
}
