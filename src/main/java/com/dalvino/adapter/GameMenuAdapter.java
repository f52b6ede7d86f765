/*
 * Builds the rows of a game menu list, each a text label in a backgrounded layout that is
 * highlighted according to selection and focus flags. The caller sets selectedPosition, selected,
 * focusedPosition and focused directly, then needs to refresh the list so getView redraws each row
 * with the new state. Views are reused through a holder stored in the view's tag.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.bean.PhoneGameMenuBean;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;

import java.util.List;

public class GameMenuAdapter extends BaseAdapter {
    Context context;
    /**
     * The selection and focus fields are public and read only in getView, so a change shows only
     * after the list rebinds its rows.
     */
    public int selectedPosition = 0;
    public boolean selected = false;
    public boolean focused = false;
    public int focusedPosition = 0;
    private List<PhoneGameMenuBean.ItemsBean> items;

    public GameMenuAdapter(Context context ,List<PhoneGameMenuBean.ItemsBean> items ) {
        LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the background layout and label of one row for reuse.
     */
    class MenuViewHolder {
        RelativeLayout skinLayout;
        TextView nameText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder menuViewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.phonegames_menu_adapter_item,null);
            menuViewHolder = new MenuViewHolder();
            menuViewHolder.skinLayout = (RelativeLayout) convertView.findViewById(R.id.skin);
            menuViewHolder.nameText = (TextView) convertView.findViewById(R.id.bt);
            convertView.setTag(menuViewHolder);
        }else{
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        // Layout params and text size are set again on every bind, including reused views.
        menuViewHolder.nameText.setLayoutParams(LayoutUtil.createParams(0,0,-1,-1,false));
        menuViewHolder.nameText.setTextSize(ScaleUtil.scale(40)/ context.getResources().getDisplayMetrics().scaledDensity);
        menuViewHolder.nameText.setText(items.get(position).getName());
        // First pass: the selected row gets the highlight drawable only while the selected flag is
        // on; every other row gets the plain color.
        if (position == selectedPosition && selected) {
            menuViewHolder.skinLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.liebiao_button));
        }else{
            menuViewHolder.skinLayout.setBackgroundColor(0xffffff);
        }

        // Second pass, which can override the first: while focused is on, only the row that is
        // both focused and selected keeps the highlight, e.g. with selectedPosition 2 and
        // focusedPosition 3 no row is highlighted; while focused is off the first pass result
        // stands.
        if (position == focusedPosition && position == selectedPosition && focused) {
            menuViewHolder.skinLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.liebiao_button));
        }else if(focused) {
            menuViewHolder.skinLayout.setBackgroundColor(0xffffff);
        }
        menuViewHolder.skinLayout.setLayoutParams(LayoutUtil.createParams(0, 0, 240, 80, false));
        // Rows use AbsListView params, the type a list-style parent expects for its children,
        // sized to 240 by 80 scaled width units.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ScaleUtil.scaleX(240),ScaleUtil.scaleX(80)));
        return convertView;
    }
}
