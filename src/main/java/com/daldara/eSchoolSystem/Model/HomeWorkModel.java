/*
 * Gson model for a homework reply: a "responce" flag plus a list of entries with date, title and
 * note, each copied verbatim from matching JSON keys. The setters only assign fields and do no
 * checking.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWorkModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null until a "data" key is parsed, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<HomeWork> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<HomeWork> getData() {
        return data;
    }

    public void setData(List<HomeWork> data) {
        this.data = data;
    }

    public class HomeWork {

        @SerializedName("homework_date")
        @Expose
        private String homework_date;
        @SerializedName("homework_title")
        @Expose
        private String homework_title;
        /**
         * A missing note key leaves this field null.
         */
        @SerializedName("homework_note")
        @Expose
        private String homework_note;

        public String getHomework_date() {
            return homework_date;
        }

        public void setHomework_date(String homework_date) {
            this.homework_date = homework_date;
        }

        public String getHomework_title() {
            return homework_title;
        }

        public void setHomework_title(String homework_title) {
            this.homework_title = homework_title;
        }

        public String getHomework_note() {
            return homework_note;
        }

        public void setHomework_note(String homework_note) {
            this.homework_note = homework_note;
        }

    }

}
