/*
 * Hosts a UnityPlayer view as the whole content of an Activity and records whether its window has
 * focus, which UnityHasFocus reports; the flag stays false until the first focus change.
 */
package com.velsavio;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class GameActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;
    private boolean unityHasFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        unityHasFocus = hasFocus;
    }

    public boolean UnityHasFocus()
    {
        return unityHasFocus;
    }
}
