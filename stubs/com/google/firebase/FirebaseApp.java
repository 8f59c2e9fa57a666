/*
 * Stand-in for the Firebase app of the Firebase Android SDK (not served here): the in-process
 * database of this folder needs no app set-up, so initializeApp only hands back the one app.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
