/*
 * Shows the arti list as a two-column grid. onCreateView only inflates the layout. Once the
 * activity exists, onActivityCreated initializes mobile ads and then builds the grid, filling the
 * adapter right away from the application's database helper.
 */
package com.evtaza.chalisa.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.R;
import com.evtaza.chalisa.adapter.ChalisaListAdapter;
import com.evtaza.chalisa.comman.AppLog;

public class ArtiFragment extends BaseFragment {

    private View view;
    private KetanApplication application;

    private RecyclerView recyclerView;
    private ChalisaListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_arti_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before InitView on every activity creation, with the app id taken from a string
        // resource.
        MobileAds.initialize(getActivity(), getActivity().getResources().getString(R.string.adMobeApp));

        InitView();
    }


    private void InitView() {
        AppLog.Log("Call Fragment ", "ArtiFragment-----------------------");
        application = (KetanApplication) getActivity().getApplicationContext();

        // The lookup goes through the activity rather than the inflated view, so it relies on this
        // fragment's layout already being attached, which holds by onActivityCreated.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.fragment_arti_rcyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ChalisaListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Loads from the database on the main thread with no network check, so the list fills even
        // offline.
        adapter.setData(application.getDbHelper().getAllArti());
    }

}
