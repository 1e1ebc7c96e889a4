/*
 * Gson model for a reply listing class entries: a "responce" flag and items with id, title,
 * teacher name, description, file reference and date. Each item field is a String, so the id is
 * compared as text and the file value is not checked. MySchoolModel declares the same shape under
 * myschool_ keys.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyClassModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null, not an empty list, when "data" is missing.
     */
    @SerializedName("data")
    @Expose
    private List<MyClass> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<MyClass> getData() {
        return data;
    }

    public void setData(List<MyClass> data) {
        this.data = data;
    }

    public class MyClass {

        /**
         * myclass_id is text, so "10" and "010" count as different ids and equality must use
         * equals().
         */
        @SerializedName("myclass_id")
        @Expose
        private String myclass_id;
        @SerializedName("myclass_title")
        @Expose
        private String myclass_title;
        /**
         * The keys mix the myclass_ prefix with the unprefixed teacher_name, and each annotation
         * must match the server key exactly, case included.
         */
        @SerializedName("teacher_name")
        @Expose
        private String teacher_name;
        @SerializedName("myclass_description")
        @Expose
        private String myclass_description;
        /**
         * myclass_file may be null or empty, and no check happens here.
         */
        @SerializedName("myclass_file")
        @Expose
        private String myclass_file;
        @SerializedName("myclass_date")
        @Expose
        private String myclass_date;

        public String getMyclass_id() {
            return myclass_id;
        }

        public void setMyclass_id(String myclass_id) {
            this.myclass_id = myclass_id;
        }

        public String getMyclass_title() {
            return myclass_title;
        }

        public void setMyclass_title(String myclass_title) {
            this.myclass_title = myclass_title;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getMyclass_description() {
            return myclass_description;
        }

        public void setMyclass_description(String myclass_description) {
            this.myclass_description = myclass_description;
        }

        public String getMyclass_file() {
            return myclass_file;
        }

        public void setMyclass_file(String myclass_file) {
            this.myclass_file = myclass_file;
        }

        public String getMyclass_date() {
            return myclass_date;
        }

        public void setMyclass_date(String myclass_date) {
            this.myclass_date = myclass_date;
        }

    }

}
