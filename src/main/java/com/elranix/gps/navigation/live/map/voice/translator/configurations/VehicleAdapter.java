/*
 * Holds its own copy of the pairs, replaced whole by setItems, and binds each pair to the
 * item_card binding's title and image. The click listener reads the holder's position at the time
 * of the tap, so the pair passed to the listener is the one currently at that position.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemCardBinding;
import kotlin.Pair;
import utils.OnItemSelectedListener;

/**
 * The speedometer's option list: rows of (string id, drawable id), the main version's option row
 * (item_card). An icon of -1 (a speed unit) hides the image. A tap gives the row's position and pair
 * to the listener.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ItemHolder> {
    private final List<Pair<Integer, Integer>> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public void setOnItemSelected(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Pair<Integer, Integer>> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Pair<Integer, Integer> item = items.get(position);
        // The Integer is unboxed to int, and setText takes it as a string resource id rather than
        // as text to show.
        holder.binding.title.setText(item.getFirst());
        int icon = item.getSecond();
        // The image is set only for a real icon. For -1, a recycled row keeps its old image, but
        // the image is hidden below.
        if (icon != -1) {
            holder.binding.image.setImageResource(icon);
        }
        holder.binding.image.setVisibility(icon != -1 ? View.VISIBLE : View.GONE);
        holder.binding.root.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // NO_POSITION covers a tap on a row that is being removed or has not yet been laid
            // out; with no listener set, the tap does nothing.
            if (at != RecyclerView.NO_POSITION && listener != null) {
                // This adapter always passes null for the last two arguments.
                listener.onItemSelected(at, items.get(at), null, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ItemCardBinding binding;

        ItemHolder(ItemCardBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
