/*
 * Lists the holidays of the student's school through CommonListAdapter, taking the school id from
 * the stored student record.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.HolidaysModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The holidays of the student's school.
 */
public class HolidaysActivity extends CommonAppCompatActivity {
    private CommonListAdapter<HolidaysModel, HolidaysModel.Holidays> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that recyclerView and the retry card exist, and the retry reads adapter
        // only on a button press.
        setListView(R.string.title_holiday, () -> adapter.getData());
        // Only the school id is sent. Each row is {title, "", date}, with the middle text always
        // empty, and the list is null when "responce" is false.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_holidays(studentData("school_id")),
                "Holidays", new TypeToken<List<HolidaysModel.Holidays>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getHoliday_title(), "", item.getHoliday_date()}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
