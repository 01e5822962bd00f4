package com.talvilor.milan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilor.milan.R;

/**
 * The visitors section that MainActivity's "visitor" push opens. It holds Fragment_Visitor in its
 * own frame_container, where Fragment_Visitor's "back to list" replaces itself.
 */
public class Fragment_Tab_Visitor extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_visitor, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_container, new Fragment_Visitor()).commit();
        }
        return rootView;
    }
}
