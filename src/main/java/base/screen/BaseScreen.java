package base.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import common.view.Expandable;

/**
 * A full-window screen of an AppActivity. It keeps the tag of the focused view (curFocus), gets
 * the activity's keys through onKeyEvent, its lifecycle and the package events.
 */
public class BaseScreen extends RelativeLayout {
    protected String curFocus;
    private boolean noSkin;
    private boolean newBg;

    public BaseScreen(Context context) {
        super(context);
    }

    /** Builds the screen's views; the default background is drawn unless setNoSKin(true). */
    public void initView() {
        if (!noSkin) {
            setBackgroundColor(newBg ? Color.rgb(16, 24, 48) : Color.rgb(24, 24, 24));
        }
    }

    public void setNoSKin(boolean noSkin) {
        this.noSkin = noSkin;
    }

    public void setNewBg(boolean newBg) {
        this.newBg = newBg;
    }

    public String getCur() {
        return curFocus;
    }

    /**
     * Makes the view tagged c the focused one; null clears the focus tag. A view that widens while
     * it holds focus (Expandable) widens, and the one left narrows.
     */
    public void setCur(String c) {
        View left = curFocus == null ? null : findViewWithTag(curFocus);
        curFocus = c;
        View view = c == null ? null : findViewWithTag(c);
        if (left instanceof Expandable && left != view) {
            ((Expandable) left).setExpanded(false);
        }
        if (view != null) {
            view.requestFocus();
            if (view instanceof Expandable && !((Expandable) view).isExpanded()) {
                ((Expandable) view).setExpanded(true);
            }
        }
    }

    public String getDefaultFocus() {
        return null;
    }

    /** Sends a key to the on* methods; true when the screen took it. */
    public boolean onKeyEvent(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                onLeft();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                onRight();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                onUp();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                onDown();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                onOk();
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            case KeyEvent.KEYCODE_MENU:
                onMenu();
                return true;
            default:
                return false;
        }
    }

    public void onLeft() {
    }

    public void onRight() {
    }

    public void onUp() {
    }

    public void onDown() {
    }

    public void onOk() {
    }

    /** A touch on a button confirms it as OK does. */
    public void onConfirm() {
        onOk();
    }

    /** Back leaves the screen's activity unless the screen takes it. */
    public void onBack() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void onMenu() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /** The activity came back to the front with this screen. */
    public void onActivityResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onAppAdded(String packageName) {
    }

    public void onAppRemoved(String packageName) {
    }

    public void onAppUpdated(String packageName) {
    }

    public void onProgress(String code, long count) {
    }

    public void handleAction(String action) {
    }

    public void releaseDialog() {
    }

    public void reset() {
    }

    public boolean isPopupShowing() {
        return false;
    }
}
