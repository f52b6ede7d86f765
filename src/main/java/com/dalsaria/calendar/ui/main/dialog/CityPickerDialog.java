/*
 * Shows a three-column province, city and district picker and reports the weather code of the
 * chosen district. onCreate wires the views and the focus and selection listeners first. It then
 * builds three flat lists from parallel arrays in LocalUtil and finally attaches adapters. Picking
 * a province fills the city column with cities whose id starts with the province id, then fills
 * districts for the first of those cities. Picking a city refills districts the same way. The
 * confirm view passes the selected district's weatherCode to the registered listener and closes
 * the dialog.
 */
package com.dalsaria.calendar.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.ui.CityRecyclerView;
import com.dalsaria.calendar.ui.base.BaseDialog;
import com.dalsaria.calendar.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CityPickerDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "CityPickerDialog";

    private CityRecyclerView mProvinceRv ;
    private CityRecyclerView mCityRv ;
    private CityRecyclerView mDistrictRv ;
    private ProvinceAdapter mCityAdapter;
    private ProvinceAdapter mDistrictAdapter;

    private XTextView mClick;

    /**
     * The full row lists and the map last built for each. initData fills them once. Each row has
     * an "id" and a "name" key, and district rows also carry "weatherCode".
     */
    private ArrayList<HashMap<String, Object>> provinceArray = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> provinceMap = new HashMap<String, Object>();
    private ArrayList<HashMap<String, Object>> cityArray = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> cityMap = new HashMap<String, Object>();
    private ArrayList<HashMap<String, Object>> districtArray = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> districtMap = new HashMap<String, Object>();
    /**
     * Rows currently shown in the city and district columns. Selection listeners replace these
     * with new lists instead of clearing them, so the list an adapter was given earlier is left
     * untouched.
     */
    private ArrayList<HashMap<String, Object>> CityArrayTemp = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> CityMapTemp = new HashMap<String, Object>();
    private ArrayList<HashMap<String, Object>> CountyArrayTemp = new ArrayList<HashMap<String, Object>>();
    private HashMap<String, Object> CountyMapTemp = new HashMap<String, Object>();

    private OnCityPickerDialogListener mOnCityPickerDialogListener;
    /**
     * Receives the weatherCode of the district selected when the confirm view is clicked.
     */
    public interface OnCityPickerDialogListener {
        void onSureClick(String code);
    }


    public void setOnCityPickerDialogListener(OnCityPickerDialogListener onCityPickerDialogListener) {
        mOnCityPickerDialogListener = onCityPickerDialogListener;
    }

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_picker);

        // initData must run before initAdapter, because the province adapter is built directly on
        // provinceArray. The city and district adapters start with null data, which only a
        // selection callback replaces.
        initView();
        initData();
        initAdapter();
    }

    private void initAdapter(){
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(provinceArray);
        mProvinceRv.setAdapter(provinceAdapter);
        mProvinceRv.setSelectedPosition(0);
        mCityAdapter = new ProvinceAdapter(null);
        mCityRv.setAdapter(mCityAdapter);
        mDistrictAdapter= new ProvinceAdapter(null);
        mDistrictRv.setAdapter(mDistrictAdapter);
    }
    private void initView() {
        mProvinceRv = (CityRecyclerView)findViewById(R.id.dialog_city_picker_province);
        mCityRv = (CityRecyclerView)findViewById(R.id.dialog_city_picker_city);
        mDistrictRv= (CityRecyclerView) findViewById(R.id.dialog_city_picker_district);
        mClick = (XTextView) findViewById(R.id.dialog_city_picker_click);
        mClick.setOnClickListener(this);

        // Links neighbouring columns so focus can move across province, city, district and the
        // confirm view, and back the same way.
        mProvinceRv.setFocusRightView(mCityRv);
        mCityRv.setFocusRightView(mDistrictRv);

        mCityRv.setFocusLeftView(mProvinceRv);
        mDistrictRv.setFocusLeftView(mCityRv);
        mDistrictRv.setFocusRightView(mClick);

        mClick.setFocusLeftView(mDistrictRv);
        initListener();
    }

    private void initListener(){
        mProvinceRv.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void OnChildViewSelectedListener(int position) {
                // A city belongs to the province when the first two characters of its
                // four-character id equal the province id. For example, city "1101" cut to "11"
                // matches province "11".
                HashMap<String, Object> map = (HashMap<String, Object>) provinceArray.get(position);
                CityArrayTemp = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < cityArray.size(); i++) {
                    if (cityArray.get(i).get("id").toString().substring(0, 2).equals(map.get("id")))
                    {
                        CityMapTemp = new HashMap<String, Object>();
                        CityMapTemp.put("id", cityArray.get(i).get("id"));
                        CityMapTemp.put("name", cityArray.get(i).get("name"));
                        CityArrayTemp.add(CityMapTemp);
                    }
                }
                // Shows the filtered cities and resets the city selection to row 0, so the
                // district step below uses that same first row.
                mCityAdapter.setData(CityArrayTemp);
                mCityAdapter.notifyDataSetChanged();
                mCityRv.setSelectedPositionSmooth(0);
                // Reads row 0 of the city list just installed. This requires the chosen province
                // to have at least one city.
                HashMap<String, Object> map1 = (HashMap<String, Object>) ((ProvinceAdapter)mCityRv.getAdapter()).getProvinceArray().get(0);
                CountyArrayTemp = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < districtArray.size(); i++) {
                    // A district belongs to the city when the first four characters of its
                    // six-character id equal the city id. For example, "110105" cut to "1101"
                    // matches city "1101".
                    if (districtArray.get(i).get("id").toString().substring(0, 4)
                            .equals(map1.get("id").toString()))
                    {
                        CountyMapTemp = new HashMap<String, Object>();
                        CountyMapTemp.put("id", districtArray.get(i).get("id"));
                        CountyMapTemp.put("name", districtArray.get(i).get("name"));
                        CountyMapTemp.put("weatherCode", districtArray.get(i).get("weatherCode"));
                        CountyArrayTemp.add(CountyMapTemp);
                    }
                }
                // Shows only the matching districts and selects row 0, so confirm has a valid row
                // right after a province change.
                mDistrictAdapter.setData(CountyArrayTemp);
                mDistrictAdapter.notifyDataSetChanged();
                mDistrictRv.setSelectedPositionSmooth(0);
            }
        });
        mCityRv.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void OnChildViewSelectedListener(int i) {
                // Takes the city at the selected row from the adapter's current list, not from
                // cityArray, because the adapter holds only the cities of the selected province.
                HashMap<String, Object> map = (HashMap<String, Object>) ((ProvinceAdapter)mCityRv.getAdapter()).getProvinceArray().get(i);
                CountyArrayTemp = new ArrayList<HashMap<String, Object>>();
                for (int i2 = 0; i2 < districtArray.size(); i2++) {
                    if (districtArray.get(i2).get("id").toString().substring(0, 4)
                            .equals(map.get("id").toString()))
                    {
                        CountyMapTemp = new HashMap<String, Object>();
                        CountyMapTemp.put("id", districtArray.get(i2).get("id"));
                        CountyMapTemp.put("name", districtArray.get(i2).get("name"));
                        CountyMapTemp.put("weatherCode", districtArray.get(i2).get("weatherCode"));
                        CountyArrayTemp.add(CountyMapTemp);
                    }
                }

                // Matching districts replace the column's data, and the selection returns to row
                // 0.
                mDistrictAdapter.setData(CountyArrayTemp);
                mDistrictAdapter.notifyDataSetChanged();
                mDistrictRv.setSelectedPositionSmooth(0);
            }
        });
    }


    // Ids are cut to 2/4/6 digit prefixes so that cities and districts can be matched to their parent by prefix.
    private void initData(){
        // The loop bound comes from the province names, while ids are read by the same index. The
        // name and id arrays must therefore be the same length and in the same order.
        for (int i = 0; i < LocalUtil.getProvanceNames().length; i++) {
            provinceMap = new HashMap<String, Object>();
            provinceMap.put("id", LocalUtil.getShengIds()[i].substring(0, 2));
            provinceMap.put("name", LocalUtil.getProvanceNames()[i]);
            provinceArray.add(provinceMap);
        }
        for (int i = 0; i < LocalUtil.getShiNames().length; i++) {
            cityMap = new HashMap<String, Object>();
            // City ids are cut to four characters, which is the length that district ids are
            // compared against in the listeners.
            cityMap.put("id", LocalUtil.getShiIds()[i].substring(0, 4));
            cityMap.put("name", LocalUtil.getShiNames()[i]);
            cityArray.add(cityMap);
        }


        // The loop bound comes from the weather codes, with district ids and names read by the
        // same index. All three arrays must be parallel.
        for (int i = 0; i < LocalUtil.getCityCodes().length; i++) {
            districtMap = new HashMap<String, Object>();
            districtMap.put("id", LocalUtil.getQuIds()[i].substring(0, 6));
            districtMap.put("name", LocalUtil.getCityNames()[i]);
            districtMap.put("weatherCode", LocalUtil.getCityCodes()[i]);
            districtArray.add(districtMap);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_city_picker_click){
            // The selected position is an index into the district adapter's current list, which
            // the last province or city selection rebuilt.
            int area=mDistrictRv.getSelectedPosition();
            HashMap<String, Object> map = (HashMap<String, Object>) mDistrictAdapter.getProvinceArray().get(area);
            Object weatherCode = map.get("weatherCode");
            // With no listener set, the click does nothing and the dialog stays open.
            if (mOnCityPickerDialogListener != null) {
                mOnCityPickerDialogListener.onSureClick(weatherCode.toString());
                dismiss();
            }
        }
    }
}
