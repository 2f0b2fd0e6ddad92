/*
 * Gson model of the reply to both login and register. Fields are filled by reflection from the
 * JSON keys named in SerializedName, and the class offers getters only. A key missing from the
 * reply leaves its String null and leaves status at 0.
 */
package com.melravo.ktuonlinestudy.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Defaults to 0 when absent; callers treat only 1 as success.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_id")
    @Expose
    private String userid;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("department_id")
    @Expose
    private String departmentId;
    @SerializedName("scheme_name")
    @Expose
    private String schemeName;
    @SerializedName("include_semester")
    @Expose
    private String includeSemester;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Read from the JSON key "name", not "username".
     */
    @SerializedName("name")
    @Expose
    private String username;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getIncludeSemester() {
        return includeSemester;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
