package com.soltavex.icbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One schedule of a class, from GET trainings/{id}/schedules. Dates are "yyyy-MM-dd HH:mm:ss";
 * quota and price are text for the TextViews.
 */
public class ClassScheduleModel implements Serializable {

    private String id;
    @SerializedName("date_start")
    private String dateStart;
    @SerializedName("date_end")
    private String dateEnd;
    private String location;
    private String quota;
    private String price;

    public String getId() {
        return id;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getLocation() {
        return location;
    }

    public String getQuota() {
        return quota;
    }

    public String getPrice() {
        return price;
    }
}
