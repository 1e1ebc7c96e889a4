/*
 * Holds a decoded list of subject marks: the "responce" flag plus ResultList rows that Gson fills
 * from the "data" array in array order. Each row pairs a subject with its obtained and total
 * marks.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null when "data" is absent, but an empty JSON array yields an empty list, so callers can
     * tell the two cases apart.
     */
    @SerializedName("data")
    @Expose
    private List<ResultList> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<ResultList> getData() {
        return data;
    }

    public void setData(List<ResultList> data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so outside code can only create one through an enclosing
     * instance, as in model.new ResultList().
     */
    public class ResultList {

        @SerializedName("subject")
        @Expose
        private String subject;

        /**
         * Both marks are strings, so they must be parsed before any arithmetic. For example, "45"
         * and "50" parse to 45 and 50, giving 90 percent.
         */
        @SerializedName("mark_obtain")
        @Expose
        private String mark_obtain;
        @SerializedName("total_mark")
        @Expose
        private String total_mark;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMark_obtain() {
            return mark_obtain;
        }

        public void setMark_obtain(String mark_obtain) {
            this.mark_obtain = mark_obtain;
        }

        public String getTotal_mark() {
            return total_mark;
        }

        public void setTotal_mark(String total_mark) {
            this.total_mark = total_mark;
        }

    }

}
