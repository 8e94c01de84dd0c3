/*
 * Preference that renders as a toolbar with a back icon and the preference title. Tapping the
 * navigation icon looks up the PreferenceScreen stored under this preference's own key and
 * dismisses that screen's dialog. The key must therefore name a PreferenceScreen whose dialog
 * exists, or the cast or the dismiss call fails.
 */
package de.tordevo.android.lib.spon.push;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.tordevo.android.app.spon.R;

public class ToolbarPreference extends Preference {

    protected ToolbarPreference( Context context ) {
        super( context );
    }

    @Override
    protected View onCreateView( ViewGroup parent ) {
        // The parent's padding is zeroed so the toolbar reaches the edges of the row.
        parent.setPadding( 0, 0, 0, 0 );

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE );
        View v = inflater.inflate(
                R.layout.preference_toolbar, parent, false );

        // The id comes from the com.google.android.gms R class, so the layout must declare its
        // toolbar under that id.
        Toolbar toolbar = (Toolbar) v.findViewById( com.google.android.gms.R.id.toolbar );
        toolbar.setNavigationIcon( R.drawable.abc_ic_ab_back_mtrl_am_alpha );
        toolbar.setTitle( getTitle() );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public final void onClick( View v ) {
                PreferenceScreen preferenceScreen = (PreferenceScreen) getPreferenceManager()
                        .findPreference( getKey() );
                preferenceScreen.getDialog().dismiss();
            }
        } );

        return v;
    }
}
