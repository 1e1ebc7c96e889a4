/*
 * Gson model whose items hold id, title, teacher name, description, file reference and date for
 * each school entry, all as strings. Parsing only assigns the private fields from matching keys,
 * so missing keys leave nulls and no value is validated.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope with a "responce" flag and a list of MySchool entries.
 */
public class MySchoolModel {

    /**
     * Decoded from the "responce" key; if the key is missing, the field keeps false, the primitive
     * default.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when the reply has no "data" key, while an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("data")
    @Expose
    private List<MySchool> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<MySchool> getData() {
        return data;
    }

    public void setData(List<MySchool> data) {
        this.data = data;
    }

    /**
     * Mirrors MyClassModel.MyClass with myschool_ keys.
     */
    public class MySchool {

        /**
         * Ids are strings, so "7" and "07" differ; match them with equals().
         */
        @SerializedName("myschool_id")
        @Expose
        private String myschool_id;
        @SerializedName("myschool_title")
        @Expose
        private String myschool_title;
        /**
         * teacher_name carries no myschool_ prefix, and the annotation must match that exact key
         * or the field stays null.
         */
        @SerializedName("teacher_name")
        @Expose
        private String teacher_name;
        @SerializedName("myschool_description")
        @Expose
        private String myschool_description;
        /**
         * The file value is kept as received, so callers must handle an empty or null value.
         */
        @SerializedName("myschool_file")
        @Expose
        private String myschool_file;
        /**
         * The date string is not parsed, so any ordering or formatting depends on the server's
         * format.
         */
        @SerializedName("myschool_date")
        @Expose
        private String myschool_date;

        public String getMyschool_id() {
            return myschool_id;
        }

        public void setMyschool_id(String myschool_id) {
            this.myschool_id = myschool_id;
        }

        public String getMyschool_title() {
            return myschool_title;
        }

        public void setMyschool_title(String myschool_title) {
            this.myschool_title = myschool_title;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getMyschool_description() {
            return myschool_description;
        }

        public void setMyschool_description(String myschool_description) {
            this.myschool_description = myschool_description;
        }

        public String getMyschool_file() {
            return myschool_file;
        }

        public void setMyschool_file(String myschool_file) {
            this.myschool_file = myschool_file;
        }

        public String getMyschool_date() {
            return myschool_date;
        }

        public void setMyschool_date(String myschool_date) {
            this.myschool_date = myschool_date;
        }

    }

}
