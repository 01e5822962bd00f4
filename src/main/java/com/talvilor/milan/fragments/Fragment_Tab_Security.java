/*
 * Hosts Fragment_Security as a child fragment inside its own containerInTabSecurity.
 */
package com.talvilor.milan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilor.milan.R;

/** The security section (home tile, "security" and "voip" pushes): hosts Fragment_Security. */
public class Fragment_Tab_Security extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_security, container, false);
        // Only done on first creation; after re-creation the child FragmentManager restores
        // Fragment_Security itself, and replacing it here would swap in a fresh one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.containerInTabSecurity, new Fragment_Security()).commit();
        }
        return rootView;
    }
}
