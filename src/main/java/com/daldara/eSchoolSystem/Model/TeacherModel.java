/*
 * Decodes a teacher list response: the "responce" flag and a list of Teacher entries built from
 * the "data" array, in array order. Each entry holds name, detail, phone, email, education and
 * image values as raw strings. A key missing from one entry leaves only that entry's field null,
 * and the other entries are unaffected.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when "data" is absent or JSON null, and an empty list when the array is empty. Callers
     * iterating it should handle both cases.
     */
    @SerializedName("data")
    @Expose
    private List<Teacher> data = null;

    /**
     * False when the server sent false and also when the "responce" key was missing.
     */
    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Teacher> getData() {
        return data;
    }

    public void setData(List<Teacher> data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so code outside TeacherModel must create it through an enclosing
     * instance, as in model.new Teacher().
     */
    public class Teacher{

        @SerializedName("teacher_name")
        @Expose
        private String teacher_name;
        @SerializedName("teacher_detail")
        @Expose
        private String teacher_detail;
        /**
         * Phone and email are stored unvalidated, so they may hold any text the server returns, or
         * null.
         */
        @SerializedName("teacher_phone")
        @Expose
        private String teacher_phone;
        @SerializedName("teacher_email")
        @Expose
        private String teacher_email;
        @SerializedName("teacher_education")
        @Expose
        private String teacher_education;
        /**
         * The image value is passed through unchanged. This class adds no prefix or default when
         * it is null.
         */
        @SerializedName("teacher_image")
        @Expose
        private String teacher_image;

        /**
         * These accessors only read and write fields, with no trimming or null substitution.
         */
        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_detail() {
            return teacher_detail;
        }

        public void setTeacher_detail(String teacher_detail) {
            this.teacher_detail = teacher_detail;
        }

        public String getTeacher_phone() {
            return teacher_phone;
        }

        public void setTeacher_phone(String teacher_phone) {
            this.teacher_phone = teacher_phone;
        }

        public String getTeacher_email() {
            return teacher_email;
        }

        public void setTeacher_email(String teacher_email) {
            this.teacher_email = teacher_email;
        }

        public String getTeacher_education() {
            return teacher_education;
        }

        public void setTeacher_education(String teacher_education) {
            this.teacher_education = teacher_education;
        }

        public String getTeacher_image() {
            return teacher_image;
        }

        public void setTeacher_image(String teacher_image) {
            this.teacher_image = teacher_image;
        }
    }

}
