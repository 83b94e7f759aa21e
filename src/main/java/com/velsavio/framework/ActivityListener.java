/*
 * Declares one callback for each activity lifecycle or system event, each taking that event's
 * Android arguments, so that listeners added through the facilitator can follow the activity.
 */
package com.velsavio.framework;

import android.content.Intent;
import android.os.Bundle;

/** Receives the activity's lifecycle, in the order that listeners were added. */
public interface ActivityListener {
    void onStart();
    void onStop();
    void onResume();
    void onRestart();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void onWindowFocusChanged(boolean hasFocus);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onLowMemory();
}
