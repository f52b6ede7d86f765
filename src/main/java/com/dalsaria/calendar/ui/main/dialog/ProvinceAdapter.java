package com.dalsaria.calendar.ui.main.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.calendar.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per map of a CityPickerDialog column (province, city or district), showing its "name".
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {

    private ArrayList<HashMap<String, Object>> mProvinceArray;

    public ProvinceAdapter(ArrayList<HashMap<String, Object>> provinceArray) {
        mProvinceArray = provinceArray;
    }

    public void setData(ArrayList<HashMap<String, Object>> provinceArray) {
        mProvinceArray = provinceArray;
    }

    public ArrayList<HashMap<String, Object>> getProvinceArray() {
        return mProvinceArray;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false));
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder holder, int position) {
        holder.mName.setText(String.valueOf(mProvinceArray.get(position).get("name")));
    }

    @Override
    public int getItemCount() {
        return mProvinceArray == null ? 0 : mProvinceArray.size();
    }

    public static class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.item_province_name);
        }
    }
}
