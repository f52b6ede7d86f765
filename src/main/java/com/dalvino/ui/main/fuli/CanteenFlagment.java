package com.dalvino.ui.main.fuli;

import android.content.Context;
import android.graphics.Canvas;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.AppListHelper;
import com.dalvino.helper.UserManager;
import com.dalvino.provider.dal.db.model.User;
import com.dalvino.provider.dal.net.http.response.CanteenHeaderResponse;
import com.dalvino.provider.dal.net.http.response.MissionResponse;
import com.dalvino.provider.dal.net.http.response.UserResponse;
import com.dalvino.provider.logic.interactor.fuli.FuliRepositoryImpl;
import com.dalvino.screen.HomeScreen;
import com.dalvino.toast.ToastPopup;
import com.dalvino.ui.main.fuli.vm.CanteenVM;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.NamedButton;

import base.nview.FocusView;

import java.util.List;

/**
 * The welfare tab (type 8): the header (login area with the points, the empty-task picture), the
 * rules and the title over today's missions (at most five, from CanteenPresenter). Tile 0 is the
 * login area (OK signs in, or shows the sign-in rewards once signed in), tile 1 the rules, tiles 2
 * to 6 the missions. The frame follows the screen's "ft-" tags; the focused tile's tag is the
 * marquee. Signing in itself is a service the program does not hold.
 */
public class CanteenFlagment extends FocusLayout implements UserManager.UserListener, RankView {
    private static final int X = 125, Y = 100, W = 560, H = 300, MISSION_Y = 560, MISSION_W = 300, GAP = 24;
    public boolean isUserLogin;
    CanteenPresenter presenter;
    private NamedButton userTile;
    private final NamedButton[] missionTiles = new NamedButton[5];
    private CanteenHeaderView headerView;
    private String marquee;

