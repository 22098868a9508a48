/*
 * Shows one wallpaper category as a list that grows page by page, and saves or shares a single
 * wallpaper. The category id and name come from the starting intent. onCreate loads page 1. The
 * scroll listener asks for the next page once the list can no longer scroll down. GetPostTask
 * fetches each page off the main thread through WSGetPostList and appends it to postDataList,
 * which the adapter shares. FileDownloadSharing copies an image from the loader's disk cache into
 * the public Pictures folder. It then either reports the saved path or sends the file with an
 * ACTION_SEND intent.
 */
package com.evtaza.chalisa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evtaza.chalisa.adapter.WallpaperListAdapter;
import com.evtaza.chalisa.comman.AppLog;
import com.evtaza.chalisa.comman.Util;
import com.evtaza.chalisa.model.PostData;
import com.evtaza.chalisa.webservice.WSGetPostList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Lists the wallpapers of the category named in the intent extras, one page at a time: the next
 * page is fetched when the list is scrolled to its end.
 */
public class WallpaperListActivity extends Activity {

    // Apps that FileDownloadSharing sends to, indexed by its type 2 to 4.
    private static final String[] SHARE_PACKAGES = {null, null, "com.whatsapp", "com.facebook.katana", "com.instagram.android"};

    /**
     * Holds the app-wide image loader and its options, which FileDownloadSharing uses to fetch and
     * cache images.
     */
    private KetanApplication application;
    private String categoryId;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private WallpaperListAdapter adapter;
    /**
     * The adapter is handed this same list in onCreate, so addAll followed by notifyDataSetChanged
     * is enough to show new rows.
     */
    private ArrayList<PostData> postDataList = new ArrayList<>();

    /**
     * Both counts start at 0, so the check currentPage < totalPages (0 < 0) blocks any
     * scroll-triggered load until page 1 has answered.
     */
    private int currentPage;
    private int totalPages;
    /**
     * Set in onPreExecute, which runs on the main thread during execute(). Later scroll events
     * therefore see it at once and cannot start a second fetch for the same page.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallpaper_list);
        application = (KetanApplication) getApplicationContext();
        categoryId = getIntent().getStringExtra(getString(R.string.key_categoryId));
        setTitle(getIntent().getStringExtra(getString(R.string.key_categoryName)));

        progressBar = (ProgressBar) findViewById(R.id.fragment_wallpaper_progressbar);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_wallpaper_rcyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WallpaperListAdapter(this);
        adapter.setData(postDataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only when the list has reached its bottom. For
                // example, after page 1 of 2 has loaded (currentPage 1, totalPages 2), reaching
                // the bottom loads page 2. Once currentPage equals totalPages, nothing more is
                // fetched.
                if (!loading && currentPage < totalPages && !recyclerView.canScrollVertically(1)) {
                    loadPage(currentPage + 1);
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(int page) {
        // Without a connection no task is started and loading stays false, so a later scroll to
        // the bottom tries again.
        if (Util.isNetworkAvailable(this)) {
            new GetPostTask(page).execute();
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one page of posts off the main thread and appends it to the list.
     */
    public class GetPostTask extends AsyncTask<Void, Void, Integer> {

        private WSGetPostList wsGetPostList;
        private int page;

        public GetPostTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            wsGetPostList = new WSGetPostList(WallpaperListActivity.this);
            // The page number is sent as a string. The result code is read in onPostExecute, where
            // 1 means success.
            return wsGetPostList.executeWebservice(categoryId, "" + page);
        }

        @Override
        protected void onPostExecute(Integer result) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (result == 1) {
                // The page counts come from the reply rather than from the requested page, so the
                // next request always follows the server's own numbering.
                currentPage = Integer.parseInt(wsGetPostList.getCurrent_page());
                totalPages = Integer.parseInt(wsGetPostList.getTotal_pages());
                postDataList.addAll(wsGetPostList.getPostDataList());
                adapter.notifyDataSetChanged();
            } else {
                // On failure currentPage is unchanged, so the next scroll to the bottom asks for
                // the same page again.
                Toast.makeText(WallpaperListActivity.this, wsGetPostList.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the wallpaper into the app's folder in the public Pictures folder, then acts by type:
     * 1 download only, 2 WhatsApp, 3 Facebook, 4 Instagram, 5 share through a chooser.
     */
    public void FileDownloadSharing(final String imageUrl, final int type) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                // The folder is named after the app name string. mkdirs has no effect when the
                // folder already exists.
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                folder.mkdirs();
                // The file takes the URL's last path segment: a URL ending in /images/wp_1.png is
                // saved as wp_1.png. An existing file with that name is overwritten.
                File file = new File(folder, Uri.parse(imageUrl).getLastPathSegment());
                try {
                    // The loader keeps the downloaded image in its disk cache.
                    application.getmLoader().loadImageSync(imageUrl, application.getImageOptions());
                    // Any failure, such as a folder that could not be created or a missing cache
                    // entry, ends in the catch block. The method then returns null, which
                    // onPostExecute turns into the download_failed toast.
                    Util.copy(new FileInputStream(application.getmLoader().getDiskCache().get(imageUrl)), new FileOutputStream(file));
                    return file;
                } catch (Exception e) {
                    AppLog.handleException("FileDownloadSharing", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    Toast.makeText(WallpaperListActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type == 1) {
                    Toast.makeText(WallpaperListActivity.this, getString(R.string.saved_to, file.getPath()), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is handed over as a file: URI in EXTRA_STREAM with a generic image
                // type.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                if (type == 5) {
                    startActivity(Intent.createChooser(share, getString(R.string.share)));
                    return;
                }
                // Types 2 to 4 pick the target package from SHARE_PACKAGES. If that package is not
                // installed, startActivity throws ActivityNotFoundException, and the user sees
                // app_not_installed instead.
                share.setPackage(SHARE_PACKAGES[type]);
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WallpaperListActivity.this, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
