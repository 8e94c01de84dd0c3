package app.support2;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

/** Manages an asynchronous request to the Google Play Store. */
public final class BillingServiceCall implements Callable<Bundle> {
  public final BillingClient billingClient;
  public final int apiVersion;
  public final String sku;
  public final String skuType;
  public final Bundle extraParams;

  /**
   * @param client The {@link BillingClient} that is making this request.
   * @param apiVersion API version of the requested service call.
   * @param sku The SKU.
   * @param skuType The type of SKU.
   * @param onError Not used.
   * @param extraParams Additional parameters.
   */
  public BillingServiceCall(
      BillingClient client,
      int apiVersion,
      String sku,
      String skuType,
      BraleTorFactory onError,
      Bundle extraParams) {
    billingClient = client;
    this.apiVersion = apiVersion;
    this.sku = sku;
    this.skuType = skuType;
    this.extraParams = extraParams;
  }

  /**
   * Never throws: failures become response bundles. A dead binder is reported as disconnected and
   * anything else as an error, with exception details attached when available.
   */
  @Override
  public final Bundle call() {
    // Execute the Service call with whatever parameters.
    BillingClient client = this.billingClient;
    int version = this.apiVersion;
    String sku = this.sku;
    String type = this.skuType;
    Bundle params = this.extraParams;

    try {
      com.google.android.gms.internal.play_billing.c_2 localService;
      // The service reference is read under the client lock, but the remote call runs outside it,
      // so a slow call does not block other users of the lock.
      synchronized (client.lock) {
        localService = client.service;
      }
      // A missing connection is returned as a disconnected response, not thrown.
      if (localService == null) {
        return com.google.android.gms.internal.play_billing.u_2.c(BillingResponses.serviceDisconnected, 107);
      }
      String packageName = client.context.getPackageName();

      return ((com.google.android.gms.internal.play_billing.a_2) localService)
          .L2(
              version,
              packageName,
              sku,
              type,
              params);

    } catch (DeadObjectException e) {
      String details = ExceptionDetails.describe(e);
      Bundle response =
          com.google.android.gms.internal.play_billing.u_2.c(BillingResponses.serviceDisconnected, 5);
      if (details != null) {
        response.putString("ADDITIONAL_LOG_DETAILS", details);
      }
      return response;
    } catch (Exception e) {
      String details = ExceptionDetails.describe(e);
      Bundle response = com.google.android.gms.internal.play_billing.u_2.c(BillingResponses.error, 5);
      if (details != null) {
        response.putString("ADDITIONAL_LOG_DETAILS", details);
      }
      return response;
    }
  }
}
