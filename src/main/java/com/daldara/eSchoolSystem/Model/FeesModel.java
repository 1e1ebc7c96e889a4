/*
 * Gson model for a fee reply: a "responce" flag and a list of fee rows with title, year, payment
 * date and two amounts. All values remain strings, so any arithmetic on the amounts happens in
 * callers after they parse them.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeesModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null, not empty, when "data" is missing from the JSON.
     */
    @SerializedName("data")
    @Expose
    private List<Fees> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Fees> getData() {
        return data;
    }

    public void setData(List<Fees> data) {
        this.data = data;
    }

    public class Fees {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("year")
        @Expose
        private String year;
        /**
         * pay_date stays null for any row the JSON leaves without that key.
         */
        @SerializedName("pay_date")
        @Expose
        private String pay_date;
        /**
         * Amounts are strings, so to compute "1500" minus "1000" = 500 the caller must parse both,
         * and a blank or non-numeric value makes Integer.parseInt or Double.parseDouble throw
         * NumberFormatException.
         */
        @SerializedName("fee_amount")
        @Expose
        private String fee_amount;
        @SerializedName("pay_fee_amount")
        @Expose
        private String pay_fee_amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getPay_date() {
            return pay_date;
        }

        public void setPay_date(String pay_date) {
            this.pay_date = pay_date;
        }

        public String getFee_amount() {
            return fee_amount;
        }

        public void setFee_amount(String fee_amount) {
            this.fee_amount = fee_amount;
        }

        public String getPay_fee_amount() {
            return pay_fee_amount;
        }

        public void setPay_fee_amount(String pay_fee_amount) {
            this.pay_fee_amount = pay_fee_amount;
        }

    }

}
