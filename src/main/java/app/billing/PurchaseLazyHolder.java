/*
 * Bundles five kf.j_2 holders and a scope that billing code shares. Each holder is made from a
 * c3.v_2 factory picked by one of the numbers 12 to 16. Other billing code casts what getValue
 * returns to a fixed helper type, so each number must stay paired with the field it fills.
 */
package app.billing;

public final class PurchaseLazyHolder {
    public final pg.c_2 scope;
    public final kf.j_2 lazyCookieStore;
    public final kf.j_2 lazyPurchaseHandler;
    public final kf.j_2 lazyPurchaseTracker;
    public final kf.j_2 lazyPurchaseFlow;
    public final kf.j_2 lazyErrorDialog;

    public PurchaseLazyHolder() {
        c3.v_2 cookieStoreFactory = new c3.v_2(12);
        this.lazyCookieStore = new kf.j_2(cookieStoreFactory);

        c3.v_2 purchaseHandlerFactory = new c3.v_2(13);
        this.lazyPurchaseHandler = new kf.j_2(purchaseHandlerFactory);

        c3.v_2 purchaseTrackerFactory = new c3.v_2(14);
        this.lazyPurchaseTracker = new kf.j_2(purchaseTrackerFactory);

        c3.v_2 purchaseFlowFactory = new c3.v_2(15);
        this.lazyPurchaseFlow = new kf.j_2(purchaseFlowFactory);

        c3.v_2 errorDialogFactory = new c3.v_2(16);
        this.lazyErrorDialog = new kf.j_2(errorDialogFactory);

        pg.c_2 scopeHolder = kg.w_2.b(kg.e0_2.a);
        this.scope = scopeHolder;
    }
}
