/*
 * Holds one code entry as five strings: id, friendly name, name, ir_device_id and device_id. Each
 * has a plain getter and setter with no checks.
 */
package com.talvilor.milan.Utils;

public class IRCodes {

    /**
     * ir_device_id and device_id are separate fields. Setting one leaves the other untouched.
     */
    private String id, friendly_name, name, ir_device_id, device_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIr_device_id() {
        return ir_device_id;
    }

    public void setIr_device_id(String ir_device_id) {
        this.ir_device_id = ir_device_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
