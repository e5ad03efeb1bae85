/*
 * Shows a folder's image files as a grid and routes taps and long presses back to
 * PageManageDetails. Each row's background shows whether its file is in the selected list. The
 * position a row reports is its file's index in the static allItems, which PageManageDetails
 * replaces on every load.
 */
package com.mivavan.gboff;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** The image grid of PageManageDetails; allItems is the folder's whole list. */
public final class ManageDetailsAdapter extends RecyclerView.Adapter<ManageDetailsAdapter.Holder> {
    /**
     * Static and shared by every instance. PageManageDetails sets it before updating the adapter,
     * and a file's index in it is what openImage and startSelection receive.
     */
    public static ArrayList allItems = new ArrayList();
    public final PageManageDetails page;
    public ArrayList items = new ArrayList();
    public ArrayList selectedItems = new ArrayList();

    public ManageDetailsAdapter(PageManageDetails page) {
        this.page = page;
    }

    public final void updateSelection(ArrayList items, ArrayList selected) {
        this.items = items;
        this.selectedItems = selected;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.page_row_manage_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = (File) items.get(position);
        TypedValue color = new TypedValue();
        // The theme attribute is resolved at bind time, so the highlight follows the active day or
        // night theme. contains relies on File.equals, which compares paths.
        page.getTheme().resolveAttribute(selectedItems.contains(file) ? R.attr.list_item_selected_state : R.attr.ColorBakgPage, color, true);
        holder.itemView.setBackgroundColor(color.data);
        Glide.with(page).load(file).into(holder.image);
        int index = allItems.indexOf(file);
        holder.itemView.setOnClickListener(v -> page.openImage(index));
        holder.itemView.setOnLongClickListener(v -> {
            page.startSelection(index);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
        }
    }
}
