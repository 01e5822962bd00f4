/*
 * Holds one volume entry as seven strings (id, name, status, friendly_name, device_id, room_id,
 * auto_count) behind plain getters and setters.
 */
package com.talvilor.milan.Utils;

public class Volume {

    /**
     * auto_count is kept as text like the other fields. Any arithmetic on it needs a parse by the
     * caller, and Integer.parseInt throws on null or non-numeric values.
     */
    private String id, name, status, friendly_name, device_id, room_id, auto_count;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getAuto_count() {
        return auto_count;
    }

    public void setAuto_count(String auto_count) {
        this.auto_count = auto_count;
    }
}
