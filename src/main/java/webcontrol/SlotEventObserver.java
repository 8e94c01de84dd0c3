package webcontrol;

import android.util.Log;
import app.audio.handler.EpisodeData;
import app.billing.RequestFormattedLocalizedPricesTask;
import app.billing.RequestOffersEligibilityTask;
import app.jalnetor.OfferRequests;
import app.jalnetor.WebViewSlot;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import kotlin.Unit;
import app.ui.ClickThrottle;
import app.ui.EventType;
import utils.AudioUiHelper;

/**
 * Observer of requests that a web view slot hands to the screen (the kinds of the first-commit
 * app.jalnetor.ViewModelObserver where they overlap). Kind 0: localized prices asked for offers
 * (OfferRequests, handed to billing); 1: offer eligibility asked (OfferRequests, handed to
 * billing); 2: an audio to play (EpisodeData); 5: an in-app purchase request (logged).
 */
public final class SlotEventObserver implements yf.l_2 {
    public final WebViewSlot slot;
    public final MainContentActivity activity;
    public final int kind;

    public SlotEventObserver(WebViewSlot slot, MainContentActivity activity, int kind) {
        this.slot = slot;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                activity.getBillingHandler().scheduleTask(new RequestFormattedLocalizedPricesTask((OfferRequests) value));
                break;
            case 1:
                activity.getBillingHandler().scheduleTask(new RequestOffersEligibilityTask((OfferRequests) value));
                break;
            case 2:
                // Throttled so repeated taps do not start playback twice.
                if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
                    AudioUiHelper.playEpisode(activity, (EpisodeData) value, true);
                }
                break;
            default:
                Log.d("MainContentActivity", "request from " + slot + " (" + kind + "): " + value);
                break;
        }
        return Unit.INSTANCE;
    }
}
