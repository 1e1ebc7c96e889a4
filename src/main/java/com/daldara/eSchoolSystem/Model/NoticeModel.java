/*
 * Gson fills this notice board reply by the JSON keys named in @SerializedName, and callers read
 * the flag and the notices through the getters.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notice board reply: a "responce" flag and the school's notices under "data".
 */
public class NoticeModel {

    /**
     * Stays false when the key is missing, since that is a boolean field's default.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Stays null when the reply has no "data" key, so getData() can return null as well as an
     * empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Notice> data = null;

    public boolean isResponce() {
        return responce;
    }

    public List<Notice> getData() {
        return data;
    }

    /**
     * One notice, with each field kept as the server's raw string and the date left unparsed.
     */
    public class Notice {

        @SerializedName("on_date")
        @Expose
        private String on_date;
        @SerializedName("notice_type")
        @Expose
        private String notice_type;
        @SerializedName("notice_description")
        @Expose
        private String notice_description;

        public String getOn_date() {
            return on_date;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public String getNotice_description() {
            return notice_description;
        }
    }
}
