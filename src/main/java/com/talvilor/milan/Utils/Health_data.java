/*
 * Holds one health reading: an int id plus strings for model id, three values, status and time.
 * Fields are read and set through plain accessors.
 */
package com.talvilor.milan.Utils;

public class Health_data {

    /**
     * id is a primitive int, so it reads 0 until it is set. The string fields, by contrast, read
     * null.
     */
    private int id;
    private String model_id, value1, value2, value3, status, time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    /**
     * value1, value2 and value3 are kept as text. Nothing here gives them units or parses them.
     */
    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
