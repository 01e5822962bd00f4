/*
 * Fills the card from stored preferences. show copies one preference string into one TextView, and
 * the picture is loaded through AppController's image loader only when a file name has been
 * stored.
 */
package com.talvilor.milan.milancommunity.user.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utils.Constants;

/**
 * MyMilan: the signed-in user's card, from what Screen1 and Screen3 stored: name, e-mail, birth
 * date, gender, points and the picture on the user image host.
 */
public class Addon extends Activity implements Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addon);
        show(R.id.mymilan_name, "MyMilanUserName");
        show(R.id.mymilan_email, "MyMilanUserEmail");
        show(R.id.mymilan_dob, "MyMilanDob");
        show(R.id.mymilan_gender, "MyMilanGender");
        show(R.id.mymilan_points, "MyMilanPoints");
        // A missing or empty name leaves the picture view as laid out; otherwise the URL is the
        // image host, then /users/, then the stored name.
        String image = AppController.getInstance().loadPreferencesString(this, "MyMilanImage");
        if (image != null && image.length() > 0)
            ((NetworkImageView) findViewById(R.id.mymilan_image)).setImageUrl("http://"
                    + AppController.host("userimages.example") + "/users/" + image,
                    AppController.getInstance().getImageLoader());
    }

    /**
     * Each field shows the stored string exactly as saved, with no formatting.
     */
    private void show(int id, String prefs_key) {
        ((TextView) findViewById(id)).setText(AppController.getInstance().loadPreferencesString(this, prefs_key));
    }
}
