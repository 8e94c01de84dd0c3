/*
 * Dialog with two image buttons, one to decrease and one to increase the font size. It is styled
 * in onCreate and its view is inflated and wired in onCreateView. A tap outside or the back key
 * dismisses it.
 */
package de.tordevo.android.app.spon.layout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import de.tordevo.android.app.spon.R;

import rc.FontSizeClickListener;

public final class FontSizeDialogFragment extends DialogFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the dimmed dialog theme.
        setStyle(1, R.style.CustomAppTheme_Dialog_Dim);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View rootView = inflater.inflate(R.layout.fragment_dialog_font_size, container, false);
        rootView.getClass();
        ImageView fontSizeDownImageView = (ImageView) rootView.findViewById(R.id.font_size_down_image_view);
        ImageView fontSizeUpImageView = (ImageView) rootView.findViewById(R.id.font_size_up_image_view);
        // The same listener class serves both buttons, told apart by the second argument: 0 for
        // the down button, 1 for the up button.
        fontSizeDownImageView.setOnClickListener(new FontSizeClickListener(this, 0));
        fontSizeUpImageView.setOnClickListener(new FontSizeClickListener(this, 1));
        setCancelable(true);
        // getDialog can be null when the fragment is not shown as a dialog, so outside-touch
        // cancelling is set only when one exists.
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
        }
        return rootView;
    }
}
