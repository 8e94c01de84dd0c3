package pushviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.settings.PushSettingsViewModel;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;
import java.util.ArrayList;

/**
 * Link to a push settings subgroup. The screen sets {@link #contentView} and the text views after
 * inflating the row; a click opens the group on the listening screen.
 */
public final class PushSettingsLinkView extends LinearLayout {
    public View contentView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public String groupKey;
    public OnLinkClickedListener onLinkClickedListener;

    public PushSettingsLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPushSettingsGroupKey() {
        return groupKey;
    }

    public void setPushSettingsGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /** Sets the title; an empty title hides its view. */
    public void setTitle(String title) {
        setTextOrHide(titleTextView, title);
    }

    /** Sets the description; an empty description hides its view. */
    public void setDescription(CharSequence description) {
        setTextOrHide(descriptionTextView, description);
    }

    /**
     * A click pushes the screen's current group on the back stack, makes this view's group the
     * current one (both saved for recreation) and rebuilds the screen for it.
     */
    public void setOnLinkClickedListener(OnLinkClickedListener listener) {
        this.onLinkClickedListener = listener;
        contentView.setOnClickListener(view -> {
            if (!(onLinkClickedListener instanceof PushSettingsActivity)) {
                return;
            }
            PushSettingsActivity activity = (PushSettingsActivity) onLinkClickedListener;
            PushSettingsViewModel viewModel = activity.getViewModel();
            if (viewModel.currentGroupId != null) {
                viewModel.backStack.add(viewModel.currentGroupId);
            }
            viewModel.savedState.set("back_stack", new ArrayList(viewModel.backStack));
            viewModel.currentGroupId = groupKey;
            viewModel.savedState.set("current_group_id", groupKey);
            activity.rebuildGroup(groupKey, false);
        });
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        if (text == null || text.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
