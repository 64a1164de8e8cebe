// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";
    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
