/*
 * Dagger members injector that fills the presenter field of a CanteenFlagment from a Provider, so
 * the fragment gets its CanteenPresenter after it has been built rather than through its
 * constructor.
 */
package com.dalvino.ui.main.fuli;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CanteenFlagmentMembersInjector implements MembersInjector<CanteenFlagment> {
    private final Provider<CanteenPresenter> presenterProvider;

    public CanteenFlagmentMembersInjector(Provider<CanteenPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CanteenFlagment> create(Provider<CanteenPresenter> presenterProvider) {
        return new CanteenFlagmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CanteenFlagment instance) {
        // A null target is rejected with an exception instead of being skipped, so a missing
        // instance shows up at injection time.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
