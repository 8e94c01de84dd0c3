/*
 * Reacts to one kind of emitted value for a web view slot, chosen by the kind number given at
 * construction. Kinds 0 and 1 schedule billing tasks for price and offer-eligibility requests, and
 * kind 2 starts audio playback. Kinds 3 and 4 pass the third-navigation-level flag and the access
 * token to the activity's WebViewStateViewModel. Every other kind treats the value as an in-app
 * purchase request. Each call logs what it received together with the slot it came from.
 */
package app.jalnetor;

import android.util.Log;

import androidx.lifecycle.h1_2;
import androidx.lifecycle.ViewModelStore;

import app.audio.handler.EpisodeData;
import app.billing.MakePurchaseTask;
import app.billing.RequestFormattedLocalizedPricesTask;
import app.billing.RequestOffersEligibilityTask;
import app.ui.AudioPlaybackControl;
import app.ui.ClickThrottle;
import app.ui.EventType;
import app.ui.UrlHelper;

import checks.Check;

import lf.p_2;

import redirect.RedirectUrl;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import extras.ModelExtras;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import providers.PosterImageStore;

import reflect.ClassRef;
import reflect.ClassRefs;

public final class ViewModelObserver implements yf.l_2 {
    public final int kind;
    public final WebViewSlot webViewType;
    public final MainContentActivity activity;

    public ViewModelObserver(WebViewSlot webViewType, MainContentActivity activity, int kind) {
        this.kind = kind;
        this.webViewType = webViewType;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        kf.p_2 result = null;
        kf.p_2 unit = kf.p_2.a;
        final MainContentActivity activity = this.activity;
        WebViewSlot webViewType = this.webViewType;
        switch (kind) {
            case 0: {
                // The cast expects the value type to match the kind. A wrong pairing throws
                // ClassCastException.
                OfferRequests priceRequest = (OfferRequests) value;
                Log.d("JalneTorController", "new iapPriceRequest observed from " + webViewType + ": " + priceRequest);
                // getClass() rejects a null request with NullPointerException before any task is
                // scheduled.
                priceRequest.getClass();
                activity.getBillingHandler().scheduleTask(new RequestFormattedLocalizedPricesTask(priceRequest));
                return unit;
            }
            case 1: {
                OfferRequests eligibilityRequest = (OfferRequests) value;
                Log.d("JalneTorController", "new offer eligibility request observed from " + webViewType + ": " + eligibilityRequest);
                eligibilityRequest.getClass();
                activity.getBillingHandler().scheduleTask(new RequestOffersEligibilityTask(eligibilityRequest));
                return unit;
            }
            case 2: {
                EpisodeData episode = (EpisodeData) value;
                Log.d("JalneTorController", "new audioRequest observed from " + webViewType + ": " + episode);
                episode.getClass();
                LinkedHashMap lastEvents = ClickThrottle.lastClickTimes;
                // Audio requests go through ClickThrottle under EventType.AUDIO. A request that is
                // refused is dropped, not queued.
                if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
                    AudioPlaybackControl.startAudio(activity, episode, true);
                }
                return unit;
            }
            case 3: {
                Boolean thirdNavigationLevel = (Boolean) value;
                Log.d("JalneTorController", "new isThirdNavigationLevel observed from " + webViewType + ": " + thirdNavigationLevel);
                // The view model is looked up in the activity's store with its factory and extras.
                // The key is the DefaultKey prefix plus the qualified class name, so kinds 3 and 4
                // both ask the store under the same key.
                ClassRef classRef = ClassRefs.of(WebViewStateViewModel.class);
                ViewModelStore store = activity.getViewModelStore();
                h1_2 factory = activity.getViewModelFactory();
                ModelExtras extras = activity.getViewModelExtras();
                factory.getClass();
                PosterImageStore provider = new PosterImageStore(store, factory, extras);
                String className = classRef.qualifiedName();
                // qualifiedName() is null for local and anonymous classes. In that case Check.fail
                // is called and nothing is passed on.
                if (className != null) {
                    WebViewStateViewModel viewModel = (WebViewStateViewModel) provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
                    // The flag must be non-null, so a null value throws before the view model is
                    // changed.
                    thirdNavigationLevel.getClass();
                    viewModel.thirdNavigationLevelLiveData.k(thirdNavigationLevel);
                    result = unit;
                } else {
                    Check.fail("Local and anonymous classes can not be ViewModels");
                }
                return result;
            }
            case 4: {
                String accessToken = (String) value;
                Log.d("JalneTorController", "accessToken observed from " + webViewType);
                ClassRef classRef = ClassRefs.of(WebViewStateViewModel.class);
                ViewModelStore store = activity.getViewModelStore();
                h1_2 factory = activity.getViewModelFactory();
                ModelExtras extras = activity.getViewModelExtras();
                factory.getClass();
                PosterImageStore provider = new PosterImageStore(store, factory, extras);
                String className = classRef.qualifiedName();
                if (className != null) {
                    ((WebViewStateViewModel) provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).accessTokenLiveData.k(accessToken);
                    result = unit;
                } else {
                    Check.fail("Local and anonymous classes can not be ViewModels");
                }
                return result;
            }
            default: {
                InAppPurchaseRequest purchaseRequest = (InAppPurchaseRequest) value;
                Log.d("JalneTorController", "new iapRequest observed from " + webViewType + ": " + purchaseRequest);
                purchaseRequest.getClass();
                LinkedHashMap lastEvents = ClickThrottle.lastClickTimes;
                // Purchases are throttled under EventType.IN_APP_PURCHASE. When a purchase is
                // accepted, the target url from getUrlOrCurrent is turned into two redirect urls.
                // The purchase url marks an initial purchase, carries the tracking id and asks for
                // a subscription refresh. The refresh url only asks for the subscription refresh.
                if (ClickThrottle.tryAcquire(EventType.IN_APP_PURCHASE)) {
                    String url = UrlHelper.getUrlOrCurrent(activity, purchaseRequest.targetUrl);
                    RedirectUrl purchaseUrl = new RedirectUrl(url);
                    RedirectUrl refreshUrl = new RedirectUrl(url);
                    // concat throws NullPointerException when trackingId is null, and in that case
                    // no task is scheduled.
                    purchaseUrl.params = new String[]{"isInitialPurchase=true", "iapTrackingId=".concat(purchaseRequest.trackingId), "refreshInAppSubscriptions=true"};
                    refreshUrl.params = new String[]{"refreshInAppSubscriptions=true"};
                    // The task gets a new ArrayList filled with p_2.y's elements, so changes the
                    // task makes to its list do not reach p_2.y.
                    ArrayList list = new ArrayList<>(p_2.y);

                    final MakePurchaseTask task = new MakePurchaseTask(purchaseRequest, list, purchaseUrl, refreshUrl);
                    activity.getBillingHandler().scheduleTask(task);
                }
                return unit;
            }
        }
    }
}
