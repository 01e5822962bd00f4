/*
 * Holds one room as three strings: roomId, roomName and room_key. Each is read and replaced
 * through a plain getter and setter, and a field that was never set stays null.
 */
package com.talvilor.milan.Utils;

public class Room {

    private String roomId, roomName, room_key;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoom_key() {
        return room_key;
    }

    public void setRoom_key(String room_key) {
        this.room_key = room_key;
    }
}
