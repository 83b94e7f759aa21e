/*
 * Holds one process-wide facilitator in a static field; getFacilitator returns null until
 * setFacilitator is called.
 */
package com.velsavio.framework;

public final class Velsavio {
    private static VelsavioFacilitator facilitator;

    private Velsavio() {}

    public static void setFacilitator(VelsavioFacilitator facilitator) {
        Velsavio.facilitator = facilitator;
    }

    public static VelsavioFacilitator getFacilitator() {
        return facilitator;
    }
}
