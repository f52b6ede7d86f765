/*
 * Loads a font file bundled in the app's assets folder as a Typeface, creating a new Typeface
 * object on each call rather than reusing one.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * @desc 字体的工具
 */
public class FontUtils {

	public static Typeface getTypeFace(Context context) {
		AssetManager mgr = context.getAssets();
		Typeface typeface = Typeface.createFromAsset(mgr,"fonts/Avenir LT 35 Light.ttf");
		return typeface;

	}

}
