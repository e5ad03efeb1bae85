/*
 * Lists images under the page's media path on a worker thread. On the main thread it then builds a
 * three-column grid whose adapter is declared inline and whose cells are square ImageViews filled
 * by Glide. Any exception while listing is printed and yields an empty list, so the grid still
 * appears, with no cells. A tap passes the file's path and name to PageFullImage.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads a media page in the background. Kind 0: PageAllPic's grid of WhatsApp images; a tap
 * opens the image in PageFullImage.
 */
public class PageLoadTask extends AsyncTask<Void, Void, ArrayList> {
    public final PageAllPic page;
    public final int kind;

    public PageLoadTask(PageAllPic page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        try {
            return PageAllPic.listImages(page, new File(page.mediaPath));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    @Override
    protected void onPostExecute(final ArrayList images) {
        // The view is looked up on the main thread after loading, so the page must already have
        // set its content view by then.
        page.recyclerView = page.findViewById(R.id.recycler_view_all);
        page.recyclerView.setLayoutManager(new GridLayoutManager(page, 3));
        page.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a third of the screen width wide and equally tall; a 1080 px wide
                // screen gives 360 × 360 px squares.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // images is the list returned by doInBackground. The adapter captures it and it is
                // never replaced.
                final File file = (File) images.get(position);
                Glide.with(page).load(file).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(page, PageFullImage.class);
                    intent.putExtra("path", file.getPath());
                    intent.putExtra("type_is_send", false);
                    intent.putExtra("name", file.getName());
                    page.startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }
}
