/*
 * The look of the joke cards: background, font and text size, each chosen on a bar, saved at once
 * under def_back_index, def_font_index and fontsize (px), and shown on a sample card.
 */
package com.landalin.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landalin.data.Constants;
import com.landalin.pozitiv.R;

public class CardSettingsActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    TextView sampleCard;
    SeekBar backSeekBar, fontSeekBar, sizeSeekBar;
    int minSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_settings_activity);

        // Dimensions come in pixels and are truncated to int, so the size bar works in whole
        // pixels above minSize.
        minSize = (int) getResources().getDimension(R.dimen.quote_share_min_size);
        int maxSize = (int) getResources().getDimension(R.dimen.quote_share_max_size);
        float fontSize = prefs.getFloat("fontsize", getResources().getDimension(R.dimen.quote_share_def_size));

        sampleCard = findViewById(R.id.sampleCard);
        backSeekBar = findViewById(R.id.backSeekBar);
        backSeekBar.setMax(Constants.all_tex.length - 1);
        backSeekBar.setProgress(prefs.getInt("def_back_index", 0));
        fontSeekBar = findViewById(R.id.fontSeekBar);
        fontSeekBar.setMax(Constants.fonts.length - 1);
        fontSeekBar.setProgress(prefs.getInt("def_font_index", 0));
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        sizeSeekBar.setMax(maxSize - minSize);
        // Progress is size minus minSize, and the saved float is truncated first: with minSize 20,
        // maxSize 40 and a saved 28.5 px, the bar gets max 20 and progress 8.
        sizeSeekBar.setProgress((int) fontSize - minSize);
        showSample();

        // Listeners go on only after every bar has its start value, so the setProgress calls above
        // neither save nor redraw.
        backSeekBar.setOnSeekBarChangeListener(this);
        fontSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
    }

    private void showSample() {
        sampleCard.setBackgroundResource(Constants.all_tex[backSeekBar.getProgress()]);
        sampleCard.setTypeface(Typeface.createFromAsset(getAssets(), Constants.fonts[fontSeekBar.getProgress()]), Typeface.BOLD);
        sampleCard.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSeekBar.getProgress() + minSize);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar change saves all three values, read from the bars rather than from progress, and
        // commit writes them synchronously before the sample is redrawn.
        prefs.edit().putInt("def_back_index", backSeekBar.getProgress())
                .putInt("def_font_index", fontSeekBar.getProgress())
                .putFloat("fontsize", sizeSeekBar.getProgress() + minSize)
                .commit();
        showSample();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
