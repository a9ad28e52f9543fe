/*
 * Lets the user choose a background transparency for one widget instance, identified by the id in
 * the launching intent. Close and save both go to WidgetStyleClickListener and are told apart by
 * codes 0 and 1. On creation, the radio button matching this widget's stored alpha is preselected.
 */
package com.talralix.salaty.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talralix.salaty.R;

import unnamed.BaseActivity;
import unnamed.WidgetStyleClickListener;

public class WidgetStyleActivity extends BaseActivity {
    public static final int DEFAULT_STYLE;
    /**
     * Stays INVALID_APPWIDGET_ID (0) when the intent has no id, so the preference lookup then uses
     * the key "transparency_0".
     */
    public int selectedWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_style);

        // Get the widget ID from intent
        selectedWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        View btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new WidgetStyleClickListener(this, 0));

        TextView btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new WidgetStyleClickListener(this, 1));

        // Restore selected alpha from SharedPreferences (per widget)
        SharedPreferences prefs = getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE);
        // Uses the same "transparency_<id>" key and the same default of 255 as the widget
        // provider.
        int alpha = prefs.getInt("transparency_" + selectedWidgetId, 255);

        RadioGroup radioAlpha = findViewById(R.id.radioAlpha);
        // Stored alpha values are fractions of 255, for example 204 = 255 × 0.8 for the 80%
        // option; any other value, including the default 255, selects the 40% option.
        switch (alpha) {
            case 204: radioAlpha.check(R.id.alpha80); break;
            case 153: radioAlpha.check(R.id.alpha60); break;
            case 102: radioAlpha.check(R.id.alpha40); break;
            case 51:  radioAlpha.check(R.id.alpha20); break;
            case 0:   radioAlpha.check(R.id.alpha0);  break;
            default:  radioAlpha.check(R.id.alpha40); break;
        }
    }
}
