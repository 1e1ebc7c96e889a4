/*
 * Gson model for a notification reply: a "responce" flag and a list of items carrying title,
 * description, image reference and date, all as strings. The getters are declared in a different
 * order from the fields, which does not affect Gson, since it maps by key and not by position.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null if "data" is absent from the reply.
     */
    @SerializedName("data")
    @Expose
    private List<Notification> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Notification> getData() {
        return data;
    }

    public void setData(List<Notification> data) {
        this.data = data;
    }

    public class Notification {

        @SerializedName("noti_title")
        @Expose
        private String noti_title;
        @SerializedName("noti_description")
        @Expose
        private String noti_description;
        /**
         * noti_image is left null when the key is absent, so check it before use.
         */
        @SerializedName("noti_image")
        @Expose
        private String noti_image;
        /**
         * Unlike the other keys, this one has no noti_ prefix, so the annotation must stay "date"
         * to match.
         */
        @SerializedName("date")
        @Expose
        private String date;

        public String getNoti_image() {
            return noti_image;
        }

        public void setNoti_image(String noti_image) {
            this.noti_image = noti_image;
        }

        public String getNoti_title() {
            return noti_title;
        }

        public void setNoti_title(String noti_title) {
            this.noti_title = noti_title;
        }

        public String getNoti_description() {
            return noti_description;
        }

        public void setNoti_description(String noti_description) {
            this.noti_description = noti_description;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }

}
