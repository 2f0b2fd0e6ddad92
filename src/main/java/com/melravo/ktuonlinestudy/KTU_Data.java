/*
 * Gson model for one server payload. It carries six optional lists (schemes, departments,
 * colleges, semesters, emergency items and profiles), each bound to a JSON key through
 * @SerializedName. Callers read and replace each list through its paired getter and setter, which
 * hand over the stored reference itself.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melravo.ktuonlinestudy.model.CollegeItem;
import com.melravo.ktuonlinestudy.model.Department;
import com.melravo.ktuonlinestudy.model.KScheme;
import com.melravo.ktuonlinestudy.model.Semester;

import java.util.ArrayList;
import java.util.List;

public class KTU_Data {

    /**
     * The Java field name differs from the JSON key; only "Scheme" in the payload fills this list.
     */
    @SerializedName("Scheme")
    @Expose
    private List<KScheme> KTUScheme = null;
    @SerializedName("Department")
    @Expose
    private List<Department> KTUDepartment = null;
    @SerializedName("College")
    @Expose
    private List<CollegeItem> KTUCollegeItems = null;
    @SerializedName("Semester")
    @Expose
    private List<Semester> KTUSemester = null;
    @SerializedName("Emergency")
    @Expose
    private List<KTU_EmergencyItem> KTUEmergencyItems = null;
    @SerializedName("ProfileModel")
    @Expose
    private List<KTU_ProfileModel> KTUProfileModels = new ArrayList<>();


    public List<CollegeItem> getCollegeItems() {
        return KTUCollegeItems;
    }


    public List<Department> getDepartment() {
        return KTUDepartment;
    }


    public List<KTU_EmergencyItem> getEmergencyItems() {
        return KTUEmergencyItems;
    }


    /**
     * Returns the stored list itself, so changes the caller makes are seen by this object.
     */
    public List<KTU_ProfileModel> getProfiles() {
        return KTUProfileModels;
    }


    public List<KScheme> getScheme() {
        return KTUScheme;
    }


    public List<Semester> getSemester() {
        return KTUSemester;
    }


    public void setCollegeItems(List<CollegeItem> KTUCollegeItems) {
        this.KTUCollegeItems = KTUCollegeItems;
    }


    public void setDepartment(List<Department> KTUDepartment) {
        this.KTUDepartment = KTUDepartment;
    }


    public void setEmergencyItems(List<KTU_EmergencyItem> KTUEmergencyItems) {
        this.KTUEmergencyItems = KTUEmergencyItems;
    }


    /**
     * Any list, including null, replaces the current one; the empty default is not restored.
     */
    public void setProfiles(List<KTU_ProfileModel> KTUProfileModels) {
        this.KTUProfileModels = KTUProfileModels;
    }

    public void setScheme(List<KScheme> KTUScheme) {
        this.KTUScheme = KTUScheme;
    }


    public void setSemester(List<Semester> KTUSemester) {
        this.KTUSemester = KTUSemester;
    }

}
