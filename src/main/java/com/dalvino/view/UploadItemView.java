package com.dalvino.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.uploadfile.entity.UploadFileEntity;
import com.dalvino.uploadfile.tool.ThumbnailImageWorker;

/**
 * A row of the remote transfer's file list: the file's thumbnail, name, size and time, and its
 * two buttons, open (tag "UploadItemViewop1-id") and delete ("UploadItemViewop2-id").
 */
public class UploadItemView extends RelativeLayout {
    private final String[][] labels = {{"打开", "删除"}, {"打開", "刪除"}};
    private UploadFileEntity entity;

    public UploadItemView(Context context) {
        super(context);
    }

    public void setData(UploadFileEntity entity, int id) {
        this.entity = entity;
        removeAllViews();
        Context context = getContext();
        String prefix = UploadItemView.class.getSimpleName();

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setBackgroundColor(0x33ffffff);
        addView(icon, LayoutUtil.createParams(30, 32, 160, 160, false));
        ThumbnailImageWorker.getInstance().display(entity, icon);

        TextView name = new TextView(context);
        name.setText(entity.getName());
        name.setSingleLine(true);
        name.setTextSize(ScaleUtil.scaleTextSize(40));
        name.setTextColor(0xffffffff);
        addView(name, LayoutUtil.createParams(220, 40, 740, -1, false));

        TextView info = new TextView(context);
        info.setText(entity.getSize() + "    " + entity.getTime());
        info.setTextSize(ScaleUtil.scaleTextSize(30));
        info.setTextColor(0x99ffffff);
        addView(info, LayoutUtil.createParams(220, 120, 740, -1, false));

        String[] texts = labels[AppConfig.languageIndex];
        for (int i = 0; i < 2; i++) {
            ButtonView button = new ButtonView(context);
            button.setTag(prefix + "op" + (i + 1) + "-" + id);
            button.setBack(R.drawable.button_area_nor);
            button.setFront(R.drawable.button_area_foc);
            button.setText(texts[i]);
            button.setFs(38);
            button.setCx(0.5f);
            button.setCy(0.6f);
            addView(button, LayoutUtil.createParams(1000 + i * 230, 39, 210, 146, false));
        }
    }

    public UploadFileEntity getEntity() {
        return entity;
    }
}
