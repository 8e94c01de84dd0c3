/*
 * Value type for a push message with seven public fields, and equals, hashCode and toString all
 * cover every one of them.
 */
package push;

import zf.j_2;

public final class PushPayload {

    public boolean sound;

    public String description;

    public String largeImageUrl;

    public String title;

    public String smallImageUrl;

    public String url;

    public String subscription;

    /**
     * Equal only to another PushPayload of exactly this class whose six strings match pairwise
     * through j_2.a, where two nulls count as a match, and whose sound flags are the same.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && PushPayload.class.equals(o.getClass())) {
            PushPayload other = (PushPayload) o;

            String value = this.title;
            if (value != null ? !j_2.a(value, other.title) : other.title != null) {
                return false;
            }

            value = this.description;
            if (value != null ? !j_2.a(value, other.description) : other.description != null) {
                return false;
            }

            value = this.url;
            if (value != null ? !j_2.a(value, other.url) : other.url != null) {
                return false;
            }

            value = this.largeImageUrl;
            if (value != null ? !j_2.a(value, other.largeImageUrl) : other.largeImageUrl != null) {
                return false;
            }

            value = this.smallImageUrl;
            if (value != null ? !j_2.a(value, other.smallImageUrl) : other.smallImageUrl != null) {
                return false;
            }

            value = this.subscription;
            if (value != null ? !j_2.a(value, other.subscription) : other.subscription != null) {
                return false;
            }

            return this.sound == other.sound;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        String value = this.title;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.url;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.largeImageUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.smallImageUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.subscription;
        int combined = result + (value != null ? value.hashCode() : 0);
        return combined * 31 + Boolean.valueOf(this.sound).hashCode();
    }

    @Override
    public final String toString() {
        return super.toString() + "\n        title: " + this.title + "\n  description: " + this.description + "\n          url: " + this.url + "\n  large image: " + this.largeImageUrl + "\n  small image: " + this.smallImageUrl + "\n subscription: " + this.subscription + "\n        sound: " + this.sound;
    }

}
