/*
 * Lets the user switch between day and night themes and open the card settings screen, with the
 * choice stored under "dark_theme_key" in the same preferences file the quote screen reads. An
 * interstitial is prepared at start and shown whenever the screen is left by the back key or the
 * Up arrow. Toggling the switch saves the choice, sets the global night mode and recreates the
 * activity so the new theme appears at once.
 */
package com.landalin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.landalin.advert.InMobiAdsSDK;
import com.landalin.pozitiv.R;

// настройки
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    Switch darkThemeSwitch;
    Button cardSettingsButton;
    InMobiAdsSDK inMobiAdsSDK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("com.landalin.pozitiv", MODE_PRIVATE);


        inMobiAdsSDK = new InMobiAdsSDK(this);
        // Prepared before the layout is set, because both exit paths call showInterstital and
        // depend on it being initialised.
        inMobiAdsSDK.initInterstital(this);

        setContentView(R.layout.settings_activity);


        /// Создаем Switch (выключатель), чтобы пользователь мог переключать темы "день"/"ночь"
        darkThemeSwitch = findViewById(R.id.darkThemeSwitch);
        boolean dark = prefs.getBoolean("dark_theme_key", false);
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger the handler and an endless recreate.
        darkThemeSwitch.setChecked(dark);

        // Назначаем слушатель переключения
        darkThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("isChecked", Boolean.toString(isChecked));
                if(isChecked){
                    // если переключатель включен - включаем ночной режим
                    prefs.edit().putBoolean("dark_theme_key", true).commit(); // сохраняем в настройки
                    // setDefaultNightMode applies to the whole app, not just this screen.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                } else {
                    // если переключатель выключен - включаем дневной режим
                    prefs.edit().putBoolean("dark_theme_key", false).commit();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }

                // Rebuilds this activity so the new mode takes effect immediately; the switch is
                // then restored from the value just saved.
                recreate();
            }
        });




        cardSettingsButton = findViewById(R.id.cardSettingsButton);
        cardSettingsButton.setOnClickListener(this);





        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        toolbar.setTitle("Настройки");

        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the default back handling finishes the activity.
        inMobiAdsSDK.showInterstital();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){

            inMobiAdsSDK.showInterstital();
            supportFinishAfterTransition();
        } else {

            // Only the Up arrow is handled here; every other item goes to the superclass.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        // Only the card settings button is handled; clicks from any other view do nothing.
        switch (v.getId()){

            case R.id.cardSettingsButton:

                Intent intent = new Intent(this, CardSettingsActivity.class);
                startActivity(intent);

                break;
        }

    }
}
