/*
 * Holds one comfort device record as twelve strings, including its name, model, room id,
 * integration id, mode status, current temperature, fan mode and fan state. Each field has a
 * getter and a setter that store and return the value as given, with no parsing or validation, so
 * a field that was never set reads null.
 */
package com.talvilor.milan.Utils;

public class Comfort {

    /**
     * current_temp stays a string, so a caller that shows it or compares it as a number must parse
     * it and handle null.
     */
    private String id, name, model, room_id, integration_id, mode_status, current_temp, fan_mode, device_id, fan_state, manufacturer, device_modelid;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getIntegration_id() {
        return integration_id;
    }

    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }

    public String getMode_status() {
        return mode_status;
    }

    public void setMode_status(String mode_status) {
        this.mode_status = mode_status;
    }

    public String getCurrent_temp() {
        return current_temp;
    }

    public void setCurrent_temp(String current_temp) {
        this.current_temp = current_temp;
    }

    public String getFan_mode() {
        return fan_mode;
    }

    public void setFan_mode(String fan_mode) {
        this.fan_mode = fan_mode;
    }

    /**
     * device_id and device_modelid are separate fields. Setting one leaves the other unchanged.
     */
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFan_state() {
        return fan_state;
    }

    public void setFan_state(String fan_state) {
        this.fan_state = fan_state;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDevice_modelid() {
        return device_modelid;
    }

    public void setDevice_modelid(String device_modelid) {
        this.device_modelid = device_modelid;
    }
}
