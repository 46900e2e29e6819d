package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's errors (see com.chartboost.sdk.Chartboost).
 */
public final class CBError {
    /**
     * Only NO_AD_FOUND here, unlike the SDK's fuller set.
     */
    public enum CBImpressionError {
        NO_AD_FOUND
    }

    public enum CBClickError {
    }

    private CBError() {
    }
}
