/*
 * Keeps the plenigoToken values of a purchase list in a static set and writes them to the WebView
 * cookie store. loadPurchaseTokens fills the set. setPlenigoCookie then joins the tokens with
 * commas, Base64-encodes them and sets a plenigoTokens cookie for the domain in
 * R.string.cookie_domain.
 */
package app.billing;

import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.container.AppContainer;

public abstract class PlenigoCookieManager {
    /**
     * Each load replaces this set rather than clearing it. As a HashSet it drops duplicate tokens
     * and gives no fixed order, so the order of the joined string can vary.
     */
    public static HashSet<String> purchaseTokens;

    static {
        PlenigoCookieManager.purchaseTokens = new HashSet<String>();
    }

    public static void setPlenigoCookie() {
        // With no tokens nothing is written, and a cookie set earlier stays in place.
        if (PlenigoCookieManager.purchaseTokens.isEmpty()) {
            return;
        }
        HashSet<String> purchaseTokens2 = PlenigoCookieManager.purchaseTokens;
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = purchaseTokens2.iterator();
        // Commas go only between items: {a, b} becomes "a,b".
        if (iterator.hasNext()) {
            while (true) {
                sb.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                sb.append((CharSequence) ",");
            }
        }
        String cookieString = sb.toString();
        Log.d("In_App_Purchase_Logging", "getting cookie string: " + cookieString);
        cookieString.getClass();
        // Flag 2 is Base64.NO_WRAP, so the value has no line breaks.
        String cookieStringBase64Encoded = Base64.encodeToString(cookieString.getBytes(ig.a_2.a), 2);
        cookieStringBase64Encoded.getClass();
        Log.d("In_App_Purchase_Logging", "as Base64: " + cookieStringBase64Encoded);
        // Max-Age 7776000 seconds is 90 days (7776000 / 86400).
        String plenigoCookie = "plenigoTokens=" + cookieStringBase64Encoded + ";Path=/;Max-Age=7776000";
        MainApplication application = MainApplication.instance;
        String domain;
        String cookieDomain = AppContainer.getApplication().getString(R.string.cookie_domain);
        cookieDomain.getClass();
        String value = plenigoCookie;
        Log.d("In_App_Purchase_Logging", "setCookie: Domain = " + cookieDomain + " | value = " + value);
        CookieManager cookieManager = CookieManager.getInstance();
        domain = AppContainer.getApplication().getString(R.string.cookie_domain);
        domain.getClass();
        String variable = value;
        cookieManager.setCookie(domain, variable);
    }

    public static void loadPurchaseTokens(ArrayList<IapPurchase> purchases) {
        purchases.getClass();
        PlenigoCookieManager.purchaseTokens = new HashSet<String>();
        for (IapPurchase purchase : purchases) {
            PlenigoCookieManager.purchaseTokens.add(purchase.plenigoToken);
        }
    }
}
