/*
 * Lets plugins register activity listeners, queue work for a threading context, and reach the
 * activity.
 */
package com.velsavio.framework;

import android.app.Activity;

public interface VelsavioFacilitator {
    boolean addListener(ActivityListener listener);
    boolean removeListener(ActivityListener listener);
    void queueEvent(ThreadingContext context, Runnable runnable);
    Activity getActivity();
}
