package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's ad locations (see Chartboost).
 */
public final class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";

    private CBLocation() {
    }
}
