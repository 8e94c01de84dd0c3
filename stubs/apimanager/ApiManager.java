// Stand-in for the Play services API manager.
package apimanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the open API connections by key.
 */
public class ApiManager {
    public final Map<ApiKey, ApiConnection> connections = new ConcurrentHashMap<>();
}
