/*
 * Names the thread a queued event is meant for: Android UI or Unity.
 */
package com.velsavio.framework;

public enum ThreadingContext {
    AndroidUi,
    Unity
}
