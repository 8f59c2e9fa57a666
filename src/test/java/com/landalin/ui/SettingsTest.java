/*
 * Robolectric tests check that settings are saved to SharedPreferences and that a later
 * MainActivity picks them up. One test follows the dark-theme switch through the "dark_theme_key"
 * preference to the default night mode. The other follows the card seekbars to "fontsize" and
 * "def_back_index" and then to a joke card's text size. The @After method resets the default night
 * mode, since AppCompatDelegate keeps it in static state that would otherwise carry into later
 * tests.
 */
package com.landalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.landalin.data.Joke;
import com.landalin.pozitiv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Настройки: ночная тема и вид карточек
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void nightSwitchIsSavedAndAppliedAtTheNextStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.darkThemeSwitch)).setChecked(true);
        assertTrue(settings.prefs.getBoolean("dark_theme_key", false));

        // Resetting to MODE_NIGHT_NO before MainActivity starts means the MODE_NIGHT_YES check can
        // only pass if MainActivity applies the saved preference.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Runs under the xhdpi qualifier, so both text sizes compared below are pixel values at that
     * one density.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void cardSettingsAreSavedAndShownOnJokeCards() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.cardSettingsButton).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CardSettingsActivity.class.getName(), next.getComponent().getClassName());

        // The intent captured from the settings button is the one used to build
        // CardSettingsActivity.
        CardSettingsActivity card = Robolectric.buildActivity(CardSettingsActivity.class, next).setup().get();
        ((SeekBar) card.findViewById(R.id.sizeSeekBar)).setProgress(5);
        ((SeekBar) card.findViewById(R.id.backSeekBar)).setProgress(4);
        // The expected size is read from the sample card rather than worked out from progress 5.
        // The saved "fontsize" must equal it within 0.01.
        float size = ((TextView) card.findViewById(R.id.sampleCard)).getTextSize();
        assertEquals(size, card.prefs.getFloat("fontsize", 0), 0.01f);
        assertEquals(4, card.prefs.getInt("def_back_index", 0));

        // Clearing the Firebase root and then writing one joke under "jokes" leaves MainActivity a
        // single joke at position 0.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseDatabase.getInstance().getReference().child("jokes").child("a").setValue(new Joke("Анекдот"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView.ViewHolder joke = JokesTest.card((RecyclerView) main.findViewById(R.id.rv1), 0);
        assertEquals(size, JokesTest.text(joke).getTextSize(), 0.01f);
    }
}
