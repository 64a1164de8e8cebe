package com.dalmelor.directchat.wadirectmessage.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.ads.AdManager;
import com.dalmelor.directchat.wadirectmessage.adapter.BannerPagerAdapter;
import com.dalmelor.directchat.wadirectmessage.adapter.MoreAppsAdapter;
import com.dalmelor.directchat.wadirectmessage.model.BannerAdItem;
import com.dalmelor.directchat.wadirectmessage.model.MoreAppItem;

import e.c.a.a.j;
import e.c.a.a.r;

import f.a.a.a.e_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. It fetches the more-apps and banner lists into static fields shared with
 * ActivityExit, and it may prompt for an app update.
 */
public class ActivityHome extends AppCompatActivity {
    public static ArrayList<MoreAppItem> moreApps = new ArrayList<>();
    public static ArrayList<BannerAdItem> bannerAds = new ArrayList<>();

    RecyclerView moreAppsRecycler;
    LoopingViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    boolean hardUpdate;

    // Load ad data from API

    public void loadMoreApps() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..."); // Setting Message
        progressDialog.setCancelable(false);
        progressDialog.show(); // Display Progress Dialog

        e.c.a.a.a client = new e.c.a.a.a();
        // Timeout of 50000 ms.
        client.o(50000);

        r params = new r();
        params.g("package", getPackageName());

        client.m("https://api.example/getMoreApps", params, new j() {
            @Override
            public void N(int statusCode, e_2[] headers, JSONObject response) {
                progressDialog.dismiss();
                try {
                    // Lists are cleared before parsing so repeated loads do not duplicate entries.
                    // If a JSON key is missing, parsing stops with the lists partly filled.
                    moreApps.clear();
                    bannerAds.clear();
                    JSONObject data = response.getJSONObject("data");
                    String updateStatus = data.getString("update_status");
                    data.getString("api_url");
                    String redirectUrl = data.getString("redirect_url");
                    String updateVersionName = data.getString("version_code");
                    hardUpdate = data.getBoolean("hard_update");

                    // Status "1" offers an optional update and "2" forces one, shown only when the
                    // server's version_code differs from "1". With "2" the dialog is not
                    // cancelable and has no "Try Later" button.
                    if (updateStatus.equalsIgnoreCase("1") || updateStatus.equalsIgnoreCase("2")) {
                        if (!updateVersionName.equalsIgnoreCase(String.valueOf(1))) {
                            // Update the app.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityHome.this);
                            dialog.k("Update App");
                            dialog.g("Please Update App and Enjoy New Functionality");
                            dialog.d(updateStatus.equalsIgnoreCase("2")?false:true);
                            dialog.j("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    String url = redirectUrl;
                                    try {
                                        // Opens the Play Store app first, then falls back to the
                                        // web store page when no app handles market: links. The
                                        // activity finishes after either.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                    }
                                    finish();
                                }
                            });

                            if (!updateStatus.equalsIgnoreCase("2")) {
                                dialog.h("Try Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            dialog.m();

                        }

                    }


                    JSONArray appsArray = data.getJSONArray("moreApp");
                    for (int i = 0; i < appsArray.length(); i++) {
                        JSONObject app = appsArray.getJSONObject(i);
                        MoreAppItem item = new e.b.b.e_2().i(app.toString(), MoreAppItem.class);
                        moreApps.add(item);
                    }

                    JSONArray adsArray = data.getJSONArray("bannerAds");
                    for (int i = 0; i < adsArray.length(); i++) {
                        JSONObject ad = adsArray.getJSONObject(i);
                        BannerAdItem item = new e.b.b.e_2().i(ad.toString(), BannerAdItem.class);
                        bannerAds.add(item);
                    }

                    MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(ActivityHome.this, moreApps);
                    moreAppsRecycler.setAdapter(moreAppsAdapter);

                    // Padding of 50 px on each side with clipping disabled lets neighbouring pages
                    // peek in from the edges.
                    bannerPager.setClipToPadding(false);
                    bannerPager.setPadding(50, 0, 50, 0);


                    bannerAdapter = new BannerPagerAdapter(ActivityHome.this, bannerAds, true);
                    bannerPager.setAdapter(bannerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The failure and array handlers only dismiss the progress dialog, so the lists stay
            // empty after a failed request.
            @Override
            public void M(int statusCode, e_2[] headers, JSONArray response) {
                progressDialog.dismiss();
            }

            public void I(int statusCode, e_2[] headers, String res, Throwable t) {
                super.I(statusCode, headers, res, t);
                progressDialog.dismiss();
            }

            public void K(int statusCode, e_2[] headers, Throwable t, JSONObject response) {
                super.K(statusCode, headers, t, response);
                progressDialog.dismiss();
            }

            public void J(int statusCode, e_2[] headers, Throwable t, JSONArray response) {
                super.J(statusCode, headers, t, response);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 1001 is the exit screen; RESULT_OK there means the user confirmed
            // exiting.
            if (requestCode == 1001 && resultCode == RESULT_OK){
                finish();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ActivityExit.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Initialize UI elements
        moreAppsRecycler = findViewById(R.id.rvMoreapp);
        bannerPager = findViewById(R.id.viewpager);
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(this,1));
        // Called after the recycler and pager are found, because the success callback sets their
        // adapters.
        loadMoreApps();

        findViewById(R.id.cvLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showUnityAdThen(ActivityHome.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(ActivityHome.this, ActivityWhatsapp.class));
                    }
                });
            }
        });

        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showUnityAdThen(ActivityHome.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        AdManager.getInstance().openQurekaLink(ActivityHome.this);
                    }
                });

            }
        });

        findViewById(R.id.cvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showUnityAdThen(ActivityHome.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(ActivityHome.this, ActivityHistory.class));
                    }
                });
            }
        });

        findViewById(R.id.cvQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showUnityAdThen(ActivityHome.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        AdManager.getInstance().openQurekaLink(ActivityHome.this);
                    }
                });
            }
        });

        findViewById(R.id.cvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
