/*
 * Holds a decoded school profile response: a "responce" flag and one SchoolProfile object from
 * "data". Gson fills each field from the JSON key named in its @SerializedName. Every profile
 * value, including the postal code and phone numbers, is kept as the raw string the server sends,
 * and keys missing from the JSON leave their fields null. The getters and setters only read and
 * write those fields.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolProfileModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * A single object that stays null when "data" is absent or JSON null. Check getData for null
     * before reading any school field.
     */
    @SerializedName("data")
    @Expose
    private SchoolProfile data = null;

    /**
     * Reads false both when the server sent false and when the key was missing.
     */
    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public SchoolProfile getData() {
        return data;
    }

    public void setData(SchoolProfile data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built directly with new
     * SchoolProfileModel.SchoolProfile(), without an outer instance.
     */
    public static class SchoolProfile {

        /**
         * Stored as sent. This class does not check whether the value can be loaded as an image.
         */
        @SerializedName("school_logo")
        @Expose
        private String school_logo;
        @SerializedName("school_name")
        @Expose
        private String school_name;
        @SerializedName("school_address")
        @Expose
        private String school_address;
        @SerializedName("school_state")
        @Expose
        private String school_state;
        @SerializedName("school_city")
        @Expose
        private String school_city;
        /**
         * A String rather than a number, so leading zeros are kept. For example, "01234" stays
         * "01234", where an int would hold 1234.
         */
        @SerializedName("school_postal_code")
        @Expose
        private String school_postal_code;
        /**
         * The two phone fields are filled independently, so either one can be null when its key is
         * missing while the other holds a value.
         */
        @SerializedName("school_phone1")
        @Expose
        private String school_phone1;
        @SerializedName("school_phone2")
        @Expose
        private String school_phone2;
        @SerializedName("school_email")
        @Expose
        private String school_email;
        /**
         * Kept as raw text with no format check, like the phone fields.
         */
        @SerializedName("school_fax")
        @Expose
        private String school_fax;
        /**
         * Stored exactly as the server sends it. It may be a full address or just a page name, and
         * nothing here normalises it.
         */
        @SerializedName("school_facebook")
        @Expose
        private String school_facebook;
        /**
         * The contact person name is free text and can be null if the key is absent.
         */
        @SerializedName("school_person_name")
        @Expose
        private String school_person_name;

        /**
         * Plain accessors with no defaults or validation, so a null field reads back as null.
         */
        public String getSchool_logo() {
            return school_logo;
        }

        public void setSchool_logo(String school_logo) {
            this.school_logo = school_logo;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchool_address() {
            return school_address;
        }

        public void setSchool_address(String school_address) {
            this.school_address = school_address;
        }

        public String getSchool_state() {
            return school_state;
        }

        public void setSchool_state(String school_state) {
            this.school_state = school_state;
        }

        public String getSchool_city() {
            return school_city;
        }

        public void setSchool_city(String school_city) {
            this.school_city = school_city;
        }

        public String getSchool_postal_code() {
            return school_postal_code;
        }

        public void setSchool_postal_code(String school_postal_code) {
            this.school_postal_code = school_postal_code;
        }

        public String getSchool_phone1() {
            return school_phone1;
        }

        public void setSchool_phone1(String school_phone1) {
            this.school_phone1 = school_phone1;
        }

        public String getSchool_phone2() {
            return school_phone2;
        }

        public void setSchool_phone2(String school_phone2) {
            this.school_phone2 = school_phone2;
        }

        public String getSchool_email() {
            return school_email;
        }

        public void setSchool_email(String school_email) {
            this.school_email = school_email;
        }

        public String getSchool_fax() {
            return school_fax;
        }

        public void setSchool_fax(String school_fax) {
            this.school_fax = school_fax;
        }

        public String getSchool_facebook() {
            return school_facebook;
        }

        public void setSchool_facebook(String school_facebook) {
            this.school_facebook = school_facebook;
        }

        public String getSchool_person_name() {
            return school_person_name;
        }

        public void setSchool_person_name(String school_person_name) {
            this.school_person_name = school_person_name;
        }

    }

}
