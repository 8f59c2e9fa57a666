/*
 * Keeps one process-wide SharedPreferences handle and offers typed read and write helpers over it.
 * Either init overload sets the handle, and later init calls are ignored, so the first store set
 * wins. Each getter writes the caller's default into the store when the key is missing and then
 * reads it back, so the first default used for a key becomes its lasting value. Every write
 * commits synchronously.
 */
package com.landalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesUtil {
	public static final String NAME = "widget_settings";
	/**
	 * Null until the first init call; every static method reads it.
	 */
	private static SharedPreferences mPref;
		
	public static void init(SharedPreferences pref){
		if (mPref == null)
			mPref = pref;
	}
	
	public static void init(Context context)
	{
		if (mPref == null) 
			mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
			
	/**
	 * Unlike the other getters this reads mPref without a null check, so init must run first. Cmd
	 * does not override toString, so name() and toString() give the same key, and a missing INIT
	 * is stored and returned as "null".
	 */
	public static String get(Cmd cmd) {
		if (!mPref.contains(cmd.name())) {
			Editor editor = mPref.edit();
			editor.putString(cmd.toString(), cmd.getDefault());
			editor.commit();
		}
		return mPref.getString(cmd.toString(), "null");
	}

	public static void set(Cmd key, String value) {
		if (mPref != null)
		{
			Editor editor = mPref.edit();
			editor.putString(key.toString(), value);
			editor.commit();
		}
	}
	
	public static void setBoolean(String key, boolean value) {
		if (key == null)
			return;
		if (mPref != null)
		{
			Editor editor = mPref.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
	
	/**
	 * Example: getBoolean("k", true) on a missing key stores true, so a later getBoolean("k",
	 * false) still returns true.
	 */
	public static boolean getBoolean(String key, boolean def) {
		if (mPref == null)
			return def;
		if (!mPref.contains(key)) {
			Editor editor = mPref.edit();
			editor.putBoolean(key, def);
			editor.commit();
		}
		return mPref.getBoolean(key, def);
	}
	
	public static int getInt(String key, int def) {
		if (mPref == null)
			return def;
		if (!mPref.contains(key)) {
			Editor editor = mPref.edit();
			editor.putInt(key, def);
			editor.commit();
		}
		return mPref.getInt(key, def);		
	}
	
	public static void setInt(String key, int value) {
		if (mPref != null)
		{
			Editor editor = mPref.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}
	
	public static void setString(String key, String value) {
		if (mPref != null)
		{
			Editor editor = mPref.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	public static String getString(String key, String def) {
		if (mPref == null)
			return def;
		if (!mPref.contains(key)) {
			Editor editor = mPref.edit();
			editor.putString(key, def);
			editor.commit();
		}
		return mPref.getString(key, def);		
	}
	
	public enum Cmd {
		INIT("null");

		private String mDefault;

		private Cmd(String def) {
			mDefault = def;
		}

		public String getDefault() {
			return mDefault;
		}
	}

}
