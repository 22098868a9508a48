/*
 * Shows one category's wallpapers in a RecyclerView, loading each image through the application's
 * shared Universal Image Loader and display options. Each row's image and its five action icons
 * carry the image address in their view tags. Tapping the image passes that address to
 * Util.displayImage2. Tapping an icon passes the address to the hosting WallpaperListActivity's
 * FileDownloadSharing, along with a number that tells the icons apart. The list arrives through
 * setData.
 */
package com.evtaza.chalisa.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.WallpaperListActivity;
import com.evtaza.chalisa.comman.Util;
import com.evtaza.chalisa.model.PostData;

import java.util.ArrayList;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.MyViewHolder> {

    private ArrayList<PostData> postDataList = new ArrayList<>();
    private Context mContext;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private String[] titleArray;
    private KetanApplication application;

    /**
     * The context must be a WallpaperListActivity, because every icon click casts it to one. Its
     * application must be a KetanApplication, which is cast here once.
     */
    public WallpaperListAdapter(Context contexts) {
        this.mContext = contexts;
        postDataList = new ArrayList<>();
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        application = (KetanApplication) mContext.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Uses the lazily built shared options, so every row shows the same placeholder and caches
        // both in memory and on disk.
        application.getmLoader().displayImage(postDataList.get(position).getContentImage(), holder.ivBg, application.getImageOptions());
        holder.cardView.setTag(position);
        // Tags are rewritten on each bind, so a recycled row's listeners act on the address of the
        // item now shown, not the one bound first.
        holder.ivBg.setTag(postDataList.get(position).getContentImage());
        holder.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.displayImage2(mContext, v.getTag().toString());
            }
        });
        // Codes passed to FileDownloadSharing by icon: ivDownload 1, ivWhatsapp 2, ivFacebook 3,
        // ivIntagram 4, ivSharing 5. Changing a number changes what the activity receives for that
        // icon.
        holder.ivWhatsapp.setTag(postDataList.get(position).getContentImage());
        holder.ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperListActivity) mContext).FileDownloadSharing(v.getTag().toString(), 2);
            }
        });
        holder.ivDownload.setTag(postDataList.get(position).getContentImage());
        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperListActivity) mContext).FileDownloadSharing(v.getTag().toString(), 1);
            }
        });
        holder.ivSharing.setTag(postDataList.get(position).getContentImage());
        holder.ivSharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperListActivity) mContext).FileDownloadSharing(v.getTag().toString(), 5);
            }
        });
        holder.ivFacebook.setTag(postDataList.get(position).getContentImage());
        holder.ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperListActivity) mContext).FileDownloadSharing(v.getTag().toString(), 3);
            }
        });
        holder.ivIntagram.setTag(postDataList.get(position).getContentImage());
        holder.ivIntagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperListActivity) mContext).FileDownloadSharing(v.getTag().toString(), 4);
            }
        });

    }

    @Override
    public int getItemCount() {
        return postDataList.size();
    }

    /**
     * Stores the caller's list without copying and redraws all rows; later changes to that list
     * show only after another notify call.
     */
    public void setData(ArrayList<PostData> postDataList) {
        this.postDataList = postDataList;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDownload;
        private ImageView ivWhatsapp;
        private ImageView ivFacebook;
        private ImageView ivIntagram;
        private ImageView ivSharing;
        private ImageView ivBg;
        private CardView cardView;

        /**
         * Looks up the five icons, the image and the card once per inflated row, so they are
         * reused across binds.
         */
        public MyViewHolder(View view) {
            super(view);

            ivDownload = (ImageView) view.findViewById(R.id.wallpaper_iv_download);
            ivWhatsapp = (ImageView) view.findViewById(R.id.wallpaper_iv_whatsapp);
            ivFacebook = (ImageView) view.findViewById(R.id.wallpaper_iv_facebook);
            ivIntagram = (ImageView) view.findViewById(R.id.wallpaper_iv_instagram);
            ivSharing = (ImageView) view.findViewById(R.id.wallpaper_iv_sharing);
            ivBg = (ImageView) view.findViewById(R.id.wallpaper_row_imageView);
            cardView = (CardView) view.findViewById(R.id.wallpaper_cardView);

        }
    }
}
