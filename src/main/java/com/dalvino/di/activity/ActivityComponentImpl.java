/*
 * Wires the activity-level object graph from two inputs, an AppService and an AppComponent, which
 * a Builder collects and checks before the private constructor runs. Repository access goes
 * through nested Provider classes that ask the AppComponent for a repository on each get() and
 * reject null. Those providers feed injector factories, whose results are combined with one shared
 * ApiClient provider into presenter or item providers, which in turn feed the injectors for
 * activities, views and presenters. Each public inject overload hands its target to one
 * MembersInjector prepared at construction, so the wiring is fixed once build() returns.
 */
package com.dalvino.di.activity;

import com.dalvino.di.component.app.AppComponent;
import com.dalvino.provider.data.source.repository.ConfigRepository;
import com.dalvino.provider.data.source.repository.FuliRepository;
import com.dalvino.provider.data.source.repository.GoodsRepository;
import com.dalvino.provider.data.source.repository.MovieThemeRepository;
import com.dalvino.provider.data.source.repository.OrderRepository;
import com.dalvino.provider.data.source.repository.PurchaseRecordRepository;
import com.dalvino.provider.data.source.repository.SettingsRepository;
import com.dalvino.provider.data.source.repository.ShoppingRepository;
import com.dalvino.provider.data.source.repository.UserRepository;
import com.dalvino.provider.data.source.repository.WelfareDetailRepository;
import com.dalvino.provider.data.source.repository.WelfareRepository;
import com.dalvino.ui.buyvip.BuyVipActivity;
import com.dalvino.ui.buyvip.BuyVipActivityFactory;
import com.dalvino.ui.buyvip.BuyVipItem;
import com.dalvino.ui.buyvip.BuyVipItemFactory;
import com.dalvino.ui.buyvip.BuyVipRepositoryFactory;
import com.dalvino.ui.buyvip.view.BuyVipPresenter;
import com.dalvino.ui.buyvip.view.BuyVipPresenterFactory;
import com.dalvino.ui.goods.GoodsInfoActivity;
import com.dalvino.ui.goods.GoodsInfoActivityFactory;
import com.dalvino.ui.goods.GoodsInfoItem;
import com.dalvino.ui.goods.GoodsInfoItemFactory;
import com.dalvino.ui.goods.GoodsRepositoryFactory;
import com.dalvino.ui.main.fuli.CanteenFlagment;
import com.dalvino.ui.main.fuli.CanteenPresenterModule_ProvideCanteenPresenterInjectorFactory;
import com.dalvino.ui.main.fuli.FuliDataRepositoryFactory;
import com.dalvino.ui.main.fuli.FuliDataRepositoryModule_RepositoryInjectorFactory;
import com.dalvino.ui.main.fuli.FuliPresenter;
import com.dalvino.ui.purchasehistory.PurchaseHistoryActivity;
import com.dalvino.ui.purchasehistory.PurchaseHistoryActivityFactory;
import com.dalvino.ui.purchasehistory.PurchaseHistoryItem;
import com.dalvino.ui.purchasehistory.PurchaseHistoryItemFactory;
import com.dalvino.ui.purchasehistory.PurchaseRecordRepositoryFactory;
import com.dalvino.ui.purchasehistory.view.PurchaseHistoryInjectorFactory;
import com.dalvino.ui.purchasehistory.view.PurchaseHistoryMembers;
import com.dalvino.ui.shoppinglist.ShoppingListActivity;
import com.dalvino.ui.shoppinglist.ShoppingListActivityFactory;
import com.dalvino.ui.shoppinglist.ShoppingListItem;
import com.dalvino.ui.shoppinglist.ShoppingListItemFactory;
import com.dalvino.ui.shoppinglist.ShoppingListPresenterFactory;
import com.dalvino.ui.topic.movietheme.MovieThemeDataRepositoryFactory;
import com.dalvino.ui.topic.movietheme.MovieThemeListActivity;
import com.dalvino.ui.topic.movietheme.MovieThemeListActivityFactory;
import com.dalvino.ui.topic.movietheme.MovieThemeListPresenter;
import com.dalvino.ui.topic.movietheme.MovieThemeRepositoryFactory;
import com.dalvino.ui.vipshop.VipShopActivity;
import com.dalvino.ui.vipshop.VipShopActivityFactory;
import com.dalvino.ui.vipshop.VipShopPresenter;
import com.dalvino.ui.vipshop.VipShopPresenterFactory;
import com.dalvino.ui.vipshop.VipShopPresenterModule_ProvideVipShopPresenterInjectorFactory;
import com.dalvino.ui.vipshop.order.VipOrderInjectorFactory;
import com.dalvino.ui.vipshop.order.VipOrderItem;
import com.dalvino.ui.vipshop.order.VipTaskInteractorFactory;
import com.dalvino.ui.vipshop.order.VipTaskItem;
import com.dalvino.ui.vipshop.order.VipTaskPresenterFactory;
import com.dalvino.ui.welfare.WelfareActivity;
import com.dalvino.ui.welfare.WelfareActivityFactory;
import com.dalvino.ui.welfare.WelfareDetailInjectorFactory;
import com.dalvino.ui.welfare.WelfareItem;
import com.dalvino.ui.welfare.WelfareItemFactory;
import com.dalvino.ui.welfare.detail.WelfareDetailPresenter;
import com.dalvino.ui.welfare.detail.WelfareDetailPresenterFactory;
import com.dalvino.ui.welfare.detail.WelfareDetailPresenterFactoryFactory;
import com.dalvino.ui.welfare.detail.WelfareDetailPresenterFactory_WelfareDataInjectorFactory;
import com.dalvino.ui.welfare.detail.WelfareRepositoryFactory;
import com.dalvino.widget.cart.dialog.CartInteractorFactory;
import com.dalvino.widget.cart.dialog.CartItem;
import com.dalvino.widget.cart.dialog.CartPresenterFactory;
import com.dalvino.widget.cart.dialog.CartPresenterModule_ProvideCartItemInjectorFactory;
import com.dalvino.widget.cart.dialog.CartView;

