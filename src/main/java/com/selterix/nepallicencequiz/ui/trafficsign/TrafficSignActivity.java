/*
 * Shows the traffic-sign list in a vertical RecyclerView filled by TrafficSignAdapter, with the
 * action bar's up arrow closing the activity.
 */
package com.selterix.nepallicencequiz.ui.trafficsign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.adapters.TrafficSignAdapter;

public class TrafficSignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_sign);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Without a layout manager, RecyclerView shows nothing, so one must be set before the list
        // can appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TrafficSignAdapter(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity rather than starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
