package com.talvilor.milan.climax;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A movie of the media centre: hosts MoviesDetailsFragment, which reads the movie from this
 * activity's extras (as MoviesFragment puts them).
 */
public class MoviesDetailsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new MoviesDetailsFragment()).commit();
		}
	}
}
