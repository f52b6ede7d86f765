/*
 * Plain data holder for a city: its id, its name and its list of districts.
 */
package com.dalsaria.calendar.bean.city;

import java.util.List;

/**
 * mDistrictBeans表示每个区
 */
public class CityBean {
    public String id;
    public Object name;

    List<DistrictBean> mDistrictBeans;
}
