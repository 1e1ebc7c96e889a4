/*
 * Decodes a behaviour-report reply with Gson: a "responce" flag and a list of entries carrying
 * date, title, period, teacher name and topic title, all kept as raw strings. Parsing fills the
 * private fields through the @SerializedName keys, and the setters exist for code that builds or
 * edits instances by hand.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BehaviorModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Null until Gson finds a "data" key, so callers should null-check before looping.
     */
    @SerializedName("data")
    @Expose
    private List<Behavior> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Behavior> getData() {
        return data;
    }

    public void setData(List<Behavior> data) {
        this.data = data;
    }

    public class Behavior {

        @SerializedName("behavior_date")
        @Expose
        private String behavior_date;
        @SerializedName("behavior_title")
        @Expose
        private String behavior_title;
        /**
         * Period is a string too, so numeric sorting would need parsing first.
         */
        @SerializedName("behavior_period")
        @Expose
        private String behavior_period;
        @SerializedName("teacher_name")
        @Expose
        private String teacher_name;
        @SerializedName("topic_title")
        @Expose
        private String topic_title;

        public String getBehavior_date() {
            return behavior_date;
        }

        public void setBehavior_date(String behavior_date) {
            this.behavior_date = behavior_date;
        }

        public String getBehavior_title() {
            return behavior_title;
        }

        public void setBehavior_title(String behavior_title) {
            this.behavior_title = behavior_title;
        }

        public String getBehavior_period() {
            return behavior_period;
        }

        public void setBehavior_period(String behavior_period) {
            this.behavior_period = behavior_period;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

    }

}
