/*
 * Provides a fragment whose only behaviour is inflating the dummy_view layout, with no data or
 * listeners bound to it.
 */
package de.tordevo.android.lib.spon.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.tordevo.android.app.spon.R;

/**
 * Placeholder fragment that only shows the dummy view.
 */
public class DummyFragment extends Fragment {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final  Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager, so it is not added to
		// the container twice.
		return inflater.inflate(R.layout.dummy_view, container, false);
	}
}
