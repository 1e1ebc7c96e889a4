/*
 * Gson reply model for exams: a "responce" flag and a list of entries holding date, title and note
 * as unparsed strings.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when the reply lacks "data", so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Exam> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Exam> getData() {
        return data;
    }

    public void setData(List<Exam> data) {
        this.data = data;
    }

    public class Exam {

        /**
         * The date is stored as text, so sorting entries by it matches calendar order only if the
         * format is zero-padded and year-first; otherwise parse it first.
         */
        @SerializedName("exam_date")
        @Expose
        private String exam_date;
        @SerializedName("exam_title")
        @Expose
        private String exam_title;
        /**
         * If the JSON has no note key, this field stays null.
         */
        @SerializedName("exam_note")
        @Expose
        private String exam_note;

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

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

    }

}
