/*
 * Shows an exit confirmation screen that lists the more-apps entries already fetched into
 * ActivityHome.moreApps and reports the user's choice back through the activity result. Yes
 * returns RESULT_OK and No returns RESULT_CANCELED. ActivityHome starts this screen with request
 * code 1001 and finishes itself only on RESULT_OK.
 */
package com.dalmelor.directchat.wadirectmessage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.adapter.MoreAppsAdapter;

public class ActivityExit extends AppCompatActivity {
    RecyclerView moreAppsRecycler;
    MoreAppsAdapter moreAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        moreAppsRecycler = findViewById(R.id.rvMoreapp);
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // This reuses the static list that ActivityHome's network call fills. If that call has not
        // succeeded yet, the list is empty and the grid shows nothing.
        moreAppsAdapter = new MoreAppsAdapter(this, ActivityHome.moreApps);
        moreAppsRecycler.setAdapter(moreAppsAdapter);

        findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }
}
