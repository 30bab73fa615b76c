/*
 * Robolectric tests for blocking cameras through device administration. They cover main's admin
 * buttons, the slider images, the ongoing notification with id 2 and its tap action, and the
 * refusals when admin is missing or the SDK is above 29. They also cover the home-screen widget,
 * whose service is run through Host.runNextService. adminOnSdk29 fakes both SDK 29 and an active
 * admin. The @After method puts SDK_INT back because it is a static field every later test would
 * see.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.AdminManager;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The library's admin receiver under the app's package; both the request intent and the
     * DevicePolicyManager checks use it.
     */
    private final ComponentName admin = new ComponentName("app.lcs.camerablock", AdminManager.AdminReceiver.class.getName());
    private DevicePolicyManager dpm;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        dpm = (DevicePolicyManager) Host.app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** A device reporting SDK 29 where the user has made the app a device administrator. */
    private void adminOnSdk29() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        shadowOf(dpm).setActiveAdmin(admin);
    }

    /** Finger down at x0, moved to x1, lifted. */
    private static void touch(View v, float x0, float x1) {
        // With x0 equal to x1 no move is sent, which makes a tap; otherwise it is a drag. The 2000
        // ms idle lets posted work finish before asserting.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, 5, 0));
        if (x1 != x0) v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x1, 5, 0));
        Host.idle(2000);
    }

    @Test
    public void adminButtonsAskForDeviceAdminAndOpenAdminSettings() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        main m = Host.startMain(null).get();
        m._btnadmin.getObject().performClick();
        Intent i = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, i.getAction());
        assertEquals(admin, i.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertTrue(i.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION).startsWith("Make Camera Block a device"));
        shadowOf(dpm).setActiveAdmin(admin);
        // Once admin is active, the same button starts nothing.
        m._btnadmin.getObject().performClick();
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        m._btnadmins.getObject().performClick();
        assertEquals("com.android.settings/.DeviceAdminSettings",
                shadowOf(Host.app()).getNextStartedActivity().getComponent().flattenToShortString());
        // Starts that resolve nowhere now throw, so the settings button falls back to its toast.
        shadowOf(Host.app()).checkActivities(true);
        m._btnadmins.getObject().performClick();
        assertEquals("failed to launch device admin settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderBlocksAndUnblocksWithStatusAndNotification() throws Exception {
        adminOnSdk29();
        main m = Host.startMain(null).get();
        touch(m._imgoff.getObject(), 5, 5);
        assertTrue(dpm.getCameraDisabled(admin));
        assertEquals("blocked", m._lblstatus.getText());
        // After blocking, the off image has moved to the on image's position.
        assertEquals(m._imgon.getLeft(), m._imgoff.getLeft());
        // The notification comes from a started service, which only runs when the test runs it.
        Host.runNextService();
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("Cameras: blocked", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to unblock", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.cnotif, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Host.idle(1000);
        // Statics are reset, so the "blocked" status after restart must come from stored or device
        // state.
        Host.newProcess();
        m = Host.startMain(null).get();
        assertEquals("blocked", m._lblstatus.getText());
        // A drag from 40 to 0 unblocks and removes the notification.
        touch(m._imgoff.getObject(), 40, 0);
        assertFalse(dpm.getCameraDisabled(admin));
        assertEquals("not blocked", m._lblstatus.getText());
        assertNull(shadowOf(nm).getNotification(2));
    }

    @Test
    public void tappingTheNotificationUnblocks() throws Exception {
        adminOnSdk29();
        ActivityController<main> c = Host.startMain(null);
        c.get()._imgon.getObject().performClick();
        Host.idle(2000);
        Host.runNextService();
        assertTrue(dpm.getCameraDisabled(admin));
        shadowOf(nm).getNotification(2).contentIntent.send();
        // The PendingIntent starts main; the test delivers it as a new intent into the existing
        // activity through pause, newIntent and resume.
        c.pause().newIntent(shadowOf(Host.app()).getNextStartedActivity()).resume();
        Host.idle(100);
        assertEquals("Unblocked the cameras", ShadowToast.getTextOfLatestToast());
        assertFalse(dpm.getCameraDisabled(admin));
        assertEquals("not blocked", c.get()._lblstatus.getText());
        assertNull(shadowOf(nm).getNotification(2));
    }

    @Test
    public void withoutAdminOrOnAndroid11TheSliderRefusesAndGoesBack() {
        main m = Host.startMain(null).get();
        // Running at SDK 35, the first attempt shows a dialog, and the second shows only a toast.
        m._imgon.getObject().performClick();
        Host.idle(2000);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("Sorry, Camera Block does not work in Android 11+"));
        assertNull(ShadowToast.getLatestToast());
        m._imgon.getObject().performClick();
        Host.idle(2000);
        assertEquals("Sorry, Camera Block does not work in Android 11+", ShadowToast.getTextOfLatestToast());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        touch(m._imgoff.getObject(), 5, 5);
        assertEquals("Activate Camera Block\nas device administrator first.", ShadowToast.getTextOfLatestToast());
        // A refused drag snaps the off image back to _camoffleft and leaves _cameradisabled false.
        assertEquals(main._camoffleft, m._imgoff.getLeft());
        assertFalse(main._cameradisabled);
    }

    private static boolean shows(View w, int id, String asset) {
        return ((BitmapDrawable) ((ImageView) w.findViewById(id)).getDrawable()).getBitmap()
                .sameAs(Common.LoadBitmap(Common.File.getDirAssets(), asset).getObject());
    }

    /** Taps the widget's imageview1; the host hands the click to the receiver and runs the service. */
    private static String tapWidget(View w) {
        w.findViewById(R.id.svcwidget_imageview1).performClick();
        Host.idle(10);
        Host.runNextService();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void widgetShowsTheStateAndItsTapToggles() {
        adminOnSdk29();
        AppWidgetManager awm = AppWidgetManager.getInstance(Host.app());
        // Binds widget id 7 to the receiver. The update broadcast then starts the service that
        // draws the views.
        shadowOf(awm).bindAppWidgetId(7, new ComponentName(Host.app(), svcwidget.svcwidget_BR.class));
        new svcwidget.svcwidget_BR().onReceive(Host.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        Service s = Host.runNextService();
        View w = shadowOf(awm).getViewFor(7);
        // Not blocked draws on.png on the first image and empty.png on the second.
        assertTrue(shows(w, R.id.svcwidget_imageview1, "on.png") && shows(w, R.id.svcwidget_imageview2, "empty.png"));
        assertFalse(shadowOf(s).isStoppedBySelf());
        Host.idle(500);
        // The service stops itself within 500 ms of starting.
        assertTrue(shadowOf(s).isStoppedBySelf());

        assertEquals("Blocked the cameras", tapWidget(w));
        assertTrue(dpm.getCameraDisabled(admin));
        assertTrue(shows(w, R.id.svcwidget_imageview2, "off.png"));
        assertEquals("Unblocked the cameras", tapWidget(w));
        assertFalse(dpm.getCameraDisabled(admin));
        assertTrue(shows(w, R.id.svcwidget_imageview2, "empty.png"));

        dpm.removeActiveAdmin(admin);
        assertEquals("Activate Camera Block\nas device administrator first.", tapWidget(w));
        // Without admin the widget tap also opens main.
        assertEquals(main.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertEquals("Sorry, Camera Block does not work in Android 11+", tapWidget(w));
    }
}
