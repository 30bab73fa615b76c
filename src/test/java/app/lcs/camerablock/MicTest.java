/*
 * Follows the microphone block from the slider, the notification and the home-screen widget
 * through the muter service, checking mute state, counters, alarms and prefs. Services the app
 * starts wait in the host's queue until a test calls run or Host.runNextService, so each step runs
 * them in order before checking. Host.idle moves the clock, so the 500 ms re-mute, the 30-minute
 * limit and the delayed labels are all reached by waiting.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MicTest {
    private AudioManager audio;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        audio = (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);
        alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** With main showing, a tap on the slider's "on" side blocks, BACK closes the Pro message box, muter runs. */
    private static Service block() {
        ((View) main.mostCurrent._imgonm.getObject()).performClick();
        // The second's wait covers the slider and the Pro message box that blocking opens.
        Host.idle(1000);
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        box.onBackPressed();
        Host.idle(100);
        assertFalse(box.isShowing());
        Service s = run(muter.class);
        while (shadowOf(Host.app()).getNextStoppedService() != null) ;
        return s;
    }

    /** Runs the services the app asked for, as the host would, up to the first of cls. */
    private static Service run(Class<?> cls) {
        Service s;
        while (!cls.isInstance(s = Host.runNextService())) assertNotNull(s);
        return s;
    }

    private static String stopped() {
        // Throws if nothing was stopped, so it also checks that a stop happened.
        return shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName();
    }

    private static String title(Service s) {
        return shadowOf(s).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void sliderBlocksMutesAndCountsThenUnblocksAndUnmutes() throws Exception {
        Host.startMain(null);
        Service s = block();
        // Two seconds of blocking give the counts below: four muted out of five checks.
        Host.idle(2000);
        main m = main.mostCurrent;
        assertEquals("blocking", m._lblstatusm.getText());
        assertEquals(true, main._prefs._getdefault("BlockMic", false));
        assertTrue(audio.isMicrophoneMute());
        assertEquals(4, muter._mutedcnt);
        assertEquals(5, muter._totalcnt);
        // The service runs in the foreground under notification id 1 and keeps one alarm while
        // blocking.
        assertEquals(1, shadowOf(s).getLastForegroundNotificationId());
        assertEquals("Microphone: blocking", title(s));
        assertEquals(1, alarms.getScheduledAlarms().size());
        audio.setMicrophoneMute(false);
        Host.idle(500);
        // Unmuting from outside is undone within the next 500 ms.
        assertTrue(audio.isMicrophoneMute());

        View knob = (View) m._imgoffm.getObject();
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down and an up 50 ms apart on the off knob count as a tap, which unblocks.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle(100);
        assertEquals("not blocking", m._lblstatusm.getText());
        assertEquals(false, main._prefs._getdefault("BlockMic", true));
        assertFalse(audio.isMicrophoneMute());
        // Unblocking cancels the alarm and stops muter.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(muter.class.getName(), stopped());
        s.onDestroy();
        Host.idle(2000);
        // Destroying the service afterwards does not mute again.
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void inACallTheMicIsUnblockedAndBlockedAgainAfter() throws Exception {
        Host.startMain(null);
        // Set before blocking, so muter starts with it on.
        main._prefs._put("UnblockOnCall", true);
        Service s = block();
        audio.setMode(AudioManager.MODE_IN_CALL);
        Host.idle(500);
        // In a call the mic is unmuted and the notification title says why.
        assertFalse(audio.isMicrophoneMute());
        assertEquals("Microphone: unblocked for call", title(s));
        audio.setMode(AudioManager.MODE_NORMAL);
        Host.idle(500);
        assertEquals("Microphone: blocking", title(s));
        // Leaving the call retitles and toasts at once; the re-mute follows on a later tick.
        assertEquals("Blocking the microphone", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        assertTrue(audio.isMicrophoneMute());
    }

    @Test
    public void withoutProBlockingStopsAfterThirtyMinutes() throws Exception {
        Host.startMain(null);
        Service s = block();
        // Without Pro, 100 ms short of 30 minutes still blocks and 100 ms past it has stopped.
        Host.idle(30 * 60 * 1000 - 100);
        assertTrue(muter._blockmic);
        Host.idle(200);
        assertFalse(muter._blockmic);
        assertEquals(false, main._prefs._getdefault("BlockMic", true));
        assertEquals("not blocking", main.mostCurrent._lblstatusm.getText());
        // The limit undoes everything blocking started: foreground, service, alarm, pref and
        // label.
        assertTrue(shadowOf(s).isForegroundStopped());
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void notificationTapOpensMainAndUnblocks() throws Exception {
        ActivityController<main> c = Host.startMain(null);
        Service s = block();
        // The notification's content intent is the one a tap would send; its tag extra marks it.
        Intent tap = shadowOf(shadowOf(s).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals("xx", tap.getStringExtra("Notification_Tag"));
        while (shadowOf(Host.app()).getNextStartedService() != null) ;
        // newIntent between pause and resume delivers the tap as the system would to a running
        // main.
        c.pause().newIntent(tap).resume();
        Host.idle(100);
        assertEquals("Unblocked the microphone", ShadowToast.getTextOfLatestToast());
        assertEquals("not blocking", main.mostCurrent._lblstatusm.getText());
        assertFalse(audio.isMicrophoneMute());
        // Main unblocks, then moves its task back instead of staying in front.
        assertTrue(shadowOf(c.get()).isTaskMovedToBack());
        assertEquals(muter.class.getName(), stopped());
        assertEquals(svcwidgetm.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void longPressShowsBlockStatisticsUntilTappedOrBack() throws Exception {
        ActivityController<main> c = Host.startMain(null);
        block();
        Host.idle(1250);
        main m = main.mostCurrent;
        ViewGroup g = (ViewGroup) m._pnlmain.getObject();
        View info = null;
        // The stats target is found as the long-clickable child of pnlmain.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).isLongClickable()) info = g.getChildAt(i);
        info.performLongClick();
        assertTrue(m._lblecho.getVisible());
        Host.idle(1000);
        // After a second the echo reads muted/total and the percent: 4/5 gives 80%.
        assertEquals("Block success: \n4/5   80%", m._lblecho.getText());
        ((View) m._lblecho.getObject()).performClick();
        assertFalse(m._lblecho.getVisible());
        // Clearing the text and waiting past the next update proves no later tick writes to the
        // hidden label.
        m._lblecho.setText("");
        Host.idle(1100);
        assertEquals("", m._lblecho.getText());
        info.performLongClick();
        // BACK also hides the stats and does not finish main.
        c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        assertFalse(m._lblecho.getVisible());
        m._lblecho.setText("");
        Host.idle(1100);
        assertEquals("", m._lblecho.getText());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void widgetTapBlocksThenUnblocks() throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(Host.app());
        // Binds widget id 1 to the provider so the update broadcast has a widget to fill.
        shadowOf(awm).bindAppWidgetId(1, new ComponentName(Host.app(), svcwidgetm.svcwidgetm_BR.class));
        new svcwidgetm.svcwidgetm_BR().onReceive(Host.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        Host.runNextService();
        // A tap on the widget's first image sends the toggle to svcwidgetm.
        shadowOf(awm).getViewFor(1).findViewById(R.id.svcwidgetm_imageview1).performClick();
        Host.idle(10);
        run(svcwidgetm.class);
        assertEquals("Blocking the microphone for 30 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals(true, svcwidgetm._prefstore._getdefault("BlockMic", false));
        run(muter.class);
        Host.idle(600);
        assertTrue(audio.isMicrophoneMute());
        // While blocking the widget shows off.png; after unblocking, empty.png.
        assertWidgetImage(awm, "off.png");

        shadowOf(awm).getViewFor(1).findViewById(R.id.svcwidgetm_imageview1).performClick();
        Host.idle(10);
        run(svcwidgetm.class);
        assertEquals("Unblocked the microphone", ShadowToast.getTextOfLatestToast());
        assertEquals(false, svcwidgetm._prefstore._getdefault("BlockMic", true));
        assertFalse(audio.isMicrophoneMute());
        assertEquals(muter.class.getName(), stopped());
        assertWidgetImage(awm, "empty.png");
    }

    private static void assertWidgetImage(AppWidgetManager awm, String file) {
        ImageView v = shadowOf(awm).getViewFor(1).findViewById(R.id.svcwidgetm_imageview2);
        // sameAs compares size, config and pixels, so the widget must show exactly that asset.
        assertTrue(((BitmapDrawable) v.getDrawable()).getBitmap()
                .sameAs(Common.LoadBitmap(Common.File.getDirAssets(), file).getObject()));
    }
}
