/*
 * Builds flow parameters for one product and one offer token. A DataPair first holds the product
 * details together with the token from the product's own offer details. The non-empty token from
 * offerResult.callback then replaces it. The returned builder carries that single product entry
 * and a subscription update with mode 0 and enabled set.
 */
package app.billing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import be.UpdateConfig;
import flags.RequestFlags;
import m7.FlowConfigBuilder;
import ma.DataPair;
import n3.ProductInfo;
import n3.ProductParams;
import qa.Check;

public final class OfferTokenRequestFactory {
    public static FlowConfigBuilder buildOfferTokenRequest(ProductInfo productDetails, SheetSettleRunnable offerResult) {
        DataPair paramsBuilder = new DataPair(1);
        paramsBuilder.first = productDetails;
        if (productDetails.getOfferDetails() != null) {
            productDetails.getOfferDetails().getClass();
            String offerToken = productDetails.getOfferDetails().offerToken;
            if (offerToken != null) {
                paramsBuilder.second = offerToken;
            }
        }
        // callback is cast to String and must be non-null; a null throws NullPointerException at
        // getClass.
        String token = (String) offerResult.callback;
        token.getClass();
        // When non-empty, this token always overrides the one taken from getOfferDetails.
        if (!TextUtils.isEmpty(token)) {
            paramsBuilder.second = token;
            List productParams = RequestFlags.listOf(new ProductParams(paramsBuilder));
            FlowConfigBuilder builder = new FlowConfigBuilder(1, false);
            UpdateConfig updateConfig = new UpdateConfig(1);
            updateConfig.mode = 0;
            updateConfig.enabled = true;
            builder.subscriptionUpdate = updateConfig;
            builder.productParamsList = new ArrayList<>(productParams);
            return builder;
        }
        // An empty token reaches Check.fail; if that call returns, the method returns null instead
        // of a builder.
        Check.fail("offerToken can not be empty");
        return null;
    }
}
