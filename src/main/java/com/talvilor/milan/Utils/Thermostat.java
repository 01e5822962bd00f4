/*
 * Holds one thermostat's values as a plain mutable record. Each of its 24 private String fields
 * has a getter that returns the field and a setter that overwrites it. No method checks, converts
 * or links these values. Every field stays null until its setter runs, and callers must parse
 * numbers such as setpoints or the current temperature themselves.
 */
package com.talvilor.milan.Utils;

public class Thermostat {

    /**
     * Every value, numeric or not, is kept as text exactly as the setter received it. For example,
     * "21.5", an empty string and null are all stored unchanged, so any comparison between
     * setpoints must parse them first, and a failed parse is the caller's concern.
     */
    private String id,moist_setpoint,node_id,room_id,location,battery_level,heat_setpoint,cool_setpoint,furnace_setpoint,dry_setpoint,auto_changeover_setpoint,energy_heat_setpoint,energy_cool_setpoint,away_heat_setpoint,away_cool_setpoint,fullpower_setpoint,current_temp,mode,fan_mode,status,operating_state,fan_state,filter_sign,integration_id;

    /**
     * Returns the value last passed to setId, or null if setId was never called. Nothing here
     * keeps ids unique across instances.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoist_setpoint() {
        return moist_setpoint;
    }

    public void setMoist_setpoint(String moist_setpoint) {
        this.moist_setpoint = moist_setpoint;
    }

    /**
     * node_id and room_id are independent strings, and nothing here checks that they refer to
     * anything that exists.
     */
    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Battery level is stored as text with no range check, so a value such as "150" or "" is
     * accepted as given.
     */
    public String getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(String battery_level) {
        this.battery_level = battery_level;
    }

    /**
     * The heat and cool setpoints are stored separately and never compared, so nothing stops a
     * cool setpoint lower than the heat setpoint.
     */
    public String getHeat_setpoint() {
        return heat_setpoint;
    }

    public void setHeat_setpoint(String heat_setpoint) {
        this.heat_setpoint = heat_setpoint;
    }

    public String getCool_setpoint() {
        return cool_setpoint;
    }

    public void setCool_setpoint(String cool_setpoint) {
        this.cool_setpoint = cool_setpoint;
    }

    public String getFurnace_setpoint() {
        return furnace_setpoint;
    }

    public void setFurnace_setpoint(String furnace_setpoint) {
        this.furnace_setpoint = furnace_setpoint;
    }

    public String getDry_setpoint() {
        return dry_setpoint;
    }

    public void setDry_setpoint(String dry_setpoint) {
        this.dry_setpoint = dry_setpoint;
    }

    public String getAuto_changeover_setpoint() {
        return auto_changeover_setpoint;
    }

    public void setAuto_changeover_setpoint(String auto_changeover_setpoint) {
        this.auto_changeover_setpoint = auto_changeover_setpoint;
    }

    /**
     * The energy and away pairs follow the same pattern as heat and cool: two separate strings
     * with no ordering rule between them.
     */
    public String getEnergy_heat_setpoint() {
        return energy_heat_setpoint;
    }

    public void setEnergy_heat_setpoint(String energy_heat_setpoint) {
        this.energy_heat_setpoint = energy_heat_setpoint;
    }

    public String getEnergy_cool_setpoint() {
        return energy_cool_setpoint;
    }

    public void setEnergy_cool_setpoint(String energy_cool_setpoint) {
        this.energy_cool_setpoint = energy_cool_setpoint;
    }

    public String getAway_heat_setpoint() {
        return away_heat_setpoint;
    }

    public void setAway_heat_setpoint(String away_heat_setpoint) {
        this.away_heat_setpoint = away_heat_setpoint;
    }

    public String getAway_cool_setpoint() {
        return away_cool_setpoint;
    }

    public void setAway_cool_setpoint(String away_cool_setpoint) {
        this.away_cool_setpoint = away_cool_setpoint;
    }

    public String getFullpower_setpoint() {
        return fullpower_setpoint;
    }

    public void setFullpower_setpoint(String fullpower_setpoint) {
        this.fullpower_setpoint = fullpower_setpoint;
    }

    /**
     * The current reading is stored without a unit, so the caller must already know which scale
     * the source used.
     */
    public String getCurrent_temp() {
        return current_temp;
    }

    public void setCurrent_temp(String current_temp) {
        this.current_temp = current_temp;
    }

    /**
     * Any string is accepted as a mode, because no set of allowed values is enforced here. The
     * same holds for fan_mode and the state fields below.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getFan_mode() {
        return fan_mode;
    }

    public void setFan_mode(String fan_mode) {
        this.fan_mode = fan_mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperating_state() {
        return operating_state;
    }

    public void setOperating_state(String operating_state) {
        this.operating_state = operating_state;
    }

    public String getFan_state() {
        return fan_state;
    }

    public void setFan_state(String fan_state) {
        this.fan_state = fan_state;
    }

    public String getFilter_sign() {
        return filter_sign;
    }

    public void setFilter_sign(String filter_sign) {
        this.filter_sign = filter_sign;
    }

    public String getIntegration_id() {
        return integration_id;
    }

    /**
     * Like every other setter, this accepts null, which simply clears the field.
     */
    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }
}
