/*
 * Holds one profile: a numeric id plus ten strings for name, ip, infoway key, location id,
 * serialno, mid, exdate, address, version and model. The accessors store and return each value as
 * given, with no checks.
 */
package com.talvilor.milan.Utils;

public class Profiles {

    /**
     * id is a boxed Long, so it is null until setId runs. setId takes a primitive long, which is
     * boxed when it is assigned.
     */
    private Long id;
    /**
     * The ten string fields start out null. Nothing here parses profile_exdate as a date or
     * profile_ip as an address.
     */
    private String profile_name, profile_ip, profile_infoway_key, profile_locationid, profile_serialno, profile_mid, profile_exdate, profile_address, profile_version, profile_model;

    /**
     * Returns null if setId was never called. Unboxing that result into a long would throw a
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public String getProfile_ip() {
        return profile_ip;
    }

    public void setProfile_ip(String profile_ip) {
        this.profile_ip = profile_ip;
    }

    public String getProfile_infoway_key() {
        return profile_infoway_key;
    }

    public void setProfile_infoway_key(String profile_infoway_key) {
        this.profile_infoway_key = profile_infoway_key;
    }

    public String getProfile_locationid() {
        return profile_locationid;
    }

    public void setProfile_locationid(String profile_locationid) {
        this.profile_locationid = profile_locationid;
    }

    public String getProfile_serialno() {
        return profile_serialno;
    }

    public void setProfile_serialno(String profile_serialno) {
        this.profile_serialno = profile_serialno;
    }

    public String getProfile_mid() {
        return profile_mid;
    }

    public void setProfile_mid(String profile_mid) {
        this.profile_mid = profile_mid;
    }

    public String getProfile_exdate() {
        return profile_exdate;
    }

    public void setProfile_exdate(String profile_exdate) {
        this.profile_exdate = profile_exdate;
    }

    public String getProfile_address() {
        return profile_address;
    }

    public void setProfile_address(String profile_address) {
        this.profile_address = profile_address;
    }

    public String getProfile_version() {
        return profile_version;
    }

    public void setProfile_version(String profile_version) {
        this.profile_version = profile_version;
    }

    public String getProfile_model() {
        return profile_model;
    }

    public void setProfile_model(String profile_model) {
        this.profile_model = profile_model;
    }
}
