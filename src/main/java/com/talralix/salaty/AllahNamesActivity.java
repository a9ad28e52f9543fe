/*
 * Fills a three-column grid with the entries of the asmaa_allah_alhusna string array, reusing the
 * athkar screen's layout with its ad slot hidden. Each entry is paired with a resource name built
 * from its 1-based position, and a ContentAdapter renders the list.
 */
package com.talralix.salaty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AllahName;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.ContentAdapter;

/** The 99 names of Allah (asmaa_allah_alhusna), each with its image res/raw/allah_name_N. */
public class AllahNamesActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_athkar);
        findViewById(R.id.back_arrow).setOnClickListener(new ClickHandler(this, 0));
        ((TextView) findViewById(R.id.azkar_title)).setText(getIntent().getStringExtra("title"));
        // This screen never requests an ad, so the shared layout's ad slot is hidden for good.
        findViewById(R.id.adContainer).setVisibility(View.GONE);

        String[] names = getResources().getStringArray(R.array.asmaa_allah_alhusna);
        ArrayList<AllahName> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Numbering starts at 1: index 0 gets "allah_name_1" and index 98 gets
            // "allah_name_99", so the array order must follow the resource numbering.
            items.add(new AllahName(names[i], "allah_name_" + (i + 1)));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view_athkars);
        // Three names per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ContentAdapter(this, items));
    }
}
