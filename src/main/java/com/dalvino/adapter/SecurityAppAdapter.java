/*
 * Shows a list of AppInfo_s entries with a status for each app and buttons to trust or uninstall
 * it. getView inflates a fresh row on every call and picks its state from the item's isDelete and
 * isTrust flags, with editMode overriding that to show both buttons. Trusting marks the item in
 * memory, updates the row in place and appends the package name to a comma-separated list in
 * shared preferences; uninstalling passes the package name to AppUtil. All visible text comes from
 * labels, chosen by Config.languageIndex.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.activity.NewAnQuanActivity;
import com.dalvino.base.utils.config.Config;
import com.dalvino.bean.AppInfo_s;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;

import java.util.List;

public class SecurityAppAdapter extends BaseAdapter {

    private List<AppInfo_s> apps;
    private Context context;
    /**
     * When true, every row shows the trust and delete buttons and hides the status icon and text,
     * whatever the item's flags.
     */
    private Boolean editMode = false;
    /**
     * Two rows of the same five texts, one per script variant, picked by Config.languageIndex; the
     * columns are indexed as 0 safe status, 1 uninstalled status, 2 app-not-found message, 3 trust
     * button, 4 uninstall button.
     */
    private String[][] labels = new String[][]{
            {"安全", "已卸载", "未发现此应用!", "添加信任", "立即卸载"},
            {"安全", "已卸載", "未發現此應用!", "添加信任", "立即卸載"}
    };

    public SecurityAppAdapter(Context context, List<AppInfo_s> apps) {
        super();
        this.apps = apps;
        this.context = context;
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder = new AppViewHolder();
        // The passed-in convertView is ignored and a new row is inflated each time, so the row has
        // no state left over from earlier binds.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_weixieapp_list_view, parent, false);
        viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.imgIco);
        viewHolder.warningIcon = (ImageView) convertView.findViewById(R.id.img_jg);
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.apk_name);
        viewHolder.warningText = (TextView) convertView.findViewById(R.id.tx_jinggao);
        viewHolder.warningStatusButton = (Button) convertView.findViewById(R.id.tx_jgzt);
        viewHolder.trustButton = (Button) convertView.findViewById(R.id.but_trust);
        viewHolder.deleteButton = (Button) convertView.findViewById(R.id.but_delete);
        viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
        viewHolder.doneLayout = (RelativeLayout) convertView.findViewById(R.id.layout_done);
        viewHolder.layout.setLayoutParams(LayoutUtil.params(0, 0, -1, 140));

        new Build();
        AppInfo_s item = (AppInfo_s) getItem(position);
        // A deleted item wins over a trusted one: it hides both buttons and shows the uninstalled
        // icon and status; a trusted item shows the trusted icon and status; any other item hides
        // the status and keeps the buttons.
        if (item.isDelete) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.trustButton.setVisibility(View.GONE);
            viewHolder.warningIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_xiezai));
            viewHolder.warningStatusButton.setText(labels[Config.languageIndex][1]);
            viewHolder.warningIcon.setVisibility(View.VISIBLE);
            viewHolder.warningStatusButton.setVisibility(View.VISIBLE);
        } else if (item.isTrust) {
            viewHolder.trustButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.warningIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_xinren));
            viewHolder.warningStatusButton.setText(labels[Config.languageIndex][0]);
            viewHolder.warningIcon.setVisibility(View.VISIBLE);
            viewHolder.warningStatusButton.setVisibility(View.VISIBLE);
        } else {

            viewHolder.warningIcon.setVisibility(View.GONE);
            viewHolder.warningStatusButton.setVisibility(View.GONE);

        }
        if (editMode) {
            viewHolder.trustButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.warningIcon.setVisibility(View.GONE);
            viewHolder.warningStatusButton.setVisibility(View.GONE);
        }
        final Drawable appIcon = item.getAppIcon();
        final String pkgName = item.getPkgName();
        viewHolder.appIcon.setImageDrawable(appIcon);
        viewHolder.warningText.setText(item.getApkTag());
        viewHolder.warningText.setTextSize(ScaleUtil.scaleText(27));
        viewHolder.nameText.setText(item.getAppLabel());
        viewHolder.nameText.setTextSize(ScaleUtil.scaleText(40));
        viewHolder.warningStatusButton.setTextSize(ScaleUtil.scaleText(30));
        viewHolder.deleteButton.setTextSize(ScaleUtil.scaleText(30));
        viewHolder.trustButton.setTextSize(ScaleUtil.scaleText(30));
        viewHolder.warningStatusButton.setFocusable(true);
        viewHolder.deleteButton.setText(labels[Config.languageIndex][4]);
        viewHolder.trustButton.setText(labels[Config.languageIndex][3]);
        // Only the first row, and only while the activity's static flag is set, asks for focus on
        // its delete button; the first focus change on that button clears the flag, so later
        // rebinds do not pull focus back.
        if (position == 0 && NewAnQuanActivity.needFirstFocus) {
            viewHolder.deleteButton.requestFocus();
            viewHolder.deleteButton.setOnFocusChangeListener((v, hasFocus) -> {
                NewAnQuanActivity.needFirstFocus = false;
            });
        }
        viewHolder.deleteButton.setOnClickListener(v -> {
            // An empty package name cannot be uninstalled, so the not-found message is shown
            // instead.
            if (!TextUtils.isEmpty(pkgName)) {
                base.utils.AppUtil.uninstall(context, pkgName);
            } else {
                base.utils.ToastUtil.show(context.getApplicationContext(), labels[Config.languageIndex][2]);
            }
        });
        viewHolder.trustButton.setOnClickListener(v -> {
            // The in-memory flag makes later getView calls for this item show the trusted state,
            // while the view changes below update the current row at once.
            item.isTrust = true;
            viewHolder.trustButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.warningIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_xinren));
            viewHolder.warningStatusButton.setText(labels[Config.languageIndex][0]);
            viewHolder.warningIcon.setVisibility(View.VISIBLE);
            viewHolder.warningStatusButton.setVisibility(View.VISIBLE);
            final String PkgName = "pkg_name";
            SharedPreferences sp = context.getSharedPreferences("whiteList", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String pn = sp.getString(PkgName, "");
            // Each trust appends "," plus the package name, so the stored string starts with a
            // comma, e.g. an empty value becomes ",com.a" and then ",com.a,com.b"; trusting the
            // same package again adds it a second time.
            pn += "," + pkgName;
            editor.putString(PkgName, pn);
            // commit() writes the preferences synchronously before returning.
            editor.commit();
        });

        // Positions and sizes are given in design units through LayoutUtil.params and set on each
        // new row.
        viewHolder.appIcon.setLayoutParams(LayoutUtil.params(20, 20, 100, 100));
        viewHolder.nameText.setLayoutParams(LayoutUtil.params(145, 26, -1, -1));
        viewHolder.doneLayout.setLayoutParams(LayoutUtil.params(922, 20, 520, 100));
        viewHolder.trustButton.setLayoutParams(LayoutUtil.params(675, 20, 196, 113));
        viewHolder.deleteButton.setLayoutParams(LayoutUtil.params(871, 20, 196, 113));
        viewHolder.warningText.setLayoutParams(LayoutUtil.params(145, 90, 500, -1));
        viewHolder.warningIcon.setLayoutParams(LayoutUtil.params(5, 35, 31, 31));
        viewHolder.warningStatusButton.setLayoutParams(LayoutUtil.params(0, 0, 510, 100));
        return convertView;

    }


    class AppViewHolder {
        RelativeLayout layout;
        RelativeLayout doneLayout;
        ImageView appIcon;
        TextView nameText;
        TextView warningText;
        ImageView warningIcon;
        Button warningStatusButton;
        Button trustButton;
        Button deleteButton;
    }

}
