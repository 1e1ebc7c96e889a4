/*
 * Holds a decoded student profile response, with a boolean status from the "responce" key and a
 * single Profile object from the "data" key. Gson binds each field to the exact key in its
 * @SerializedName, so a Java field can be renamed freely but changing an annotation string breaks
 * the mapping. @Expose only has an effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Profile is a static nested class, so it can be created
 * without an enclosing ProfileModel.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileModel {

    /**
     * If the key is missing, Gson leaves this at false, so a missing flag and a false flag look
     * the same.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * This is a single object, not a list. It stays null when "data" is absent or JSON null, so
     * callers of getData must check for null before reading Profile fields.
     */
    @SerializedName("data")
    @Expose
    private Profile data = null;

    /**
     * Returns false both when the server sent false and when the key was absent.
     */
    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public Profile getData() {
        return data;
    }

    public void setData(Profile data) {
        this.data = data;
    }

    /**
     * Every field is a String copied straight from the JSON, including the birthdate, roll number
     * and semester. No date or number parsing happens here, so any conversion belongs to the
     * caller.
     */
    public static class Profile {

        /**
         * Stored exactly as the server sends it, with no validation in this class.
         */
        @SerializedName("student_photo")
        @Expose
        private String student_photo;
        @SerializedName("student_name")
        @Expose
        private String student_name;
        /**
         * Raw text in whatever format the server uses. Parse it where a real date is needed.
         */
        @SerializedName("student_birthdate")
        @Expose
        private String student_birthdate;
        /**
         * Kept as a String, so leading zeros or letters in the roll number survive. For example,
         * "007" stays "007" instead of becoming 7.
         */
        @SerializedName("student_roll_no")
        @Expose
        private String student_roll_no;
        @SerializedName("standard_title")
        @Expose
        private String standard_title;
        @SerializedName("student_address")
        @Expose
        private String student_address;
        @SerializedName("student_city")
        @Expose
        private String student_city;
        /**
         * A plain string with no format check, so it can hold spaces, symbols or a country prefix
         * as sent.
         */
        @SerializedName("student_parent_phone")
        @Expose
        private String student_parent_phone;
        @SerializedName("student_branch")
        @Expose
        private String student_branch;
        @SerializedName("student_semester")
        @Expose
        private String student_semester;
        @SerializedName("student_division")
        @Expose
        private String student_division;
        @SerializedName("student_batch")
        @Expose
        private String student_batch;

        /**
         * These getters and setters only read and write fields, with no null checks, trimming or
         * validation. A key missing from the JSON reads back as null.
         */
        public String getStudent_photo() {
            return student_photo;
        }

        public void setStudent_photo(String student_photo) {
            this.student_photo = student_photo;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_birthdate() {
            return student_birthdate;
        }

        public void setStudent_birthdate(String student_birthdate) {
            this.student_birthdate = student_birthdate;
        }

        public String getStudent_roll_no() {
            return student_roll_no;
        }

        public void setStudent_roll_no(String student_roll_no) {
            this.student_roll_no = student_roll_no;
        }

        public String getStandard_title() {
            return standard_title;
        }

        public void setStandard_title(String standard_title) {
            this.standard_title = standard_title;
        }

        public String getStudent_address() {
            return student_address;
        }

        public void setStudent_address(String student_address) {
            this.student_address = student_address;
        }

        public String getStudent_city() {
            return student_city;
        }

        public void setStudent_city(String student_city) {
            this.student_city = student_city;
        }

        public String getStudent_parent_phone() {
            return student_parent_phone;
        }

        public void setStudent_parent_phone(String student_parent_phone) {
            this.student_parent_phone = student_parent_phone;
        }

        public String getStudent_branch() {
            return student_branch;
        }

        public void setStudent_branch(String student_branch) {
            this.student_branch = student_branch;
        }

        public String getStudent_semester() {
            return student_semester;
        }

        public void setStudent_semester(String student_semester) {
            this.student_semester = student_semester;
        }

        public String getStudent_division() {
            return student_division;
        }

        public void setStudent_division(String student_division) {
            this.student_division = student_division;
        }

        public String getStudent_batch() {
            return student_batch;
        }

        public void setStudent_batch(String student_batch) {
            this.student_batch = student_batch;
        }

    }

}
