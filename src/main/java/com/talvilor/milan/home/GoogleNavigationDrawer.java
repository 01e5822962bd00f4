/*
 * Gives subclasses a drawer activity. onCreate inflates the drawer layout, wires the action-bar
 * toggle and the header click, then calls init, where the subclass adds the account and sections.
 * sectionList keeps the sections in the order they were added; this order decides which section
 * opens on first start and is walked to mark the current one. Every section click returns to
 * onClick, which closes the drawer and either starts an Intent or swaps the Fragment into
 * frame_container.
 */
package com.talvilor.milan.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilor.milan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity whose left drawer holds the account header and the sections that a subclass adds in
 * init. A Fragment section is shown in R.id.frame_container, an Intent section is started; the
 * first Fragment section opens when the activity starts.
 */
public abstract class GoogleNavigationDrawer extends AppCompatActivity implements GSectionListener {

    private DrawerLayout layout;
    private View drawer;
    private LinearLayout sections, bottomSections;
    private ActionBarDrawerToggle toggle;
    /**
     * Every added section, top and bottom, in the order added; onClick walks it to update the
     * selection.
     */
    private final List<GSection> sectionList = new ArrayList<>();
    private GAccount account;
    private GAccountListener accountListener;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer = findViewById(R.id.drawer);
        sections = (LinearLayout) findViewById(R.id.sections);
        bottomSections = (LinearLayout) findViewById(R.id.bottom_sections);
        toggle = new ActionBarDrawerToggle(this, layout, R.string.drawer_open, R.string.drawer_close);
        // The toggle follows drawer opening and closing to animate the action-bar icon;
        // onPostCreate syncs it, and onOptionsItemSelected passes it the home button.
        layout.addDrawerListener(toggle);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.account_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header clicks do nothing until both an account and a listener are set.
                if (accountListener != null && account != null)
                    accountListener.onAccountOpening(account);
            }
        });

        // init runs after the views above are found, because addAccount, addSection and
        // addDivisor_single use them.
        init(savedInstanceState);

        // Only on a fresh start, since after re-creation the FragmentManager restores the shown
        // fragment. The first Fragment section in add order is opened, and Intent sections are
        // skipped.
        if (savedInstanceState == null) {
            for (GSection section : sectionList) {
                if (section.getTarget() instanceof Fragment) {
                    onClick(section);
                    break;
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state is restored makes the icon match whether the drawer is open.
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button; any other item goes to the superclass.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public void addAccount(GAccount account) {
        this.account = account;
        // Null clears the stored account, which disables header clicks, but leaves the header
        // views as they were.
        if (account == null)
            return;
        ((TextView) findViewById(R.id.account_title)).setText(account.getTitle());
        ((TextView) findViewById(R.id.account_subtitle)).setText(account.getSubTitle());
        ((ImageView) findViewById(R.id.account_photo)).setImageDrawable(account.getPhoto());
        ((ImageView) findViewById(R.id.account_background)).setImageDrawable(account.getBackground());
    }

    public void setAccountListener(GAccountListener listener) {
        this.accountListener = listener;
    }

    public GSection newSection(String title, Drawable icon, Fragment target, boolean bottom) {
        // Fragment sections are selectable and Intent sections are not; the icon view is shown
        // only when an icon is given.
        return section(new GSection<Fragment>(this, icon != null, true, bottom), title, icon, target);
    }

    public GSection newSection(String title, Drawable icon, Intent target, boolean bottom) {
        return section(new GSection<Intent>(this, icon != null, false, bottom), title, icon, target);
    }

    private <T> GSection<T> section(GSection<T> section, String title, Drawable icon, T target) {
        section.setTitle(title);
        section.setIcon(icon);
        section.setTarget(target);
        section.setOnClickListener(this);
        return section;
    }

    public void addSection(GSection section) {
        (section.isBottom() ? bottomSections : sections).addView(section.getView());
        sectionList.add(section);
    }

    public void addDivisor_single() {
        View divisor = new View(this);
        // A 1-pixel-high line across the top sections container; bottom sections get no divider
        // from this method.
        divisor.setBackgroundColor(Color.parseColor("#e0e0e0"));
        sections.addView(divisor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /** Opens the section's target: its Fragment in R.id.frame_container, or its Intent. */
    @Override
    public void onClick(GSection section) {
        layout.closeDrawer(drawer);
        Object target = section.getTarget();
        // An Intent section starts its activity and leaves the selection and title unchanged.
        if (target instanceof Intent) {
            startActivity((Intent) target);
            return;
        }
        for (GSection other : sectionList)
            other.select(other == section);
        setTitle(section.getTitle());
        // The same Fragment instance is reused each time its section is clicked, and the replace
        // is not added to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, (Fragment) target).commit();
    }
}
