/*
 * Displays saved history entries, newest first. They are read from the "Number" shared preferences
 * as a Gson-encoded list, and an empty-state layout shows when nothing is stored. The main button
 * routes through AdManager.showUnityAdThen, which shows an ad before opening ActivityWhatsapp and
 * closing this screen. The animated image and the play icon open fixed web links in Custom Tabs. A
 * banner is loaded into the ad container on creation.
 */
package com.dalmelor.directchat.wadirectmessage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.ads.AdManager;
import com.dalmelor.directchat.wadirectmessage.adapter.HistoryAdapter;
import com.dalmelor.directchat.wadirectmessage.model.HistoryItem;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityHistory extends AppCompatActivity {
    RecyclerView historyRecycler;
    HistoryAdapter historyAdapter;
    LinearLayout emptyLayout;

    /**
     * toggleBanner flips AdManager's shared flag but loads the same banner either way. If the
     * banner fails, the container gets AdManager's image fallback instead.
     */
    private void loadBannerAd() {
        LinearLayout layout = findViewById(R.id.rl_adview);

        AdManager.getInstance().toggleBanner(this, layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatapp_history);

        historyRecycler = findViewById(R.id.rvHistory);
        emptyLayout = findViewById(R.id.llEm);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences settings = getSharedPreferences("Number", 0);
        String json = settings.getString("list", null);

        Type listType = new TypeToken<ArrayList<HistoryItem>>() {}.getType();
        // When the key is absent, json is null and Gson returns null, which selects the
        // empty-state branch below. A stored empty array gives a non-null empty list, which shows
        // an empty recycler rather than the empty layout.
        ArrayList<HistoryItem> list = new Gson().fromJson(json, listType);

        if (list != null) {
            historyRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Reversing puts the last stored entry at the top of the list. The list is parsed
            // fresh from the preference string, so the saved data is untouched.
            Collections.reverse(list);
            historyAdapter = new HistoryAdapter(this, list);
            historyRecycler.setAdapter(historyAdapter);

        } else {
            historyRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showUnityAdThen(ActivityHistory.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(ActivityHistory.this, ActivityWhatsapp.class));
                        // Finishing here means going back from ActivityWhatsapp does not return to
                        // this history screen.
                        finish();
                    }
                });
            }
        });

        loadBannerAd();

        ImageView winImage = findViewById(R.id.ivWin);
        Glide.with(this).asGif().load(R.mipmap.ic_win).into(winImage);
        winImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().openQurekaLink(ActivityHistory.this);
            }
        });
        findViewById(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().openGamezopLink(ActivityHistory.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
