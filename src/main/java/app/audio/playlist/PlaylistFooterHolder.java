package app.audio.playlist;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.tordevo.android.app.spon.R;

/**
 * Holder of the playlist's footer row with its two setting switches.
 */
public final class PlaylistFooterHolder extends d2.c1 {
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;

    public PlaylistFooterHolder(View view) {
        super(view);
        this.firstSwitch = (SwitchMaterial) view.findViewById(R.id.first_switch);
        this.secondSwitch = (SwitchMaterial) view.findViewById(R.id.second_switch);
    }
}
