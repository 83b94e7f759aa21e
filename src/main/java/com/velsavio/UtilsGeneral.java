/*
 * Holds two static values for the game: the tablet flag, read from a resource in OnCreate, and the
 * advertising ID. OnCreate needs UnityPlayer.currentActivity to be set, and IsTablet returns false
 * until OnCreate runs.
 */
package com.velsavio;

import com.unity3d.player.UnityPlayer;
import com.velsavio.utils.R;

public class UtilsGeneral
{
    private static boolean isTablet;
    // Set from the advertising ID thread, read by the game.
    private static volatile String advertisingId;

    public static void OnCreate()
    {
        isTablet = UnityPlayer.currentActivity.getResources().getBoolean(R.bool.is_tablet);
    }

    public static boolean IsTablet()
    {
        return isTablet;
    }

    public static void SetAdvertisingId(String id)
    {
        advertisingId = id;
    }

    public static String GetAdvertisingId()
    {
        return advertisingId;
    }
}
