/*
 * Lists the signed-in student's fees through CommonListAdapter, keyed by the student id held in
 * the session.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Model.FeesModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The signed-in student's fees.
 */
public class FeesActivity extends CommonAppCompatActivity {
    private CommonListAdapter<FeesModel, FeesModel.Fees> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that recyclerView and the retry card exist, and the retry reads adapter
        // only on a button press.
        setListView(R.string.title_fees, () -> adapter.getData());
        // Each fee becomes three texts: the title with its year in brackets, the two amounts and
        // the pay date. A fee of 500 with 300 paid shows "Fee: 500   Paid: 300", and the list is
        // null when "responce" is false.
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_fees(studentId()),
                "Fees", new TypeToken<List<FeesModel.Fees>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getTitle() + " (" + item.getYear() + ")",
                        "Fee: " + item.getFee_amount() + "   Paid: " + item.getPay_fee_amount(), item.getPay_date()}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
