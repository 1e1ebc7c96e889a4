package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.MyClassAdapter;

import java.util.ArrayList;

/**
 * The class material of the student's standard; its call is cancelled when the screen goes away.
 */
public class MyClassActivity extends CommonAppCompatActivity {
    private MyClassAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_myclass, () -> adapter.getData());
        adapter = new MyClassAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.Cancel();
        super.onDestroy();
    }
}
