/*
 * Gson shape of the notification list reply: an integer status and a data object whose subject
 * array holds KTU_NotificationModel items. A missing status reads as 0, and a missing data or
 * subject as null.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KTU_NotificationResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("data")
    @Expose
    private NotificationData data;

    public int getStatus() {
        return status;
    }

    public NotificationData getData() {
        return data;
    }

    public static class NotificationData {

        @SerializedName("subject")
        @Expose
        private List<KTU_NotificationModel> subject = null;

        public List<KTU_NotificationModel> getSubject() {
            return subject;
        }
    }
}
