/*
 * Holds one Gson-decoded reply: a boolean "responce" flag plus a list of attendance rows, each
 * with three string fields filled straight from matching JSON keys. Callers read isResponce() and
 * getData() after parsing, and nothing here validates or converts any value.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendenceModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Stays null if the JSON has no "data" key, while an empty JSON array gives an empty list, so
     * check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Attendence> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Attendence> getData() {
        return data;
    }

    public void setData(List<Attendence> data) {
        this.data = data;
    }

    public class Attendence {

        /**
         * The attended value and the date arrive as raw strings, so any parsing or comparison is
         * left to the caller.
         */
        @SerializedName("attended")
        @Expose
        private String attended;
        @SerializedName("attendence_reason")
        @Expose
        private String attendence_reason;
        @SerializedName("attendence_date")
        @Expose
        private String attendence_date;

        public String getAttended() {
            return attended;
        }

        public void setAttended(String attended) {
            this.attended = attended;
        }

        public String getAttendence_reason() {
            return attendence_reason;
        }

        public void setAttendence_reason(String attendence_reason) {
            this.attendence_reason = attendence_reason;
        }

        public String getAttendence_date() {
            return attendence_date;
        }

        public void setAttendence_date(String attendence_date) {
            this.attendence_date = attendence_date;
        }

    }

}
