/*
 * Stand-in for com.appnext.core.AppnextError of the Appnext SDK, an outside library that is not
 * served here: the error a BannerListener receives, with its message.
 */
package com.appnext.core;

public class AppnextError {

    public static final String CONNECTION_ERROR = "Connection Error";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
