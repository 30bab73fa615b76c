/*
 * Checks the settings screen opened from main's menu: the boxes and spinner start at their
 * defaults, and each change is saved to main's prefs and pushed to the statics that main and muter
 * read. It also checks that settings, when started other than through main, finishes at once.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /** Opens the settings screen from main's menu entry, as the host starts the activity asked for. */
    private static settings openSettings() throws Exception {
        // The label carries the spaces and tab prefix that menu texts have.
        main._smenu_click("  \tSettings");
        Intent i = shadowOf(main.mostCurrent).getNextStartedActivity();
        assertEquals(settings.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(settings.class, i).setup();
        Host.idle(100);
        return settings.mostCurrent;
    }

    @Test
    public void optionsShowDefaultsAndAreSavedAndActedOn() throws Exception {
        ActivityController<main> mc = Host.startMain(null);
        // muter is created so the new values can reach it.
        Robolectric.buildService(muter.class).create();
        settings s = openSettings();
        assertTrue(s._chkshowcamnotif.getObject().isChecked());
        assertFalse(s._chkhidemicblock.getObject().isChecked() || s._chkpartiallock.getObject().isChecked()
                || s._chkunblockoncall.getObject().isChecked());
        assertEquals("500 ms", s._spnfrequency.getObject().getSelectedItem());

        s._chkshowcamnotif.getObject().performClick();
        s._chkhidemicblock.getObject().performClick();
        s._chkunblockoncall.getObject().performClick();
        s._chkpartiallock.getObject().performClick();
        // Index 4 of the frequency spinner is 2000 ms, saved as MuteFrequency and copied to
        // muter's interval.
        s._spnfrequency.getObject().setSelection(4);
        Host.idle(100);
        assertEquals(false, main._prefs._getdefault("ShowCamNotif", true));
        assertEquals(true, main._prefs._getdefault("UnblockOnCall", false));
        assertEquals(2000, main._prefs._getdefault("MuteFrequency", 500));
        assertFalse(main._showcamnotif);
        assertTrue(muter._unblockoncall);
        assertEquals(2000, muter._tinterval);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Partial lock takes a wake lock at once, and unchecking releases it.
        assertTrue(lock.isHeld());
        s._chkpartiallock.getObject().performClick();
        assertFalse(lock.isHeld());
        assertEquals(false, main._prefs._getdefault("PartialLock", true));

        s._lblback_click();
        // main hides the mic panel only when it resumes after settings closes.
        mc.pause().resume();
        Host.idle(100);
        assertEquals(true, main._prefs._getdefault("HideMicBlock", false));
        assertFalse(main.mostCurrent._pnlmic.getVisible());
    }

    @Test
    public void finishesAtOnceWhenNotReady() {
        Host.startMain(null);
        Robolectric.buildActivity(settings.class).setup();
        Host.idle(100);
        // Without main's ready flag the screen either finishes or never becomes mostCurrent.
        assertTrue(settings.mostCurrent == null || settings.mostCurrent.isFinishing());
    }
}
