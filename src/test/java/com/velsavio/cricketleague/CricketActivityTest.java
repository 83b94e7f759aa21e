/*
 * Robolectric tests drive CricketActivity through its lifecycle and check how it uses the shared
 * pieces: the facilitator and its listeners, queued events, app links, the tablet flag, the
 * advertising ID and notifications. Listeners are reflection proxies that log each call into the
 * calls list, and some remove themselves inside a callback to check that dispatch tolerates
 * removal. Static values in the utility classes persist across launches within a test, so tests
 * reset or relaunch before asserting.
 */
package com.velsavio.cricketleague;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.ViewGroup;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.unity3d.player.UnityPlayer;
import com.velsavio.*;
import com.velsavio.framework.*;
import com.velsavio.mu_notifications.service.NotificationsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CricketActivityTest {
    /**
     * Log of "name method" strings and queued-event results, compared whole against the expected
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Stops after onCreate so each test drives the remaining lifecycle steps itself.
     */
    private static ActivityController<CricketActivity> launch(Intent intent) {
        return Robolectric.buildActivity(CricketActivity.class, intent).create();
    }

    /**
     * A null name makes a silent listener; removesOn names the callback in which the listener
     * removes itself from the facilitator, after logging it.
     */
    private ActivityListener listener(String name, String removesOn) {
        return (ActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ActivityListener.class},
                (proxy, method, args) -> {
                    // Answering hashCode and equals by identity keeps them out of the log and
                    // makes each proxy equal only to itself, which the duplicate check relies on.
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (name != null) calls.add(name + " " + method.getName());
                    if (method.getName().equals(removesOn)) Velsavio.getFacilitator().removeListener((ActivityListener) proxy);
                    return null;
                });
    }

    /** The README's start command: the game as Android's launcher starts it, its log on the console. */
    @Test
    public void launcherStartsTheGame() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest rather than naming a class.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();

        assertTrue(activity.isResumed());
        assertSame(activity, Velsavio.getFacilitator());
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(com.velsavio.cricketleague.resources.R.style.McCustomTheme, activity.getThemeResId());
    }

    @Test
    public void pluginSeesLifecycleInRegistrationOrder() {
        ActivityController<CricketActivity> controller = launch(null);
        CricketActivity activity = controller.get();
        VelsavioFacilitator facilitator = Velsavio.getFacilitator();
        assertSame(activity, facilitator.getActivity());
        ActivityListener first = listener("a", null);
        assertTrue(facilitator.addListener(first));
        // A second add of the same listener returns false, so it still gets one call per event.
        assertFalse(facilitator.addListener(first));
        // These three silent listeners sit between a and b and each leave on a different event, so
        // b must still receive that event and every later one.
        for (String event : "onLowMemory onSaveInstanceState onRequestPermissionsResult".split(" "))
            facilitator.addListener(listener(null, event));
        facilitator.addListener(listener("b", null));
        // Removed in its first onStart, so the onStart after restart reaches only a and b.
        facilitator.addListener(listener("once", "onStart"));

        // This call comes before start and is absent from the expected log, so listeners are
        // expected to hear nothing before onStart.
        activity.onLowMemory();
        controller.start();
        assertTrue(CricketActivity.isAppForeground);
        controller.resume().visible().windowFocusChanged(true);
        activity.onLowMemory();
        activity.onNewIntent(new Intent("next"));
        // onNewIntent is expected to replace the activity's intent.
        assertEquals("next", activity.getIntent().getAction());
        controller.saveInstanceState(new Bundle()).pause().stop();
        assertFalse(CricketActivity.isAppForeground);
        controller.restart();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onActivityResult(2, 0, null);
        controller.destroy();

        List<String> expected = new ArrayList<>();
        for (String event : ("onStart onResume onWindowFocusChanged onLowMemory onNewIntent onSaveInstanceState onStop"
                + " onRestart onStart onRequestPermissionsResult onActivityResult onDestroy").split(" ")) {
            expected.add("a " + event);
            expected.add("b " + event);
        }
        // Index 2 places it after "a onStart" and "b onStart", matching registration order.
        expected.add(2, "once onStart");
        assertEquals(expected, calls);
    }

    @Test
    public void queuedEventsRunOnTheUiThread() throws Exception {
        launch(null);
        // Queuing from a background thread shows whether each event is posted to the main looper
        // rather than run on the caller.
        Thread other = new Thread(() -> {
            for (ThreadingContext context : ThreadingContext.values())
                Velsavio.getFacilitator().queueEvent(context,
                        () -> calls.add(context + " " + (Looper.myLooper() == Looper.getMainLooper())));
        });
        other.start();
        other.join();
        // Queued runnables wait until the main looper is idled; both contexts are expected to run
        // there, in queue order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("AndroidUi true", "Unity true"), calls);
    }

    @Test
    public void appLinkIsHandledOnceAndOtherIntentsLeftAlone() {
        ActivityController<CricketActivity> controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cricket://match/7")));
        controller.start().resume();
        assertEquals("cricket://match/7", UtilsAppLinks.GetAppLink());
        // After the link is taken, the intent is expected to be null so a later resume does not
        // handle it again, while a MAIN intent is kept.
        assertNull(controller.get().getIntent());
        controller.pause().resume();
        assertNull(controller.get().getIntent());
        assertEquals(Intent.ACTION_MAIN, launch(new Intent(Intent.ACTION_MAIN)).start().resume().get().getIntent().getAction());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenIsATablet() {
        // The sw600dp qualifier selects the resources under which is_tablet is expected to be
        // true.
        launch(null);
        assertTrue(UtilsGeneral.IsTablet());
    }

    /**
     * Shadow making the Play Services check return 0, the success code, so the activity goes on to
     * fetch the advertising ID.
     */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class AvailablePlayServices {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) { return 0; }
    }

    @Implements(AdvertisingIdClient.class)
    public static class AdvertisingIdService {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) { return new AdvertisingIdClient.Info("ad-id-42", false); }
    }

    @Test
    @Config(shadows = {AvailablePlayServices.class, AdvertisingIdService.class})
    public void advertisingIdIsStoredWhenPlayServicesIsAvailable() throws Exception {
        // Clears any ID left by an earlier launch, so only this launch can satisfy the loop.
        UtilsGeneral.SetAdvertisingId(null);
        launch(null);
        // The ID arrives from another thread, so the test polls up to 100 times at 50 ms, about
        // five seconds.
        for (int i = 0; i < 100 && UtilsGeneral.GetAdvertisingId() == null; i++)
            Thread.sleep(50);
        assertEquals("ad-id-42", UtilsGeneral.GetAdvertisingId());
    }

    @Test
    public void notificationsAreSetUp() {
        // The google.message_id key marks the extras as a tapped notification, so the whole
        // bundle, including match, is kept.
        CricketActivity activity = launch(new Intent().putExtra("google.message_id", "m1").putExtra("match", "final")).get();
        assertEquals("final", NotificationsService.GetLaunchNotification().getString("match"));
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(NotificationsService.CHANNEL_ID));
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once granted, a new launch makes no request, and its MAIN intent without a message ID
        // clears the stored notification.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(launch(new Intent(Intent.ACTION_MAIN)).get()).getLastRequestedPermission());
        assertNull(NotificationsService.GetLaunchNotification());
    }
}
