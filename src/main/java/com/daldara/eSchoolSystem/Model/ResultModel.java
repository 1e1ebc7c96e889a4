/*
 * Decodes an exam list response into the "responce" flag and a list of Result entries taken from
 * the "data" array. Each entry names an exam and carries its note, date and id, all as strings
 * with no conversion.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when the "data" key is missing or JSON null. An empty array gives an empty list
     * instead.
     */
    @SerializedName("data")
    @Expose
    private List<Result> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Result> getData() {
        return data;
    }

    public void setData(List<Result> data) {
        this.data = data;
    }

    /**
     * An inner class, so creating one outside ResultModel needs an enclosing instance, as in
     * model.new Result().
     */
    public class Result {

        @SerializedName("exam_title")
        @Expose
        private String exam_title;
        @SerializedName("exam_note")
        @Expose
        private String exam_note;
        /**
         * Unparsed server text. Sorting it as a string only gives date order if every value uses
         * the same fixed-width, year-first layout.
         */
        @SerializedName("exam_date")
        @Expose
        private String exam_date;
        /**
         * Held as a String, so compare ids with equals rather than ==. Note that "7" and "07"
         * count as different ids.
         */
        @SerializedName("exam_id")
        @Expose
        private String exam_id;

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public String getExam_note() {
            return exam_note;
        }

        public void setExam_note(String exam_note) {
            this.exam_note = exam_note;
        }

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

    }

}
