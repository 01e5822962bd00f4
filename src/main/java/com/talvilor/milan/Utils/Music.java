/*
 * Holds one music entry as eight strings: port, id, name, room id, ip, integration id, zone and
 * friendly name. Each sits behind a plain getter and setter with no checks.
 */
package com.talvilor.milan.Utils;

public class Music {

    /**
     * port is kept as text. A caller that needs a number from it must parse it and handle null or
     * bad text.
     */
    private String port, id, name, room_id, ip, integration_id, zone, friendly_name;

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIntegration_id() {
        return integration_id;
    }

    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * friendly_name is separate from name. Nothing here falls back from one to the other.
     */
    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }
}
