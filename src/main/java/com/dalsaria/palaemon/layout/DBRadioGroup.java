/*
 * Builds a radio group that implements PalaemonFocusView by forwarding every interface method to a
 * single PalaemonFocusViewSystemDelegate created in init(). Focus directions, focus targets by id
 * or view, background resource, focus ratio and both listeners all live in that delegate, and each
 * getter and direction method returns its result unchanged. Unlike the layout classes here, it has
 * no key-event hook, no move delegate and no focus-block mode.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonRadioGroup;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBRadioGroup extends GonRadioGroup
        implements
        PalaemonFocusView {

    /**
     * Created in init() by both constructors and never reassigned afterwards; package-private, so
     * code in the same package can reach it directly.
     */
    PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;


    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }


    public DBRadioGroup(Context context) {
        // Passes a null attribute set to the superclass and skips initAttributes, so the delegate
        // keeps whatever defaults it has.
        super(context,null);
        init();
    }

    public DBRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() has to come first: the delegate that reads the XML attributes does not exist
        // until it runs.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * Each direction method (down, left, right, up) returns the delegate's boolean as it is, with
     * no handling of its own.
     */
    @Override
    public boolean down() {
        return mPalaemonFocusViewSystemDelegate.down();
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public boolean left() {
        return mPalaemonFocusViewSystemDelegate.left();
    }


    @Override
    public void requestPalaemonFocus() {
        // Focus is requested through the delegate, not through requestFocus on this view.
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    @Override
    public boolean right() {
        return mPalaemonFocusViewSystemDelegate.right();
    }

    @Override
    public void setFocusDownId(int focusDownId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(focusDownId);
    }

    @Override
    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setFocusLeftId(int focusLeftId) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(focusLeftId);
    }

    @Override
    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightId(int focusRightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(focusRightId);
    }

    @Override
    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void setFocusUpId(int focusUpId) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(focusUpId);
    }

    @Override
    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }


    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(onPalaemonKeyListener);
    }

    @Override
    public boolean up() {
        return mPalaemonFocusViewSystemDelegate.up();
    }
}
