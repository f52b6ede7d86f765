/*
 * Empty serializable type with no fields, so its instances carry no data.
 */
package com.dalsaria.calendar.bean;

import java.io.Serializable;

public class FiveDaysBean implements Serializable{

}
