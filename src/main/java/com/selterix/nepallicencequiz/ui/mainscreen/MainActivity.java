/*
 * Shows the home screen: a banner ad, a navigation drawer whose header shows the player's name,
 * photo and credits summary, and a list built from one shared item list. onCreate creates that
 * list first, then the toolbar and drawer, then the views with an adapter over the list, and last
 * the view-model observers that edit it. Slots 0 to 2 of the list hold a leaderboard header, a
 * start-quiz call to action and a section title, and recent quizzes fill slots from 3 on. Each
 * observer rewrites its own slots and hands the whole list back to the adapter, while drawer
 * entries open other screens through intents.
 */
package com.selterix.nepallicencequiz.ui.mainscreen;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.selterix.nepallicencequiz.Constants;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.ad.AppAdRequest;
import com.selterix.nepallicencequiz.adapters.MainScreenAdapter;
import com.selterix.nepallicencequiz.models.LeaderboardPlayer;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.ui.BaseActivity;
import com.selterix.nepallicencequiz.ui.auth.SignInActivity;
import com.selterix.nepallicencequiz.ui.fragments.AboutFragment;
import com.selterix.nepallicencequiz.ui.fragments.FeedbackFragment;
import com.selterix.nepallicencequiz.ui.fragments.LeaderboardFragment;
import com.selterix.nepallicencequiz.ui.fragments.LearnFragment;
import com.selterix.nepallicencequiz.ui.fragments.PerformanceFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;
import com.selterix.nepallicencequiz.ui.quiz.QuizActivity;
import com.selterix.nepallicencequiz.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    private MainActivityViewModel viewModel;
    private TextView tvName, tvDesc;
    private ImageView imageProfile;
    private RecyclerView recyclerView;
    private MainScreenAdapter mainScreenAdapter;
    private View headerView;
    /**
     * Shared by the adapter and the observers; its first three slots must exist before any
     * observer runs, because the observers replace slot 0 and clear everything from slot 3 onward.
     */
    private List<MainScreenAdapter.MainScreenItem> mainScreenItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must exist before initViews, which hands this same list object to the adapter.
        mainScreenItems = new ArrayList<>();

        AdView adView = findViewById(R.id.adView);
        // Starts loading the banner with a request built from the app-wide ad request builder.
        adView.loadAd(AppAdRequest.instance().getBuilder().build());

        // toolbar
        initToolbarDrawer();

        // views
        initViews();

        // viewmodels
        initViewModels();
    }

    @Override
    public void onSharedPreferenceChanged(@Nullable SharedPreferences sharedPreferences,
                                          @Nullable String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        Constants.PREF_KEY_PLAYER_CREDITS.equals(key);
    }

    /**
     * Each observer rebuilds its part of mainScreenItems and then pushes the whole list back to the
     * adapter with setItems.
     */
    private void initViewModels() {
        // ViewModelProviders returns the same view model for this activity across configuration
        // changes, so the LiveData sources are not recreated on rotation.
        viewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        // Each emission's quizzes replace those after the three fixed items (header, call to
        // action, title), so recent quizzes start at index 3.
        viewModel.getRecentQuizes()
                .observe(this, quizes -> {
                    // A null emission leaves the list untouched. With 5 items, clearing subList(3,
                    // 5) drops slots 3 and 4 and keeps the three fixed items, and then each new
                    // quiz is appended.
                    if (quizes != null) {
                        mainScreenItems.subList(3, mainScreenItems.size()).clear();
                        for (Quiz quiz : quizes) {
                            mainScreenItems.add(new MainScreenAdapter.ListItem(quiz));
                        }
                        mainScreenAdapter.setItems(mainScreenItems);
                    }
                });

        viewModel.getAllLeaderboard()
                .observe(this, leaderboardPlayers -> {

                    boolean isFound = false;
                    // A null or empty leaderboard skips the search and falls through to the
                    // default header below.
                    if (leaderboardPlayers != null && leaderboardPlayers.size() > 0) {
                        for (LeaderboardPlayer player :
                                leaderboardPlayers) {
                            // The user id is fetched on every pass. If it is null, equals is false
                            // for every player and the default header is used.
                            String currentUserId = viewModel.getCurrentUserId();

                            if (player.getId().equals(currentUserId)) {
                                isFound = true;

                                // setup data on leaderboard header
                                mainScreenItems.remove(0);
                                // Slot 0 is replaced, not edited. For example, a player at
                                // position 4 with 120 credits gets a header of (4, 120), and the
                                // drawer text is formatted with 120 and then 4. Credits come from
                                // the view model, not from the leaderboard entry.
                                mainScreenItems.add(0,
                                        new MainScreenAdapter
                                                .LeaderboardHeaderItem(player.getPosition(),
                                                viewModel.getCurrentCredits()));
                                tvDesc.setText(getString(R.string.drawer_desc,
                                        viewModel.getCurrentCredits(),
                                        player.getPosition()));
                                // Stops at the first entry whose id matches.
                                break;
                            }
                        }
                    }
                    // Covers a missing leaderboard and a user who is not listed. The header goes
                    // back to zeros, but the drawer description keeps whatever text it last had.
                    if (!isFound) {
                        // setup default data on header
                        mainScreenItems.remove(0);
                        mainScreenItems.add(0, new MainScreenAdapter
                                .LeaderboardHeaderItem(0, 0));
                    }
                    mainScreenAdapter.setItems(mainScreenItems);
                });

        viewModel.getCurrentPlayer()
                .observe(this, player -> {
                    // Null emissions leave the drawer name and photo as they were.
                    if (player != null) {
                        tvName.setText(player.getDisplayName());

                        Glide.with(this)
                                .load(player.getProfileImageUrl())
                                .into(imageProfile);
                    }
                });

        // These items are added after the observers are registered. That is still in time, because
        // LiveData only delivers values once the activity is started, which is after onCreate
        // returns. Without these three items, the subList(3, ...) and remove(0) calls above would
        // throw.
        mainScreenItems.add(0, new MainScreenAdapter.LeaderboardHeaderItem(0, 0));
        mainScreenItems.add(1, new MainScreenAdapter.CTAItem("Start Quiz"));
        mainScreenItems.add(2, new MainScreenAdapter.ListTitleItem("Recently added quiz"));
    }

    private void initViews() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);
        tvName = headerView.findViewById(R.id.text_name);
        tvDesc = headerView.findViewById(R.id.text_desc);
        imageProfile = headerView.findViewById(R.id.image_profile);

        recyclerView = findViewById(R.id.rv_home_list);
        // Declares that the list's own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // initViews runs before initViewModels, so mainScreenAdapter is always set when an
        // observer calls setItems.
        mainScreenAdapter = new MainScreenAdapter(mainScreenItems, this);
        recyclerView.setAdapter(mainScreenAdapter);
    }

    private void initToolbarDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string
                .navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the default back handling runs only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings action is handled here; other ids go to the superclass.
        if (id == R.id.action_settings) {
            gotoSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void gotoSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ids not listed here do nothing except close the drawer below.
        switch (item.getItemId()) {
            case R.id.nav_account:
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_test:
                startQuiz();
                break;
            case R.id.nav_learn:
                startLearn();
                break;
            case R.id.nav_leaderboard:
                startLeaderboard();
                break;
            case R.id.nav_feedback:
                openFeedback();
                break;
            case R.id.nav_practice:
                openPracticeMode();
                break;
            case R.id.nav_performance:
                openPerformance();
                break;
            case R.id.nav_settings:
                gotoSettings();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_about:
                startAbout();
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped entry as the selected item in the drawer.
        return true;
    }

    private void startLearn() {
        // GeneralActivity is given the fragment class, its simple name and a screen title; the
        // about, leaderboard, feedback and performance entries use the same pattern.
        Intent intent = GeneralActivity.getIntent(this, LearnFragment.class,
                LearnFragment.class.getSimpleName(), "Learn");
        startActivity(intent);
    }

    private void startAbout() {
        Intent intent = GeneralActivity.getIntent(this, AboutFragment.class,
                AboutFragment.class.getSimpleName(), "About");
        startActivity(intent);
    }

    private void startLeaderboard() {
        Intent intent = GeneralActivity.getIntent(this, LeaderboardFragment.class,
                LeaderboardFragment.class.getSimpleName(), "Leaderboard");
        startActivity(intent);
    }

    private void openFeedback() {
        Intent intent = GeneralActivity.getIntent(this, FeedbackFragment.class,
                FeedbackFragment.class.getSimpleName(), "Feedback");
        startActivity(intent);
    }

    private void openPracticeMode() {
        Intent intent = new Intent(this, QuizActivity.class);
        // Opens the same QuizActivity as startQuiz but with the practice flag set to true;
        // startQuiz passes no extra.
        intent.putExtra(QuizActivity.ARG_IS_PRACTICE, true);
        startActivity(intent);
    }

    private void openPerformance() {
        Intent intent = GeneralActivity.getIntent(this, PerformanceFragment.class,
                PerformanceFragment.class.getSimpleName(), "Performance");
        startActivity(intent);
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link is formatted into the share_app_text string, and the intent is sent as
        // plain text without a chooser.
        String shareApp = getString(R.string.share_app_text,
                "http://play.google.com/store/apps/details?id=com.selterix.nepallicencequiz");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareApp);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void startQuiz() {
        Intent intent = new Intent(this, QuizActivity.class);
        startActivity(intent);
    }
}
