/*
 * Fills the content area with one preference fragment and closes when the action bar's up arrow is
 * pressed. The fragment builds its screen from the preferences XML resource and connects the reset
 * entry to the repository.
 */
package com.selterix.nepallicencequiz.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.MenuItem;
import android.widget.Toast;

import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.repository.AppRepository;

/**
 * The preference screen: the quiz refresh switch that SplashActivity reads, and the performance
 * reset.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and replacing it again would discard the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity and returns to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // The key must match a preference in R.xml.preferences, or else findPreference returns
            // null before the listener can be set.
            findPreference("pref_key_reset_performance").setOnPreferenceClickListener(preference -> {
                AppRepository.getInstance(getContext()).resetPerformance();
                Toast.makeText(getContext(), R.string.performance_reset, Toast.LENGTH_SHORT).show();
                // Returning true marks the click as handled.
                return true;
            });
        }
    }
}
