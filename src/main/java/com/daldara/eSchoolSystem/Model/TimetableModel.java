/*
 * Gson reads the time table reply into this class by the keys in @SerializedName, and the getters
 * return the flag and the periods as the server sent them.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class time table reply: a "responce" flag and one row per period under "data".
 */
public class TimetableModel {

    /**
     * Stays false when the key is missing, since that is a boolean field's default.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<Timetable> data = null;

    public boolean isResponce() {
        return responce;
    }

    public List<Timetable> getData() {
        return data;
    }

    /**
     * One period, with day, time, subject and teacher each kept as the server's string and nothing
     * parsed.
     */
    public class Timetable {

        @SerializedName("day")
        @Expose
        private String day;
        @SerializedName("time")
        @Expose
        private String time;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("teacher_name")
        @Expose
        private String teacher_name;

        public String getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }
}
