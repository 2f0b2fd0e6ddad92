/*
 * Gson model for one emergency notice, holding a title, a description and a date-time string that
 * map to the JSON keys of the same names.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KTU_EmergencyItem {

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("desc")
    @Expose
    String desc;

    @SerializedName("date_time")
    @Expose
    String date_time;

    public String getDate_time(){
        return date_time;
    }

    public String getDesc(){
        return desc;
    }

    public String getTitle(){
        return title;
    }

    public void setDate_time(String time){
        date_time = time;
    }

    public void setDesc(String descrip){
        desc = descrip;
    }

    public void setTitle(String t){
        title = t;
    }

    public KTU_EmergencyItem(String title, String desc, String date_time) {
        this.title = title;
        this.desc = desc;
        this.date_time = date_time;
    }
}
