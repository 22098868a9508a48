/*
 * Shows wallpaper categories from the web service in a two-column grid. onActivityCreated
 * initializes ads, then InitView wires the views. If a network is available it starts
 * GetCategoriesTask; otherwise a toast reports no internet and the grid stays empty. The task
 * shows a progress bar in place of the grid while the request runs in the background. It then
 * either caches the categories as JSON in shared preferences and hands them to the adapter, or
 * shows the service's message.
 */
package com.evtaza.chalisa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.adapter.WallpaperCategoryListAdapter;
import com.evtaza.chalisa.comman.AppLog;
import com.evtaza.chalisa.comman.Util;
import com.evtaza.chalisa.webservice.WSGetCatList;

public class WallpaperFragment extends BaseFragment {

    private View view;
    private KetanApplication application;

    private String searchKey;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private WallpaperCategoryListAdapter adapter;

    /**
     * Application-wide preferences where the task stores the cached category JSON and the first
     * setup time.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MobileAds.initialize(getActivity(), getActivity().getResources().getString(R.string.adMobeApp));

        InitView();
    }


    private void InitView() {
        AppLog.Log("Call Fragment ", "WallpaperFragment-----------------------");

        application = (KetanApplication) getActivity().getApplicationContext();
        preferences = application.getSharedPreferences();

        progressBar = (ProgressBar) getActivity().findViewById(R.id.fragment_wallpaper_progressbar);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.fragment_wallpaper_rcyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new WallpaperCategoryListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        if (Util.isNetworkAvailable(getActivity())) {
            new GetCategoriesTask(getActivity()).execute();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As an inner class it reaches the fragment's progressBar, recyclerView, adapter and
     * preferences directly, and uses the passed Context for the request and resources.
     */
    public class GetCategoriesTask extends AsyncTask<Void, Void, Integer> {

        private WSGetCatList wsGetCategories;
        private Context mActivity;

        public GetCategoriesTask(Context activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Kept in a field because onPostExecute reads the list and message from this same
            // instance.
            wsGetCategories = new WSGetCatList(mActivity);
            return wsGetCategories.executeWebservice();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // 1 is the success status set by WSGetCatList. Any other value, including a null or
            // unparseable response, leads to the toast.
            if (result == 1) {
                SharedPreferences.Editor prefsEditor = preferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(wsGetCategories.getCategoriesList());
                // The cache key is the value of R.string.method, the same string sent as the
                // request's method.
                prefsEditor.putString(mActivity.getResources().getString(R.string.method), json);

                // SetupDate is written only when Util.isNotEmpaty rejects the stored value, which
                // defaults to "". The time is saved as epoch milliseconds in string form.
                String previousDate = preferences.getString("SetupDate", "");
                if (!Util.isNotEmpaty(previousDate)) {
                    prefsEditor.putString("SetupDate", "" + System.currentTimeMillis());
                }
                // commit writes synchronously on the main thread before the adapter is filled.
                prefsEditor.commit();

                adapter.setData(wsGetCategories.getCategoriesList());
            } else {
                // The message is the service's text, or "" when the response was null, equal to
                // "123", or not valid JSON.
                Toast.makeText(mActivity, wsGetCategories.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
