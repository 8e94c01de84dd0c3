package pushviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/** One push setting: title, optional description and a switch that reports to a listener. */
public final class PushSettingsSwitchView extends LinearLayout {
    public final TextView titleView;
    public final TextView descriptionView;
    public final CompoundButton switchButton;
    public String pushSettingsTagKey;
    public OnSwitchChangedListener onSwitchChangedListener;

    public PushSettingsSwitchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descriptionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchButton = new SwitchCompat(context);
        addView(switchButton);
        setOnClickListener(view -> switchButton.toggle());
    }

    public String getPushSettingsTagKey() {
        return pushSettingsTagKey;
    }

    public void setPushSettingsTagKey(String pushSettingsTagKey) {
        this.pushSettingsTagKey = pushSettingsTagKey;
    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    /** Sets the title; an empty title hides its view. */
    public void setTitle(String title) {
        setTextOrHide(titleView, title);
    }

    /** Sets the description; an empty description hides its view. */
    public void setDescription(String description) {
        setTextOrHide(descriptionView, description);
    }

    /** Reports every change of the switch, with this view's tag key, to the listener. */
    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.onSwitchChangedListener = listener;
        switchButton.setOnCheckedChangeListener((button, checked) -> {
            OnSwitchChangedListener current = onSwitchChangedListener;
            if (current != null) {
                current.onPushTagToggled(pushSettingsTagKey, checked);
            }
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
