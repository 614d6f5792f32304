package appstore;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: every product is
 * unpaid. Only a test's own call marks one paid.
 */
public final class AppStoreBilling {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private AppStoreBilling() {
    }

    public static boolean isPurchased(String productId) {
        return PAID.contains(productId);
    }

    /**
     * For tests only.
     */
    public static void setPurchasedForTest(String productId, boolean paid) {
        if (paid) {
            PAID.add(productId);
        } else {
            PAID.remove(productId);
        }
    }
}
