/*
 * Shows the student's behavior records through BehaviorAdapter, on the shared list layout and
 * retry card of CommonAppCompatActivity.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.BehaviorAdapter;

import java.util.ArrayList;

/**
 * The student's behavior records.
 */
public class BehaviorActivity extends CommonAppCompatActivity {
    private BehaviorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it creates recyclerView and the retry card that showRetry
        // reveals. The retry lambda reads adapter only on a button press, after the adapter is
        // set.
        setListView(R.string.title_behavior, () -> adapter.getData());
        adapter = new BehaviorAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
