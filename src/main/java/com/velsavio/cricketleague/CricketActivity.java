/*
 * Acts as the game's main Android activity. Each lifecycle and result callback is first passed to
 * the registered ActivityListener objects and then to the base GameActivity. In onCreate the
 * activity registers itself with Velsavio as the facilitator, so other code can add listeners and
 * queue work on the UI thread. It also sets up notifications and, when Google Play services is
 * available, reads the advertising ID on a background thread. A static flag records whether an
 * instance is between onStart and onStop.
 */
package com.velsavio.cricketleague;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.gma.gma;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.velsavio.GameActivity;
import com.velsavio.UtilsAppLinks;
import com.velsavio.UtilsGeneral;
import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioFacilitator;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.mu_notifications.service.NotificationsService;
import com.tfive.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

@SuppressWarnings("unused")
public class CricketActivity extends GameActivity implements VelsavioFacilitator
{
    /**
     * Becomes true after onStart and false after onStop. Because it is static, it reflects the
     * latest instance and can be read without a reference to the activity.
     */
    public static boolean isAppForeground = false;

    /**
     * The set keeps insertion order, so listeners are notified in the order they were added.
     * Adding the same listener a second time is ignored.
     */
    private LinkedHashSet<ActivityListener> activityListeners = new LinkedHashSet<>();

    @Override
    public boolean addListener(ActivityListener listener) {
        // Returns true only when the listener was not already present, and false for a duplicate.
        return activityListeners.add(listener);
    }

    @Override
    public boolean removeListener(ActivityListener listener) {
        return activityListeners.remove(listener);
    }

    @Override
    public void queueEvent(ThreadingContext context, Runnable runnable) {
        // Every context, AndroidUi or any other, ends up in runOnUiThread. That call runs the task
        // immediately when already on the UI thread and posts it otherwise.
        switch (context) {
            case AndroidUi:
                runOnUiThread(runnable);
                break;
            default: runOnUiThread(runnable);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException. Every forwarding loop below follows the same
        // pattern.
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onNewIntent(intent);
        }

        Log.i("####", "#### --------------- CricketActivity - onNewIntent ---------------");

        // Replacing the stored intent lets the getIntent() check in onResume see the newly
        // delivered intent rather than the launch intent.
        setIntent(intent);
    }

    @Override
    public void onLowMemory()
    {
        // Ignore low-memory events while Unity is not focused
        if (!UnityHasFocus())
            return;

        // Listeners and super hear about low memory only when UnityHasFocus returns true.
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onLowMemory();
        }

        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onWindowFocusChanged(hasFocus);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both Start calls run before super.onCreate and before this activity is registered as the
        // facilitator.
        gma.Start(this);
        MainActivity.Start(this);

        Log.i("####", "#### --------------- CricketActivity - onCreate ---------------");

        super.onCreate(savedInstanceState);

        UtilsGeneral.OnCreate();

        Log.i("####", "#### --------------- CricketActivity - onCreate - set VelsavioFacilitator ---------------");

        // From this point, code going through Velsavio can reach addListener, queueEvent and
        // getActivity on this activity.
        Velsavio.setFacilitator(this);
        
        NotificationsService.init(this, getIntent());
        NotificationsService.InitRemoteNotifications();

        // The advertising ID is requested only when availability equals SUCCESS. With any other
        // result, no request is made.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
            GetAdvertisingIdThread();
    }

    @Override
    public void onDestroy() {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onStart();
        }

        super.onStart();
        // The flag is set only after the listeners and super have handled onStart.
        isAppForeground = true;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onStop() {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onStop();
        }

        super.onStop();
        isAppForeground = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume() {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onResume();
        }

        super.onResume();

        // When the app-link handler reports it handled the intent, the intent is cleared. A later
        // onResume then does not handle the same link again.
        if(UtilsAppLinks.HandleAppLinkIntent(getIntent())) {
            setIntent(null);
        }
    }

    @Override
    protected void onRestart() {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onRestart();
        }

        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for(ActivityListener activityListener : new ArrayList<>(activityListeners)){
            activityListener.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    void GetAdvertisingIdThread()
    {
        // getAdvertisingIdInfo blocks and cannot be called from the main thread, so it runs on its
        // own thread. The ID is stored through UtilsGeneral.SetAdvertisingId only when an Info
        // object comes back.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    // The context is taken from UnityPlayer.currentActivity instead of this
                    // activity.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity.getApplicationContext());
                    if (adInfo != null)
                        UtilsGeneral.SetAdvertisingId(adInfo.getId());
                }
                catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                }
            }
        });
        thread.start();
    }

    /**
     * Returns true when Play services is available. Otherwise it shows a resolution dialog with
     * request code 9000 if the error is user-resolvable, or finishes the activity, and returns
     * false in both cases.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {

                googleAPI.getErrorDialog(this, result,
                        9000).show();
            }
            else
                finish();
            return false;
        }
        return true;
    }
    @Override
    public Activity getActivity(){
        // Gives facilitator users the activity itself.
        return this;
    }
}
