/*
 * Holds one scene description record as thirteen strings: an id, a category, the scene_id it
 * belongs to and ten numbered reference slots, ref_1 to ref_10. Each field has a plain getter and
 * setter with no checks or conversion, so every value, numeric or not, stays a String and reads
 * back as null until it is set.
 */
package com.talvilor.milan.Utils;

public class SceneDescription {

    /**
     * All thirteen fields are declared on one line. Nothing ties the ref slots to each other or
     * requires them to be filled in order, so ref_7 can be set while ref_1 stays null.
     */
    private String id, category, scene_id, ref_1, ref_2, ref_3, ref_4, ref_5, ref_6, ref_7, ref_8, ref_9, ref_10;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    /**
     * The ten ref getter and setter pairs all follow this same pattern. Adding an eleventh slot
     * means adding a new field and a new pair by hand, since the slots are not held in an array or
     * list.
     */
    public String getRef_1() {
        return ref_1;
    }

    public void setRef_1(String ref_1) {
        this.ref_1 = ref_1;
    }

    public String getRef_2() {
        return ref_2;
    }

    public void setRef_2(String ref_2) {
        this.ref_2 = ref_2;
    }

    public String getRef_3() {
        return ref_3;
    }

    public void setRef_3(String ref_3) {
        this.ref_3 = ref_3;
    }

    public String getRef_4() {
        return ref_4;
    }

    public void setRef_4(String ref_4) {
        this.ref_4 = ref_4;
    }

    public String getRef_5() {
        return ref_5;
    }

    public void setRef_5(String ref_5) {
        this.ref_5 = ref_5;
    }

    public String getRef_6() {
        return ref_6;
    }

    public void setRef_6(String ref_6) {
        this.ref_6 = ref_6;
    }

    public String getRef_7() {
        return ref_7;
    }

    public void setRef_7(String ref_7) {
        this.ref_7 = ref_7;
    }

    public String getRef_8() {
        return ref_8;
    }

    public void setRef_8(String ref_8) {
        this.ref_8 = ref_8;
    }

    public String getRef_9() {
        return ref_9;
    }

    public void setRef_9(String ref_9) {
        this.ref_9 = ref_9;
    }

    public String getRef_10() {
        return ref_10;
    }

    public void setRef_10(String ref_10) {
        this.ref_10 = ref_10;
    }
}
