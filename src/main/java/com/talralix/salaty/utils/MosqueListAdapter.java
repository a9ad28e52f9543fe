/*
 * Shows mosque search results in a RecyclerView as one "name,delegation,gouvernorate" row per
 * mosque, or as a single no-results row when the list is empty. The list sits in a static field so
 * the static ViewHolder can read it both when binding and when a row is clicked. As a result,
 * every adapter instance shares it. Each holder captures the click listener when it is created, so
 * setOnItemClickListener must be called before holders are made.
 */
package com.talralix.salaty.utils;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

import java.util.ArrayList;
import java.util.List;

public class MosqueListAdapter extends RecyclerView.Adapter<MosqueListAdapter.ViewHolder> {

    private static List<Mosque> mosques = new ArrayList<>();
    private ItemClickListener clickListener;
    public void setOnItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stores the given list itself, so clear() later empties the caller's list as well.
     */
    public void setMosques(List<Mosque> mosques) {
        MosqueListAdapter.mosques = mosques;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mosque, parent, false);
        return new ViewHolder(view, clickListener);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }
    @Override
    public int getItemCount() {
        // Reports one item for an empty list so bind can show the no-results row: 0 mosques give 1
        // row, and 3 mosques give 3 rows.
        return mosques.isEmpty() ? 1: mosques.size();
    }
    public void clear() {
        mosques.clear();
        notifyDataSetChanged();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mosqueNameTextView;
        TextView noResultsTextView;

        ViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            mosqueNameTextView = itemView.findViewById(R.id.mosqueTextView);
            noResultsTextView = itemView.findViewById(R.id.no_results_text);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The size check keeps the placeholder row at position 0 of an empty list from
                // reaching the listener.
                if (listener != null && position != RecyclerView.NO_POSITION && position < mosques.size()) {
                    listener.onMosqueItemClick(mosques.get(position), position);
                }
            });
        }

        void bind(int position) {
            // For an empty list the position is 0, and only the no-results view is shown. The name
            // view is hidden but not cleared.
            if (mosques.isEmpty()) {
                mosqueNameTextView.setVisibility(View.GONE);
                noResultsTextView.setVisibility(View.VISIBLE);
                Log.d("search", "MosqueListAdpater - No mosques found");
            } else {
                Mosque mosque = mosques.get(position);
                mosqueNameTextView.setVisibility(View.VISIBLE);
                mosqueNameTextView.requestFocus();
                mosqueNameTextView.setText(mosque.getMasjidName() + "," + mosque.getDelegation() + "," + mosque.getGouvernorate());
                noResultsTextView.setVisibility(View.GONE);
            }
        }
    }
    public interface ItemClickListener {
        void onMosqueItemClick(Mosque mosque, int position);
    }
}
