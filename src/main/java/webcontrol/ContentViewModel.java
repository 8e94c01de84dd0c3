package webcontrol;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** State of the main screen's content shared by the activity and its fragments. */
public final class ContentViewModel extends ViewModel {
    /** Whether an overlay covers the content. */
    public final MutableLiveData isOverlayOpen = new MutableLiveData();
    /** The {@link DocumentData} of the shown document. */
    public final MutableLiveData documentData = new MutableLiveData();
    /** Whether the shown document is bookmarked. */
    public final MutableLiveData isBookmarked = new MutableLiveData();
}
