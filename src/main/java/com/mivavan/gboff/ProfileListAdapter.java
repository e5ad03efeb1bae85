/*
 * Shows profile entries in a RecyclerView, tinting rows whose name appears in the selection list
 * and drawing the current search text in teal bold inside each name. Two lists are kept:
 * filteredItems is what getItemCount and binding read, while items is the full list whose indexes
 * are handed to the click and long-click listeners. The constructor and updateSelection point both
 * fields at the same list, so right after either call the two agree. Row listeners send the
 * position back through the listener field, and updateSelection swaps in new data and redraws
 * every row.
 */
package com.mivavan.gboff;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ProfileListAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Full list; its indexOf positions are the ones passed to the row listeners.
     */
    public ArrayList items;
    /**
     * Rows actually displayed; may be null, which getItemCount treats as an empty list.
     */
    public ArrayList filteredItems;
    public final ItemActionListener listener;
    public ProfileNameFilter filter;
    /**
     * Empty by default, and every name contains the empty string, so binding always takes the
     * highlight branch; the empty bold tags it inserts render nothing, and the name shows as plain
     * text.
     */
    public String searchText = "";
    /**
     * Entries are matched to rows by name, not by object identity.
     */
    public ArrayList selectedItems = new ArrayList();

    public ProfileListAdapter(Context context, ArrayList items, ArrayList selectedItems, ItemActionListener listener) {
        this.context = context;
        // the adapter expects to be created from an Activity
        Activity activity = (Activity) context;
        this.items = items;
        this.filteredItems = items;
        context.getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
        this.selectedItems = selectedItems;
        // Builds the filter now, so later getFilter calls return this same instance.
        getFilter();
        this.listener=listener;
    }

    /**
     * Only ProfileItem rows get type 0; any other entry gets -1, which onCreateViewHolder and
     * onBindViewHolder do not handle.
     */
    @Override
    public final int getItemViewType(int position) {
        if (filteredItems.get(position) instanceof ProfileItem) {
            return 0;
        }
        return -1;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ProfileViewHolder viewHolder = (ProfileViewHolder) holder;

            ProfileItem dataModel = (ProfileItem) filteredItems.get(position);
            // Linear scan of the selection per bind; a row counts as selected when any selected
            // entry has an equal name, so two profiles sharing a name are highlighted together.
            boolean isSelected = false;
            if (selectedItems != null && selectedItems.size() > 0) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (((ProfileItem) selectedItems.get(i)).name.equals(((ProfileItem) filteredItems.get(position)).name)) {
                        isSelected = true;
                        break;
                    }
                }
            }
            // Both colours come from the current theme on every bind, so the row follows day or
            // night styling.
            final TypedValue typedValueAttr = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ColorBakgPage, typedValueAttr, true);
            int ColorBakgPage = typedValueAttr.data;
            final TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.list_item_selected_state, typedValue, true);
            int list_item_selected_state = typedValue.data;
            // Both branches set a colour, so a recycled view never keeps the previous row's
            // highlight.
            if (isSelected) {
                viewHolder.container.setBackgroundColor(list_item_selected_state);
            } else {
                viewHolder.container.setBackgroundColor(ColorBakgPage);
            }
            viewHolder.title.setText(dataModel.name);
            viewHolder.numberOfFiles.setText(dataModel.numberOfFiles);
            viewHolder.size.setText(dataModel.size);
            String Search = this.searchText;
            // The check is case-sensitive: with search "ann", the name "Anna" is not highlighted.
            if (dataModel.name.contains(Search)) {
                String colorStart = "<b><font color=" + "#00BFA5" + ">";
                String colorEnd = "</font></b>";
                String text = dataModel.name;
                String g = Search;
                String rep = colorStart + TextUtils.htmlEncode(g) + colorEnd;
                // The name's own text is escaped, so markup characters in it show as written.
                String[] parts = text.split(Pattern.quote(g), -1);
                // The -1 limit on the split keeps trailing empty pieces, so a match at the end
                // still gets wrapped: "Anna" with "na" splits into ["An", ""], which joins to "An"
                // plus the highlighted "na"; without the limit the empty piece is dropped and
                // nothing is highlighted.
                for (int k = 0; k < parts.length; k++) {
                    parts[k] = TextUtils.htmlEncode(parts[k]);
                }
                // Example: name "Ann & Anna", search "Ann" splits into ["", " & ", "a"], escapes
                // to ["", " &amp; ", "a"] and joins to highlighted "Ann", then " &amp; ", then
                // highlighted "Ann" followed by "a".
                String textToStyle = TextUtils.join(rep, parts);
                viewHolder.title.setText(Html.fromHtml(textToStyle));
            } else {
                viewHolder.title.setText(dataModel.name);
            }
            ImageView imageinfo = viewHolder.profileImage;
            // The placeholder is set first so a recycled view does not keep the previous profile's
            // picture when this one has no image bytes.
            imageinfo.setImageResource(R.drawable.baseline_person_white_48dp);
            if (dataModel.image != null) {
                byte[] image = dataModel.image;
                imageinfo.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            }
            viewHolder.container.setOnClickListener(new ItemClickListener(this, items.indexOf(dataModel), 1));
            // The listeners capture the item's position in the whole list (items) at bind time,
            // which is where the handlers look it up. Long-click type 0 selects this adapter's branch.
            viewHolder.container.setOnLongClickListener(new ItemLongClickListener(this, items.indexOf(dataModel),0));
        }

    }

    /**
     * Only view type 0 gets a holder; the five child views are looked up once here and reused on
     * each bind.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProfileViewHolder holder = null;
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_ad_manage, parent, false);
            holder = new ProfileViewHolder(itemView);
        } else {
            return null;
        }
        holder.size = (TextView) itemView.findViewById(R.id.text_view_size);
        holder.title = (TextView) itemView.findViewById(R.id.text_view_title);
        holder.numberOfFiles = (TextView) itemView.findViewById(R.id.text_view_number_file);
        holder.profileImage = (ImageView) itemView.findViewById(R.id.image_view_profile);
        holder.container = (LinearLayout) itemView.findViewById(R.id.linear_prim);
        return holder;
    }

    @Override
    public final int getItemCount() {
        return filteredItems != null ? filteredItems.size() : 0;
    }


    @Override
    public final Filter getFilter() {
        // Created lazily, once, then the same filter is reused.
        if (filter == null) {
            filter = new ProfileNameFilter(this,1);
        }
        return filter;
    }

    /**
     * Both the full and the shown list become the new list, which drops any filtered view;
     * notifyDataSetChanged then rebinds every row with the new selection.
     */
    public final void updateSelection(ArrayList items,ArrayList selected) {
        this.items = items;
        this.filteredItems = items;
        this.selectedItems=selected;
        notifyDataSetChanged();
    }
}
