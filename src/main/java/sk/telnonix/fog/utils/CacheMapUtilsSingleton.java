package sk.telnonix.fog.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of texts, keyed by the tag of the view that shows them.
 */
public class CacheMapUtilsSingleton {
    private static final CacheMapUtilsSingleton INSTANCE = new CacheMapUtilsSingleton();

    private final Map<String, String> cacheMap = new ConcurrentHashMap<>();

    public static CacheMapUtilsSingleton getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCacheMap() {
        return cacheMap;
    }
}
