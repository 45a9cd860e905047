/*
 * Shows a two-level chooser in a single ListView, with mProvince telling which level is on screen.
 * Tapping a province replaces the list with its cities, and tapping a city finishes with both
 * names. The back key steps from cities to provinces, and only from provinces leaves the screen.
 * Every entry must contain a colon, because provinceName and showCities cut the entry at the first
 * one.
 */
package com.quavovan.app.ui.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;

/**
 * Chooses a province, then one of its cities, from R.array.location_list ("province:city,city…");
 * the list opens at the caller's province (extra prov_name). The result carries prov_name and
 * city_name; a province with one city returns at once.
 */
public class LocationActivity extends BaseToolbarSwipBackActivity {

    private ListView mListView;
    private String[] mLocations;
    /**
     * The index in mLocations of the province whose cities show; -1 while the provinces show.
     */
    private int mProvince = -1;
    /**
     * The cities of the province in mProvince, in the same order as the rows, so a tapped position
     * indexes it directly.
     */
    private String[] mCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setTitle("选择地区");
        mLocations = getResources().getStringArray(R.array.location_list);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same listener serves both levels; mProvince decides whether a tap picks a
                // province or a city.
                if (mProvince < 0) {
                    showCities(position);
                } else {
                    finishWith(mCities[position]);
                }
            }
        });
        // A caller that passes no prov_name gets the list at the first province.
        showProvinces(getIntent().getStringExtra("prov_name"));
    }

    private void showProvinces(String selected) {
        mProvince = -1;
        String[] names = new String[mLocations.length];
        int selection = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinceName(i);
            // With no match, selection stays 0; if two names were equal, the later one would win.
            if (names[i].equals(selected)) {
                selection = i;
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mListView.setSelection(selection);
    }

    private void showCities(int province) {
        mProvince = province;
        // Takes everything after the first colon and splits it on commas. For example, "A:B,C"
        // gives ["B", "C"].
        mCities = mLocations[province].substring(mLocations[province].indexOf(':') + 1).split(",");
        // A single city needs no second list, so the result is returned without showing it.
        if (mCities.length == 1) {
            finishWith(mCities[0]);
            return;
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCities));
    }

    private String provinceName(int index) {
        return mLocations[index].substring(0, mLocations[index].indexOf(':'));
    }

    private void finishWith(String city) {
        // provinceName(mProvince) is valid here because both callers run only after showCities has
        // set mProvince.
        setResult(RESULT_OK, new Intent().putExtra("prov_name", provinceName(mProvince)).putExtra("city_name", city));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mProvince >= 0) {
            // Going back from the cities reopens the provinces, scrolled to the one just left.
            showProvinces(provinceName(mProvince));
        } else {
            super.onBackPressed();
        }
    }
}
