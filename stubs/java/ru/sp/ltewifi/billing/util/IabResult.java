// Stand-in for the in-app billing helper's result (a billing service is not rebuilt).
package ru.sp.ltewifi.billing.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** One of the code's hidden key pieces: the stand-in holds none. */
    public static String gk2() {
        return "";
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
