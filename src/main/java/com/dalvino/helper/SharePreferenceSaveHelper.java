/*
 * Reads and writes app settings and small data through SharedPreferences. Writes go through
 * ApplyMethodHelper, which uses apply when it is requested and available and commit otherwise.
 * getFirstString and getNewTag move values from "set" into their own files on first read. Lists
 * are stored as Gson JSON arrays, and getStringFromPackage reads a string from another installed
 * package's preferences.
 */
package com.dalvino.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import base.utils.DeviceInfo;
import base.utils.PackageUtils;

import com.dalvino.DalsaRiaStoreApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Static helpers over several preference files. Most keys live in "set", opened in multi-process
 * mode. "setFirst", "setNewTag" and "com_dalsaria" hold the keys written by their own methods.
 */
public class SharePreferenceSaveHelper {

    /**
     * Reads "write_log" from "set", returning defaultValue when it was never saved.
     */
    public static boolean getWriteLog(boolean defaultValue){
    	return getBoolean2(DalsaRiaStoreApplication.getInstance(), "write_log", defaultValue);
    }
    
    public static void setWriteLog(boolean value){
    	saveBooleanDefault(DalsaRiaStoreApplication.getInstance(),"write_log", value);
    }
    

    /**
     * Uses apply, so a true result means the change was queued in memory, not that it reached
     * disk.
     */
    public static boolean saveString(Context context, String key, String value) {
        return saveStringWithMethod(context, key, value, SharedPreferencesApplyMethod.method_apply);
    }
   

