/*
 * Holds a parent Parcelable for saved-state subclasses and writes it as the first parcelled field,
 * which the parcel constructor reads back from the same position.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import qa.Check;

public abstract class SavedStateBase implements Parcelable {

  // Placeholder standing in for an absent superclass state.
  public static final ImageSize EMPTY_STATE = new ImageSize();

  public static final Parcelable.Creator<SavedStateBase> CREATOR = new ParcelableCreators(0);

  public final Parcelable superState;

  public SavedStateBase(Parcelable superState) {
    if (superState == null) {
      Check.fail("superState must not be null");
      throw null;
    }
    // Trace: passing EMPTY_STATE stores null, writeToParcel then writes null, and the parcel
    // constructor turns that null back into EMPTY_STATE.
    this.superState = superState == EMPTY_STATE ? null : superState;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }

  public SavedStateBase() {
    superState = null;
  }

  public SavedStateBase(Parcel source, ClassLoader loader) {
    Parcelable parcelable = source.readParcelable(loader);
    superState = parcelable == null ? EMPTY_STATE : parcelable;
  }
}
