/*
 * A focusable tile for one installed app, with its icon centred near the top, a white single-line
 * label below it and a focus frame around it. The constructor fixes the tile size and background,
 * then initViews adds the frame, the icon and the label in that order. bindData fills the label
 * and the icon from a map of app fields. Focus changes show or hide the frame and start or stop
 * the label's marquee by toggling its selected state.
 */
package com.dalvino.ui.main.mine.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.PackageUtils;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalsaria.calendar.control.view.XRelativeLayout;

import java.util.HashMap;

public class AppItemView extends XRelativeLayout implements View.OnFocusChangeListener {

    private ImageView iconImage;
    private TextView labelView;

    private ImageView focusImage;

    /**
     * Kept from the constructor for creating the child views; it is assigned before initViews
     * runs, which needs it.
     */
    private Context context;


    public AppItemView(Context context) {
        super(context);
        setFocusable(true);
        this.context=context;
        // The tile size is fixed here at 260 by 230, passed through ScaleUtil.scaleX and scaleY.
        setLayoutParams(new ViewGroup.MarginLayoutParams
                (ScaleUtil.scaleX(260), ScaleUtil.scaleY(230)));
        setBackgroundResource(R.drawable.mine_item_bg);
        // Runs last because it reads the context field set just above.
        initViews();

    }

    public void bindData(HashMap<String, Object> data) {
        // Values under "loadLabel" and "PackageName" must be Strings. Any failure, such as an
        // unknown package, is caught and printed. The label is already set by then, and the icon
        // shows the placeholder image.
        try {
            labelView.setText((String) (data.get("loadLabel")));
            String pkgName = (String) data.get("PackageName");
            // The icon Drawable comes from the package's ApplicationInfo through the app's
            // PackageManager. ImageLoader gets R.drawable.tui6 as both its placeholder and its
            // error image.
            ImageLoader.loadDrawable(PackageUtils
                            .getPackageInfo(getContext()
                                    .getApplicationContext(),
                                    pkgName).applicationInfo.loadIcon(getContext()
                                    .getPackageManager()),
                    R.drawable.tui6, R.drawable.tui6, 18, iconImage);
        } catch (Exception e) {
            e.printStackTrace();
            iconImage.setImageResource(R.drawable.tui6);
        }
    }

    /**
     * Called by the constructor; a second call would add a second set of children and point the
     * fields at the new ones.
     */
    public void initViews() {
        // The tile listens to its own focus so that onFocusChange can drive the frame and the
        // marquee.
        setOnFocusChangeListener(this);

        // Focus frame extends beyond the item bounds on every side
        focusImage = new ImageView(context);
        focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Frame size is the tile size plus 40 on each side, matching the negative margins: 260 +
        // 40 + 40 = 340 and 230 + 40 + 40 = 310.
        LayoutParams params = new LayoutParams(ScaleUtil.scaleX(340),ScaleUtil.scaleY(310));
        params.topMargin = -ScaleUtil.scaleY(40);
        params.leftMargin = -ScaleUtil.scaleX(40);
        params.rightMargin = -ScaleUtil.scaleX(40);
        params.bottomMargin = -ScaleUtil.scaleY(40);
        // Added first so the icon and the label draw on top of the frame.
        addView(focusImage, params);

        iconImage = new ImageView(context);
        // Uses ScaleUtil.scale for both sides, rather than scaleX and scaleY, so the icon stays
        // square.
        LayoutParams iconParams = new LayoutParams(ScaleUtil.scale(120), ScaleUtil.scale(120));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.topMargin = ScaleUtil.scaleY(30);
        addView(iconImage, iconParams);


        labelView = new TextView(context);
        labelView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setTextColor(Color.WHITE);

        // setTextSize takes sp, so the scaled pixel size is divided by scaledDensity. With
        // scaledDensity 2 and a scaled size of 30 px, this gives 15 sp, which renders at 30 px.
        labelView.setTextSize(ScaleUtil.scale(30) / getResources().getDisplayMetrics().scaledDensity);
        labelView.setSingleLine(true);
        // A MARQUEE ellipsis scrolls only while the TextView is selected, and onFocusChange sets
        // that. The repeat limit is 10000 passes.
        labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        labelView.setMarqueeRepeatLimit(10000);
        labelView.setHorizontallyScrolling(true);
        // The marquee follows the selected state set from the tile's focus, not the label's own
        // focus.
        labelView.clearFocus();
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(labelView, LayoutUtil.createParams(15, 180, 230, LayoutParams.MATCH_PARENT, false));

    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusImage.setVisibility(VISIBLE);
            // The frame image is set again on every focus gain because losing focus clears it with
            // setImageBitmap(null), dropping the drawable while the tile is unfocused.
            focusImage.setImageResource(R.drawable.foc);

            labelView.setSelected(true);
        } else {

            focusImage.setVisibility(GONE);
            focusImage.setImageBitmap(null);
            labelView.setSelected(false);

        }
    }


}
