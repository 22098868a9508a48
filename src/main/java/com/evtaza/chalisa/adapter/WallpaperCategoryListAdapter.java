/*
 * Shows wallpaper categories in a RecyclerView from a list supplied through setData, drawing each
 * name and loading each image with Glide. A tap on a card starts WallpaperListActivity with that
 * category's id and name as intent extras.
 */
package com.evtaza.chalisa.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.WallpaperListActivity;
import com.evtaza.chalisa.model.CategoriesModel;

import java.util.ArrayList;

public class WallpaperCategoryListAdapter extends RecyclerView.Adapter<WallpaperCategoryListAdapter.MyViewHolder> {

    private ArrayList<CategoriesModel> categoriesList = new ArrayList<>();
    private Context mContext;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private String[] titleArray;

    /**
     * Starts with an empty list, so no rows show until setData supplies one.
     */
    public WallpaperCategoryListAdapter(Context contexts) {
        this.mContext = contexts;
        categoriesList = new ArrayList<>();
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText("" + categoriesList.get(position).getCategoryName());

        // Decodes as a bitmap, caches both the original and the resized form on disk, and fits it
        // inside the view; one drawable stands in both while loading and on error.
        Glide.with(mContext)
                .load(categoriesList.get(position).getCategoryImage())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.drawable.bg_load)
                .error(R.drawable.bg_load)
                .into(holder.ivBg);

        // The listener finds its row through the card's tag: a card bound at position 3 has tag 3,
        // toString gives "3", parseInt gives 3, and categoriesList.get(3) supplies the extras.
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WallpaperListActivity.class);
                // Both extras are keyed by string resources, so the receiving side must read them
                // with the same resource strings.
                intent.putExtra(mContext.getResources().getString(R.string.key_categoryId), categoriesList.get(Integer.parseInt(v.getTag().toString())).getCategoryId());
                intent.putExtra(mContext.getResources().getString(R.string.key_categoryName), categoriesList.get(Integer.parseInt(v.getTag().toString())).getCategoryName());
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row; a null list would fail in
     * getItemCount.
     */
    public void setData(ArrayList<CategoriesModel> categoriesList) {
        this.categoriesList = categoriesList;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private ImageView ivBg;
        private CardView cardView;

        /**
         * Finds the child views once per inflated row, so each bind reuses them.
         */
        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.home_list_row_tv_name);
            ivBg = (ImageView) view.findViewById(R.id.home_list_row_imageView);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
