// Stand-in for the ads SDK's mute-reason pair.
package ads.client;

/**
 * A reason an ad may be muted: its id and description.
 */
public final class MuteReasonPair {
    public final String id;
    public final String description;

    public MuteReasonPair(String id, String description) {
        this.id = id;
        this.description = description;
    }
}
