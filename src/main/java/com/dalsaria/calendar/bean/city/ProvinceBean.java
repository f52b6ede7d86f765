/*
 * Plain data holder for a province: its id, its name and its list of cities.
 */
package com.dalsaria.calendar.bean.city;

import java.util.List;

public class ProvinceBean {

    /**
     * id : 10101
     * name : 北京
     */

    public String id;
    public Object name;

    public List<CityBean> mCityBeans;
}
