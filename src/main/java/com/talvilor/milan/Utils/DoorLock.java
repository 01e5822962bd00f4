/*
 * Holds one door lock record as ten strings: id, room id, type, integration id, node id, status,
 * username, delay, relayId and password. Each field has a plain getter and setter with no checks,
 * so fields not yet set stay null.
 */
package com.talvilor.milan.Utils;

public class DoorLock {

    /**
     * delay is kept as text. A caller that needs a number from it must parse it and cope with null
     * or non-numeric values.
     */
    private String id, room_id, type, integration_id, node_id, status, username, delay, relayId, password;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntegration_id() {
        return integration_id;
    }

    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * relayId is in camel case, unlike the other fields, so its accessors are getRelayId and
     * setRelayId.
     */
    public String getRelayId() {
        return relayId;
    }

    public void setRelayId(String relayId) {
        this.relayId = relayId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
