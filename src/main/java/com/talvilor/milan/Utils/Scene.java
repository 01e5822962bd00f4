/*
 * Holds one scene as five strings: id, name, image, flag and room id. Each has a plain getter and
 * setter.
 */
package com.talvilor.milan.Utils;

public class Scene {

    private String id, name, image, flag, room_id;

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

    public String getFlag() {
        return flag;
    }

    /**
     * flag is stored as the text given. Nothing here turns it into a boolean, so callers must
     * compare the string and allow for null.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
