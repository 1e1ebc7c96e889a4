/*
 * Lists the signed-in student's notifications through CommonListAdapter, keyed by the student id
 * held in the session. Unlike the other lists, each row carries a fourth text, an image address.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.NotificationModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.CommonListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The signed-in student's notifications.
 */
public class NotificationActivity extends CommonAppCompatActivity {
    private CommonListAdapter<NotificationModel, NotificationModel.Notification> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListView(R.string.title_notification, () -> adapter.getData());
        adapter = new CommonListAdapter<>(this, RetrofitClient.getAPIService_Gson().get_notifications(studentId()),
                "Notification", new TypeToken<List<NotificationModel.Notification>>() {
                }.getType(), body -> body.isResponce() ? body.getData() : null,
                item -> new String[]{item.getNoti_title(), item.getNoti_description(), item.getDate(),
                        item.getNoti_image() == null || item.getNoti_image().isEmpty() ? null : ConstValue.BASE_URL + "/uploads/notification/" + item.getNoti_image()}, this::showRetry);
        recyclerView.setAdapter(adapter);
    }
}
