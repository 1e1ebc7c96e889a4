/*
 * Shows the books of the student's standard through BookAdapter, on the shared list layout and
 * retry card of CommonAppCompatActivity.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.BookAdapter;

import java.util.ArrayList;

/**
 * The books of the student's standard and school.
 */
public class BookActivity extends CommonAppCompatActivity {
    private BookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it creates recyclerView and the retry card that showRetry
        // reveals. The retry lambda reads adapter only on a button press, after the adapter is
        // set.
        setListView(R.string.title_book, () -> adapter.getData());
        adapter = new BookAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
