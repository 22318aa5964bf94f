/*
 * Shows the barcodes stored by DbManager as a scrolling list, or an empty-state layout when there
 * are none. onCreateView inflates the views, wires pull-to-refresh and loads the list.
 * onViewCreated, each refresh gesture and each itemUpdated_method callback from MainActivity
 * reload it through the same method. The static _FragmentProductListView holds the most recently
 * created instance so other code can reach it. Loading needs the view fields set in onCreateView,
 * so it can't run before that.
 */
package com.bravenix.barcodescanner.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravenix.barcodescanner.MainActivity;
import com.bravenix.barcodescanner.R;
import com.bravenix.barcodescanner.manager.BarcodeAdapter;
import com.bravenix.barcodescanner.manager.DbManager;

import java.util.ArrayList;

public class FragmentProductListView extends Fragment implements MainActivity.ItemScannedInterface {

    private RecyclerView m_RecyclerView;
    private SwipeRefreshLayout m_swipeRefresh;
    private RelativeLayout m_emptyLayout;

    private BarcodeAdapter m_Adapter;
    DbManager m_db;
    ArrayList<Object> m_productArrayList;

    /**
     * Assigned in onCreateView and never cleared here, so it keeps pointing at the last instance
     * whose view was created.
     */
    public static FragmentProductListView _FragmentProductListView;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _FragmentProductListView = this;
        Log.d("BBToolsFactory", "FragmentProductListView onCreateView");
        View _view = inflater.inflate(R.layout.fragment_barcode_list, container, false);
        m_RecyclerView = _view.findViewById(R.id.product_list_recycler_view);
        m_swipeRefresh = _view.findViewById(R.id.swipe_refresh_layout);
        m_emptyLayout = _view.findViewById(R.id.empty_layout);

        //colors to appear in a SwipeRefreshLayout when user is refreshing.
        m_swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_green),
                getResources().getColor(R.color.color_blue),
                getResources().getColor(R.color.color_orange));

        // A swipe re-reads the database, and loadProductList_method stops the spinner in both of
        // its branches.
        m_swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProductList_method();
            }});

        loadProductList_method();

        return _view;
    }

    /**
     * Re-reads all barcodes through a fresh DbManager and replaces the adapter and layout manager
     * each time, so the list matches the current rows instead of adding to them. It uses
     * m_RecyclerView, m_swipeRefresh and m_emptyLayout, which are null until onCreateView has run.
     */
    public void loadProductList_method(){
        m_db = new DbManager(getContext());
        m_productArrayList = m_db.getAllBarcode();
        // An empty result shows m_emptyLayout and hides the list instead of binding an empty
        // adapter.
        if(!m_productArrayList.isEmpty()) {
            m_Adapter = new BarcodeAdapter(getContext(), m_productArrayList);
            m_RecyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager _layoutManager = new LinearLayoutManager(getContext());
            m_RecyclerView.setLayoutManager(_layoutManager);
            m_RecyclerView.setAdapter(m_Adapter);
            m_swipeRefresh.setRefreshing(false);
            m_RecyclerView.setVisibility(View.VISIBLE);
            m_emptyLayout.setVisibility(View.GONE);
        }
        else{
            m_RecyclerView.setVisibility(View.GONE);
            m_emptyLayout.setVisibility(View.VISIBLE);
            m_swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadProductList_method();
    }

    @Override
    public void itemUpdated_method() {
        loadProductList_method();
    }
}
