// Stand-in for the in-app billing helper's inventory (a billing service is not rebuilt): it holds
// no purchase.
package ru.sp.ltewifi.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** One of the code's hidden key pieces: the stand-in holds none. */
    public static String gk3() {
        return "";
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
