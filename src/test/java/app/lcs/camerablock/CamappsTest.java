/*
 * Robolectric tests for the camapps list of apps that request camera or microphone, reached
 * through main's two buttons as a user would. setUp first resets statics through Host.newProcess.
 * It then installs five fake packages: two user camera apps, a system app with camera and
 * microphone, a microphone-only app, and com.x, whose permission names only resemble the camera
 * one. The tests cover the title and rows, the filter spinner stored under AppsType, refresh, each
 * row's info dialog with its two buttons, the toasts shown when a launch fails or the app is gone,
 * and the ut string helpers.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CamappsTest {
    private static final String CAM = "android.permission.CAMERA", MIC = "android.permission.RECORD_AUDIO";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        install("com.b", "beta", 0, CAM);
        install("com.a", "Alpha", 0, "android.permission.INTERNET", CAM);
        install("com.s", "Sys", ApplicationInfo.FLAG_SYSTEM, CAM, MIC);
        install("com.m", "Mic", 0, MIC);
        // Neither "android.permission.camera" nor "android.permission.CAMERA2" is an exact match,
        // so com.x appears in no list.
        install("com.x", "Near", 0, "android.permission.camera", CAM + "2");
    }

    private static PackageManager pm() {
        return Host.app().getPackageManager();
    }

    private static void install(String name, String label, int flags, String... perms) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionCode = 7;
        p.versionName = "1.2";
        // Calendar months count from zero, so 0 and 4 appear as 01 and 05 in the info text checked
        // below.
        p.firstInstallTime = new GregorianCalendar(2024, 0, 2).getTimeInMillis();
        p.lastUpdateTime = new GregorianCalendar(2024, 4, 6, 7, 8, 9).getTimeInMillis();
        p.requestedPermissions = perms;
        ApplicationInfo a = p.applicationInfo = new ApplicationInfo();
        a.packageName = name;
        a.nonLocalizedLabel = label;
        a.flags = flags;
        shadowOf(pm()).installPackage(p);
        // Every package gets an icon, so each row's ImageView is expected to hold a drawable.
        shadowOf(pm()).setApplicationIcon(name, new ColorDrawable(0xFF00FF00));
    }

    /** main's button, then camapps from the intent main started, as the host does. */
    private static camapps open(boolean camera, String savedType) {
        main m = Host.startMain(null).get();
        // Written after startMain, which is where _prefs is opened.
        if (savedType != null) main._prefs._put("AppsType", savedType);
        (camera ? main.mostCurrent._btncamapps : main.mostCurrent._btnmicapps).getObject().performClick();
        // camapps gets the exact intent main started. A plain intent makes it finish at once, as
        // startedWithoutValidFinishesAtOnce shows.
        Intent i = shadowOf(m).getNextStartedActivity();
        camapps c = Robolectric.buildActivity(camapps.class, i).create().start().resume().visible().get();
        Host.idle(100);
        return c;
    }

    /** The rows shown: label/package, each 60 dip high with an icon. */
    private static ArrayList<String> rows(camapps c) {
        Host.idle(10);
        ListView lv = c._ulv.getObject();
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) lv.getChildAt(i);
            // Every row must be laid out 60 dip high.
            assertEquals(Common.DipToCurrent(60), row.getHeight());
            assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
            out.add(((TextView) row.getChildAt(1)).getText() + "/" + ((TextView) row.getChildAt(2)).getText());
        }
        return out;
    }

    private static boolean shows(camapps c, String image) {
        // Compares pixels with the asset bitmap, not drawable identity.
        return ((BitmapDrawable) c._img.getObject().getDrawable()).getBitmap()
                .sameAs(Common.LoadBitmap(File.getDirAssets(), image).getObject());
    }

    @Test
    public void cameraButtonListsUserAppsRequestingCamera() {
        camapps c = open(true, null);
        assertEquals("2 apps have camera permission", c._lbltitle.getText());
        // com.s is filtered out as a system app, com.m lacks camera, and com.x has no exact match.
        assertEquals("[Alpha/com.a, beta/com.b]", rows(c).toString());
        assertTrue(shows(c, "on.png"));
    }

    @Test
    public void micButtonWithSavedBothShowsUserApps() {
        // Though "both" was saved, the microphone list starts on spinner position 0 and omits
        // com.s. The title uses the singular wording for one app.
        camapps c = open(false, "both");
        assertEquals("1 app has microphone permission", c._lbltitle.getText());
        assertEquals("[Mic/com.m]", rows(c).toString());
        assertEquals(0, c._spn.getObject().getSelectedItemPosition());
        assertTrue(shows(c, "onm.png"));
    }

    @Test
    public void startedWithoutValidFinishesAtOnce() {
        camapps c = Robolectric.buildActivity(camapps.class).create().start().resume().visible().get();
        Host.idle(100);
        assertTrue(c.isFinishing());
        // It finishes before any layout loads, so the title label was never initialised.
        assertFalse(c._lbltitle.IsInitialized());
    }

    @Test
    public void spinnerSavesFilterAndRefreshReloads() throws Exception {
        camapps c = open(true, null);
        c._spn.getObject().setSelection(1);
        Host.idle(100);
        // Spinner position 1 is stored as "system" and reloads the list at once.
        assertEquals("system", main._prefs._getdefault("AppsType", ""));
        assertEquals("[Sys/com.s]", rows(c).toString());
        // Installed after loading, com.t shows up only after refresh.
        install("com.t", "Two", ApplicationInfo.FLAG_SYSTEM, CAM);
        c._btnrefresh.getObject().performClick();
        assertEquals("2 apps have camera permission", c._lbltitle.getText());
        assertEquals("[Sys/com.s, Two/com.t]", rows(c).toString());
    }

    private static String info(camapps c, int row) {
        return shadowOf(tapRow(c, row)).getMessage().toString();
    }

    private static AlertDialog tapRow(camapps c, int row) {
        rows(c);
        ListView lv = c._ulv.getObject();
        // The position and id passed are both the row index.
        lv.performItemClick(lv.getChildAt(row), row, row);
        Host.idle(10);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowShowsInfoThenSettingsOrStore() {
        camapps c = open(true, null);
        pm().setInstallerPackageName("com.a", "com.android.vending");
        String text = info(c, 0);
        // The installer name is followed by the store's display name in parentheses.
        assertTrue(text, text.contains("\nAlpha\ncom.a\n\n\nversion code:\n7\n\nversion name:\n1.2\n\n"
                + "date installed:\n01/02/2024  00:00:00\n\nlast updated:\n05/06/2024  07:08:09\n\n"
                + "installer package name:\ncom.android.vending\n(Google Play Store)\n"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.a", i.getAction() + " " + i.getData());

        tapRow(c, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(10);
        i = shadowOf(c).getNextStartedActivity();
        assertEquals("market://details?id=com.b com.android.vending", i.getData() + " " + i.getPackage());

        // From here a start with nothing to resolve throws, so the Play Store button takes its
        // toast path.
        shadowOf(Host.app()).checkActivities(true);
        tapRow(c, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(10);
        assertEquals("Error launching Play Store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoNamesInstallerAndGoneAppToasts() {
        camapps c = open(true, null);
        pm().setInstallerPackageName("com.b", "com.amazon.venezia");
        // A known installer adds its store name; an unknown one shows only the package name, and
        // no installer shows "None".
        assertTrue(info(c, 1).endsWith(":\ncom.amazon.venezia\n(Amazon App-Shop)\n"));
        pm().setInstallerPackageName("com.b", "org.other");
        assertTrue(info(c, 1).endsWith(":\norg.other\n"));
        assertTrue(info(c, 0).endsWith(":\nNone\n"));
        shadowOf(pm()).deletePackage("com.a");
        ShadowDialog.reset();
        // When the package is gone, tapping its row opens no dialog and only toasts.
        assertNull(tapRow(c, 0));
        assertEquals("app does not exist", ShadowToast.getTextOfLatestToast());
    }

    private static String names(List l) {
        String s = "";
        for (int i = 0; i < l.getSize(); i++) s += ((camapps._ptype) l.Get(i)).Name + " ";
        return s.trim();
    }

    @Test
    public void loadAppsMatchesPermissionExactlyAndFilters() throws Exception {
        open(true, null);
        assertEquals("com.a com.b", names(camapps._loadapps("user")));
        assertEquals("com.s", names(camapps._loadapps("system")));
        assertEquals("com.a com.b com.s", names(camapps._loadapps("both")));
        // The filter value is case-sensitive: "System" matches no branch and yields an empty list.
        assertEquals("", names(camapps._loadapps("System")));
    }

    @Test
    public void pickByIndexAndSubstringBetween() throws Exception {
        // Indices -3 and 0 give the first choice; 2 gives the second.
        assertEquals("one one many", ut._pickbyindex(null, -3, "one", "many") + " "
                + ut._pickbyindex(null, 0, "one", "many") + " " + ut._pickbyindex(null, 2, "one", "many"));
        // Delimiters match case-insensitively. With true, the start is returned as passed, in
        // lower case, along with both delimiters. An empty start means from the beginning and an
        // empty end means to the end. A missing start, or an end found only before the start,
        // gives "".
        assertEquals("Val", ut._substringbetween(null, "Key=Val;", "key=", ";", false));
        assertEquals("key=Val;", ut._substringbetween(null, "Key=Val;", "key=", ";", true));
        assertEquals("Key=", ut._substringbetween(null, "Key=Val;", "", "val", false));
        assertEquals("Val;", ut._substringbetween(null, "Key=Val;", "=", "", false));
        assertEquals("", ut._substringbetween(null, "a;b=c", "b=", ";", false));
        assertEquals("", ut._substringbetween(null, "", "", "", false) + ut._substringbetween(null, "abc", "x", "", false));
    }
}