import common.app.module.AppService;
import common.app.module.AppServiceFactory;
import core.net.http.api.client.ApiClient;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Fields typed Provider of a repository wrap the AppComponent, and the rest are built from
     * them; every field is private and assigned only in initialize, so none changes after
     * construction.
     */
    private Provider<OrderRepository> orderProvider;
    private Provider<UserRepository> userProvider;
    private Provider<ConfigRepository> configProvider;
    private MembersInjector<VipShopPresenter> vipShopInjector;
    /**
     * One ApiClient provider, built from the AppService; this same object is passed as the second
     * argument to every presenter or item factory in initialize.
     */
    private Provider<ApiClient> apiProvider;
    private Provider<VipShopPresenter> vipShopProvider;
    private MembersInjector<VipShopActivity> vipShopActivityInjector;
    private Provider<SettingsRepository> settingsProvider;
    private MembersInjector<CartItem> cartItemInjector;
    private Provider<CartItem> cartItemProvider;
    private MembersInjector<CartView> cartInjector;
    private MembersInjector<BuyVipItem> buyVipItemInjector;
    /**
     * Feeds three injectors: purchaseHistoryInjector, buyVipActivityInjector and
     * buyVipPresenterInjector.
     */
    private Provider<BuyVipItem> buyVipItemProvider;
    private MembersInjector<PurchaseHistoryMembers> purchaseHistoryInjector;
    private MembersInjector<BuyVipActivity> buyVipActivityInjector;
    private Provider<PurchaseRecordRepository> purchaseRecordProvider;
    private MembersInjector<PurchaseHistoryItem> purchaseHistoryItemInjector;
    private Provider<PurchaseHistoryItem> purchaseHistoryItemProvider;
    private MembersInjector<PurchaseHistoryActivity> purchaseHistoryActivityInjector;
    private MembersInjector<BuyVipPresenter> buyVipPresenterInjector;
    private Provider<WelfareDetailRepository> welfareDetailProvider;
    private MembersInjector<WelfareItem> welfareItemInjector;
    private Provider<WelfareItem> welfareItemProvider;
    private MembersInjector<WelfareActivity> welfareActivityInjector;
    private Provider<WelfareRepository> welfareSourceProvider;
    private MembersInjector<WelfareDetailPresenterFactory> welfareRepositoryInjector;
    /**
     * Despite its type name this is a Provider; its only consumer is welfareDataInjector, which
     * fills WelfareDetailPresenter.
     */
    private Provider<WelfareDetailPresenterFactory> welfareRepositoryProvider;
    private MembersInjector<WelfareDetailPresenter> welfareDataInjector;
    private MembersInjector<VipTaskItem> vipTaskInjector;
    private Provider<VipTaskItem> vipTaskProvider;
    private MembersInjector<VipOrderItem> vipOrderInjector;
    private Provider<MovieThemeRepository> movieThemeProvider;
    private MembersInjector<MovieThemeListPresenter> movieThemeInjector;
    private Provider<MovieThemeListPresenter> movieThemeSourceProvider;
    private MembersInjector<MovieThemeListActivity> movieThemeListInjector;
    private Provider<ShoppingRepository> shoppingItemProvider;
    private MembersInjector<ShoppingListItem> shoppingListInjector;
    private Provider<ShoppingListItem> shoppingListProvider;
    private MembersInjector<ShoppingListActivity> shoppingListActivityInjector;
    private Provider<GoodsRepository> goodsProvider;
    private MembersInjector<GoodsInfoItem> goodsInjector;
    private Provider<GoodsInfoItem> goodsInfoProvider;
    private MembersInjector<GoodsInfoActivity> goodsInfoActivityInjector;
    private Provider<FuliRepository> fuliRepositoryProvider;
    private MembersInjector<FuliPresenter> fuliRepositoryInjector;
    /**
     * End of the fuli chain; only canteenFlagmentInjector reads it.
     */
    private Provider<FuliPresenter> fuliItemProvider;
    private MembersInjector<CanteenFlagment> canteenFlagmentInjector;

    /**
     * The only way to get a component: call both setters, then build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private so construction always passes through Builder.build(), which has already verified
     * that both inputs are present.
     */
    private ActivityComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Order matters: each create call receives the current value of earlier fields, so moving a
     * line above the one that assigns its inputs would pass null instead of a provider. The
     * repository source providers only capture the AppComponent here and call it later, on each
     * get().
     */
    private void initialize(final Builder builder) {
        // Shared inputs: orderProvider goes to the VIP shop and VIP task injectors, userProvider
        // also to buy-VIP, and configProvider to those three plus cart and shopping list.
        this.orderProvider = new OrderSourceProvider(builder.activityModule);
        this.userProvider = new UserSourceProvider(builder.activityModule);
        this.configProvider = new ConfigSourceProvider(builder.activityModule);
        this.vipShopInjector =
                VipShopPresenterModule_ProvideVipShopPresenterInjectorFactory.create(
                        this.orderProvider, this.userProvider, this.configProvider);
        // The only use of builder.appModule; the resulting provider is reused by all eleven
        // presenter or item factories below.
        this.apiProvider = AppServiceFactory.create(builder.appModule);
        // Combines the injector just built with the API provider; vipShopActivityInjector is
        // created from this result on the next step, hence the order.
        this.vipShopProvider =
                VipShopPresenterFactory.create(vipShopInjector, apiProvider);
        this.vipShopActivityInjector =
                VipShopActivityFactory.create(vipShopProvider);
        // Settings are used by three injectors: cart, buy-VIP and VIP task.
        this.settingsProvider = new SettingsSourceProvider(builder.activityModule);
        this.cartItemInjector =
                CartInteractorFactory.create(configProvider, settingsProvider);
        this.cartItemProvider =
                CartPresenterFactory.create(cartItemInjector, apiProvider);
        // CartView is filled from the cart provider, which in turn depends on cartItemInjector
        // built from config and settings.
        this.cartInjector =
                CartPresenterModule_ProvideCartItemInjectorFactory.create(cartItemProvider);
        this.buyVipItemInjector =
                BuyVipRepositoryFactory.create(userProvider, configProvider, settingsProvider);
        this.buyVipItemProvider =
                BuyVipItemFactory.create(buyVipItemInjector, apiProvider);
        // PurchaseHistoryMembers is wired to buyVipItemProvider; purchaseHistoryItemProvider,
        // built further down, serves only PurchaseHistoryActivity.
        this.purchaseHistoryInjector =
                PurchaseHistoryInjectorFactory.create(buyVipItemProvider);
        this.buyVipActivityInjector =
                BuyVipActivityFactory.create(buyVipItemProvider);
        this.purchaseRecordProvider =
                new PurchaseRecordSourceProvider(builder.activityModule);
        // Purchase-history chain: record repository source, then injector, then item provider with
        // the API provider, then the activity injector.
        this.purchaseHistoryItemInjector =
                PurchaseRecordRepositoryFactory.create(purchaseRecordProvider);
        this.purchaseHistoryItemProvider =
                PurchaseHistoryItemFactory.create(purchaseHistoryItemInjector, apiProvider);
        this.purchaseHistoryActivityInjector =
                PurchaseHistoryActivityFactory.create(purchaseHistoryItemProvider);
        // Third injector built on buyVipItemProvider, this one for BuyVipPresenter itself.
        this.buyVipPresenterInjector =
                BuyVipPresenterFactory.create(buyVipItemProvider);
        // First welfare chain, starting from the WelfareDetailRepository source and ending in the
        // injector for WelfareActivity.
        this.welfareDetailProvider =
                new WelfareDetailSourceProvider(builder.activityModule);
        this.welfareItemInjector =
                WelfareDetailInjectorFactory.create(welfareDetailProvider);
        this.welfareItemProvider =
                WelfareItemFactory.create(welfareItemInjector, apiProvider);
        this.welfareActivityInjector =
                WelfareActivityFactory.create(welfareItemProvider);
        // Second welfare chain, starting from the WelfareRepository source and ending in
        // welfareDataInjector for WelfareDetailPresenter.
        this.welfareSourceProvider = new WelfareSourceProvider(builder.activityModule);
        this.welfareRepositoryInjector =
                WelfareRepositoryFactory.create(welfareSourceProvider);
        this.welfareRepositoryProvider =
                WelfareDetailPresenterFactoryFactory.create(welfareRepositoryInjector,
                        apiProvider);
        this.welfareDataInjector =
                WelfareDetailPresenterFactory_WelfareDataInjectorFactory.create(welfareRepositoryProvider);
        // The only injector that takes four repository providers: settings, order, user and
        // config, in that argument order.
        this.vipTaskInjector =
                VipTaskInteractorFactory.create(settingsProvider, orderProvider, userProvider, configProvider);
        this.vipTaskProvider =
                VipTaskPresenterFactory.create(vipTaskInjector, apiProvider);
        // VipOrderItem is filled from the VIP task provider, so vipTaskProvider must already be
        // assigned.
        this.vipOrderInjector = VipOrderInjectorFactory.create(vipTaskProvider);
        // The four chains from here to the end follow the same steps: repository source provider,
        // injector factory, provider factory with apiProvider, then the screen injector.
        this.movieThemeProvider =
                new MovieThemeSourceProvider(builder.activityModule);
        this.movieThemeInjector =
                MovieThemeDataRepositoryFactory.create(movieThemeProvider);
        this.movieThemeSourceProvider =
                MovieThemeRepositoryFactory.create(movieThemeInjector, apiProvider);
        this.movieThemeListInjector =
                MovieThemeListActivityFactory.create(movieThemeSourceProvider);
        this.shoppingItemProvider =
                new ShoppingSourceProvider(builder.activityModule);
        // Unlike the other three remaining chains, the shopping list injector also takes
        // configProvider.
        this.shoppingListInjector =
                ShoppingListItemFactory.create(shoppingItemProvider, configProvider);
        this.shoppingListProvider =
                ShoppingListPresenterFactory.create(shoppingListInjector, apiProvider);
        this.shoppingListActivityInjector =
                ShoppingListActivityFactory.create(shoppingListProvider);
        this.goodsProvider = new GoodsSourceProvider(builder.activityModule);
        this.goodsInjector =
                GoodsRepositoryFactory.create(goodsProvider);
        this.goodsInfoProvider =
                GoodsInfoItemFactory.create(goodsInjector, apiProvider);
        this.goodsInfoActivityInjector =
                GoodsInfoActivityFactory.create(goodsInfoProvider);
        this.fuliRepositoryProvider = new FuliSourceProvider(builder.activityModule);
        this.fuliRepositoryInjector =
                FuliDataRepositoryModule_RepositoryInjectorFactory.create(fuliRepositoryProvider);
        this.fuliItemProvider =
                FuliDataRepositoryFactory.create(fuliRepositoryInjector, apiProvider);
        // Last step of the fuli chain; this injector is what inject(CanteenFlagment) uses.
        this.canteenFlagmentInjector =
                CanteenPresenterModule_ProvideCanteenPresenterInjectorFactory.create(fuliItemProvider);
    }

    /**
     * Each overload is chosen by the static type of its argument and runs exactly one injector,
     * filling the target in place and returning nothing.
     */
    @Override
    public void inject(VipShopActivity vipShopActivity) {
        this.vipShopActivityInjector.injectMembers(vipShopActivity);
    }

    @Override
    public void inject(CartView cartView) {
        this.cartInjector.injectMembers(cartView);
    }

    @Override
    public void inject(PurchaseHistoryMembers purchaseHistoryMembers) {
        // Goes through the buy-VIP provider chain, not the purchase-record one.
        this.purchaseHistoryInjector.injectMembers(purchaseHistoryMembers);
    }

    @Override
    public void inject(BuyVipActivity buyVipActivity) {
        this.buyVipActivityInjector.injectMembers(buyVipActivity);
    }

    @Override
    public void inject(PurchaseHistoryActivity purchaseHistoryActivity) {
        this.purchaseHistoryActivityInjector.injectMembers(purchaseHistoryActivity);
    }

    @Override
    public void inject(BuyVipPresenter buyVipPresenter) {
        this.buyVipPresenterInjector.injectMembers(buyVipPresenter);
    }

    @Override
    public void inject(WelfareActivity welfareActivity) {
        this.welfareActivityInjector.injectMembers(welfareActivity);
    }

    @Override
    public void inject(WelfareDetailPresenter welfareDetailPresenter) {
        // Uses the chain built from the WelfareRepository source.
        this.welfareDataInjector.injectMembers(welfareDetailPresenter);
    }

    @Override
    public void inject(VipOrderItem vipOrderItem) {
        // Runs the injector built on vipTaskProvider.
        this.vipOrderInjector.injectMembers(vipOrderItem);
    }

    @Override
    public void inject(MovieThemeListActivity movieThemeListActivity) {
        this.movieThemeListInjector.injectMembers(movieThemeListActivity);
    }

    @Override
    public void inject(ShoppingListActivity shoppingListActivity) {
        this.shoppingListActivityInjector.injectMembers(shoppingListActivity);
    }

    @Override
    public void inject(GoodsInfoActivity goodsInfoActivity) {
        this.goodsInfoActivityInjector.injectMembers(goodsInfoActivity);
    }

    @Override
    public void inject(CanteenFlagment canteenFlagment) {
        // Runs the injector at the end of the fuli chain.
        this.canteenFlagmentInjector.injectMembers(canteenFlagment);
    }

    /**
     * Values are read once by initialize and passed into the providers, so changing the Builder
     * after build() does not alter a component already built.
     */
    public static final class Builder {
        private AppService appModule;
        /**
         * Named activityModule but holds the AppComponent; every repository source provider reads
         * from it.
         */
        private AppComponent activityModule;

        private Builder() {
        }

        public ActivityComponent build() {
            // appModule is checked first, so if neither input was set the message names
            // AppService.
            if (this.appModule == null) {
                throw new IllegalStateException(AppService.class.getCanonicalName() + " must be set");
            } else if (this.activityModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new ActivityComponentImpl(this);
            }
        }

        public Builder appModule(AppService appModule) {
            // Null is rejected here with a NullPointerException instead of at build(); calling the
            // setter again replaces the earlier value.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder activityModule(AppComponent activityModule) {
            // Same rule as appModule: null fails immediately, and the last value set wins.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }

    /**
     * Adapts one AppComponent accessor to the Provider interface; the other repository source
     * providers below repeat this pattern for their own repositories.
     */
    private static class FuliSourceProvider implements Provider<FuliRepository> {
        private final AppComponent component;

        FuliSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public FuliRepository get() {
            // Asks the component anew on every call, with no caching here; a null result throws
            // NullPointerException carrying this message instead of passing null to an injector.
            return Preconditions.checkNotNull(this.component.fuliRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GoodsSourceProvider implements Provider<GoodsRepository> {
        private final AppComponent component;

        GoodsSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public GoodsRepository get() {
            // Same null rule: goodsRepository() returning null fails at this get(), not later in
            // the goods chain.
            return Preconditions.checkNotNull(this.component.goodsRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ShoppingSourceProvider implements Provider<ShoppingRepository> {
        private final AppComponent component;

        ShoppingSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ShoppingRepository get() {
            return Preconditions.checkNotNull(this.component.shoppingRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MovieThemeSourceProvider implements Provider<MovieThemeRepository> {
        private final AppComponent component;

        MovieThemeSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public MovieThemeRepository get() {
            return Preconditions.checkNotNull(this.component.movieThemeRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WelfareSourceProvider implements Provider<WelfareRepository> {
        private final AppComponent component;

        WelfareSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public WelfareRepository get() {
            return Preconditions.checkNotNull(this.component.welfareRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WelfareDetailSourceProvider implements Provider<WelfareDetailRepository> {
        private final AppComponent component;

        WelfareDetailSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public WelfareDetailRepository get() {
            return Preconditions.checkNotNull(this.component.welfareDetailRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PurchaseRecordSourceProvider implements Provider<PurchaseRecordRepository> {
        private final AppComponent component;

        PurchaseRecordSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PurchaseRecordRepository get() {
            // Each purchase-record lookup goes to the component; any reuse of instances depends on
            // what the component returns.
            return Preconditions.checkNotNull(this.component.purchaseRecordRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingsSourceProvider implements Provider<SettingsRepository> {
        private final AppComponent component;

        SettingsSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SettingsRepository get() {
            // Settings are read on each get(); all three injectors that take settingsProvider go
            // through this call.
            return Preconditions.checkNotNull(this.component.settingsRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigSourceProvider implements Provider<ConfigRepository> {
        private final AppComponent component;

        ConfigSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ConfigRepository get() {
            // configProvider is the most widely shared source, so a null here surfaces in
            // whichever of its five injectors asks first.
            return Preconditions.checkNotNull(this.component.configRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserSourceProvider implements Provider<UserRepository> {

		private final AppComponent component;

		UserSourceProvider(AppComponent component) {
			this.component = component;
		}

		@Override
		public UserRepository get() {
			// Read by the VIP shop, buy-VIP and VIP task injectors; null throws here.
			return Preconditions.checkNotNull(this.component.userRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class OrderSourceProvider implements Provider<OrderRepository> {
		private final AppComponent component;

		OrderSourceProvider(AppComponent component) {
			this.component = component;
		}

		@Override
		public OrderRepository get() {
			// Read by the VIP shop and VIP task injectors; null throws here.
			return Preconditions.checkNotNull(this.component.orderRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
