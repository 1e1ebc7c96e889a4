/*
 * Loads the school named by the stored school_id and gives setProfileView a mapper that turns the
 * reply into the texts the profile shows.
 */
package com.daldara.eSchoolSystem.activities;

import android.os.Bundle;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.Model.SchoolProfileModel;
import com.daldara.eSchoolSystem.Network.RetrofitClient;
import com.daldara.eSchoolSystem.R;

/**
 * The profile of the signed-in student's school, logo included.
 */
public class SchoolProfileActivity extends CommonAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProfileView(R.string.title_school, RetrofitClient.getAPIService_Gson().get_school_profile(studentData("school_id")), body -> {
            SchoolProfileModel.SchoolProfile s = body.getData();
            // Null when the reply reports failure or carries no school. Otherwise it gives three
            // texts: the logo's URL (for logo "logo.png", BASE_URL +
            // "/uploads/schoollogo/logo.png"), the school name, and one text of labelled lines
            // joined by newlines.
            return !body.isResponce() || s == null ? null : new String[]{
                    ConstValue.BASE_URL + "/uploads/schoollogo/" + s.getSchool_logo(), s.getSchool_name(),
                    "Address: " + s.getSchool_address() + "\nCity: " + s.getSchool_city()
                            + "\nState: " + s.getSchool_state() + "\nPostal code: " + s.getSchool_postal_code()
                            + "\nPhone: " + s.getSchool_phone1() + ", " + s.getSchool_phone2()
                            + "\nFax: " + s.getSchool_fax() + "\nEmail: " + s.getSchool_email()
                            + "\nFacebook: " + s.getSchool_facebook() + "\nContact: " + s.getSchool_person_name()};
        });
    }
}
