/*
 * Reacts to each edit of a text field by refreshing state on its TextInputLayout and tracking the
 * field's line count. When lines are removed, the field's minimum height is set back to the
 * layout's S0 value.
 */
package app.textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {
  public final TextInputLayout textInputLayout;
  public final EditText editText;
  /**
   * Seeded from the field at construction and updated only when the count changes.
   */
  public int lastLineCount;

  public LineCountWatcher(
      TextInputLayout textInputLayout,
      EditText editText) {
    this.textInputLayout = textInputLayout;
    this.editText = editText;
    this.lastLineCount = editText.getLineCount();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    TextInputLayout textInputLayout = this.textInputLayout;
    textInputLayout.w(
        !textInputLayout.Z0, false);
    if (textInputLayout.J) {
      textInputLayout.p(s);
    }
    if (textInputLayout.R) {
      textInputLayout.x(s);
    }
    EditText editText = this.editText;
    int lineCount = editText.getLineCount();
    int previousLineCount = this.lastLineCount;
    if (lineCount != previousLineCount) {
      // Only a drop in lines resets the minimum height, and only when it differs from S0. Going
      // from 3 lines to 2 restores S0, while going from 2 to 3 just records the new count.
      if (lineCount < previousLineCount
          && editText.getMinimumHeight()
              != textInputLayout.S0) {
        editText.setMinimumHeight(
            textInputLayout.S0);
      }
      this.lastLineCount = lineCount;
    }
  }
}
