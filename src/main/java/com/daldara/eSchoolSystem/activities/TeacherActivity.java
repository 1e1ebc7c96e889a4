/*
 * Shows the teachers in a TeacherAdapter set on the screen's list; the retry lambda reloads
 * through that adapter.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.TeacherAdapter;

import java.util.ArrayList;

/**
 * The teachers of the student's school.
 */
public class TeacherActivity extends CommonAppCompatActivity {
    private TeacherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_teacher, () -> adapter.getData());
        // showRetry is the adapter's callback for a lost connection.
        adapter = new TeacherAdapter(this, new ArrayList<>(), this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
