package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.BusGPSAdapter;

import org.json.JSONArray;

/**
 * The student's bus routes; a row's map opens the route's file.
 */
public class BusGPSActivity extends CommonAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_bus, () -> { });
        recyclerView.setAdapter(new BusGPSAdapter(this, new JSONArray()));
    }
}
