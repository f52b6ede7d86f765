/*
 * Shows the image at a URL in a dialog, centered and scaled down to fit without cropping. The
 * constructor is private, so show2 is the only way in; it skips Activities that are finishing or
 * destroyed. onCreate builds the root layout in code and adds one image view filled by
 * ImageLoader.
 */
package com.dalvino.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalvino.helper.ui.image.ImageLoader;

public class ImageDialog extends BaseDialog {

    private GonImageView imageView;
    private String imageUrl;
    private GonRelativeLayout layout;

    private ImageDialog(Context context, String url) {
        super(context);
        this.imageUrl = url;
    }

    public static void show2(Context context, String url){
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing()) return;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) return;
            }
        }
        // A non-Activity context skips both checks and shows directly.
        new ImageDialog(context, url).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new GonRelativeLayout(getContext());
        layout.setGonSize(1920, 1080);
        setContentView(layout);
        initImage();
    }

    private void initImage() {
        imageView = new GonImageView(getContext());
        imageView.setGonSize(-1, -1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ImageLoader.load(imageUrl, imageView);
        // -1 is MATCH_PARENT, so the image view fills the root and CENTER_INSIDE keeps the whole
        // image visible.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(lp);
        layout.addView(imageView, lp);
    }


}