    public CanteenFlagment(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    public void initViews() {
        Context cx = getContext();
        headerView = new CanteenHeaderView(cx);
        addView(headerView, params(0, 0, 1920, 1000));
        CanteenTitleView titleView = new CanteenTitleView(cx);
        headerView.setTitleView(titleView);
        addView(titleView, params(X, 470, 1600, 80));
        userTile = tile(cx, 0, null, X, Y, W, H, 0);
        tile(cx, 1, "活动规则", 1500, Y + 90, 300, 120, R.drawable.canteen_mission_nor);
        for (int i = 0; i < missionTiles.length; i++) {
            missionTiles[i] = tile(cx, 2 + i, null, X + i * (MISSION_W + GAP), MISSION_Y, MISSION_W, MISSION_W, 0);
            missionTiles[i].setVisibility(GONE);
        }
        fv = new FocusView(cx);
        fv.setPaintable(new core.base.Paintable() {
            @Override
            public void paint(Canvas canvas) {
                drawFocus(canvas);
            }
        });
        addView(fv, params(0, 0, 1920, 900));
        onUserChanged(UserManager.getInstance().getUser());
        // The presenter as the code's factories build it: the viewer is this tab, the repository
        // the welfare service's.
        CanteenFlagmentMembersInjector.create(CanteenPresenterFactory.create(
                CanteenPresenterMembersInjector.create(FuliRepositoryImpl::new), () -> this)).injectMembers(this);
        presenter.loadHeaderData(token());
    }

    private NamedButton tile(Context cx, int i, String name, int x, int y, int w, int h, int background) {
        NamedButton b = new NamedButton(cx);
        b.setName(name);
        b.setTag(FOCUS_TAG_PREFIX + (FIRST_NUM + i));
        b.setBackImgNormal(background);
        b.setBackImgFocused(background);
        b.setPos(new int[]{x, y, w, h});
        addView(b, params(x, y, w, h));
        return b;
    }

    private static String token() {
        User user = UserManager.getInstance().getUser();
        return user == null ? "" : String.valueOf(user.getUserId());
    }

    private static LayoutParams params(int x, int y, int w, int h) {
        LayoutParams lp = new LayoutParams(ScaleUtil.scaleX(w), ScaleUtil.scaleY(h));
        lp.leftMargin = ScaleUtil.scaleX(x);
        lp.topMargin = ScaleUtil.scaleY(y);
        return lp;
    }

    @Override
    public int getMw() {
        return ScaleUtil.scaleX(1920);
    }

    @Override
    public void onUserChanged(User user) {
        isUserLogin = user != null;
        headerView.updateUserView(isUserLogin, UserManager.getInstance().getCurrentUser(), false);
        userTile.postInvalidate();
    }

    @Override
    public void onUserInfoSuccess(UserResponse response) {
        UserManager.getInstance().setUser(response.getData());
    }

    @Override
    public void onUserInfoError(String msg) {
        ToastPopup.showInView(this, msg);
    }

    @Override
    public void loadHeaderDataSuccess(CanteenHeaderResponse.DataBean data) {
        headerView.setHeaderViewData(data);
    }

    @Override
    public void loadHeaderDataError(String msg) {
        headerView.setHeaderViewData(null);
    }

    /** Missions still to do show their points; done ones (or all, once the server says so) say so. */
    @Override
    public void showMissionList(List<CanteenVM> list) {
        headerView.setRecommendAppListData(AppListHelper.getInstance().getMissionFinished() == 1);
        for (int i = 0; i < missionTiles.length; i++) {
            MissionResponse.DataBean m = i < list.size() ? list.get(i).getModel() : null;
            missionTiles[i].setVisibility(m == null ? GONE : VISIBLE);
            if (m != null) {
                boolean done = list.get(i).isFinished() || AppListHelper.getInstance().getMissionFinished() == 1;
                missionTiles[i].setName(m.getTitle() + (done ? "  已完成" : "  +" + m.getRpoints() + " 积分"));
                missionTiles[i].setBackImgNormal(done ? R.drawable.canteen_mission_done : R.drawable.canteen_mission_nor);
                missionTiles[i].setBackImgFocused(done ? R.drawable.canteen_mission_done : R.drawable.canteen_mission_nor);
            }
        }
    }

    @Override
    public void getMissionListError(String msg) {
        for (NamedButton b : missionTiles) {
            b.setVisibility(GONE);
        }
        headerView.refreshHeader(false);
    }

    /** Follows the signed-in user from now on. */
    public void addObserver(Context context) {
        UserManager.getInstance().addListener(this);
    }

    public void onResume() {
        onUserChanged(UserManager.getInstance().getUser());
        if (isUserLogin) {
            presenter.loadUserInfo(token());
        }
    }

    public void onDestory() {
        UserManager.getInstance().removeListener(this);
        presenter.disposeRequests();
    }

    /** The tile with this tag is the one whose text scrolls. */
    public void setMarquee(String tag) {
        marquee = tag;
    }

    public String getMarquee() {
        return marquee;
    }

    private int index() {
        String c = AppActivity.getInstance().getCurScr().getCur();
        if (c == null || !c.startsWith(FOCUS_TAG_PREFIX)) {
            return -1;
        }
        return Integer.parseInt(c.substring(FOCUS_TAG_PREFIX.length())) - FIRST_NUM;
    }

    @Override
    public void toEnd(boolean isRight) {
        setHide(false);
        toEndOpe(isRight, FOCUS_TAG_PREFIX + FIRST_NUM, FOCUS_TAG_PREFIX + FIRST_NUM);
    }

    private boolean shown(int i) {
        return i >= 0 && i < 2 + missionTiles.length && (i < 2 || missionTiles[i - 2].getVisibility() == VISIBLE);
    }

    private void focus(int i) {
        AppActivity.getInstance().setFocus(FOCUS_TAG_PREFIX + (FIRST_NUM + i));
    }

    @Override
    public void left() {
        int i = index();
        if (i == 1 || i > 2) {
            focus(i - 1);
        } else {
            selectLeftTab(getTabId());
        }
    }

    @Override
    public void right() {
        int i = index();
        if (i != 1 && shown(i + 1)) {
            focus(i + 1);
        } else {
            selectRightTab(getTabId());
        }
    }

    @Override
    public void up() {
        if (index() >= 2) {
            focus(0);
        } else {
            setUpFocusTab();
        }
    }

    @Override
    public void down() {
        if (index() < 2 && shown(2)) {
            focus(2);
        }
    }

    @Override
    public void ok() {
        int i = index();
        if (i == 0 && isUserLogin) {
            HomeScreen.showFirstLoginGift(UserManager.getInstance().getUser());
        } else if (i == 0) {
            headerView.showLoginDialog();
        } else if (i == 1) {
            headerView.showRulesDialog();
        }
    }
}