    @SuppressLint({ "InlinedApi", "NewApi" })
    public static boolean saveFirstString(Context context, String key, String value) {
        // Mode 0 is MODE_PRIVATE; getFirstString reads "setFirst" back.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("setFirst", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return ApplyMethodHelper.applyEditor(editor, SharedPreferencesApplyMethod.method_apply);
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    public static boolean saveNewTag(Context context, String value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("setNewTag", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("setnewtag", value);
        return ApplyMethodHelper.applyEditor(editor, SharedPreferencesApplyMethod.method_apply);
    }
    

    /**
     * 保存问题提交的时间
     * 
     * @param context
     * @param time
     */
    public static void saveQuestionDateTime(Context context, String time) {
        SharedPreferences pref = context.getSharedPreferences("com_dalsaria", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("QUESITION_DATE_TIME", time);
        // commit writes synchronously on the calling thread, unlike the apply-based helpers.
        editor.commit();
    }

    @SuppressLint("InlinedApi")
    public static String getString2(Context context, String key) {
        SharedPreferences pres = context.getApplicationContext().getSharedPreferences("set",
        		Context.MODE_MULTI_PROCESS);
        if (pres == null) {
            return null;
        }
        return pres.getString(key, null);
    }


    @SuppressLint("InlinedApi")
    public static boolean saveStringWithMethod(Context context, String key, String value, SharedPreferencesApplyMethod method) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("set", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return ApplyMethodHelper.applyEditor(editor, method);
    }
    

    @SuppressLint("NewApi")
    public static Set<String> getStringSet2(Context context, String key) {
        // Returns a new empty set when the key is absent; under the SharedPreferences contract, a
        // set returned for a stored key must not be modified.
        return getSharedPrefs(context).getStringSet(key, new HashSet<>());
    }



    public static String getQuestionDateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com_dalsaria", 0);
        // Gives "" when no time was saved.
        return pref.getString("QUESITION_DATE_TIME", "");
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    public static void clearAll(Context context) {
        SharedPreferences pres = context.getApplicationContext().getSharedPreferences("set",
        		Context.MODE_MULTI_PROCESS);
        
        SharedPreferences.Editor editor = pres.edit();
        if (editor == null) {
            return;
        }
        editor.clear();
        editor.apply();
    }


    @SuppressLint("InlinedApi")
    private static SharedPreferences getSharedPrefs(Context context) {
    	   return context.getApplicationContext().getSharedPreferences("set",
    			   Context.MODE_MULTI_PROCESS);
    }
    
    

    @SuppressLint("InlinedApi")
    public static String getNewTag(Context context) {
        SharedPreferences pres = context.getApplicationContext().getSharedPreferences("setNewTag", 0);
        if (pres == null) {
            return "0";
        }
       String value = pres.getString("setnewtag", null);
        if (value != null) {
            return value;
        }///end of if
       
       //get string from old key
        value = getString2(context, "setnewtag");
        if (value != null) {
            saveNewTag(context, value);
        }///end of if
        return value != null ? value : "0";
    }///end of getNewTag
    
    public static void removeString(Context context, String str) {
    	SharedPreferences sharedPrefs = getSharedPrefs(context);
    	SharedPreferences.Editor editor = sharedPrefs.edit();
    	editor.remove(str);
    	ApplyMethodHelper.applyEditor(editor, SharedPreferencesApplyMethod.method_apply);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
    	SharedPreferences sharedPrefs = getSharedPrefs(context);
        return sharedPrefs.getBoolean(key, defaultValue);
    }
    
    /**
     * method picks apply or commit, as decided in applyEditor.
     */
    public static boolean saveBoolean(Context context, String key, boolean value, SharedPreferencesApplyMethod method){
   	 	SharedPreferences sharedPrefs = getSharedPrefs(context);
	    SharedPreferences.Editor editor = sharedPrefs.edit();
	    editor.putBoolean(key, value);
	    return ApplyMethodHelper.applyEditor(editor, method);
    }

    @SuppressLint("InlinedApi")
    public static String getFirstString(Context context, String key) {
        SharedPreferences pres = context.getApplicationContext().getSharedPreferences("setFirst", 0);
        if (pres == null) {
            return null;
        }
       String value = pres.getString(key, null);
        if (value != null) {
            return value;
        }///end of if
       
       //get string from oldkey
        value = getString2(context, key);
        if (value != null) {
            saveFirstString(context, key, value);
        }///end of if
        return value;
    }///end of getFirstString


    public static int getInt2(Context context, String key, int defaultValue) {
    	    SharedPreferences sharedPrefs = getSharedPrefs(context);
	        return sharedPrefs.getInt(key, defaultValue);
    }


    
    public static boolean saveBooleanDefault(Context context,String key,boolean value){
    	 return saveBoolean(context,key,value,SharedPreferencesApplyMethod.method_apply);
    }
    

    public static boolean saveInt(Context context,String key,int value,SharedPreferencesApplyMethod method){
   	 	SharedPreferences sharedPrefs = getSharedPrefs(context);
	    SharedPreferences.Editor editor = sharedPrefs.edit();
	    editor.putInt(key, value);
	    return ApplyMethodHelper.applyEditor(editor, method);
   }
    
    public static boolean saveIntDefault(Context context,String key,int value){
   	 	return saveInt(context, key, value, SharedPreferencesApplyMethod.method_apply);
    }


    /**
     * Writes to "set" with apply, the same outcome as saveString.
     */
    public static boolean saveStringDefault(Context context,String key,String value){
    	return saveStringMethod(context, key, value, SharedPreferencesApplyMethod.method_apply);
    }
  
    /** The same as getString2. */
    public static String getValue(Context context, String key) {
        return getString2(context, key);
    }

    /** The same as getStringWithDefault. */
    public static String getString(Context context, String key, String defaultValue) {
        return getStringWithDefault(context, key, defaultValue);
    }

    public static String getStringWithDefault(Context context,String key,String defaultValue){
    	SharedPreferences sharedPrefs = getSharedPrefs(context);
    	return sharedPrefs.getString(key, defaultValue);
    }
    
    public static boolean saveStringMethod(Context context,String key,String value,SharedPreferencesApplyMethod method){
    		SharedPreferences sharedPrefs = getSharedPrefs(context);
    	    SharedPreferences.Editor editor = sharedPrefs.edit();
    	    editor.putString(key, value);
    	    return ApplyMethodHelper.applyEditor(editor, method);
    }
    
 
    @SuppressLint("NewApi")
	public static boolean saveStringSet(Context context,String key, Set<String> ids) {
        SharedPreferences sharedPrefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // A null or empty set removes the key instead of storing an empty set.
        if (ids == null || ids.size() == 0) {
            editor.remove(key);
        } else {
            editor.putStringSet(key, ids);
        }
        return ApplyMethodHelper.applyEditor(editor, SharedPreferencesApplyMethod.method_apply);
    }
    
    public static long getLong2(Context context, String key, long defaultValue) {
    	    SharedPreferences sharedPrefs = getSharedPrefs(context);
	        return sharedPrefs.getLong(key, defaultValue);
    }


    
    /**
     * Fills the given map in place and returns it: each key takes its stored long, or keeps the
     * value already in the map as the default. Example: {"a": 0} with "a" stored as 5 becomes
     * {"a": 5}.
     */
    public static HashMap<String,Long> loadLongMap(Context context,HashMap<String,Long> defaultMapList){
    	    SharedPreferences sharedPrefs = getSharedPrefs(context);
    	    Iterator<Entry<String, Long>> iterator = defaultMapList.entrySet().iterator();
    	    while(iterator.hasNext()){
    	    	Entry<String, Long> entry = iterator.next();
    	    	entry.setValue(sharedPrefs.getLong(entry.getKey(), entry.getValue()));
    	    }
    	    
    	    return defaultMapList;
    }
    
    public static boolean saveLong(Context context,String key,long value,SharedPreferencesApplyMethod method){
    		SharedPreferences sharedPrefs = getSharedPrefs(context);
    	    SharedPreferences.Editor editor = sharedPrefs.edit();
    	    editor.putLong(key, value);
    	    return ApplyMethodHelper.applyEditor(editor, method);
    }
    
	/**
	 * All entries go into one editor and one apply; values must be non-null, since putLong unboxes
	 * them.
	 */
	public static boolean saveLongMap(Context context,HashMap<String,Long> longMap){
		  SharedPreferences sharedPrefs = getSharedPrefs(context);
		  SharedPreferences.Editor editor = sharedPrefs.edit();
		  Iterator<Entry<String, Long>> iterator = longMap.entrySet().iterator();
    	    while(iterator.hasNext()){
    	    	Entry<String, Long> entry = iterator.next();
    	    	editor.putLong(entry.getKey(),entry.getValue());
    	    }
    	 
    	    return ApplyMethodHelper.applyEditor(editor, SharedPreferencesApplyMethod.method_apply);
	}
	
	/**
	 * A null or empty list returns before any write, so a list saved earlier under the key stays.
	 * Writes with apply directly rather than through ApplyMethodHelper.
	 */
	public static <T> void saveList(Context context,String key,ArrayList<T> list){
		SharedPreferences sp = getSharedPrefs(context);
		SharedPreferences.Editor editor = sp.edit();
		if(list==null||list.size()<=0) return;
		Gson gson = new Gson();
		editor.putString(key, gson.toJson(list));
		editor.apply();
	}
	
	/**
	 * Never returns null: a missing string gives an empty list, and a parse error stops the loop
	 * while keeping the elements converted before it.
	 */
	public static<T> ArrayList<T> getList(Context context,String key,Class<T> clz){
		SharedPreferences sp = getSharedPrefs(context);
		String json = sp.getString(key, null);
		ArrayList<T> list = new ArrayList<T>();
		if(json==null)return list;
		try {
			Gson gson = new Gson();
			JsonArray array = new JsonParser().parse(json).getAsJsonArray();
			 for(JsonElement elem : array){
			     list.add(gson.fromJson(elem, clz));
			 } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 记录用户问题有没有填写
	 *
	 * @param context
	 * @param isContent
	 */
	public static void saveQuestionNetState(Context context, boolean isContent) {

		SharedPreferences pref = context.getSharedPreferences("com_dalsaria", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("QUESITION_NET_STATE", isContent);
		editor.commit();
	}


    public static String getStringFromPackage(Context context, String packageName, String preName, String keyName) {


		String result = "";
		boolean isPackageInstalled = PackageUtils.isInstalled(context, packageName);
		// Returns "" when the package is not installed or DeviceInfo.isEmpty is true for either
		// name.
		if(!isPackageInstalled || DeviceInfo.isEmpty(preName) || DeviceInfo.isEmpty(keyName)){
			return result;
		}



		try {
			// Any exception from creating the package context or reading the value leaves the
			// result as "".
			Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences sharePreference = packageContext.getSharedPreferences(preName, Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);

			if (null != sharePreference) {
				result = sharePreference.getString(keyName, "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}



		return result;

    }

	private static class ApplyMethodHelper {
		/**
		 * Looked up once when the class initializes; null if Editor has no public apply method.
		 */
		private final static Method applyMethod = findApplyMethod();

		private static Method findApplyMethod(){
			
			try {
	          return SharedPreferences.Editor.class
	                  .getMethod("apply");
	      } catch (NoSuchMethodException unused) {
	          // fall through
	      }
			return null;
		}

		/**
		 * Invokes apply only for method_apply when the method was found, and then returns true
		 * without any disk result. Otherwise, or if the reflective call throws, it falls back to a
		 * synchronous commit and returns that result, so method_commit always returns commit's
		 * outcome.
		 */
		public static boolean applyEditor(SharedPreferences.Editor editor, SharedPreferencesApplyMethod applyMethod) {
			boolean commitResult = false;
			try {
				if (applyMethod == SharedPreferencesApplyMethod.method_apply && ApplyMethodHelper.applyMethod != null) {
					ApplyMethodHelper.applyMethod.invoke(editor);
					commitResult = true;
				}
			}catch (IllegalArgumentException e) { }
			catch (IllegalAccessException e) { }
			catch (InvocationTargetException e) { }
			if(!commitResult){
				commitResult = editor.commit();
			}
			return commitResult;
		}
	}
	/**
	 * Chooses between asynchronous apply and synchronous commit in applyEditor.
	 */
	public enum SharedPreferencesApplyMethod{
		method_apply, method_commit;
	}
}
