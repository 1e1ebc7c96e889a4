/*
 * Shows one exam's report. The exam id from the intent goes to ResultListAdapter, which loads the
 * rows and reports the average back. The title extra, when present, replaces the screen's default
 * title.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.ResultListAdapter;

import java.util.ArrayList;

/**
 * The report of the exam named by the "exam_id" extra: marks per subject, their sums and the
 * average percentage.
 */
public class ResultListActivity extends CommonAppCompatActivity {
    private ResultListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_result_report, () -> adapter.getData());
        String title = getIntent().getStringExtra("title");
        // ResultActivity passes the exam title; without it the report keeps the resource title.
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        TextView tv_average = findViewById(R.id.tv_average);
        adapter = new ResultListAdapter(this, new ArrayList<>(), getIntent().getStringExtra("exam_id"), new ResultListAdapter.SetAverageMark() {
            @Override
            public void average(String per) {
                // The average view appears only once the adapter reports a value; per "72.5" gives
                // the text "Average: 72.5".
                tv_average.setVisibility(View.VISIBLE);
                tv_average.setText("Average: " + per);
            }

            @Override
            public void onDisconnect() {
                showRetry();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
