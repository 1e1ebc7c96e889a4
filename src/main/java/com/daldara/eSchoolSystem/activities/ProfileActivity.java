/*
 * Shows the student's profile through the base class's one-object view: setProfileView fetches the
 * call, and this lambda turns the reply into a photo URL, a name and the details.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.ProfileModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;

/**
 * The signed-in student's profile, photo included.
 */
public class ProfileActivity extends CommonAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProfileView(R.string.title_profile, RetrofitClient.getAPIService_Gson().get_student_profile(studentId()), body -> {
            ProfileModel.Profile p = body.getData();
            // Returns null, which leaves the view unchanged, when "responce" is false or data is
            // missing. Otherwise photo "s1.jpg" gives BASE_URL + "/uploads/studentphoto/s1.jpg",
            // and the details are ten "label: value" lines joined by "\n".
            return !body.isResponce() || p == null ? null : new String[]{
                    ConstValue.BASE_URL + "/uploads/studentphoto/" + p.getStudent_photo(), p.getStudent_name(),
                    "Roll no: " + p.getStudent_roll_no() + "\nStandard: " + p.getStandard_title()
                            + "\nBirth date: " + p.getStudent_birthdate() + "\nBranch: " + p.getStudent_branch()
                            + "\nSemester: " + p.getStudent_semester() + "\nDivision: " + p.getStudent_division()
                            + "\nBatch: " + p.getStudent_batch() + "\nAddress: " + p.getStudent_address()
                            + "\nCity: " + p.getStudent_city() + "\nParent's phone: " + p.getStudent_parent_phone()};
        });
    }
}
