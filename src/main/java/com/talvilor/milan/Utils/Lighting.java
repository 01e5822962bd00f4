/*
 * Holds one lighting record as ten strings: name, id, category, room id, control type, three ref
 * fields, status and integration id. Each field has a plain getter and setter with no checks, so a
 * field that was never set stays null.
 */
package com.talvilor.milan.Utils;

public class Lighting {

    /**
     * ref_1, ref_2 and ref_3 are separate fields, and nothing here gives them a meaning. Setting
     * one leaves the others as they were.
     */
    private String name, id, category, room_id, control_type, ref_1, ref_2, ref_3, status, integration_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getRef_1() {
        return ref_1;
    }

    public void setRef_1(String ref_1) {
        this.ref_1 = ref_1;
    }

    public String getRef_2() {
        return ref_2;
    }

    public void setRef_2(String ref_2) {
        this.ref_2 = ref_2;
    }

    public String getRef_3() {
        return ref_3;
    }

    public void setRef_3(String ref_3) {
        this.ref_3 = ref_3;
    }

    /**
     * Returns the raw string that was stored, so a caller must compare the text itself and allow
     * for null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIntegration_id() {
        return integration_id;
    }

    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }
}
