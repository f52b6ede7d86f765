/*
 * Converts objects and lists to and from JSON through one shared Gson instance, which each method
 * creates on first use by calling instance() before touching sGson.
 */
package com.dalsaria.calendar.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {
	
	public static Gson sGson;
	
	public static void instance() {
		if (sGson == null) {
			sGson = new Gson();
		}
	}
	
	public static <T> String listToGson(List<T> instance) {
		instance();
		return sGson.toJson(instance);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> List<T> gsonToList(String json, Class<T> instance) {
		instance();
		// Builds the runtime type List<T> so Gson decodes each element as an instance of T; a raw
		// List type would produce generic maps instead.
		return (List<T>) sGson.fromJson(json, TypeToken.getParameterized(List.class, instance).getType());
	}
	
	public static <T> String toGson(T instance) {
		instance();
		return sGson.toJson(instance);
	}
	
	public static <T> T toBean(String gson, Class<T> clazz) {
		instance();
		return sGson.fromJson(gson, clazz);
	}

}
