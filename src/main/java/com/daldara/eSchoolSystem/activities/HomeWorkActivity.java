/*
 * Shows the homework of the student's standard through HomeWorkAdapter, on the shared list layout
 * and retry card of CommonAppCompatActivity.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.HomeWorkAdapter;

import java.util.ArrayList;

/**
 * The homework of the student's standard.
 */
public class HomeWorkActivity extends CommonAppCompatActivity {
    private HomeWorkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it creates recyclerView and the retry card that showRetry
        // reveals. The retry lambda reads adapter only on a button press, after the adapter is
        // set.
        setListView(R.string.title_homework, () -> adapter.getData());
        adapter = new HomeWorkAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
