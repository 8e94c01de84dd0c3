/*
 * Adds no code; the instanceof checks in its parent change its behaviour.
 */
package de.tordevo.android.app.spon.fragments;

public final class CustomerManagementBottomToolBarFragment extends BottomToolBarFragment {
}
