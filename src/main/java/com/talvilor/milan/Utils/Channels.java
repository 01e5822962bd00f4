/*
 * Holds one channel record as nine strings: channel id, box id, name, code, device id, room id,
 * category name, manufacturer and id. Each field is read and written through a plain getter and
 * setter with no checks, so unset fields stay null.
 */
package com.talvilor.milan.Utils;

public class Channels {

    /**
     * channel_id and id are separate fields. Nothing here links them, so setting one leaves the
     * other unchanged, and each must be filled on its own.
     */
    private String channel_id, box_id, name, code, device_id, room_id, category_name, manufacturer, id;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
