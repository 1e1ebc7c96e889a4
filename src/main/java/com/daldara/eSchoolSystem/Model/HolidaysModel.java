/*
 * Gson model for a holiday-list reply: a "responce" flag and a list of date and title pairs,
 * stored as the server sends them.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidaysModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Left null when "data" is absent, while an empty JSON array gives an empty list, so the two
     * cases need separate handling.
     */
    @SerializedName("data")
    @Expose
    private List<Holidays> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Holidays> getData() {
        return data;
    }

    public void setData(List<Holidays> data) {
        this.data = data;
    }

    public class Holidays {

        /**
         * holiday_date is a raw string, so any date comparison requires parsing it with the
         * server's format.
         */
        @SerializedName("holiday_date")
        @Expose
        private String holiday_date;
        @SerializedName("holiday_title")
        @Expose
        private String holiday_title;

        public String getHoliday_date() {
            return holiday_date;
        }

        public void setHoliday_date(String holiday_date) {
            this.holiday_date = holiday_date;
        }

        public String getHoliday_title() {
            return holiday_title;
        }

        public void setHoliday_title(String holiday_title) {
            this.holiday_title = holiday_title;
        }

    }

}
