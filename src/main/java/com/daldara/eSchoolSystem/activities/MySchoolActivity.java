/*
 * Lists the school's material through MySchoolAdapter on the shared list layout, and calls the
 * adapter's Cancel() when the screen is destroyed.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.MySchoolAdapter;

import java.util.ArrayList;

/**
 * The school's material; its call is cancelled when the screen goes away.
 */
public class MySchoolActivity extends CommonAppCompatActivity {
    private MySchoolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it creates recyclerView and the retry card, and the retry reads
        // adapter only on a button press.
        setListView(R.string.title_myschool, () -> adapter.getData());
        adapter = new MySchoolAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy(), so the adapter is stopped before the activity finishes
        // tearing down.
        adapter.Cancel();
        super.onDestroy();
    }
}
