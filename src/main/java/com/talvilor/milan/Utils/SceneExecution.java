/*
 * Carries one scene execution record as eight strings: id, scene_id, category, flag, start and end
 * times, and rise and set delays. Each has a plain getter and setter.
 */
package com.talvilor.milan.Utils;

public class SceneExecution {

    /**
     * Times and delays are kept as the strings they were set with. Nothing here parses or checks
     * them, so any format or unit has to be handled wherever they are read.
     */
    private String id, scene_id, category, flag, start_time, end_time, rise_delay, set_delay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRise_delay() {
        return rise_delay;
    }

    public void setRise_delay(String rise_delay) {
        this.rise_delay = rise_delay;
    }

    public String getSet_delay() {
        return set_delay;
    }

    public void setSet_delay(String set_delay) {
        this.set_delay = set_delay;
    }
}
