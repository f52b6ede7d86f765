/*
 * Header view of the canteen screen that shows login state, avatar, nickname or ID, a lock marker,
 * points and an empty-task image, and opens the login and rules dialogs. Data reaches it two ways:
 * callers push header data through setHeaderViewData or refreshHeader, which reread the current
 * user from UserManager, and an RxBus subscription kept between attach and detach pushes user
 * change events. Every path ends in updateUserView, which binds the user fields and decides
 * whether the empty-task image shows. Title updates need a CanteenTitleView passed to setTitleView
 * first; until then they are skipped.
 */
package com.dalvino.ui.main.fuli;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.utils.NetworkChecker;
import base.utils.SpUtils;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalvino.helper.LoginNotifyHelper;
import com.dalvino.helper.AppListHelper;
import com.dalvino.helper.UserManager;
import com.dalvino.infra.schedulers.AppSchedulers;
import com.dalvino.provider.logic.base.rx.schedulers.ProviderSchedulers;
import com.dalsaria.flames.provider.support.rxbus.RxBusSubscription;
import com.dalsaria.flames.provider.support.rxbus.RxBus2;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalvino.provider.base.util.StringUtil;
import com.dalvino.provider.base.util.collection.DataCacheChecker;
import com.dalvino.provider.dal.db.model.User;
import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.toast.ToastPopup;
import com.dalvino.ui.buyvip.dialog.PrivacyPolicyDialog;
import com.dalvino.ui.login.event.UserChangeEvent;
import com.dalvino.view.user.dialog.LoginDialog;
import com.dalvino.view.user.dialog.CartView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Acts as its own click listener for the login area and as listener for both the CartView and the
 * LoginDialog, whose dismissal clears the loginDialogShowing guard through onDismiss.
 */
