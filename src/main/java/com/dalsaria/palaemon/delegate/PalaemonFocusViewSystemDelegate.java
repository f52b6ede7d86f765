/*
 * Turns a wrapped view into a D-pad focus node whose up, down, left and right moves go to
 * explicitly chosen targets. The constructor installs a key listener on the view, and that
 * listener is the main entry point. It takes key-down presses, drops presses that arrive within
 * interactKeyDuration of the last accepted one, tells the optional key listener, then calls up(),
 * down(), left() or right(). Each move method looks for a target by id under the Activity's decor
 * view, falls back to a directly set View, and clears any ancestor that blocks descendant focus
 * before asking for focus. Focus changes are passed on to the optional focus listener, while the
 * ratio and background resource are only stored for callers.
 */
package com.dalsaria.palaemon.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class PalaemonFocusViewSystemDelegate implements PalaemonFocusView {
    private View mView;
    /**
     * Decor view of the hosting Activity, used only to resolve target ids; it stays null when the
     * view's context does not unwrap to an Activity, and then only the directly set target views
     * can be used.
     */
    private View mRootView;

    private View mLeftView;
    private View mUpView;
    private View mRightView;
    private View mDownView;

    /**
     * -1 marks "no id set"; initAttributes passes the current value as the default, so a missing
     * XML attribute keeps -1.
     */
    private int mLeftViewId = -1;
    private int mUpViewId = -1;
    private int mRightViewId = -1;
    private int mDownViewId = -1;

    private float mRatio = 1F;

    private FocusedBgResource focusedBgResource;

    private PalaemonFocusListener mPalaemonFocusListener;
    private PalaemonKeyListener mPalaemonKeyListener;

    /**
     * Time of the last accepted key-down, in System.currentTimeMillis() units; interactKeyDuration
     * defaults to 0, which accepts every press.
     */
    private long lastDownTime;
    private int interactKeyDuration;


    public PalaemonFocusViewSystemDelegate(View view) {
        this.mView = view;

        this.mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                String s = "keyEvent.getKeyCode():" + v + ":" + keyEvent.getKeyCode() + ":" + keyEvent.getAction();
                // Only ACTION_DOWN is handled; key-up and other actions fall through to return
                // false so the framework still sees them.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    long currentMillis = System.currentTimeMillis();
                    // Presses inside the window are consumed (true), so the framework's own focus
                    // search does not run either, and lastDownTime is not refreshed. With a
                    // duration of 200: a press at 1000 is accepted, one at 1150 is swallowed (150
                    // < 200), and one at 1210 is accepted because it is measured from 1000.
                    if (currentMillis - lastDownTime < PalaemonFocusViewSystemDelegate.this.interactKeyDuration) {
                        return true;
                    }
                    // Updated before the switch, so any accepted key-down, including non-D-pad
                    // keys, starts a new throttle window.
                    PalaemonFocusViewSystemDelegate.this.lastDownTime = currentMillis;
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (null != mPalaemonKeyListener) {
                                mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, keyEvent);
                            }
                            // The listener is told before the move, and the move's result decides
                            // whether the event is consumed: false when there is no target lets
                            // default focus navigation proceed.
                            return up();
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (null != mPalaemonKeyListener) {
                                mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, keyEvent);
                            }
                            return down();
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (null != mPalaemonKeyListener) {
                                mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, keyEvent);
                            }
                            return left();
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (null != mPalaemonKeyListener) {
                                mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent);
                            }
                            return right();
                    }
                }
                return false;
            }
        });
        //我需要监听焦点
        this.mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null != mPalaemonFocusListener) {
                    mPalaemonFocusListener.onPalaemonFocusListener(v, hasFocus);
                }

            }
        });

        // The instanceof test also filters out the null returned when no Activity is found.
        Activity activityFromView = getActivityFromView(view);
        if (activityFromView instanceof Activity) {
            mRootView = ((Activity) activityFromView).getWindow().getDecorView();
        }
    }

    /**
     * Unwraps the ContextWrapper chain (for example a ContextThemeWrapper) until it reaches an
     * Activity; it returns null if the chain ends at a non-wrapper or a non-Activity base.
     */
    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void testLog(String actionName, View actionView, int actionId, View findActionViewById) {
        String tag = PalaemonFocusViewSystemDelegate.class.getName() + "------------------\n"
                + "this: " + this + "\n"
                + "action: " + actionName + "\n"
                + "mView: " + mView + "\n"
                + "mRootView: " + mRootView + "\n"
                + "actionView: " + actionView + "\n"
                + "actionId: " + actionId + "\n"
                + "findActionViewById: " + findActionViewById;
    }

    /**
     * Meant to be called with the AttributeSet from the host view's constructor. Current field
     * values serve as defaults, so unset attributes change nothing. pal_focus_dimen_ratio is read
     * after pal_focus_ratio and wins when both are present. The TypedArray is recycled in finally
     * so an exception while reading does not leak it.
     */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
        //获取属性值
        try {
            mLeftViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, mLeftViewId);
            mRightViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, mRightViewId);
            mUpViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, mUpViewId);
            mDownViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, mDownViewId);
            mRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, mRatio);
            mRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, mRatio);
        } finally {
            typedArray.recycle();//必须要
        }
    }

    @Override
    public void setOnFocusRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    public float getOnFocusRatio() {
        return mRatio;
    }

    @Override
    public void requestPalaemonFocus() {
        if (null != mView) {
            // Blocking ancestors are cleared first because an ancestor with
            // FOCUS_BLOCK_DESCENDANTS makes requestFocus fail for this view.
            unLimitBlockOfParents(mView);
            mView.setFocusable(true);
            mView.requestFocus();
        }
    }


    /**
     * 调用这个方法 把本身的屏蔽外设的焦点去除
     *
     * @param sonView
     */
    private void unLimitBlockOfParents(View sonView) {
        //处理父节点阻塞 一直找父节点
        while (sonView != null) {
            // Starts with the view itself and changes only ViewGroups that block descendants;
            // FOCUS_BEFORE_DESCENDANTS and existing FOCUS_AFTER_DESCENDANTS are left alone. The
            // change is permanent and is not undone after focus moves.
            if (sonView instanceof ViewGroup) {
                if (((ViewGroup) sonView).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    ((ViewGroup) sonView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            // Stops at the top of the hierarchy, where the parent is null or a ViewParent that is
            // not a View.
            if (sonView.getParent() == null || !(sonView.getParent() instanceof View)) {
                break;
            }
            sonView = (View) sonView.getParent();
        }
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource palaemonFocus) {
        focusedBgResource = palaemonFocus;
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return focusedBgResource;
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener mPalaemonFocusListener) {
        this.mPalaemonFocusListener = mPalaemonFocusListener;
    }

    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonKeyListener = palaemonKeyListener;
    }

    /**
     * Id targets take priority in the move methods, so a View set through setFocusLeftView is used
     * only when this id is -1 or does not resolve under the decor view.
     */
    @Override
    public void setFocusLeftId(int id) {
        if (null != mView) {
            mLeftViewId = id;
        }
    }

    @Override
    public void setFocusUpId(int id) {
        if (null != mView) {
            mUpViewId = id;
        }
    }

    @Override
    public void setFocusRightId(int id) {
        if (null != mView) {
            mRightViewId = id;
        }
    }

    @Override
    public void setFocusDownId(int id) {
        if (null != mView) {
            mDownViewId = id;
        }
    }

    @Override
    public void setFocusLeftView(View view) {
        if (null != mView) {
            mLeftView = view;
        }
    }

    @Override
    public void setFocusUpView(View view) {
        if (null != mView) {
            mUpView = view;
        }
    }

    @Override
    public void setFocusRightView(View view) {
        if (null != mView) {
            mRightView = view;
        }
    }

    @Override
    public void setFocusDownView(View view) {
        if (null != mView) {
            mDownView = view;
        }
    }

    /**
     * Milliseconds compared against the gap between key-down times; 0 or a negative value turns
     * throttling off.
     */
    public void setInteractKeyDuration(int duration) {
        this.interactKeyDuration = duration;
    }

    @Override
    public boolean left() {
        // Resolution order is the id lookup under the decor view first, then mLeftView, and false
        // only when both are unavailable. findViewById runs again inside the condition and the
        // branch.
        testLog("left", mLeftView, mLeftViewId, null != mRootView ? mRootView.findViewById(mLeftViewId) : null);
        if (null != mView && null != mRootView && mLeftViewId != -1 && mRootView.findViewById(mLeftViewId) != null) {
            View leftView = mRootView.findViewById(mLeftViewId);
            leftView.setFocusable(true);
            unLimitBlockOfParents(leftView);
            // The target is made focusable and its ancestors are unblocked before the request, and
            // FOCUS_LEFT is passed as the direction hint. True is returned whether or not
            // requestFocus actually succeeded.
            leftView.requestFocus(View.FOCUS_LEFT);
            return true;
        } else if (null != mView && null != mLeftView) {
            mLeftView.setFocusable(true);
            unLimitBlockOfParents(mLeftView);
            mLeftView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        return false;
    }

    @Override
    public boolean right() {
        // Same resolution order as left(): mRightViewId under the decor view first, then
        // mRightView.
        testLog("right", mRightView, mRightViewId, null != mRootView ? mRootView.findViewById(mRightViewId) : null);
        if (null != mView && null != mRootView && mRightViewId != -1 && mRootView.findViewById(mRightViewId) != null) {
            View rightView = mRootView.findViewById(mRightViewId);
            rightView.setFocusable(true);
            unLimitBlockOfParents(rightView);
            rightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        } else if (null != mView && null != mRightView) {
            mRightView.setFocusable(true);
            unLimitBlockOfParents(mRightView);
            mRightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }
        return false;
    }

    @Override
    public boolean up() {
        // Same resolution order as left(): mUpViewId under the decor view first, then mUpView.
        testLog("up", mUpView, mUpViewId, null != mRootView ? mRootView.findViewById(mUpViewId) : null);
        if (null != mView && null != mRootView && mUpViewId != -1 && mRootView.findViewById(mUpViewId) != null) {
            View upView = mRootView.findViewById(mUpViewId);
            upView.setFocusable(true);
            unLimitBlockOfParents(upView);
            upView.requestFocus(View.FOCUS_UP);
            return true;
        } else if (null != mView && null != mUpView) {
            mUpView.setFocusable(true);
            unLimitBlockOfParents(mUpView);
            mUpView.requestFocus(View.FOCUS_UP);
            return true;
        }
        return false;
    }

    @Override
    public boolean down() {
        testLog("down", mDownView, mDownViewId, null != mRootView ? mRootView.findViewById(mDownViewId) : null);
        if (null != mView && null != mRootView && mDownViewId != 0 && mRootView.findViewById(mDownViewId) != null) {
            View downView = mRootView.findViewById(mDownViewId);
            downView.setFocusable(true);
            unLimitBlockOfParents(downView);
            downView.requestFocus(View.FOCUS_DOWN);
            return true;
        } else if (null != mView && null != mDownView) {
            mDownView.setFocusable(true);
            unLimitBlockOfParents(mDownView);
            mDownView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        return false;
    }
}
