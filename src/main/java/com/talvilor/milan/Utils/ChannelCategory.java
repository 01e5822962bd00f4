/*
 * Holds one channel category entry as four strings: id, room id, device id and category. The
 * getters and setters store and return each value as given, and a field that was never set stays
 * null.
 */
package com.talvilor.milan.Utils;

public class ChannelCategory {

    private String id, room_id, device_id, category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
