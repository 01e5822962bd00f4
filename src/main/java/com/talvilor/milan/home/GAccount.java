package com.talvilor.milan.home;

import android.graphics.drawable.Drawable;

/**
 * The account shown in the drawer's header: a name, a second line, a photo and a background.
 */
public class GAccount {

    private String title;
    private String subTitle;
    private Drawable photo;
    private Drawable background;

    public GAccount(String title, String subTitle, Drawable photo, Drawable background) {
        this.title = title;
        this.subTitle = subTitle;
        this.photo = photo;
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Drawable getPhoto() {
        return photo;
    }

    public void setPhoto(Drawable photo) {
        this.photo = photo;
    }

    public Drawable getBackground() {
        return background;
    }
}
