/*
 * Supplies one PageCache through CacheProvider, built from a required CacheProviderModule via a
 * Builder and memoized, so every get() returns the same instance.
 */
package com.dalvino.di.cache;

import com.dalvino.provider.data.source.repository.PageCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheProviderFactory implements CacheProvider {
    private Provider<PageCache> provider;

    private void initialize(Builder builder) {
        // DoubleCheck makes the first get() create the PageCache and later calls reuse it, safely
        // across threads, per CacheProviderFactory instance.
        provider = DoubleCheck.provider(CacheProviderModuleFactory.create(builder.module));
	}

	public static Builder builder() {
        return new Builder();
	}

	private CacheProviderFactory(Builder builder) {

		initialize(builder);

	}

	@Override
	public PageCache get() {
        return provider.get();
    }

    public static final class Builder {
        private CacheProviderModule module;

        private Builder() {
        }

        public CacheProvider build() {
            // build() without module() throws IllegalStateException; module(null) throws
            // NullPointerException.
            if (this.module == null) {
                throw new IllegalStateException(CacheProviderModule.class.getCanonicalName() + " must be set");
            }
            return new CacheProviderFactory(this);
        }

        public Builder module(CacheProviderModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
