package purchases;

/** Marks a screen that hosts the in-app billing flow. */
public interface BillingHost {
}
