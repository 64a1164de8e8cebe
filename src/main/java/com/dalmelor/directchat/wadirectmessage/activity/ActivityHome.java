/*
 * Main dashboard. On creation it starts loading an Appnext interstitial, then posts the package
 * name to a remote endpoint. The JSON reply may raise an update prompt, and it refills the static
 * moreApps and bannerAds lists shown in a grid and a looping pager. Most tiles go through
 * AdManager.showUnityAdThen, so an ad runs before navigation or a web link. Back opens
 * ActivityExit for request 1001, and the dashboard closes only when that screen returns RESULT_OK.
 */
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity {
    /**
     * These lists are static so ActivityExit can read the last fetched apps. They persist across
     * dashboard instances and are cleared and refilled only on a successful object response.
     */
    public static ArrayList<MoreAppItem> moreApps = new ArrayList<>();
    public static ArrayList<BannerAdItem> bannerAds = new ArrayList<>();

    RecyclerView moreAppsRecycler;
    LoopingViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    boolean hardUpdate;

    // Load ad data from API

    public void loadMoreApps() {
        // The dialog is non-cancelable, so the dashboard stays blocked until one of the handler
        // callbacks below dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..."); // Setting Message
        progressDialog.setCancelable(false);
        progressDialog.show(); // Display Progress Dialog

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, so a request may wait up to 50 seconds.
        client.setTimeout(50000);

        RequestParams params = new RequestParams();
        params.put("package", getPackageName());

        client.post("https://api.example/getMoreApps", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressDialog.dismiss();
                try {
                    // The lists are cleared before parsing, and the catch below only logs. So a
                    // reply that fails partway leaves the lists empty or partly filled, and no
                    // adapters are set.
                    moreApps.clear();
                    bannerAds.clear();
                    JSONObject data = response.getJSONObject("data");
                    String updateStatus = data.getString("update_status");
                    // getString throws when the key is missing, so api_url must be present even
                    // though its value is discarded.
                    data.getString("api_url");
                    String redirectUrl = data.getString("redirect_url");
                    String updateVersionCode = data.getString("version_code");
                    hardUpdate = data.getBoolean("hard_update");

                    // Status "1" offers an optional update and "2" a forced one. Any other status
                    // skips the prompt entirely.
                    if (updateStatus.equalsIgnoreCase("1") || updateStatus.equalsIgnoreCase("2")) {
                        // The prompt appears only when version_code, compared as text, differs
                        // from "1". For example, "1" skips it, while "2" or " 1" shows it.
                        if (!updateVersionCode.equalsIgnoreCase(String.valueOf(1))) {
                            // Update the app.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityHome.this);
                            dialog.setTitle("Update App");
                            dialog.setMessage("Please Update App and Enjoy New Functionality");
                            // With status "2", back and outside taps cannot close the dialog. With
                            // no negative button added below, OK is the only way out.
                            dialog.setCancelable(!updateStatus.equalsIgnoreCase("2"));
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    try {
                                        // This tries the store app's market scheme first and falls
                                        // back to the web store page if no app handles it.
                                        // redirect_url is used as the package id.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + redirectUrl)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + redirectUrl)));
                                    }
                                    // The dashboard closes after sending the user to the store,
                                    // whichever intent succeeded.
                                    finish();
                                }
                            });

                            if (!updateStatus.equalsIgnoreCase("2")) {
                                dialog.setNegativeButton("Try Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            dialog.show();

                        }

                    }


                    // getJSONArray throws when moreApp or bannerAds is missing. That jumps to the
                    // catch and skips both adapters.
                    JSONArray appsArray = data.getJSONArray("moreApp");
                    for (int i = 0; i < appsArray.length(); i++) {
                        JSONObject app = appsArray.getJSONObject(i);
                        // Each element is re-serialized to a string and mapped by Gson onto the
                        // model, so its fields are filled by name.
                        MoreAppItem item = new Gson().fromJson(app.toString(), MoreAppItem.class);
                        moreApps.add(item);
                    }

                    JSONArray adsArray = data.getJSONArray("bannerAds");
                    for (int i = 0; i < adsArray.length(); i++) {
                        JSONObject ad = adsArray.getJSONObject(i);
                        BannerAdItem item = new Gson().fromJson(ad.toString(), BannerAdItem.class);
                        bannerAds.add(item);
                    }

                    MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(ActivityHome.this, moreApps);
                    moreAppsRecycler.setAdapter(moreAppsAdapter);

                    bannerPager.setClipToPadding(false);
                    // Side padding of 50 pixels, with clipping turned off, lets the neighbouring
                    // banner pages show at the edges.
                    bannerPager.setPadding(50, 0, 50, 0);


                    bannerAdapter = new BannerPagerAdapter(ActivityHome.this, bannerAds, true);
                    bannerPager.setAdapter(bannerAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressDialog.dismiss();
            }

            // Each failure overload only closes the dialog. No retry is made, and the static lists
            // keep their earlier contents.
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
            }

            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                super.onFailure(statusCode, headers, t, response);
                progressDialog.dismiss();
            }

            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray response) {
                super.onFailure(statusCode, headers, t, response);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK from ActivityExit under request 1001 closes the dashboard. A cancel
            // or any other request leaves it open.
            if (requestCode == 1001 && resultCode == RESULT_OK){
                finish();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling is replaced, so back always asks through ActivityExit instead of
        // closing directly.
        startActivityForResult(new Intent(this, ActivityExit.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // This must run before any tile can be clicked. The Unity fallback reaches
        // AdManager.showInterstitial, which dereferences the interstitial created here.
        AdManager.getInstance().loadInterstitial(this);

        // Initialize UI elements
        moreAppsRecycler = findViewById(R.id.rvMoreapp);
        bannerPager = findViewById(R.id.viewpager);
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(this,1));
        // This is called after the recycler and pager are looked up, because the success callback
        // sets adapters on both.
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

        // Same ad-then-link flow as the start tile above.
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
                // The developer page opens directly, with no ad first.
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
