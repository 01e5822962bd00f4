/*
 * Holds one device entry as fifteen strings: id and device_id, LAN and WAN addresses and URLs,
 * port, login name and password, resolution, channel, camera name, hard disk number, list number
 * and type. Each has a plain getter and setter with no validation, so the port and the numbers
 * stay text and any unset field reads back as null.
 */
package com.talvilor.milan.Utils;

public class Visitors {

    /**
     * The LAN and WAN values are independent fields. Setting lan_ip never changes lan_url, and
     * setting the WAN pair never touches the LAN pair, so each of the four is set on its own.
     */
    private String id, device_id, lan_ip, wan_ip, port, username, password, resolution, channel, camera_name, lan_url, wan_url, hard_disk_no, list_number, type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getLan_ip() {
        return lan_ip;
    }

    public void setLan_ip(String lan_ip) {
        this.lan_ip = lan_ip;
    }

    public String getWan_ip() {
        return wan_ip;
    }

    public void setWan_ip(String wan_ip) {
        this.wan_ip = wan_ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored string exactly as it was set. This class applies no encoding or
     * transformation to it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCamera_name() {
        return camera_name;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public String getLan_url() {
        return lan_url;
    }

    public void setLan_url(String lan_url) {
        this.lan_url = lan_url;
    }

    public String getWan_url() {
        return wan_url;
    }

    public void setWan_url(String wan_url) {
        this.wan_url = wan_url;
    }

    /**
     * hard_disk_no and list_number are strings like the rest. Turning them into numbers needs a
     * parse by the caller, which throws on null or non-numeric text.
     */
    public String getHard_disk_no() {
        return hard_disk_no;
    }

    public void setHard_disk_no(String hard_disk_no) {
        this.hard_disk_no = hard_disk_no;
    }

    public String getList_number() {
        return list_number;
    }

    public void setList_number(String list_number) {
        this.list_number = list_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
