/*
 * Sets the screen title and places the preference fragment as the whole content, but only on a
 * first start; after recreation the fragment manager restores the fragment it already holds, so a
 * second copy is never stacked on top.
 */
package sk.telnonix.fog.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sk.telnonix.fog.R;
import sk.telnonix.fog.ui.fragments.settings.FogPreferenceFragment;

/**
 * Hosts the settings screen.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FogPreferenceFragment())
                    .commit();
        }
    }
}
