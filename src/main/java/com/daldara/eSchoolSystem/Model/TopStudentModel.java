/*
 * Decodes a top-student list: the "responce" flag and a list of TopStudent entries from the "data"
 * array, each with roll number, name, standard, rank and photo as raw strings. The list keeps the
 * order of the JSON array, and nothing here re-sorts it by rank.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopStudentModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when "data" is missing or JSON null, and empty for an empty array.
     */
    @SerializedName("data")
    @Expose
    private List<TopStudent> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<TopStudent> getData() {
        return data;
    }

    public void setData(List<TopStudent> data) {
        this.data = data;
    }

    /**
     * An inner class, so creating one outside TopStudentModel requires an enclosing instance, as
     * in model.new TopStudent().
     */
    public class TopStudent {

        @SerializedName("student_roll_no")
        @Expose
        private String student_roll_no;
        @SerializedName("student_name")
        @Expose
        private String student_name;
        @SerializedName("standard_title")
        @Expose
        private String standard_title;
        /**
         * The rank is a String, so sorting by it compares text. For example, "10" sorts before
         * "2", so parse it to an int before ordering by rank.
         */
        @SerializedName("student_rank")
        @Expose
        private String student_rank;
        /**
         * Stored as sent, with no default when absent.
         */
        @SerializedName("student_photo")
        @Expose
        private String student_photo;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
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

        public String getStudent_rank() {
            return student_rank;
        }

        public void setStudent_rank(String student_rank) {
            this.student_rank = student_rank;
        }

        public String getStudent_photo() {
            return student_photo;
        }

        public void setStudent_photo(String student_photo) {
            this.student_photo = student_photo;
        }

    }

}
