/*
 * Holds one record for a location: a numeric id plus thirteen strings for location id, privilege,
 * expiry date, invitation, is_gateway, type, visibility, name, address, coordinates, description,
 * UTC timestamp and infoways. Each value is stored as given through plain setters, with no checks.
 */
package com.talvilor.milan.Utils;

public class DLEUsers {

    /**
     * id is a boxed Long, so it is null until setId is called. setId takes a primitive long, which
     * is boxed when it is assigned.
     */
    private Long id;
    /**
     * expiry_date and timestamp_utc are kept as raw strings. Nothing here parses them or compares
     * them as dates.
     */
    private String location_id, privilege, expiry_date, invitation, is_gateway, type, visibility, name, address, coordinates, description, timestamp_utc, infoways;

    /**
     * Returns null before setId has run. Unboxing that result into a long would throw a
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getlocation_id() {
        return location_id;
    }

    public void setlocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setIs_gateway(String is_gateway) {
        this.is_gateway = is_gateway;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimestamp_utc(String timestamp_utc) {
        this.timestamp_utc = timestamp_utc;
    }

    public String getinfoways() {
        return infoways;
    }

    public void setinfoways(String infoways) {
        this.infoways = infoways;
    }
}
