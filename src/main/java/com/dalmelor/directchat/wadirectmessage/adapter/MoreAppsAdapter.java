/*
 * Shows each app of a list as a row with its icon and name, loading the icon URL with Glide over
 * the launcher icon, and opens the app's store listing on tap. The static openStorePage is also
 * called by the banner pager, so both lists share one store path.
 */
package com.dalmelor.directchat.wadirectmessage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.model.MoreAppItem;

import java.util.ArrayList;

/** More-apps rows for Home and Exit: an app's icon and name; a tap opens its store page. */
public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<MoreAppItem> apps;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    /** Opens the store app's page for the package, or the web store page when no app takes it. */
    public static void openStorePage(Context context, String packageName) {
        // The market: scheme is tried first. If no activity handles it, startActivity throws
        // ActivityNotFoundException and the web listing for the same package id opens instead. For
        // example, com.example.torch yields a market details link ending in id=com.example.torch,
        // which the Home test checks.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_more_app, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's app. Rows are recycled, so
        // the listener is set again on every bind.
        final MoreAppItem app = apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(app.appName);
        ImageView icon = holder.itemView.findViewById(R.id.ivIcon);
        Glide.with(context).load(app.appIcon).placeholder(R.mipmap.ic_launcher).into(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(context, app.appPackage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
