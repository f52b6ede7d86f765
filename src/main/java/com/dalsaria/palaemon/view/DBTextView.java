package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * TextView that hands every PalaemonFocusView call to a single PalaemonFocusViewSystemDelegate. The
 * class keeps no focus state of its own.
 */
public class DBTextView extends GonTextView implements PalaemonFocusView {

  /**
   * Set in init, which runs only after the superclass constructor returns. It is therefore null
   * while super(...) runs, so no focus method may be reached from there.
   */
  PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

  /**
   * Passes null attributes to super and skips initAttributes. Only the delegate's own construction
   * sets its state.
   */
  public DBTextView(Context context) {
    super(context, null);
    init();
  }

  public DBTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
    // Requires init to have run first. Swapping these two lines would dereference a null delegate.
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  /**
   * The delegate is given this view, and each constructor calls init once, so every instance owns
   * exactly one delegate.
   */
  private void init() {
    mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
  }

  /**
   * The direction moves return the delegate's result unchanged.
   */
  @Override
  public boolean up() {
    return mPalaemonFocusViewSystemDelegate.up();
  }

  @Override
  public boolean down() {
    return mPalaemonFocusViewSystemDelegate.down();
  }

  @Override
  public boolean left() {
    return mPalaemonFocusViewSystemDelegate.left();
  }

  @Override
  public boolean right() {
    return mPalaemonFocusViewSystemDelegate.right();
  }

  @Override
  public void requestPalaemonFocus() {
    mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
  }

  @Override
  public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
    mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
  }

  @Override
  public float getOnFocusRatio() {
    return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
  }

  @Override
  public void setOnFocusRatio(float onFocusRatio) {
    mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
  }

  @Override
  public void setFocusUpId(int focusUpId) {
    mPalaemonFocusViewSystemDelegate.setFocusUpId(focusUpId);
  }

  @Override
  public void setFocusDownId(int focusDownId) {
    mPalaemonFocusViewSystemDelegate.setFocusDownId(focusDownId);
  }

  @Override
  public void setFocusLeftId(int focusLeftId) {
    mPalaemonFocusViewSystemDelegate.setFocusLeftId(focusLeftId);
  }

  @Override
  public void setFocusRightId(int focusRightId) {
    mPalaemonFocusViewSystemDelegate.setFocusRightId(focusRightId);
  }

  @Override
  public void setFocusUpView(View focusUpView) {
    mPalaemonFocusViewSystemDelegate.setFocusUpView(focusUpView);
  }

  @Override
  public void setFocusDownView(View focusDownView) {
    mPalaemonFocusViewSystemDelegate.setFocusDownView(focusDownView);
  }

  @Override
  public void setFocusLeftView(View focusLeftView) {
    mPalaemonFocusViewSystemDelegate.setFocusLeftView(focusLeftView);
  }

  @Override
  public void setFocusRightView(View focusRightView) {
    mPalaemonFocusViewSystemDelegate.setFocusRightView(focusRightView);
  }

  @Override
  public void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
    mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(onPalaemonKeyListener);
  }

  @Override
  public void setOnFocusBgRes(FocusedBgResource focusedBgRes) {
    mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(focusedBgRes);
  }

  @Override
  public FocusedBgResource getOnFocusBgRes() {
    return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
  }
}
