// Stand-in for the Play services API manager's key of an API connection.
package apimanager;

/**
 * Names one API connection; keys with the same name are equal.
 */
public final class ApiKey {
    public final String name;

    public ApiKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKey && name.equals(((ApiKey) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
