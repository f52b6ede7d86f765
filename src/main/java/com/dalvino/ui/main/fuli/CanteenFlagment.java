package com.dalvino.ui.main.fuli;

import android.content.Context;
import android.graphics.Canvas;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.UserManager;
import com.dalvino.provider.dal.db.model.User;
import com.dalvino.screen.HomeScreen;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.NamedButton;

import base.nview.FocusView;

/**
 * The welfare tab (type 8): the user tile ("登录领积分" while nobody is signed in, else the
 * nickname and points; OK shows the sign-in rewards). The frame follows the screen's "ft-" tags; the
 * focused tile's tag is the marquee. Signing in itself is a service the program does not hold.
 */
public class CanteenFlagment extends FocusLayout implements UserManager.UserListener {
    private static final int X = 124, Y = 100, W = 560, H = 300, GAP = 48;
    public boolean isUserLogin;
    private NamedButton userTile;
    private String marquee;

    public CanteenFlagment(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    public void initViews() {
        Context cx = getContext();
        userTile = tile(cx, 0, "登录领积分");
        fv = new FocusView(cx);
        fv.setPaintable(new core.base.Paintable() {
            @Override
            public void paint(Canvas canvas) {
                drawFocus(canvas);
            }
        });
        addView(fv, params(0, 0, 1920, 900));
        onUserChanged(UserManager.getInstance().getUser());
    }

    private NamedButton tile(Context cx, int i, String name) {
        NamedButton b = new NamedButton(cx);
        b.setName(name);
        b.setTag(FOCUS_TAG_PREFIX + (FIRST_NUM + i));
        b.setBackImgNormal(R.drawable.button_area_nor);
        b.setBackImgFocused(R.drawable.button_area_foc);
        int x = X + i * (W + GAP);
        b.setPos(new int[]{x, Y, W, H});
        addView(b, params(x, Y, W, H));
        return b;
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
        userTile.setName(user == null ? "登录领积分" : user.getNickname() + "  积分 " + user.getRpoints());
        userTile.postInvalidate();
    }

    /** Follows the signed-in user from now on. */
    public void addObserver(Context context) {
        UserManager.getInstance().addListener(this);
    }

    public void onResume() {
        onUserChanged(UserManager.getInstance().getUser());
    }

    public void onDestory() {
        UserManager.getInstance().removeListener(this);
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

    @Override
    public void left() {
        selectLeftTab(getTabId());
    }

    @Override
    public void right() {
        selectRightTab(getTabId());
    }

    @Override
    public void up() {
        setUpFocusTab();
    }

    @Override
    public void ok() {
        if (index() == 0 && isUserLogin) {
            HomeScreen.showFirstLoginGift(UserManager.getInstance().getUser());
        }
    }
}
