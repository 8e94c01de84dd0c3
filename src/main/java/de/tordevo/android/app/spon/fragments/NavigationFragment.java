/*
 * Base class for the navigation toolbar fragments. It reads the content URL from the arguments,
 * lets the subclass build its toolbar, then observes three streams of WebViewStateViewModel tied
 * to the view lifecycle. Results from the parent under getResultKey can replace contentUrl and
 * apply the current page context again. handlePageContext passes a page context on to
 * onPageContextUpdated only when its URL, without the query, matches contentUrl. Actions go back
 * to the parent through sendAction as a nav_fragment_result bundle.
 */
package de.tordevo.android.app.spon.fragments;

import app.lifecycle.AutoLoadCallback;

import app.lambdas.PlaylistMoveLambda;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.f0_2;

import com.google.android.gms.internal.measurement.y3_2;

import app.fragment.LifecycleOwnerHolder;
import app.fragment.SheetDialogBase;

import tuples.CommandPayload;

import app.results.FragmentResultLambda;

import app.ui.ObserverAdapter;
import app.ui.UrlHelper;

import app.jalnetor.ArticleConfig;
import app.jalnetor.WebViewStateViewModel;

import app.navigation.NavigationEventType;
import app.navigation.NavigationObserver;
import app.navigation.NavigationStateSupplier;

import app.runtime.ClassLookup;
import reflect.ClassRef;

public abstract class NavigationFragment extends SheetDialogBase {
    /**
     * URL of the content this toolbar belongs to. onViewCreated reads it from the arguments,
     * handleResultBundle can replace it, and sendAction and handlePageContext compare or send it.
     */
    public String contentUrl;
    public final AutoLoadCallback viewModel;

    public NavigationFragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        ClassRef viewModelClass = ClassLookup.kotlinClassOf(WebViewStateViewModel.class);
        NavigationStateSupplier webStateSupplier = new NavigationStateSupplier(this, 0);
        NavigationStateSupplier state = new NavigationStateSupplier(this, 1);
        NavigationStateSupplier thirdSupplier = new NavigationStateSupplier(this, 2);
        // The suppliers are passed as indexes 0, 2, 1. Changing this order changes which supplier
        // fills which parameter of AutoLoadCallback.
        viewModel = new AutoLoadCallback(viewModelClass, webStateSupplier, thirdSupplier, state);
    }

    public abstract String getResultKey();
    public abstract String getContentUrlKey();
    public abstract void setupToolbar(View view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        Log.d("NavigationFragment", this + " - onViewCreated");

        // requireArguments throws when the fragment has no arguments; a missing key leaves
        // contentUrl null.
        contentUrl = requireArguments().getString(getContentUrlKey());
        Log.d("NavigationFragment", this + " - required arg == " + contentUrl);

        // The toolbar is built before any observer is registered, so the views and menu items the
        // observers update already exist.
        setupToolbar(view);

        f0_2 liveData = ((WebViewStateViewModel) this.viewModel.getValue()).urlsLiveData;
        // Each observer is bound to the view lifecycle owner, so observation ends with the view
        // and is registered again when the view is recreated.
        LifecycleOwnerHolder lifecycleFragment = getViewLifecycleOwner();
        NavigationObserver obs = new NavigationObserver(this, 0);
        liveData.e(lifecycleFragment, new ObserverAdapter(obs, 2));

        liveData = ((WebViewStateViewModel) this.viewModel.getValue()).stateLiveData;
        lifecycleFragment = getViewLifecycleOwner();
        obs = new NavigationObserver(this, 1);
        liveData.e(lifecycleFragment, new ObserverAdapter(obs, 2));

        liveData = ((WebViewStateViewModel) this.viewModel.getValue()).thirdNavigationLevelLiveData;
        lifecycleFragment = getViewLifecycleOwner();
        obs = new NavigationObserver(this, 2);
        liveData.e(lifecycleFragment, new ObserverAdapter(obs, 2));
    }

    /**
     * Acts only when the bundle holds the content URL key. After contentUrl changes, the current
     * value of urlsLiveData is run through handlePageContext again, so a page context ignored
     * under the old URL can now apply. With no current value, nothing happens.
     */
    public void handleResultBundle(Bundle bundle) {
        bundle.getClass();
        Log.d("NavigationFragment", "receiving bundle: " + bundle);
        if (bundle.containsKey(getContentUrlKey())) {
            contentUrl = bundle.getString(getContentUrlKey());
            Log.d("NavigationFragment", this + " receiving content url: " + contentUrl);
            Log.d("NavigationFragment", this + " - onContentUrlUpdated: " + contentUrl);
            WebViewStateViewModel viewModelObj = (WebViewStateViewModel) viewModel.getValue();
            ArticleConfig pageContext = (ArticleConfig) viewModelObj.urlsLiveData.d();
            if (pageContext != null) { handlePageContext(pageContext); }
        }
    }

    /**
     * The default only logs; BottomToolBarFragment overrides this hook and the next one to update
     * the bookmark icon and the home action.
     */
    public void onBookmarkStatusUpdated(boolean bookmarked) {
        Log.d("NavigationFragment", this + " - onBookmarkStatusUpdated: " + bookmarked);
    }

    public void onBookmarkStatusChanged(boolean bookmarked) {
        Log.d("NavigationFragment", this + " - onBookmarkStatusUpdated: " + bookmarked);
    }

    public void onPageContextUpdated(ArticleConfig welcomeScreenConfig) {
        welcomeScreenConfig.getClass();
        String url = welcomeScreenConfig.url;
        Log.d("NavigationFragment", this + " - processing pageContext: " + welcomeScreenConfig + " with url == " + url);
    }

    public final void sendAction(NavigationEventType eventType, int parameters) {
        // The bundle carries the event type, the int payload and the current contentUrl under
        // fixed keys, which the receiving parent must read with the same names.
        Bundle params = y3_2.f(new CommandPayload("nav_fragment_action", eventType), new CommandPayload("nav_fragment_action_payload", parameters), new CommandPayload("url_from_fragment", contentUrl));
        getParentFragmentManager().setFragmentResult("nav_fragment_result", params);
    }

    public final void handlePageContext(ArticleConfig welcomeScreenConfig) {

        // String.valueOf turns a null result into "null", so two null URLs count as equal.
        // Example: "/a?x=1" and "/a" both become "/a" and match, while "/a" and "/b" are logged
        // and ignored.
        String urlFromPageContext = String.valueOf(UrlHelper.stripQuery(welcomeScreenConfig.url));
        String urlFromArgs = String.valueOf(UrlHelper.stripQuery(contentUrl));

        if (!urlFromPageContext.equals(urlFromArgs)) {
            Log.d("NavigationFragment", this + " - received pageContext for a different content url; ignoring | (from args: " + urlFromArgs + " , from pageContext: " + urlFromPageContext + ")");
            return;
        }
        onPageContextUpdated(welcomeScreenConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered with this fragment as lifecycle owner. The parent fragment
        // manager delivers results only while the fragment is at least started and removes the
        // listener when the fragment is destroyed.
        Log.d("NavigationFragment", "listening to result Key: " + getResultKey());
        String reqKey = getResultKey();
        FragmentResultLambda l = new FragmentResultLambda(this, 3);
        getParentFragmentManager().setFragmentResultListener(reqKey, this, new PlaylistMoveLambda(l, 16));
    }
}
