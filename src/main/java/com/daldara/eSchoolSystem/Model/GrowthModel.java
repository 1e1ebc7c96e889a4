/*
 * Gson model for a reply listing per-month entries, each a month label and a percentage, both kept
 * as strings beside a "responce" flag.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrowthModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null if the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<Growth> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Growth> getData() {
        return data;
    }

    public void setData(List<Growth> data) {
        this.data = data;
    }

    public class Growth {

        @SerializedName("month")
        @Expose
        private String month;
        /**
         * percentage is text, so plotting it needs Float.parseFloat, which turns "72.5" into 72.5f
         * and throws on a value such as "72.5%".
         */
        @SerializedName("percentage")
        @Expose
        private String percentage;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

    }

}
