/*
 * Text label for a module title that reports a show event once it has been exposed. An
 * ExposureTracker receives the view's attach, detach, visibility and window-focus changes and
 * calls back show. The callback reports using the type and position stored by bindData.
 */
package com.dalvino.jingpin;

import android.content.Context;

import com.dalsaria.calendar.control.view.XTextView;
import com.dalvino.exposure.ExposureCallback;
import com.dalvino.exposure.ExposureTracker;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import base.utils.track.EventTracker;

public class NavTextView extends XTextView {

    private CustomResponse.TypeBean typeBean;
    private int position;
    private ExposureTracker exposureHelper;

    public NavTextView(Context context) {
        super(context);

        exposureHelper = new ExposureTracker(this);
        // Exposure settings: a visible ratio of 0.8 and a minimum show time of 1000, as the
        // tracker interprets them.
        exposureHelper.setVisibleRatio(0.8f);
        exposureHelper.setMinShowTime(1000);

        exposureHelper.setCallback(new ExposureCallback() {
            @Override
            public void show() {
                // Nothing is reported until bindData has supplied a type.
                if (typeBean != null)
                    EventTracker.report("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildModelParams(typeBean.getNavName(), typeBean.getModelId(), typeBean.getModelName(), null, String.valueOf(position), String.valueOf(0), String.valueOf(0), String.valueOf(1), "", typeBean.getModelName(), "", "0"));

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposureHelper.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exposureHelper.onDetached();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        exposureHelper.onVisibilityChanged(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        exposureHelper.onWindowFocusChanged(hasWindowFocus);
    }


    /**
     * Sets the label to the model name and stores the type and position for later show reports.
     */
    public void bindData(CustomResponse.TypeBean typeBean, int position) {
        setText(typeBean.getModelName());
        this.position = position;
        this.typeBean = typeBean;
    }
}
