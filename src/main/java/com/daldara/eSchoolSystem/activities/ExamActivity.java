/*
 * Lists the exams of the student's standard and school through the generic CommonListAdapter,
 * reading both ids from the stored student record.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.ExamModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The exam timetable of the student's standard.
 */
public class ExamActivity extends CommonAppCompatActivity {
    private CommonListAdapter<ExamModel, ExamModel.Exam> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that recyclerView and the retry card exist, and the retry reads adapter
        // only when the button is pressed.
        setListView(R.string.title_exam, () -> adapter.getData());
        // The extractor returns null when "responce" is false, and each exam becomes {title, note,
        // date}. The TypeToken subclass keeps the full type List<ExamModel.Exam>, which erasure
        // would otherwise lose.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_exams(studentData("student_standard"), studentData("school_id")),
                "Exam", new TypeToken<List<ExamModel.Exam>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getExam_title(), item.getExam_note(), item.getExam_date()}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
