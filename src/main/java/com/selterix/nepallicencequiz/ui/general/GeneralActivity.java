/*
 * Generic container screen. getIntent packs a fragment class name, a fragment tag and a title into
 * an intent, and onCreate reads them back to set the action bar title and show a new instance of
 * that class under that tag. The up button closes the screen.
 */
package com.selterix.nepallicencequiz.ui.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.ui.BaseActivity;

/**
 * Hosts the fragment class named in its intent under the given title; the intent's extras become
 * the fragment's arguments.
 */
public class GeneralActivity extends BaseActivity {
    private static final String ARG_FRAGMENT_CLASS = "arg_fragment_class";
    private static final String ARG_FRAGMENT_TAG = "arg_fragment_tag";
    private static final String ARG_TITLE = "arg_title";

    /**
     * The class travels as its name because intent extras hold plain values, and
     * Fragment.instantiate loads it by that name later, which needs the class to have a public
     * no-argument constructor.
     */
    public static Intent getIntent(Context context, Class<? extends Fragment> fragmentClass, String tag, String title) {
        return new Intent(context, GeneralActivity.class)
                .putExtra(ARG_FRAGMENT_CLASS, fragmentClass.getName())
                .putExtra(ARG_FRAGMENT_TAG, tag)
                .putExtra(ARG_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        ActionBar actionBar = getSupportActionBar();
        // The action bar is absent when the theme provides none, so the up arrow and the title are
        // set only when it exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra(ARG_TITLE));
        }

        // This runs only on first creation: after recreation the fragment manager restores the
        // existing fragment, and replacing it here would throw away its restored state.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(ARG_FRAGMENT_CLASS),
                    BaseActivity.Companion.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, getIntent().getStringExtra(ARG_FRAGMENT_TAG))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to the activity that launched this one, which is below it on the
            // back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
