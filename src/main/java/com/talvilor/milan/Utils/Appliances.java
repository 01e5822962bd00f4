/*
 * Holds one appliance record as seven strings: id, name, image, room id, control type, status and
 * duration. Each field has a getter and a setter that store or return the value as given, with no
 * parsing or checks, so a field that was never set reads null.
 */
package com.talvilor.milan.Utils;

public class Appliances {

    /**
     * All seven fields are text, so a caller that needs a number or a flag from status or duration
     * must parse the string itself and allow for null.
     */
    private String id, name, image, room_id, control_type, status, duration;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
