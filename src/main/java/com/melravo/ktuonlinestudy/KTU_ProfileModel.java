/*
 * Gson model of a user profile reply. It carries the contact fields, the profile image value, the
 * college's id, name, location and code, an other_college text, and the scheme, department and
 * semester ids. The fields are filled only through deserialisation and are read through getters.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KTU_ProfileModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("profile_image")
    @Expose
    private String profile;
    /**
     * The ids here are ints, and a missing key reads as 0. The spinner models in HomeFragment, by
     * contrast, compare their ids as strings.
     */
    @SerializedName("college_id")
    @Expose
    private int college_id;
    @SerializedName("college_name")
    @Expose
    private String college_name;
    @SerializedName("college_location")
    @Expose
    private String college_location;
    @SerializedName("college_code")
    @Expose
    private String college_code;
    /**
     * Held in the Java field other but serialised under the key other_college.
     */
    @SerializedName("other_college")
    @Expose
    private String other;
    @SerializedName("scheme_id")
    @Expose
    private int scheme;
    @SerializedName("department_id")
    @Expose
    private int department;
    @SerializedName("semester_id")
    @Expose
    private int semester;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile() {
        return profile;
    }

    public int getCollege_id() {
        return college_id;
    }

    public String getCollege_name() {
        return college_name;
    }

    public String getCollege_location() {
        return college_location;
    }

    public String getCollege_code() {
        return college_code;
    }

    public String getOther() {
        return other;
    }

    public int getScheme() {
        return scheme;
    }

    public int getDepartment() {
        return department;
    }

    public int getSemester() {
        return semester;
    }
}
