/*
 * Two static AlertDialog helpers: one shows a title and message with an OK button that just closes
 * it; the other explains why storage is needed and, from its positive button, asks the system for
 * write access to external storage.
 */
package com.landalin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public class Dialogs {

    // Что нового в этой версии
    public static void newsDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Explains why storage is needed and asks for it with request code 7, the code that
     * ShareActivity.onRequestPermissionsResult expects.
     */
    public static void storagePermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Доступ к хранилищу")
                .setMessage("Чтобы сохранить карточку с цитатой и поделиться ею, разрешите доступ к хранилищу.")
                .setPositiveButton("Разрешить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer comes back through the activity's onRequestPermissionsResult;
                        // Cancel requests nothing, so no answer arrives.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }
}
