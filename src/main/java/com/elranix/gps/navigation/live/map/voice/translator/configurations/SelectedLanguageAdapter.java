/*
 * Keeps its own copy of the language list, refilled by setLanguages. Each row binds the language
 * name and a check view that is visible only when the row's code equals the selected code in
 * LanguageCodes. The selection lives in LanguageCodes, not in the adapter, so every bind reads it
 * afresh.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.gps.navigation.live.map.voice.translator.R;

import java.util.ArrayList;
import java.util.List;

import app.language.LanguageCodes;
import common.LanguageItem;

/**
 * The other version's language list: one row per language, the current code (LanguageCodes) marked; a tap makes
 * that language the current one.
 */
public class SelectedLanguageAdapter extends RecyclerView.Adapter<SelectedLanguageAdapter.LanguageViewHolder> {

    private final List<LanguageItem> languages = new ArrayList<>();

    public void setLanguages(List<LanguageItem> items) {
        // Copying the items means later changes to the caller's list do not reach the adapter
        // until setLanguages is called again.
        languages.clear();
        languages.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        LanguageItem item = languages.get(position);
        holder.nameView.setText(item.getName());
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
        // selected.
        holder.selectedView.setVisibility(item.getCode().equals(LanguageCodes.INSTANCE.getSelectedCode()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // After the code changes, the whole list is redrawn, so the previously selected row
            // loses its mark and the tapped row gains it.
            LanguageCodes.INSTANCE.setSelectedCode(item.getCode());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View selectedView;

        LanguageViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_language);
            selectedView = view.findViewById(R.id.iv_selected);
        }
    }
}
