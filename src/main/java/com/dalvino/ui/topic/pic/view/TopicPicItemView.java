package com.dalvino.ui.topic.pic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvino.bean.TopicPicDetailItemBean;
import com.dalvino.view.BaseButton;

/**
 * An item of the topic strip: its picture over the whole tile; ZhuantiPicFlagment frames it.
 */
public class TopicPicItemView extends BaseButton {
    private TopicPicDetailItemBean itemData;
    private Bitmap picture;
    private final Rect bounds = new Rect();

    public TopicPicItemView(Context context) {
        super(context);
    }

    public void setData(TopicPicDetailItemBean item) {
        itemData = item;
        Glide.with(getContext()).asBitmap().load(item.getPic()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                picture = resource;
                invalidate();
            }
        });
    }

    public TopicPicDetailItemBean getItemData() {
        return itemData;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (picture != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(picture, null, bounds, null);
        }
    }
}
