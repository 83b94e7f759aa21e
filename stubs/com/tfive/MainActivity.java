// Stand-in for an outside library that the game starts with its activity: starting it does
// nothing here.
package com.tfive;

import android.app.Activity;

public class MainActivity {
    public static void Start(Activity activity) {
    }
}
