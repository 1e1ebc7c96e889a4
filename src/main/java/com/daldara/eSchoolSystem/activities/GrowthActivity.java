/*
 * Lists the signed-in student's monthly growth through CommonListAdapter, keyed by the student id
 * held in the session.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.GrowthModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The signed-in student's growth, month by month.
 */
public class GrowthActivity extends CommonAppCompatActivity {
    private CommonListAdapter<GrowthModel, GrowthModel.Growth> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that recyclerView and the retry card exist, and the retry reads adapter
        // only on a button press.
        setListView(R.string.title_growth, () -> adapter.getData());
        // Each row is {month, percentage with "%", ""}, so a percentage of 75 shows "75%" and the
        // third text is always empty. The list is null when "responce" is false.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_growth(studentId()),
                "Growth", new TypeToken<List<GrowthModel.Growth>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getMonth(), item.getPercentage() + "%", ""}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
