/*
 * Lists the quiz subjects of the student's standard and school through CommonListAdapter, reading
 * both ids from the stored student record.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.QuizSubjectModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The quiz subjects of the student's standard.
 */
public class Quiz_subjectActivity extends CommonAppCompatActivity {
    private CommonListAdapter<QuizSubjectModel, QuizSubjectModel.QuizSubject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that recyclerView and the retry card exist, and the retry reads adapter
        // only on a button press.
        setListView(R.string.title_quiz, () -> adapter.getData());
        // Each subject shows only its title, with the other two texts empty, and the list is null
        // when "responce" is false. The TypeToken keeps the type
        // List<QuizSubjectModel.QuizSubject>, which erasure would otherwise lose.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_quiz_subjects(studentData("student_standard"), studentData("school_id")),
                "QuizSubject", new TypeToken<List<QuizSubjectModel.QuizSubject>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getTitle(), "", ""}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
