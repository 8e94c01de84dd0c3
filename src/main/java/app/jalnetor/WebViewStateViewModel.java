/*
 * Holds web view state for all slots in one view model. Two EnumMaps keyed by WebViewSlot start
 * empty, and five f0_2 fields are each created once. The f0_2 fields are named for urls, state,
 * the third navigation level, the access token and the header.
 */
package app.jalnetor;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.f1_2;

import java.util.EnumMap;

public final class WebViewStateViewModel extends f1_2 {
    public final EnumMap urlsByWebView;

    public final f0_2 urlsLiveData;

    public final EnumMap stateByWebView;

    public final f0_2 stateLiveData;

    public final f0_2 thirdNavigationLevelLiveData;

    public final f0_2 accessTokenLiveData;

    public final f0_2 headerLiveData;

    public WebViewStateViewModel() {
        this.urlsByWebView = new EnumMap(app.jalnetor.WebViewSlot.class);
        this.urlsLiveData = new f0_2();
        this.stateByWebView = new EnumMap(app.jalnetor.WebViewSlot.class);
        this.stateLiveData = new f0_2();
        this.thirdNavigationLevelLiveData = new f0_2();
        this.accessTokenLiveData = new f0_2();
        this.headerLiveData = new f0_2();
    }
}
