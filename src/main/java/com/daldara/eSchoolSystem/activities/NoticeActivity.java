/*
 * Shows the school's notice board through NoticeAdapter, on the shared list layout and retry card
 * of CommonAppCompatActivity.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.NoticeAdapter;

import java.util.ArrayList;

/**
 * The school's notice board.
 */
public class NoticeActivity extends CommonAppCompatActivity {
    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it creates recyclerView and the retry card that showRetry
        // reveals. The retry lambda reads adapter only on a button press.
        setListView(R.string.title_notice, () -> adapter.getData());
        adapter = new NoticeAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