public class CanteenHeaderView extends XRelativeLayout implements View.OnClickListener, CartView.CartListener, LoginDialog.LoginListener,
        DialogInterface.OnDismissListener {
    /**
     * Null until setTitleView is called; updateTitleView checks for that.
     */
    private CanteenTitleView titleView;

    private XRelativeLayout loginLayout;
    private XTextView loginIdText;
    private XTextView loginLockText;
    private XTextView loginTipText;
    private XTextView loginUsernameText;
    private XTextView integralText;

    private ImageView avatarImage;
    private XImageView emptyTaskImage;

    /**
     * Cached from the latest user, where userId > 0 counts as logged in, and overwritten by every
     * user callback below.
     */
    private boolean loggedIn = false;
    /**
     * Set when either dialog opens and cleared only in onDismiss, so a second tap while a dialog
     * is open does nothing.
     */
    private boolean loginDialogShowing = false;
    /**
     * Kept for reuse across taps and rebuilt when the current activity is no longer this view's
     * context.
     */
    private PrivacyPolicyDialog rulesDialog;
    private RxBusSubscription<UserChangeEvent> userChangeSubscription;
    /**
     * Stays null until setHeaderViewData gets non-null data; while null, the rules dialog refuses
     * to open and the login callbacks pass needUpdate = true.
     */
    private CanteenHeaderResponse.DataBean headerData;

    public CanteenHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.flagment_canteen_header_view, this);

        setGonPaddingLeft(125);
        // Clipping is off so content pushed by the padding or moved by moveLoginLayout is not cut
        // at this view's edges.
        setClipToPadding(false);
        setClipChildren(false);
        loginLayout = findViewById(R.id.flagment_canteen_login_rl);

        loginIdText = findViewById(R.id.flagment_canteen_login_id_tv);
        loginLockText = findViewById(R.id.flagment_canteen_login_lock_tv);
        loginTipText = findViewById(R.id.flagment_canteen_login_tip_tv);

        loginUsernameText = findViewById(R.id.flagment_canteen_login_username_tv);
        integralText = findViewById(R.id.flagment_canteen_integral_tv);
        avatarImage = findViewById(R.id.flagment_canteen_login_icon_img);
        emptyTaskImage = findViewById(R.id.flagment_canteen_tasklist_empty);

        // The method reference sends clicks to onClick, which acts only on the login layout's id.
        loginLayout.setOnClickListener(this::onClick);
    }

    public void moveLoginLayout(int offset) {
        // setX places the layout at an absolute x within its parent, so repeated calls replace the
        // position rather than add to it.
        loginLayout.setX(offset);
    }

    public void showLoginDialog() {
        // The login version picks the dialog: a value <= 0 opens CartView and a positive one opens
        // LoginDialog. Both register this view as listener and as dismiss listener.
        long version = UserManager.getInstance().getLoginVersion();
        if (!loginDialogShowing) {
            loginDialogShowing = true;
            if (version <= 0) {
                final CartView cartView = new CartView(AppActivity.getInstance());
                cartView.show();
                cartView.setCartListener(this);
                cartView.setOnDismissListener(this);
            } else {
                final LoginDialog loginDialog = new LoginDialog(AppActivity.getInstance());
                loginDialog.show();
                loginDialog.setLoginListener(this);
                loginDialog.setOnDismissListener(this);
            }
        }
    }


    public void showRulesDialog() {
        // Checks run in order: network first, then header data, then dialog reuse. Each failed
        // check shows a toast instead.
        if (NetworkChecker.getInstance()
                .isConnected(AppActivity.getInstance())) {
            if (headerData != null) {
                if (rulesDialog == null) {
                    rulesDialog = new PrivacyPolicyDialog(AppActivity.getInstance(), headerData.getRule(), headerData.getRulebgimg(),
                            0xFF043A7D);
                    rulesDialog.show();
                } else {
                    // The kept dialog is reused only while the current AppActivity is the same
                    // object as this view's context. A reused dialog keeps the rule text and image
                    // it was built with, so newer header data shows only after a rebuild.
                    if (AppActivity.getInstance() == getContext()) {
                        rulesDialog.show();
                    } else {
                        rulesDialog = new PrivacyPolicyDialog(AppActivity.getInstance(), headerData.getRule(), headerData.getRulebgimg(),
                                0xFF043A7D);
                        rulesDialog.show();
                    }
                }
                // The event is logged only on paths that showed the dialog.
                AppActivity.onEvent("fls_rule");
            } else {
                ToastPopup.showInActivity(AppActivity.getInstance(), "数据请求失败，请稍后重试!");
            }
        } else {
            ToastPopup.showInActivity(AppActivity.getInstance(), "网络异常,请联网后重试!");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new subscription is registered on every attach and unregistered in
        // onDetachedFromWindow, so there is one per attach cycle.
        userChangeSubscription = RxBus2.get()
                .register(UserChangeEvent.class);
        userChangeSubscription
                .subscribeOn(ProviderSchedulers.background())
                .observeOn(AppSchedulers.main())
                .doOnNext((Consumer<UserChangeEvent>) userChangeEvent -> {
                    // Events without a user are ignored. needUpdate is false, so this path hides
                    // the empty-task image.
                    if (avatarImage != null && userChangeEvent.getUser() != null) {
                        loggedIn = userChangeEvent.getUser()
                                .getUserId() > 0;
                        updateUserView(loggedIn, userChangeEvent.getUser(), false);
                    }
                })
                .subscribe();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flagment_canteen_login_rl:
                showLoginDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guards a detach that happens without a matching attach.
        if (userChangeSubscription != null) {
            RxBus2.get()
                    .unregister(UserChangeEvent.class, userChangeSubscription);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of either dialog clears the guard, which allows the next showLoginDialog
        // call.
        loginDialogShowing = false;
    }

    public void setHeaderViewData(CanteenHeaderResponse.DataBean data) {
        // With data, the view stores it and saves the background URL under "canteenbgurl", or
        // removes that key when the URL is empty, then refreshes with needUpdate = false. With
        // null, the previous headerData stays and setUserView(true) forces the empty-task image
        // on.
        if (data != null) {
            headerData = data;

            if (!TextUtils.isEmpty(headerData.getBgimg())) {
                SpUtils.putString("canteenbgurl", headerData.getBgimg());
            } else {
                SpUtils.remove(getContext().getApplicationContext(), "canteenbgurl");
            }
            setUserView(false);
        } else {
            setUserView(true);
        }
    }

    /**
     * Passes needUpdate = false, which always hides the empty-task image, then forwards fresh to
     * the title.
     */
    public void setRecommendAppListData(boolean fresh) {
        setEmptyTaskVisible(false, true);
        updateTitleView(fresh);
    }

    public void setTitleView(CanteenTitleView titleView) {
        this.titleView = titleView;
    }

    /**
     * Reads the current user from UserManager on the main thread and forwards needUpdate unchanged
     * to updateUserView.
     */
    public void setUserView(boolean needUpdate) {
        UserManager.getInstance()
                .getUserObservable()
                .observeOn(AppSchedulers.main())
                .subscribe(new RxCompatObserver<User>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(User user) {
                        // userId > 0 counts as logged in; for example an id of 0 gives the
                        // logged-out layout.
                        loggedIn = user.getUserId() > 0;
                        updateUserView(loggedIn, user, needUpdate);
                    }
                });
    }

    private void updateTitleView(boolean fresh) {
        if (titleView != null) {
            titleView.setGiftState(fresh);
        }
    }

    /**
     * Expects a non-null user, since the lock flag is read from it.
     */
    public void updateUserView(boolean loggedIn, User user, boolean needUpdateTask) {
        bindUserInfo(loggedIn, user, user.getIslock());
        // The image shows only on the needUpdateTask path, because setEmptyTaskVisible needs both
        // flags true.
        if (needUpdateTask) {
            setEmptyTaskVisible(true, true);
        } else {
            if (DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList())) {
                setEmptyTaskVisible(true, false);
            } else {
                setEmptyTaskVisible(false, false);
            }
        }
    }

    @Override
    public void onLoginCancel() {
        loggedIn = false;
        // needUpdate is true when header data is missing or the cached mission list is empty. For
        // example, loaded header data with 3 cached missions gives false and hides the image.
        updateUserView(loggedIn, UserManager.getInstance().getCurrentUser(), headerData == null || DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList()));
    }

    @Override
    public void onLogout(User user) {
        loggedIn = false;
        // The toast is shown before the view is rebound to the logged-out user.
        ToastPopup.showInView(getRootView(), "已为您退出账号");
        updateUserView(loggedIn, user, headerData == null || DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList()));
    }

    public void bindUserInfo(boolean loggedIn, User user, String isLockFlag) {
        // The points text falls back to this value whenever the user's points string is empty, in
        // both branches.
        String default_value = "0";
        if (!loggedIn) {
            // The logged-out branch resets the avatar to the default drawable and clears its tag.
            // The ID line shows the nickname after the "ID : " prefix, or the prefix alone.
            avatarImage.setImageResource(R.drawable.avatar_defualt_icon);
            avatarImage.setTag(null);

            loginIdText.setVisibility(View.VISIBLE);
            loginIdText.setText(!StringUtil.isEmpty(user.getNickname()) ? "ID : " + user.getNickname() : "ID : ");
            loginTipText.setVisibility(View.VISIBLE);

            // The lock marker shows only for the exact flag "1"; any other value, including null,
            // hides it.
            if (StringUtil.isEqual(isLockFlag, "1")) {
                // 账号锁定
                loginLockText.setVisibility(View.VISIBLE);
            } else {
                loginLockText.setVisibility(View.GONE);
            }

            loginUsernameText.setVisibility(View.GONE);
            integralText.setText(!TextUtils.isEmpty(user.getRpoints()) ? user.getRpoints() : default_value);

        } else {

            loginIdText.setVisibility(View.GONE);
            loginTipText.setVisibility(View.GONE);
            loginUsernameText.setVisibility(View.VISIBLE);
            loginUsernameText.setText(user.getNickname());

            if (StringUtil.isEqual(isLockFlag, "1")) {
                // 账号锁定
                loginLockText.setVisibility(View.VISIBLE);
            } else {
                loginLockText.setVisibility(View.GONE);
            }

            // In the logged-in branch, UserManager loads the avatar instead of a fixed drawable.
            UserManager.getInstance()
                    .loadAvatar(avatarImage, user);
            integralText.setText(!TextUtils.isEmpty(user.getRpoints()) ? user.getRpoints() : default_value);
        }
    }

    public void refreshHeader(boolean fresh) {
        // Uses the same needUpdate rule as the login callbacks, then passes fresh to the title.
        setUserView(headerData == null || DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList()));
        updateTitleView(fresh);
    }

    @Override
    // 登录接口
    public void onLoginSuccess(User user) {
        // Marks the view logged in whatever the user's id is, and notifies LoginNotifyHelper only
        // after the view has been rebound.
        loggedIn = true;
        updateUserView(loggedIn, user, headerData == null || DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList()));
        LoginNotifyHelper.getInstance()
                .notifyLogin(user);
    }

    @Override
    public void onCancelAccount(User user, String msg) {
        loggedIn = false;
        // Falls back to a default message when the server message is empty.
        ToastPopup.showInView(getRootView(), StringUtil.isEmpty(msg) ? "您已申请注销账号" : msg);
        updateUserView(loggedIn, user, headerData == null || DataCacheChecker.isEmpty(AppListHelper.getInstance().getMissionList()));
    }

    public void setEmptyTaskVisible(boolean needUpdate, boolean empty) {
        // Both flags must be true to show the image; that case also sets the title to its gift
        // state through setGiftState(false). Any other pair hides the image and leaves the title
        // unchanged.
        if (needUpdate && empty) {
            emptyTaskImage.setVisibility(View.VISIBLE);
            updateTitleView(false);
        } else {
            emptyTaskImage.setVisibility(View.GONE);
        }
    }
}
