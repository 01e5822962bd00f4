/*
 * Holds one device record as eighteen strings: its own id, name, category, room id, manufacturer,
 * device model id and model, plus six IR_Source fields and five IR_Macros fields kept alongside
 * them. Each field is stored and returned as given through plain accessors with no checks, so
 * unset fields stay null.
 */
package com.talvilor.milan.Utils;

public class IRDevices {

    /**
     * IR_Sourcedeviceid and IR_Macros_deviceid are separate from id and from device_model_id.
     * Setting any one of them leaves the others unchanged, and nothing here keeps them equal.
     */
    private String id, name, category, room_id, manufacturer, device_model_id, model, IR_Sourceimg, IR_Sourcename, IR_Sourcestatus, IR_Sourcedeviceid, IR_Sourcefriendly_name, IR_Macros_id, IR_Macros_deviceid, IR_Macros_integrationId, IR_Macros, IR_Macros_friendly_name, IR_Sourceid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDevice_model_id() {
        return device_model_id;
    }

    public void setDevice_model_id(String device_model_id) {
        this.device_model_id = device_model_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Reads IR_Sourceid. The matching setter is setIR_Sourceid near the end of the class, and the
     * two accessor names differ in case and underscore, so look for both when renaming.
     */
    public String getIR_source_id() {
        return IR_Sourceid;
    }

    /**
     * Each IR_Source getter returns its own field only. Reading a source's name, image or status
     * does not look up any other field.
     */
    public String getIR_Sourceimg() {
        return IR_Sourceimg;
    }

    public void setIR_Sourceimg(String IR_Sourceimg) {
        this.IR_Sourceimg = IR_Sourceimg;
    }

    public String getIR_Sourcename() {
        return IR_Sourcename;
    }

    public void setIR_Sourcename(String IR_Sourcename) {
        this.IR_Sourcename = IR_Sourcename;
    }

    public String getIR_Sourcestatus() {
        return IR_Sourcestatus;
    }

    public void setIR_Sourcestatus(String IR_Sourcestatus) {
        this.IR_Sourcestatus = IR_Sourcestatus;
    }

    public String getIR_Sourcedeviceid() {
        return IR_Sourcedeviceid;
    }

    public void setIR_Sourcedeviceid(String IR_Sourcedeviceid) {
        this.IR_Sourcedeviceid = IR_Sourcedeviceid;
    }

    public String getIR_Sourcefriendly_name() {
        return IR_Sourcefriendly_name;
    }

    public void setIR_Sourcefriendly_name(String IR_Sourcefriendly_name) {
        this.IR_Sourcefriendly_name = IR_Sourcefriendly_name;
    }

    public String getIR_Macros_id() {
        return IR_Macros_id;
    }

    public void setIR_Macros_id(String IR_Macros_id) {
        this.IR_Macros_id = IR_Macros_id;
    }

    public String getIR_Macros_deviceid() {
        return IR_Macros_deviceid;
    }

    public void setIR_Macros_deviceid(String IR_Macros_deviceid) {
        this.IR_Macros_deviceid = IR_Macros_deviceid;
    }

    public String getIR_Macros_integrationId() {
        return IR_Macros_integrationId;
    }

    public void setIR_Macros_integrationId(String IR_Macros_integrationId) {
        this.IR_Macros_integrationId = IR_Macros_integrationId;
    }

    /**
     * IR_Macros holds its value as a single string. Nothing here splits or parses it.
     */
    public String getIR_Macros() {
        return IR_Macros;
    }

    public void setIR_Macros(String IR_Macros) {
        this.IR_Macros = IR_Macros;
    }

    public String getIR_Macros_friendly_name() {
        return IR_Macros_friendly_name;
    }

    public void setIR_Macros_friendly_name(String IR_Macros_friendly_name) {
        this.IR_Macros_friendly_name = IR_Macros_friendly_name;
    }

    /**
     * Fills the field that getIR_source_id returns.
     */
    public void setIR_Sourceid(String IR_Sourceid) {
        this.IR_Sourceid = IR_Sourceid;
    }
}
