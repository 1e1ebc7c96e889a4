/*
 * Builds a CommonListAdapter around the timetable call for the student's standard and school, so
 * loading, caching and offline fallback all happen in that adapter.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.TimetableModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The class time table of the student's standard.
 */
public class TimetableActivity extends CommonAppCompatActivity {
    private CommonListAdapter<TimetableModel, TimetableModel.Timetable> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_time_table, () -> adapter.getData());
        // "Timetable" is the cache key, and the TypeToken gives the list's element type, which is
        // needed to read the cached JSON back. Each row shows subject, teacher, and day plus time,
        // e.g. "Mon  10:00". There is no fourth text, so no image.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_timetable(studentData("student_standard"), studentData("school_id")),
                "Timetable", new TypeToken<List<TimetableModel.Timetable>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getSubject(), item.getTeacher_name(), item.getDay() + "  " + item.getTime()}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
