package com.dalvino.flagment;

import android.content.Context;
import android.graphics.Canvas;

import com.dalsaria.agreement.ui.SettingActivity;
import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.helper.MessagePoller;
import com.dalvino.screen.HomeScreen;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.NamedButton;

import base.nview.FocusView;
import base.utils.ToastUtil;

/**
 * The manage tab (type 7): a row of tiles, "应用更新" with the number of apps that have an update,
 * "我的应用" (the mine tab) and "设置" (the settings). The focus frame moves with the screen's
 * "ft-" tags; LEFT on the first tile and RIGHT on the last go to the next tab, UP to the strip.
 */
public class GuanliFlagment extends FocusLayout {
    private static final String[] NAMES = {"应用更新", "我的应用", "设置"};
    private static final int X = 124, Y = 100, W = 420, H = 300, GAP = 48;
    private final NamedButton[] tiles = new NamedButton[NAMES.length];
    private String updateCount = "0";

    public GuanliFlagment(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    public void initViews() {
        Context cx = getContext();
        for (int i = 0; i < NAMES.length; i++) {
            NamedButton b = new NamedButton(cx);
            b.setName(NAMES[i]);
            b.setTag(FOCUS_TAG_PREFIX + (FIRST_NUM + i));
            b.setBackImgNormal(R.drawable.button_area_nor);
            b.setBackImgFocused(R.drawable.button_area_foc);
            int x = X + i * (W + GAP);
            b.setPos(new int[]{x, Y, W, H});
            addView(b, params(x, Y, W, H));
            tiles[i] = b;
        }
        fv = new FocusView(cx);
        fv.setPaintable(new core.base.Paintable() {
            @Override
            public void paint(Canvas canvas) {
                drawFocus(canvas);
            }
        });
        addView(fv, params(0, 0, 1920, 900));
        updateState();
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

    /** The update tile shows the number of apps with an update, and the manage tab's dot follows it. */
    public void updateState() {
        MessagePoller.getInstance().queryUpdateCount(count -> post(() -> {
            updateCount = count == null ? "0" : count;
            tiles[0].setName("0".equals(updateCount) ? NAMES[0] : NAMES[0] + " " + updateCount);
            tiles[0].invalidate();
        }));
    }

    private int index() {
        String c = AppActivity.getInstance().getCurScr().getCur();
        if (c == null || !c.startsWith(FOCUS_TAG_PREFIX)) {
            return -1;
        }
        return Integer.parseInt(c.substring(FOCUS_TAG_PREFIX.length())) - FIRST_NUM;
    }

    @Override
    public void left() {
        int i = index();
        if (i > 0) {
            AppActivity.getInstance().setFocus(FOCUS_TAG_PREFIX + (FIRST_NUM + i - 1));
        } else {
            selectLeftTab(getTabId());
        }
    }

    @Override
    public void right() {
        int i = index();
        if (i >= 0 && i < NAMES.length - 1) {
            AppActivity.getInstance().setFocus(FOCUS_TAG_PREFIX + (FIRST_NUM + i + 1));
        } else {
            selectRightTab(getTabId());
        }
    }

    /** Entered from the tab on the left (isRight) focus lands on the first tile, else on the last. */
    @Override
    public void toEnd(boolean isRight) {
        setHide(false);
        toEndOpe(isRight, FOCUS_TAG_PREFIX + FIRST_NUM, FOCUS_TAG_PREFIX + (FIRST_NUM + NAMES.length - 1));
    }

    @Override
    public void up() {
        setUpFocusTab();
    }

    @Override
    public void ok() {
        switch (index()) {
            case 0:
                ToastUtil.show(getContext(), "0".equals(updateCount) ? "暂无可更新应用" : updateCount + " 个应用可更新");
                break;
            case 1:
                HomeScreen hs = (HomeScreen) AppActivity.getInstance().getCurScr();
                int id = hs.findTabIdByType(0);
                if (id >= 0) {
                    hs.setCurTab(id);
                }
                break;
            case 2:
                SettingActivity.launch(getContext());
                break;
        }
    }
}
