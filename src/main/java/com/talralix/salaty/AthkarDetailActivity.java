/*
 * Splits the "content" extra into separate texts at each blank line and lists them one per row
 * through a DetailAdapter, with the "title" extra in the header. When the user is not ad-free and
 * a network is available, a native ad load starts and its result goes to an ActionTarget built on
 * this activity. The ad container starts hidden. onDestroy releases every ad held in nativeAds.
 */
package com.talralix.salaty;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import unnamed.ActionTarget;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickHandler;
import unnamed.DetailAdapter;

/**
 * The texts of one athkar collection (extras "title" and "content", texts separated by a blank line),
 * opened from the athkar list. A native ad (ActionTarget kind 2) joins the texts unless ad-free.
 */
public class AthkarDetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Each NativeAd here is destroyed in onDestroy.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    public DetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_athkar);
        findViewById(R.id.back_arrow).setOnClickListener(new ClickHandler(this, 4));
        ((TextView) findViewById(R.id.azkar_title)).setText(getIntent().getStringExtra("title"));

        // Typed as Object rather than String, so the adapter's list can hold more than one kind of
        // item.
        ArrayList<Object> texts = new ArrayList<>();
        String content = getIntent().getStringExtra("content");
        // A missing extra leaves the list empty, so the screen shows only its header.
        if (content != null) {
            // String.split drops trailing empty parts, and a third newline stays with the next
            // text: "A\n\nB\n\n\nC" gives "A", "B" and "\nC".
            for (String text : content.split("\n\n")) texts.add(text);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view_athkars);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailAdapter(texts);
        recyclerView.setAdapter(adapter);

        FrameLayout adContainer = findViewById(R.id.adContainer);
        // Hidden by default; nothing in this method makes it visible again.
        adContainer.setVisibility(View.GONE);
        // Ad-free users and offline devices skip the request entirely, so no ad reaches the list.
        if (!BillingManager.isAdFree(this) && AppUtils.isNetworkAvailable(this)) {
            new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                    .forNativeAd(new ActionTarget(this, 2)).build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onDestroy() {
        // Native ads hold resources until destroyed, so each kept ad is released before the
        // activity goes.
        for (NativeAd ad : nativeAds) ad.destroy();
        super.onDestroy();
    }
}
