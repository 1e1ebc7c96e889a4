/*
 * Signs the student in: the button sends both fields to api/login, and the reply decides between
 * storing the session and opening MainActivity, or showing an error. The stored record and id are
 * what the other screens read through studentData() and studentId().
 */
package com.daldara.eSchoolSystem.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. The credentials go to the server; on success the student's record is stored
 * under "student_data" and the student's id under COMMON_KEY, then the main menu opens. On
 * failure the server's error is shown and nothing is stored.
 */
public class LoginActivity extends CommonAppCompatActivity {
    private TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText et_username = findViewById(R.id.et_username);
        EditText et_password = findViewById(R.id.et_password);
        tv_error = findViewById(R.id.tv_error);
        findViewById(R.id.bt_login).setOnClickListener(v -> login(et_username.getText().toString(), et_password.getText().toString()));
    }

    private void login(String username, String password) {
        // Clears the last error so that each new attempt starts blank.
        tv_error.setText("");
        ProgressDialog dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        RetrofitClient.getAPIService_Gson().login(username, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                // Retrofit leaves the body null on a non-2xx status, so a 401 reply reaches the
                // else branch and shows "Sign in failed: 401".
                JsonObject body = response.body();
                // A reply without "responce" counts as a failure.
                if (body != null && body.has("responce") && body.get("responce").getAsBoolean()) {
                    JsonObject student = body.getAsJsonObject("data");
                    // Both values are saved before MainActivity starts, so the menu's screens find
                    // the record and the id already in place.
                    new JSONReader(LoginActivity.this).setModel("student_data", student);
                    new CommonClass(LoginActivity.this).setSession(ConstValue.COMMON_KEY, student.get("student_id").getAsString());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Removes the login screen from the back stack, so Back from the menu does not
                    // return to it.
                    finish();
                } else {
                    tv_error.setText(body != null && body.has("error") ? body.get("error").getAsString() : "Sign in failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                // Network and parse failures land here rather than in onResponse, and the message
                // follows "Error:" with no space.
                tv_error.setText("Error:" + t.getMessage());
            }
        });
    }
}
