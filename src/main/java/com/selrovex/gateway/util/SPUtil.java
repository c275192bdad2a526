/*
 * Wraps one SharedPreferences file opened through the application context: "default" normally, or
 * "cache" when built with isCache true. get returns a lazily created shared instance bound to
 * "default", and the static home-id helpers read and write through it. Getters fall back to fixed
 * defaults for absent keys, and each write is committed with apply, which saves to disk
 * asynchronously.
 */
package com.selrovex.gateway.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences 读取缓存工具类
 *
 * */
public class SPUtil {

    /** 缓存partName */
    public static final String SHARE_CACHE = "cache";

    /** sharepreference 默认partName */
    public static final String SHARE_DEFAULT = "default";

    private SharedPreferences share;
    private static SPUtil instance;

    /** 获取{@link SPUtil} */
    public static SPUtil get(Context context) {
        if (instance == null){
            // The application context is kept rather than the caller's, so the shared instance is
            // tied to the application, not to an Activity.
            instance = new SPUtil(context.getApplicationContext());
        }
        return instance;
    }

    public SPUtil(Context context) {
        this(context,false);
    }

    public SPUtil(Context context,boolean isCache) {
        share = getShared(context,isCache);
    }


    /**
     * Both branches switch to the application context; the flag only selects the file name.
     */
    private SharedPreferences getShared(Context context,boolean isCache){
        if (isCache){
            context = context.getApplicationContext();
            return context.getSharedPreferences(SHARE_CACHE, Context.MODE_PRIVATE);
        }else{
            context = context.getApplicationContext();
            return context.getSharedPreferences(SHARE_DEFAULT, Context.MODE_PRIVATE);
        }
    }

    public String getString(String key) {
        return share.getString(key, null);
    }

    public String getString(String key, String defultValue) {
        return share.getString(key, defultValue);
    }

    public int getInt(String key) {
        return share.getInt(key, 0);
    }

    public int getInt(String key, int defultValue) {
        return share.getInt(key, defultValue);
    }

    public Set<String> getStringSet(String key){
        // An absent key yields a new empty HashSet rather than null.
        return share.getStringSet(key,new HashSet<String>());
    }

    public long getLong(String key) {
        return share.getLong(key, 0);
    }

    public float getFloat(String key) {
        return share.getFloat(key, 0.0f);
    }

    public boolean getBoolean(String key, boolean defultValue) {
        return share.getBoolean(key, defultValue);
    }

    public boolean contains(String key){
      return share.contains(key);
    }

    public void putString(String key, String value) {
        share.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        share.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        share.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        share.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        share.edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key,Set<String> values){
        // Copies values into a fresh HashSet so later changes to the caller's set don't reach the
        // stored one; a null argument throws at addAll.
        Set<String> set = new HashSet<>();
        set.addAll(values);
        share.edit().putStringSet(key,set).apply();
    }

    public void remove(String key) {
        share.edit().remove(key).apply();
    }

    /**
     * Removes every key in this file, including the home ids when this is the instance returned by
     * get.
     */
    public void clear() {
        share.edit().clear().apply();
    }

    //获取homeid
    public static String getHomeId(Context context){
        // Returns null when no home id has been stored.
        return SPUtil.get(context).getString("homeId");
    }
    public static void setHomeId(Context context,String homeId){
        SPUtil.get(context).putString("homeId",homeId);
    }
    //获取tyhomeid
    public static long getTYHomeId(Context context){
        // Returns 0 when no id has been stored.
        return SPUtil.get(context).getLong("tuyahomeId");
    }
    public static void setTYHomeId(Context context,long homeId){
        SPUtil.get(context).putLong("tuyahomeId",homeId);
    }
}
