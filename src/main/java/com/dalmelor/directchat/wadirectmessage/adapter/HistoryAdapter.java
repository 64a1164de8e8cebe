/*
 * Binds saved numbers to RecyclerView rows in the order the list holds them, so any newest-first
 * reversal must happen before the list is passed in. The list is kept by reference, and later
 * changes show only after a notify call.
 */
package com.dalmelor.directchat.wadirectmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.directchat.wadirectmessage.model.HistoryItem;

import java.util.ArrayList;

/** History rows: each shows one saved number. */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<HistoryItem> items;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's one-line layout has a TextView as its root, and onBindViewHolder casts
        // itemView to that TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).number);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
