// Stand-in for the in-app messaging library's impression record (the messaging service is not available here).
package k9;

/**
 * A record of campaign impressions, stored as serialized bytes.
 */
public final class n2_2 {
}
