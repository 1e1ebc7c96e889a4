package com.daldara.eSchoolSystem.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.CircleTransform;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.squareup.picasso.Picasso;

import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens. A list screen shows its title, a RecyclerView and the retry card,
 * which appears on showRetry() and whose button runs the given retry. A screen of one object
 * (a profile) fetches it itself and shows its picture, name and details.
 */
public class CommonAppCompatActivity extends AppCompatActivity {
    protected RecyclerView recyclerView;
    private CardView internet_view;

    protected void setListView(int title, Runnable retry) {
        setContentView(R.layout.activity_list);
        getSupportActionBar().setTitle(title);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setRetry(retry);
    }

    private void setRetry(Runnable retry) {
        internet_view = findViewById(R.id.internet_view);
        internet_view.setVisibility(View.GONE);
        findViewById(R.id.bt_retry).setOnClickListener(v -> {
            internet_view.setVisibility(View.GONE);
            retry.run();
        });
    }

    protected void showRetry() {
        internet_view.setVisibility(View.VISIBLE);
    }

    /**
     * One field of the signed-in student's record.
     */
    protected String studentData(String field) {
        return new JSONReader(this).getJSONkeyString("student_data", field);
    }

    protected String studentId() {
        return new CommonClass(this).getSession(ConstValue.COMMON_KEY);
    }

    /**
     * show() turns the reply into {picture URL, name, details}, or null when the reply has none.
     * A failed call shows the retry card, whose button fetches again.
     */
    protected <M> void setProfileView(int title, Call<M> call, Function<M, String[]> show) {
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(title);
        setRetry(() -> loadProfile(call, show));
        loadProfile(call, show);
    }

    private <M> void loadProfile(Call<M> call, Function<M, String[]> show) {
        ProgressDialog dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        call.clone().enqueue(new Callback<M>() {
            @Override
            public void onResponse(Call<M> call, Response<M> response) {
                dialog.dismiss();
                String[] texts = response.isSuccessful() && response.body() != null ? show.apply(response.body()) : null;
                if (texts != null) {
                    Picasso.get().load(texts[0]).placeholder(R.drawable.ic_person_black_24dp).fit()
                            .transform(new CircleTransform()).into((ImageView) findViewById(R.id.iv_photo));
                    ((TextView) findViewById(R.id.tv_name)).setText(texts[1]);
                    ((TextView) findViewById(R.id.tv_details)).setText(texts[2]);
                }
            }

            @Override
            public void onFailure(Call<M> call, Throwable t) {
                dialog.dismiss();
                showRetry();
            }
        });
    }
}
