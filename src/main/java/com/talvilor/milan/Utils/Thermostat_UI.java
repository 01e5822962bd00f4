/*
 * Pairs one mode entry with a thermostat in a mutable record of six String fields. Each field is
 * read and overwritten through its own getter and setter, with no checks.
 */
package com.talvilor.milan.Utils;

public class Thermostat_UI {

    /**
     * thermostat_id is only a copy of a thermostat's id as text. Nothing here ties it to a
     * Thermostat object, so the two can drift apart.
     */
    private String id, thermostat_id, mode_type, friendly_name, setpoint,mode_value;

    public String getMode_value() {
        return mode_value;
    }

    public void setMode_value(String mode_value) {
        this.mode_value = mode_value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThermostat_id() {
        return thermostat_id;
    }

    public void setThermostat_id(String thermostat_id) {
        this.thermostat_id = thermostat_id;
    }

    public String getMode_type() {
        return mode_type;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getSetpoint() {
        return setpoint;
    }

    public void setSetpoint(String setpoint) {
        this.setpoint = setpoint;
    }

}
