/*
 * Robolectric tests start ShareActivity with a fixed quote and work its QuoteView card. They
 * change the background and font by clicking selector rows, and check that the text size survives
 * a restart. They cover saving "quote.jpg" and sharing it through the app's content provider when
 * storage permission is granted. Without permission, they check the dialog that requests it with
 * code 7 and the finish when the request comes back empty. The last test covers removing the
 * watermark.
 */
package com.landalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.data.QuoteView;
import com.landalin.pozitiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

// Карточка «поделиться»: фон, шрифт, размер, файл, разрешение и значок без логотипа
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    /**
     * Every test starts from the same extra, "Улыбнись!", so the card's text is known in advance.
     */
    static ShareActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("quote", "Улыбнись!");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void cardShowsTheTextAndTakesBackgroundFontAndSize() {
        ShareActivity activity = start();
        QuoteView card = activity.findViewById(R.id.backView);
        assertEquals("Улыбнись!", card.getText().toString());

        Drawable background = card.getBackground();
        // Clicks the row at position 3 of the background selector. assertNotSame compares
        // identity, so any new Drawable object counts as a change.
        JokesTest.card((RecyclerView) activity.findViewById(R.id.back_color_selector), 3)
                .itemView.performClick();
        assertNotSame(background, card.getBackground());
        Typeface font = card.getTypeface();
        JokesTest.card((RecyclerView) activity.findViewById(R.id.font_selector), 2)
                .itemView.performClick();
        assertNotSame(font, card.getTypeface());

        SeekBar size = activity.findViewById(R.id.texSizeSeekBar);
        size.setProgress(10);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself. That is the point at which the size is expected to be stored.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        float saved = card.getTextSize();
        // A second activity showing the same text size and progress 10 shows that both values were
        // persisted.
        ShareActivity again = start();
        assertEquals(saved, ((QuoteView) again.findViewById(R.id.backView)).getTextSize(), 0.01f);
        assertEquals(10, ((SeekBar) again.findViewById(R.id.texSizeSeekBar)).getProgress());
    }

    @Test
    public void shareWritesTheImageAndOffersItThroughTheProvider() {
        // Permission is granted before start so the share runs straight through without the
        // request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_share);

        assertTrue(new File(Environment.getExternalStorageDirectory(), "quote.jpg").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Its EXTRA_STREAM must be a content URI under the
        // "com.landalin.pozitiv.provider" authority, not a file path.
        Uri image = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.landalin.pozitiv.provider", image.getAuthority());
    }

    @Test
    public void withoutPermissionTheDialogAsksForItWithCode7() {
        ShareActivity activity = start();
        // With no permission granted, starting the activity leaves this dialog as the latest one
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the permission request posted by the button actually run
        // before the request code is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        // «поделиться» без разрешения спрашивает снова и не закрывает экран; отмена закрывает
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertFalse(activity.isFinishing());
        // Empty permission and result arrays stand for a dismissed request, after which the
        // activity is expected to finish.
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badgeRewardRemovesTheLogo() {
        ShareActivity activity = start();
        // The watermark is on by default, and the waterMarkFirst button turns it off.
        assertTrue(activity.isWatermark);
        activity.findViewById(R.id.waterMarkFirst).performClick();
        assertFalse(activity.isWatermark);

        // карточка убирает свою копию логотипа, а не сам логотип
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share);
        QuoteView card = activity.findViewById(R.id.backView);
        card.save(logo);
        card.deleteWaterMark();
        // The logo stays unrecycled after deleteWaterMark, so the card released only the bitmap it
        // holds itself.
        assertFalse(logo.isRecycled());
    }
}
