/*
 * Checks main's first screen: after Host.startMain the title and both status labels show their
 * idle texts, and a bare Robolectric launch must be stopped by the integrity check before any view
 * is built.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenStartsWithTitleAndStatuses() {
        Host.startMain(null);
        main m = main.mostCurrent;
        assertEquals("Camera Block", m._lbltitle.getText());
        assertEquals("not blocking", m._lblstatusm.getText());
        assertEquals("not blocked", m._lblstatus.getText());
        assertTrue(m._lblstatus.getVisible());
        assertTrue(m._pnlmic.getVisible());
        // A line count of 1 means the menu button's text does not wrap.
        assertEquals("the menu word on one line", 1, m._btnmenu.getObject().getLineCount());
    }

    @Test
    public void integrityGateStopsTheFirstCreate() {
        try {
            Robolectric.buildActivity(main.class).setup();
            Host.idle(100);
            // fail throws an AssertionError, which is an Error and not a RuntimeException, so it
            // escapes the catch below.
            fail("the first create got past the integrity check");
        } catch (RuntimeException expected) {
            // the digest by the hidden algorithm name fails
        }
        // lblecho has no view set, so create stopped before the layout was loaded.
        assertFalse(main.mostCurrent._lblecho.IsInitialized());
    }
}
