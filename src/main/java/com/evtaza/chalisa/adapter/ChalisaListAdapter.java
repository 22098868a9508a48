/*
 * Adapter for the aarti list. Each row uses the category_list_row layout, showing the aarti name
 * and an image read from the app's assets through Glide. setData replaces the list, and
 * getItemCount and onBindViewHolder both read that list.
 */
package com.evtaza.chalisa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.model.ArtiDataModel;

import java.util.ArrayList;

/**
 * Lists the aartis as cards with their name and their image from the assets.
 */
public class ChalisaListAdapter extends RecyclerView.Adapter<ChalisaListAdapter.MyViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private ArrayList<ArtiDataModel> artiList = new ArrayList<>();
    private Context mContext;

    public ChalisaListAdapter(Context contexts) {
        this.mContext = contexts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        holder.title.setText("" + artiList.get(position).getArtiName());

        Glide.with(mContext)
                .load("file:///android_asset/" + artiList.get(position).getArtiImage())
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.bg_load)
                .error(R.drawable.bg_load)
                .into(holder.ivBg);
    }

    @Override
    public int getItemCount() {
        return artiList.size();
    }

    /**
     * Keeps the caller's list rather than a copy, and redraws every row.
     */
    public void setData(ArrayList<ArtiDataModel> artiList) {
        this.artiList = artiList;
        notifyDataSetChanged();
    }


    /**
     * Looks the row views up once per holder, so binding only sets text and starts an image load.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private ImageView ivBg;

        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.home_list_row_tv_name);
            ivBg = (ImageView) view.findViewById(R.id.home_list_row_imageView);
        }
    }
}
