/*
 * Drives main's slide menu and keys through Robolectric, finding menu cells by their text and
 * reading dialogs back as Spanned so their spans can be counted. resumeWith changes static state
 * that main reads, then pauses and resumes it so the screen is laid out again before the checks.
 * Started activities, services and process kills are read from the shadows after Host.idle has run
 * the delayed work.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private ActivityController<main> c;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        c = Host.startMain(null);
    }

    /**
     * The menu's cells live in the inner panel of the slide menu's scroll view, one TextView per
     * item.
     */
    private ViewGroup cells() {
        return (ViewGroup) main.mostCurrent._slidemenu1._scrollview.getPanel().getObject();
    }

    /** Opens the menu with btnmenu and taps the item whose text ends with label; the flash is still on. */
    private TextView tap(String label) {
        main.mostCurrent._btnmenu.getObject().performClick();
        // Cells are matched by suffix because each cell's text starts with an image and a tab
        // before the label.
        for (int i = 0; i < cells().getChildCount(); i++) {
            TextView t = (TextView) cells().getChildAt(i);
            if (t.getText().toString().endsWith(label)) {
                t.performClick();
                return t;
            }
        }
        throw new AssertionError(label);
    }

    private Spanned dialogText(String label) {
        tap(label);
        // Waiting 150 ms lets the menu's delayed click open the dialog before it is read.
        Host.idle(150);
        return (Spanned) ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                .getText();
    }

    private void resumeWith(boolean hideMic, boolean split) {
        // Both values are set before pause().resume() so the rebuilt screen and menu reflect them.
        main._hidemicblock = hideMic;
        shadowOf(c.get()).setInMultiWindowMode(split);
        c.pause().resume();
        Host.idle(10);
    }

    private void key(int code) {
        c.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Host.idle(10);
    }

    @Test
    public void menuOpensAtTheRightEdgeAndItsItemsReachTheirTargets() throws Exception {
        main m = main.mostCurrent;
        main.mostCurrent._btnmenu.getObject().performClick();
        Host.idle(20);
        slidemenu s = m._slidemenu1;
        assertTrue(cells().getChildAt(4).getGlobalVisibleRect(new Rect()));
        assertTrue(s._backpanel.getVisible());
        // The 165 dip panel is pinned to the right edge: a 320 px screen at density 1 gives a left
        // of 320 - 165 = 155.
        assertEquals(main._screenwidth - Common.DipToCurrent(165), s._slidepanel.getLeft());
        assertEquals(m._pnlmain.getTop(), s._slidepanel.getTop());
        String[] items = {"Device admins", "Tips", "Settings", "", "About"};
        assertEquals(items.length, cells().getChildCount());
        for (int i = 0; i < items.length; i++) {
            Spanned t = (Spanned) ((TextView) cells().getChildAt(i)).getText();
            assertEquals(1, t.getSpans(0, t.length(), ImageSpan.class).length);
            // Only texts with a tab are stripped of their prefix; a cell without one counts as "",
            // which is the fourth, image-only entry.
            assertEquals(items[i], t.toString().contains("\t") ? main._stripmenuprefix(t.toString()) : "");
        }
        // A lifted touch on the back panel closes the menu.
        s._backpanel.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(s._ismenuvisible());

        TextView cell = tap("Settings");
        // The tapped cell is highlighted and the menu stays open until the delayed close, so the
        // flash can be seen.
        assertEquals(s._highlightcolor, ((ColorDrawable) cell.getBackground()).getColor());
        assertTrue(s._ismenuvisible());
        Host.idle(100);
        assertFalse(s._ismenuvisible());
        // main sets settings._ready when it opens the screen; without it settings finishes, as
        // SettingsTest checks.
        assertTrue(settings._ready);
        assertEquals(settings.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        tap("Device admins");
        Host.idle(100);
        assertEquals("com.android.settings/.DeviceAdminSettings",
                shadowOf(c.get()).getNextStartedActivity().getComponent().flattenToShortString());
    }

    @Test
    public void tipsShowBothBlocksWithTheImageOrTheCameraTipsOnly() throws Exception {
        Spanned t = dialogText("Tips");
        assertTrue(t.toString().contains("Camera Block\n") && t.toString().contains("Microphone Block\n"));
        LeadingMarginSpan.Standard[] margins = t.getSpans(0, t.length(), LeadingMarginSpan.Standard.class);
        // Nine indented paragraphs cover both blocks, the first indented by 9 dip.
        assertEquals(9, margins.length);
        assertEquals(Common.DipToCurrent(9), margins[0].getLeadingMargin(false));
        ImageSpan[] img = t.getSpans(0, t.length(), ImageSpan.class);
        // The image is scaled to 77 percent of the screen width, within 1 px of rounding.
        assertEquals(Common.PerXToCurrent(77f, main.processBA), img[0].getDrawable().getBounds().width(), 1);

        resumeWith(true, false);
        assertEquals(4, cells().getChildCount());
        t = dialogText("Tips");
        assertTrue(t.toString().contains("Add widget"));
        assertFalse(t.toString().contains("Microphone"));
        assertEquals(5, t.getSpans(0, t.length(), LeadingMarginSpan.Standard.class).length);
        assertEquals(0, t.getSpans(0, t.length(), ImageSpan.class).length);
    }

    @Test
    public void aboutThanksAProUserWithOneHeartPerCountAndProStartsBilling() throws Exception {
        String about = dialogText("About").toString();
        assertTrue(about.contains(Host.app().getPackageManager().getApplicationLabel(Host.app().getApplicationInfo())));
        assertTrue(about.contains("GestureDetector"));
        assertFalse(about.contains("THANK YOU"));

        main._proenabled = true;
        main._heartcount = 3;
        resumeWith(false, false);
        about = dialogText("About").toString();
        // heartcount 3 gives three hearts on their own line under the thanks.
        assertTrue(about.contains("THANK YOU!\n\u2665\u2665\u2665\n"));

        // Clearing first makes the next started service the one this tap starts.
        shadowOf(Host.app()).clearStartedServices();
        tap("Pro version");
        Host.idle(100);
        assertEquals(iab.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void menuKeyTogglesAndBackClosesMenuThenEchoThenFinishesThenExits() throws Exception {
        main m = main.mostCurrent;
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(m._slidemenu1._ismenuvisible());
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(m._slidemenu1._ismenuvisible());

        key(KeyEvent.KEYCODE_MENU);
        m._lblecho.setVisible(true);
        // BACK closes only the topmost thing: the open menu first, leaving lblecho shown.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(m._slidemenu1._ismenuvisible());
        assertTrue(m._lblecho.getVisible());
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(m._lblecho.getVisible());
        assertFalse(c.get().isFinishing());

        // While the mic is blocked, BACK only finishes the activity and the process lives on.
        muter._blockmic = true;
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(c.get().isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        muter._blockmic = false;
        shadowOf(c.get()).resetIsFinishing();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void portraitAndSplitScreenArrangements() throws Exception {
        main m = main.mostCurrent;
        int cam = m._pnlcam.getTop();
        // Portrait centres the pair vertically: top = max(0, main/2 - cam - status - 20 dip); a
        // 400 px main, 120 px cam and 30 px status at density 1 give 200 - 120 - 30 - 20 = 30,
        // within 1 px.
        assertEquals(Math.max(0, m._pnlmain.getHeight() / 2 - m._pnlcam.getHeight() - m._lblstatus.getHeight()
                - Common.DipToCurrent(20)), cam, 1);
        assertTrue(m._pnlmic.getVisible() && !m._btnadmins.getVisible());

        resumeWith(true, false);
        // Without the mic block the admins button takes the mic panel's place and both app buttons
        // share a row, camera apps at the left.
        assertTrue(!m._pnlmic.getVisible() && m._btnadmins.getVisible());
        assertEquals(m._btnmicapps.getTop(), m._btncamapps.getTop());
        assertEquals(0, m._btncamapps.getLeft());

        // Split screen puts the panels side by side, the mic panel 20 dip right of centre, and
        // stacks the full-width app buttons, camera first.
        resumeWith(false, true);
        int w = m._lbltitle.getObject().getRootView().getWidth();
        assertEquals(w, m._btnmicapps.getWidth());
        assertEquals(m._pnlcam.getTop(), m._pnlmic.getTop());
        assertEquals(w / 2 + Common.DipToCurrent(20), m._pnlmic.getLeft());
        assertTrue(m._btncamapps.getTop() < m._btnmicapps.getTop());

        resumeWith(true, true);
        assertEquals(0, m._btnadmins.getLeft());
        assertEquals(w, m._btnadmins.getWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeArrangementsWithAndWithoutTheMicrophone() throws Exception {
        main m = main.mostCurrent;
        int half = m._lbltitle.getObject().getRootView().getWidth() / 2;
        // Landscape sets the camera panel's right edge 20 dip left of centre and the mic panel 20
        // dip right of it, with the apps buttons still inside the screen.
        assertEquals(half - m._pnlcam.getWidth() - Common.DipToCurrent(20), m._pnlcam.getLeft());
        assertEquals(half + Common.DipToCurrent(20), m._pnlmic.getLeft());
        assertTrue(m._btnmicapps.getTop() + m._btnmicapps.getHeight() <= m._lbltitle.getObject().getRootView().getHeight());

        resumeWith(true, false);
        // Without the mic the camera panel is centred, within 1 px, and its apps button starts at
        // the centre.
        assertEquals(half - m._pnlcam.getWidth() / 2, m._pnlcam.getLeft(), 1);
        assertEquals(half, m._btncamapps.getLeft());
        assertFalse(m._pnlmic.getVisible());
    }
}
