/*
 * City search screen: every text change in searchEditText goes to a CitySearchTask, and results
 * are shown through a ContentAdapter that starts with an empty list and is given this activity as
 * its third argument. A SalatyDBManager and a main-looper Handler are kept in fields. onDestroy
 * removes any pending searchRunnable from that handler and clears the BillingManager link. A
 * banner ad loads only when the user is not ad-free and the network is up; otherwise its container
 * is hidden.
 */
package com.talralix.salaty.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.BaseActivity;
import unnamed.BannerLoader;
import unnamed.CitySearchTask;
import unnamed.ClickHandler;
import unnamed.ContentAdapter;
import unnamed.LayoutCallback;
import unnamed.SpacingItemDecoration;
import unnamed.SwitchTaskRunnable;

public class CitySearchActivity extends BaseActivity {

    public BillingManager adHelper;
    public SalatyDBManager searchFilter;
    public RecyclerView recyclerView;
    public EditText searchEditText;
    public ContentAdapter adapter;
    public Handler handler;
    public SwitchTaskRunnable searchRunnable;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar can be absent, hence the null check before enabling the up arrow.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_city_search);


        adHelper = BillingManager.getInstance(this);
        FrameLayout adContainer = this.findViewById(R.id.adContainer);
        boolean isAdFree = BillingManager.isAdFree(this);
        boolean isOnline = AppUtils.isNetworkAvailable(this);

        if (!isAdFree && isOnline) {
            BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adHelper != null) {
            adHelper.setListener(new LayoutCallback(adContainer, 4));
        }

        searchFilter = new SalatyDBManager(this);
        handler = new Handler(Looper.getMainLooper());
        recyclerView = findViewById(R.id.recycler_view);
        searchEditText = findViewById(R.id.search_edit_text);
        findViewById(R.id.btn_back).setOnClickListener(new ClickHandler(this, 5));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        adapter = new ContentAdapter(new ArrayList<>(), 2, this);
        recyclerView.setAdapter(adapter);



        // The watcher is attached last, after the adapter and handler exist, so a text change
        // never finds them unset.
        searchEditText.addTextChangedListener(new CitySearchTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        if (adHelper != null) {
            adHelper.state = null;
            adHelper = null;
        }
        // removeCallbacks only drops a search that is posted and not yet run; one already running
        // is not interrupted.
        if (handler != null) {
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
        }
        super.onDestroy();
    }
}
