/*
 * Holds one health profile as eleven strings: id, firstname, lastname, dob, gender, height and
 * height_unit, weight and weight_unit, blood group and access flag. Each value is stored as given.
 */
package com.talvilor.milan.Utils;

public class HealthProfile {

    /**
     * Height and weight are text, and their units sit in separate fields. A caller that compares
     * or converts them must read the matching unit field as well.
     */
    private String id, firstname, lastname, dob, gender, height, height_unit, weight, weight_unit, blood_group, access_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * dob is stored as given. Nothing here checks its format.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeight_unit(String height_unit) {
        this.height_unit = height_unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public void setAccess_flag(String access_flag) {
        this.access_flag = access_flag;
    }
}
