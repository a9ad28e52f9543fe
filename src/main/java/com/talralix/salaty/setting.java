/*
 * Builds three cascaded spinners from R.array.tv_places rows split on '|'. The country spinner
 * decides which governments are offered, and the government spinner decides which delegations are
 * offered. Each selection listener rebuilds the adapter of the spinner below it instead of
 * filtering the old one. On save, the selected country, government and delegation are matched
 * against the parsed rows. When a row matches, the choices and that row's coordinates go to
 * one-key preference files and the static fields, MainActivity is brought back on top, and this
 * screen finishes.
 */
package com.talralix.salaty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Location chooser of the TV display: country, government and delegation, picked from the places
 * the display has times for (R.array.tv_places: "country index|government|delegation|latitude|longitude",
 * country index 0 tunisia, 1 algerie, 2 oman). Saving writes the one-key preference files the
 * display reads ("country", "government", "delegation", "latitude", "longitude" and the spinner
 * positions) and restarts the display.
 */
public class setting extends AppCompatActivity {
    /** The chosen country's display name (R.string.tunisia, algerie or oman), read by the display. */
    public static String country;
    /** Spinner positions of the chosen government and delegation, as text. */
    public static String positionGovernment, positionDelegation;

    /**
     * Parsed rows as [country index, government, delegation, latitude, longitude]; filled once in
     * onCreate and read by column and save.
     */
    private final List<String[]> places = new ArrayList<>();
    private Spinner countrySpinner, governmentSpinner, delegationSpinner;

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, setting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Every row needs at least five fields: column reads indexes 0 to 2 and save reads 3 and
        // 4.
        for (String row : getResources().getStringArray(R.array.tv_places)) {
            places.add(row.split("\\|"));
        }
        countrySpinner = findViewById(R.id.setting_country);
        governmentSpinner = findViewById(R.id.setting_government);
        delegationSpinner = findViewById(R.id.setting_delegation);
        String[] countries = {getString(R.string.tunisia), getString(R.string.algerie), getString(R.string.oman)};
        countrySpinner.setAdapter(adapter(countries));
        // Falls back to the first country when the saved display name equals none of the three
        // current strings, including when nothing was saved and the default "country" comes back.
        int countryIndex = 0;
        for (int c = 0; c < countries.length; c++) {
            if (countries[c].equals(getSharedPreferences("country", MODE_PRIVATE).getString("country", "country"))) {
                countryIndex = c;
            }
        }
        countrySpinner.setSelection(countryIndex);
        // The spinner position doubles as the country index of tv_places, so the order of the
        // countries array must match the 0, 1 and 2 codes in the rows.
        countrySpinner.setOnItemSelectedListener(new SimpleListener(() -> {
            governmentSpinner.setAdapter(adapter(column(1, String.valueOf(countrySpinner.getSelectedItemPosition()), null)));
        }));
        // Delegations are limited to rows of both the selected country and the selected
        // government.
        governmentSpinner.setOnItemSelectedListener(new SimpleListener(() -> {
            delegationSpinner.setAdapter(adapter(column(2, String.valueOf(countrySpinner.getSelectedItemPosition()),
                    (String) governmentSpinner.getSelectedItem())));
        }));
        // Fills governments for the restored country at once, so the spinner already has entries
        // when the screen appears.
        governmentSpinner.setAdapter(adapter(column(1, String.valueOf(countryIndex), null)));
        Button save = findViewById(R.id.setting_save);
        save.setOnClickListener(v -> save());
    }

    /** Distinct values of one column among the rows of a country (and of a government, when given). */
    private String[] column(int index, String countryIndex, String government) {
        List<String> values = new ArrayList<>();
        for (String[] place : places) {
            // Example: rows "0|G1|D1|…", "0|G1|D2|…" and "1|G2|D3|…" give column(1, "0", null) =
            // [G1], listed once, and column(2, "0", "G1") = [D1, D2]; the order is that of first
            // appearance in tv_places.
            if (place[0].equals(countryIndex) && (government == null || place[1].equals(government))
                    && !values.contains(place[index])) {
                values.add(place[index]);
            }
        }
        // Returns an empty array when no row matches, which leaves the spinner without entries.
        return values.toArray(new String[0]);
    }

    private ArrayAdapter<String> adapter(String[] values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void save() {
        // Nothing is saved and the screen stays open when no row matches the current selection,
        // for example when a spinner has no selection.
        String countryIndex = String.valueOf(countrySpinner.getSelectedItemPosition());
        String government = (String) governmentSpinner.getSelectedItem();
        String delegation = (String) delegationSpinner.getSelectedItem();
        for (String[] place : places) {
            if (place[0].equals(countryIndex) && place[1].equals(government) && place[2].equals(delegation)) {
                country = (String) countrySpinner.getSelectedItem();
                positionGovernment = String.valueOf(governmentSpinner.getSelectedItemPosition());
                positionDelegation = String.valueOf(delegationSpinner.getSelectedItemPosition());
                // Each value goes to its own preferences file named after its key, except
                // positionDelegation, whose file is "positiondelegation".
                getSharedPreferences("country", MODE_PRIVATE).edit().putString("country", country).apply();
                getSharedPreferences("positionCountry", MODE_PRIVATE).edit().putString("positionCountry", countryIndex).apply();
                getSharedPreferences("government", MODE_PRIVATE).edit().putString("government", government).apply();
                getSharedPreferences("delegation", MODE_PRIVATE).edit().putString("delegation", delegation).apply();
                getSharedPreferences("positionGovernment", MODE_PRIVATE).edit().putString("positionGovernment", positionGovernment).apply();
                getSharedPreferences("positiondelegation", MODE_PRIVATE).edit().putString("positionDelegation", positionDelegation).apply();
                // The coordinates are stored as the raw text from the matching row.
                getSharedPreferences("latitude", MODE_PRIVATE).edit().putString("latitude", place[3]).apply();
                getSharedPreferences("longitude", MODE_PRIVATE).edit().putString("longitude", place[4]).apply();
                Intent display = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are closed so
                // the display comes back on top.
                display.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(display);
                finish();
                return;
            }
        }
    }

    /** Runs one action whenever a spinner selection changes. */
    private static final class SimpleListener implements AdapterView.OnItemSelectedListener {
        private final Runnable action;

        SimpleListener(Runnable action) {
            this.action = action;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            action.run();
        }

        /**
         * Does nothing when the selection clears, so the spinner below keeps its last entries.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
