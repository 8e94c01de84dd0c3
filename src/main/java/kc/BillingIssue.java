package kc;

/** Why products are reported as unfetched. */
public enum BillingIssue {
    UNFETCHED_PRODUCT_DURING_QUERY_FOR_LOCALIZED_PRICE,
    UNFETCHED_PRODUCT_DURING_QUERY_FOR_ELIGIBILITY
}
