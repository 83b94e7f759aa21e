package com.velsavio;

import android.content.Intent;

public class UtilsAppLinks
{
    private static String appLink;

    /** Keeps the link of a VIEW intent for the game; returns whether the intent was one. */
    public static boolean HandleAppLinkIntent(Intent intent)
    {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null)
            return false;

        appLink = intent.getData().toString();
        return true;
    }

    public static String GetAppLink()
    {
        return appLink;
    }
}
