/*
 * Lists the exams of the student's standard through ResultsAdapter and, on a tap, opens
 * ResultListActivity with the exam's id and title as extras. A lost connection brings up the base
 * screen's retry.
 */
package com.daldara.eSchoolSystem.activities;

import android.content.Intent;
import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.ResultModel;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.ResultsAdapter;

import java.util.ArrayList;

/**
 * The exams of the student's standard; a tap opens that exam's report.
 */
public class ResultActivity extends CommonAppCompatActivity {
    private ResultsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retry lambda reads the adapter field only when it runs, which is why it can be
        // handed over before the adapter below exists.
        setListView(R.string.title_result, () -> adapter.getData());
        adapter = new ResultsAdapter(this, new ArrayList<>(), new ResultsAdapter.SetOnClickResults() {
            @Override
            public void onClickResults(String id, ResultModel.Result model) {
                startActivity(new Intent(ResultActivity.this, ResultListActivity.class)
                        .putExtra("exam_id", id).putExtra("title", model.getExam_title()));
            }

            @Override
            public void onDisconnect() {
                showRetry();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
