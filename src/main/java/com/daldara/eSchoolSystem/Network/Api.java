/*
 * Declares the school server's endpoints as a Retrofit interface, which RetrofitClient turns into
 * a working service, and each method returns a Call that a screen enqueues. Most calls are GETs
 * keyed by school_id, standard or student_id as query parameters, and the converter maps each
 * reply onto its model class. The paths have no leading slash, so they resolve under the base
 * URL's own path.
 */
package com.daldara.eSchoolSystem.Network;

import com.daldara.eSchoolSystem.Model.BehaviorModel;
import com.daldara.eSchoolSystem.Model.BookModel;
import com.daldara.eSchoolSystem.Model.ExamModel;
import com.daldara.eSchoolSystem.Model.FeesModel;
import com.daldara.eSchoolSystem.Model.GrowthModel;
import com.daldara.eSchoolSystem.Model.HolidaysModel;
import com.daldara.eSchoolSystem.Model.HomeWorkModel;
import com.daldara.eSchoolSystem.Model.MyClassModel;
import com.daldara.eSchoolSystem.Model.MySchoolModel;
import com.daldara.eSchoolSystem.Model.NoticeModel;
import com.daldara.eSchoolSystem.Model.NotificationModel;
import com.daldara.eSchoolSystem.Model.ProfileModel;
import com.daldara.eSchoolSystem.Model.QuizSubjectModel;
import com.daldara.eSchoolSystem.Model.ResultListModel;
import com.daldara.eSchoolSystem.Model.ResultModel;
import com.daldara.eSchoolSystem.Model.SchoolProfileModel;
import com.daldara.eSchoolSystem.Model.TeacherModel;
import com.daldara.eSchoolSystem.Model.TimetableModel;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The school server's calls. Every reply is the "responce"/"data" envelope.
 */
public interface Api {

    /**
     * Sends username and password as a form body, and the reply stays a raw JsonObject so that
     * LoginActivity can read "responce", "data" and "error" itself.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> login(@Field("username") String username, @Field("password") String password);

    /**
     * Both values travel as query strings, so standard=5 and school_id=2 give
     * api/get_book_by_standard?standard=5&school_id=2.
     */
    @GET("api/get_book_by_standard")
    Call<BookModel> get_book_by_standard(@Query("standard") String standard, @Query("school_id") String school_id);

    @GET("api/get_myclass_by_standard")
    Call<MyClassModel> get_myclass_by_standard(@Query("standard") String standard, @Query("school_id") String school_id);

    @GET("api/get_myschool")
    Call<MySchoolModel> get_myschool(@Query("school_id") String school_id);

    @GET("api/school_teacher")
    Call<TeacherModel> school_teacher(@Query("school_id") String school_id);

    @GET("api/homework")
    Call<HomeWorkModel> homework(@Query("standard") String standard, @Query("school_id") String school_id);

    @GET("api/get_student_behavior")
    Call<BehaviorModel> get_student_behavior(@Query("student_id") String student_id);

    @GET("api/school_noticeboard")
    Call<NoticeModel> school_noticeboard(@Query("school_id") String school_id);

    /**
     * The reply is a String, which fits the service from getAPIService_Scalars, whose scalars
     * converter returns the body as plain text.
     */
    @GET("api/get_busgps_by_student")
    Call<String> get_busgps_by_student(@Query("student_id") String student_id, @Query("school_id") String school_id);

    @GET("api/results")
    Call<ResultModel> results(@Query("standard") String standard, @Query("school_id") String school_id);

    /**
     * Keyed by student and exam rather than by school or standard.
     */
    @GET("api/result_report")
    Call<ResultListModel> result_report(@Query("student_id") String student_id, @Query("exam_id") String exam_id);

    @GET("api/get_student_profile")
    Call<ProfileModel> get_student_profile(@Query("student_id") String student_id);

    @GET("api/get_school_profile")
    Call<SchoolProfileModel> get_school_profile(@Query("school_id") String school_id);

    @GET("api/get_fees")
    Call<FeesModel> get_fees(@Query("student_id") String student_id);

    @GET("api/get_holidays")
    Call<HolidaysModel> get_holidays(@Query("school_id") String school_id);

    @GET("api/get_exams")
    Call<ExamModel> get_exams(@Query("standard") String standard, @Query("school_id") String school_id);

    @GET("api/get_growth")
    Call<GrowthModel> get_growth(@Query("student_id") String student_id);

    @GET("api/get_notifications")
    Call<NotificationModel> get_notifications(@Query("student_id") String student_id);

    @GET("api/get_timetable")
    Call<TimetableModel> get_timetable(@Query("standard") String standard, @Query("school_id") String school_id);

    @GET("api/get_quiz_subjects")
    Call<QuizSubjectModel> get_quiz_subjects(@Query("standard") String standard, @Query("school_id") String school_id);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);
}
