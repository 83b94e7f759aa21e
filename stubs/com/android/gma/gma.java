// Stand-in for an outside ad SDK: starting it does nothing here.
package com.android.gma;

import android.app.Activity;

public class gma {
    public static void Start(Activity activity) {
    }
}
