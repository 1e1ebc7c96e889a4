/*
 * Gson reads the quiz subjects reply into this class by the keys in @SerializedName, and
 * Quiz_subjectActivity takes getData() only when isResponce() is true.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Quiz subjects reply: a "responce" flag and the standard's quiz subjects under "data".
 */
public class QuizSubjectModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<QuizSubject> data = null;

    public boolean isResponce() {
        return responce;
    }

    public List<QuizSubject> getData() {
        return data;
    }

    /**
     * One subject, and only its title is read.
     */
    public class QuizSubject {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
