package com.dalsaria.calendar.bean.city;

/**
 * Element type of CityBean.mDistrictBeans, which nothing reads.
 */
public class DistrictBean {
}
