// Stand-in for the in-app billing helper's purchase (a billing service is not rebuilt).
package ru.sp.ltewifi.billing.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    /** One of the code's hidden key pieces: the stand-in holds none. */
    public static String gk4() {
        return "";
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
