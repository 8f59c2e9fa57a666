/*
 * Sends messages to Android Log under a fixed base tag, adding "_" plus the given tag when it is
 * non-empty. The d and e calls are dropped while DEBUG is false, but i always logs.
 */
package com.landalin.utilities;

import android.util.Log;

public final class LOG {

  /**
   * Setto true debug e false per non visualizzare il debug 
   */
  public static boolean DEBUG = true; 

  private static String TAG   = "POZITIVCHIKI";

  public static void i(String tag, String string) {
    // For example, tag "net" gives "POZITIVCHIKI_net", while a null or empty tag keeps the bare
    // base tag.
    Log.i(TAG+(tag!=null && !tag.equals("") ? "_"+tag : ""), string);
  }

  public static void d(String string) {
    d(null, string);
  }

  public static void d(String tag, String string) {

    if (DEBUG) {
      Log.d(TAG+(tag!=null && !tag.equals("") ? "_"+tag : ""), string);
    }
  }

  public static void e(String string) {
    e(null, string);
  }

  public static void e(String tag, String string) {

    if (DEBUG) {
      Log.e(TAG+(tag!=null && !tag.equals("") ? "_"+tag : ""), string);
    }
  }
}
