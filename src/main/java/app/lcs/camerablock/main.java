/*
 * Drives the main screen that blocks the cameras through device-admin calls in tae and the
 * microphone through the muter service; each is shown as a slider image that the user drags or
 * taps. Android lifecycle callbacks feed the BA event dispatcher: onCreate polls with
 * WaitForLayout until the layout has a width, then afterFirstLayout runs the once-per-process
 * globals, the per-activity globals and the activity_create and activity_resume events, which
 * reach the underscore methods by name. Gesture and click handlers start resumable state machines
 * that slide an image in small steps, then hand off to DecideCameraAction or DecideMicAction.
 * Those compare the slider state with the real block state, then block or unblock, persist
 * BlockMic and refresh widgets. The static methods share state through static fields and reach
 * views only through mostCurrent, so they assume a live, laid-out activity.
 */
package app.lcs.camerablock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AdminManager;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.keyvaluestore;

import flm.b4a.gesturedetector.GestureDetectorForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that also implements B4AActivity so the framework can add menu items and raise events
 * on it; nearly all app logic lives in static methods called through processBA by event name.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * handler reads views through it, so calling one while it is null throws.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false at each onCreate and set true by WaitForLayout once the layout has been
	 * measured, so afterFirstLayout runs at most once per activity instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create event has been raised in this process; it is
	 * passed on as _firsttime, so preferences are loaded only once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's _process_globals runs once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Lazily filled key table for decodeString: the package name, version name and version code
     * are cached, while slot 3 is rewritten on every call.
     */
    private static byte[][] decodeKeys;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null means the lookup has not been done yet; after the first key press it caches whether an
     * activity_keypress handler exists.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same caching as onKeySubExist, for the activity_keyup handler.
     */
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is a different instance, so at most one main screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    public static AdminManager _adminmanager = null;
public static int _screenwidth = 0;
/**
 * Loaded from preferences on first create; showaboutdialog draws this many heart characters when
 * the pro flag is set.
 */
public static int _heartcount = 0;
public static keyvaluestore _prefs = null;
public static boolean _proenabled = false;
/**
 * Three flags allocated in _process_globals and reset to false on first create.
 */
public static boolean[] _initflags = null;
public static JavaObject _taskmover = null;
public static boolean _hidemicblock = false;
public static boolean _showcamnotif = false;
public static int _pendingcount = 0;
/**
 * Timer created once per process; _imageview2_longclick initializes it with the event prefix Echo
 * and a 1000 ms interval, so each tick calls _echo_tick.
 */
public static Timer _tim = null;
public static String _modetext = "";
public static String _marketurl = "";
public static String _developerurl = "";
public static String _versionsuffix = "";
public static String _apptitle = "";
/**
 * True when the camera slider is in its on position (blocked); it is set at the end of OpenDrawer,
 * cleared at the end of CloseDrawer, and read by DecideCameraAction to choose between blocking and
 * unblocking.
 */
public static boolean _cameradisabled = false;
/**
 * Sign of the latest horizontal drag delta on the camera slider; on finger release it decides
 * whether the slider snaps open or closed.
 */
public static boolean _camdraggingright = false;
public static int _camdragleft = 0;
/**
 * Left edge of the camera slider's rest (unblocked) position, captured from the layout in
 * _activity_create; it is the lower clamp for drags and the target of CloseDrawer.
 */
public static int _camoffleft = 0;
/**
 * Mic counterpart of _cameradisabled: true when the mic slider sits in its on position; it is set
 * by OpenMicDrawer and cleared by CloseMicDrawer.
 */
public static boolean _micblocked = false;
public static boolean _micdraggingright = false;
public static int _micdragleft = 0;
/**
 * Rest position of the mic slider, captured from the layout in _activity_create, used the same way
 * as _camoffleft.
 */
public static int _micoffleft = 0;
public static String _notificationtag = "";
public static double _elapsedseconds = 0;
/**
 * Set when the SDK-above-29 message box is shown and cleared on every resume; while it is set, a
 * further attempt gets only a toast instead of a second dialog.
 */
public static boolean _pendingresume = false;
public Common __c = null;
public GestureDetectorForB4A _gesture = null;
public GestureDetectorForB4A _gesture2 = null;
public CSBuilder _textbuilder = null;
public slidemenu _slidemenu1 = null;
public ButtonWrapper _btnmenu = null;
public CanvasWrapper.BitmapWrapper _optibitmap = null;
public PanelWrapper _pnlmain = null;
public ImageViewWrapper _imgoff = null;
public ImageViewWrapper _imgon = null;
public LabelWrapper _btnadmin = null;
public LabelWrapper _lbltitle = null;
public CanvasWrapper.BitmapWrapper _adminbitmap = null;
public CanvasWrapper.BitmapWrapper _tipsbitmap = null;
public CanvasWrapper.BitmapWrapper _infobitmap = null;
public CanvasWrapper.BitmapWrapper _probitmap = null;
public CanvasWrapper.BitmapWrapper _settingsbitmap = null;
public LabelWrapper _lblstatus = null;
public ImageViewWrapper _imgoffm = null;
public ImageViewWrapper _imgonm = null;
public LabelWrapper _lblstatusm = null;
public ButtonWrapper _btnadmins = null;
public ButtonWrapper _btncamapps = null;
public ButtonWrapper _btnmicapps = null;
public LabelWrapper _lblstats = null;
public PanelWrapper _pnlcam = null;
public PanelWrapper _pnlmic = null;
public LabelWrapper _lblecho = null;
public Phone _ph = null;
public notes _notes = null;
public svcwidget _svcwidget = null;
public svcwidgetm _svcwidgetm = null;
public muter _muter = null;
public tae _tae = null;
public camapps _camapps = null;
public settings _settings = null;
public pro _pro = null;
public iab _iab = null;
public ut _ut = null;

/**
 * Back-key order: an open slide menu closes first, then a visible stats label hides (stopping its
 * timer), then, if the mic is being blocked, only the activity finishes; otherwise the whole
 * application exits.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
if (mostCurrent._slidemenu1._ismenuvisible()) {
mostCurrent._slidemenu1._hidemenu();
return true;
}
if (mostCurrent._lblecho.getVisible()) {
mostCurrent._lblecho.setVisible(false);
_tim.setEnabled(false);
return true;
}
if (mostCurrent._muter._blockmic) {
mostCurrent._activity.Finish();
return true;
}
// After ExitApplication the code falls through and returns false, so HandleKeyDelayed treats the
// back key as unhandled and finishes the activity as well.
_logevent("closed app");
Common.ExitApplication();
} else if (_keycode == KeyCodes.KEYCODE_MENU) {
if (mostCurrent._slidemenu1._ismenuvisible()) {
mostCurrent._slidemenu1._hidemenu();
return true;
}
// The menu key toggles the slide menu, opening it below the menu button's height.
mostCurrent._slidemenu1._showmenu(mostCurrent._btnmenu.getHeight());
return true;
}
return false;
}

/**
 * _checkappintegrity runs before anything else on first creation and can end the process there.
 * Preferences come from prefs.db in internal storage, each read with a default; for example, with
 * no stored MuteFrequency, muter._tinterval becomes 500.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) {
_checkappintegrity();
_initflags[0] = false;
_initflags[1] = false;
_initflags[2] = false;
_prefs._initialize(processBA, File.getDirInternal(), "prefs.db");
_proenabled = BA.ObjectToBoolean(_prefs._getdefault("AllowSave", false));
_heartcount = (int) BA.ObjectToNumber(_prefs._getdefault("", 0));
_showcamnotif = BA.ObjectToBoolean(_prefs._getdefault("ShowCamNotif", true));
_hidemicblock = BA.ObjectToBoolean(_prefs._getdefault("HideMicBlock", false));
mostCurrent._muter._tinterval = (int) BA.ObjectToNumber(_prefs._getdefault("MuteFrequency", 500));
mostCurrent._muter._partiallock = BA.ObjectToBoolean(_prefs._getdefault("PartialLock", false));
mostCurrent._muter._unblockoncall = BA.ObjectToBoolean(_prefs._getdefault("UnblockOnCall", false));
}
// Layout "1" is loaded on every creation because views belong to the activity instance, while the
// preferences above belong to the process.
mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
mostCurrent._lblecho.setVisible(false);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(""));
// The rest offsets are read from the freshly loaded layout; they must be captured before any
// resume code moves the images, since the sliders return to these values.
_camoffleft = mostCurrent._imgoff.getLeft();
_camdragleft = mostCurrent._imgoff.getLeft();
_micoffleft = mostCurrent._imgoffm.getLeft();
_micdragleft = mostCurrent._imgoffm.getLeft();
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_apptitle));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_apptitle));
_screenwidth = mostCurrent._activity.getWidth();
// Listeners use the prefixes Gest and GestM, which route drag, tap and touch events to the _gest_*
// and _gestm_* methods below.
mostCurrent._gesture.SetOnGestureListener(processBA, mostCurrent._imgoff.getObject(), "Gest");
mostCurrent._gesture2.SetOnGestureListener(processBA, mostCurrent._imgoffm.getObject(), "GestM");
return "";
}

public static String _activity_pause(boolean _userclosed) throws Exception{
// Stops the stats refresh while paused; _activity_resume turns it back on only if the stats label
// is still visible.
_tim.setEnabled(false);
return "";
}

/**
 * Restores every slider from real state on each resume: a notification tag may first unblock
 * something, then the mic slider follows the stored BlockMic flag and the camera slider follows
 * tae's report, or the admin button is shown when admin rights are missing.
 */
public static String _activity_resume() throws Exception{
IntentWrapper _ii = null;
_pendingresume = false;
if (mostCurrent._lblecho.getVisible()) {
_tim.setEnabled(true);
}
_adjustlayout();
_ii = mostCurrent._activity.GetStartingIntent();
// The tag is read from the intent that started the activity, which onNewIntent replaces, so
// tapping an action notification lands here with Notification_Tag set.
if (_ii.IsInitialized() && _ii.HasExtra("Notification_Tag")) {
_notificationtag = BA.ObjectToString(_ii.GetExtra("Notification_Tag"));
if (_notificationtag.equals("xx")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Unblocked the microphone"), false);
Common.LogImpl("", "xx stopping", 0);
Common.CallSubDelayed(processBA, mostCurrent._svcwidgetm.getObject(), "SetWidgetImages");
// After unblocking for a notification action, the task is sent to the back with
// moveTaskToBack(true), so the screen does not stay in front.
_unblockmic();
_taskmover.InitializeContext(processBA);
_taskmover.RunMethod("moveTaskToBack", new Object[]{true});
} else if (_notificationtag.equals("yy")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Unblocked the cameras"), false);
Common.LogImpl("", "yy stopping", 0);
_unblockcameras();
_taskmover.InitializeContext(processBA);
_taskmover.RunMethod("moveTaskToBack", new Object[]{true});
}
}
if (_proenabled) {
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_apptitle + ""));
}
// The muter flag is reloaded from preferences, so the mic slider reflects the last stored choice
// even after the process restarts.
mostCurrent._muter._blockmic = BA.ObjectToBoolean(_prefs._getdefault("BlockMic", false));
if (mostCurrent._muter._blockmic) {
mostCurrent._imgoffm.setLeft(mostCurrent._imgonm.getLeft());
_micblocked = true;
mostCurrent._lblstatusm.setText(BA.ObjectToCharSequence("blocking"));
Common.LogImpl("", "muter.running: " + BA.ObjectToString(mostCurrent._muter._started), 0);
// The service is started and its run sub is queued only when muter reports it is not already
// started, which avoids starting the blocking loop a second time.
if (!mostCurrent._muter._started) {
Common.StartService(processBA, mostCurrent._muter.getObject());
Common.CallSubDelayed(processBA, mostCurrent._muter.getObject(), "run");
}
} else {
mostCurrent._imgoffm.setLeft(_micoffleft);
_micblocked = false;
mostCurrent._lblstatusm.setText(BA.ObjectToCharSequence("not blocking"));
// When the stored flag is false, unblocking is reapplied on every resume, which stops the muter
// service and clears any leftover mic mute.
_unblockmic();
}
if (_adminmanager.getEnabled()) {
mostCurrent._btnadmin.setEnabled(false);
mostCurrent._btnadmin.setVisible(false);
mostCurrent._lblstatus.setVisible(true);
// switchObjectToInt matches against true then false, so case 0 means tae reports the camera
// disabled and case 1 means enabled.
switch (BA.switchObjectToInt(mostCurrent._tae._iscameradisabled(mostCurrent.activityBA), true, false)) {
case 0: {
mostCurrent._imgoff.setLeft(mostCurrent._imgon.getLeft());
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("blocked"));
_cameradisabled = true;
break; }
case 1: {
mostCurrent._imgoff.setLeft(_camoffleft);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("not blocked"));
_cameradisabled = false;
break; }
default:
break;
}
} else {
mostCurrent._btnadmin.setEnabled(true);
mostCurrent._btnadmin.setVisible(true);
mostCurrent._lblstatus.setVisible(false);
mostCurrent._imgoff.setLeft(_camoffleft);
_cameradisabled = false;
// Without admin rights the camera cannot be blocked, so the slider is forced to its rest position
// and the widget is asked to redraw.
Common.CallSubDelayed(processBA, mostCurrent._svcwidget.getObject(), "SetWidgetImages");
}
// On SDK versions above 29 the camera block is undone and the admin grant is dropped on every
// resume, and the status label replaces the admin button.
if (mostCurrent._ph.getSdkVersion() > 29) {
Common.LogImpl("", "Ph.SdkVersion > 29", 0);
mostCurrent._btnadmin.setVisible(false);
mostCurrent._lblstatus.setVisible(true);
_unblockcameras();
_adminmanager.Disable();
}
return "";
}

public static String _activity_touch(int _action, float _x, float _y) throws Exception{
return "";
}

/**
 * Creates a LeadingMarginSpan.Standard with first-line margin m[0] and remaining-line margin m[1],
 * then opens it on the target CSBuilder through its open method, so text appended until the next
 * PopAll is indented. m must hold at least two values; callers pass 0 and 9 dip.
 */
public static String _addleadingmarginspan(Object _target1, int[] _m) throws Exception{
JavaObject _span = new JavaObject();
_span.InitializeNewInstance("android.text.style.LeadingMarginSpan.Standard", new Object[]{_m[0], _m[1]});
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _target1))
        .RunMethod("open", new Object[]{_span.getObject()});
return "";
}

public static String _btnadmin_click() throws Exception{
// Enable shows the system prompt to grant device-admin rights with the given explanation; when
// rights are already granted, only a log call runs.
if (!_adminmanager.getEnabled()) {
_logevent("requesting user to enable admin prev");
_adminmanager.Enable(processBA, "Make " + B4AApplication.getLabelName()
        + " a device administrator to be able to block/unblock all apps from using the cameras.\nIt is also strongly recommended to review the other administrator apps and the kind of access that they have on your device.");
} else {
_logevent("admin prev is ALREADY enabled");
}
return "";
}

public static String _btnadmins_click() throws Exception{
IntentWrapper _intent = new IntentWrapper();
// Targets the settings component by explicit name; if that activity cannot be started, the
// exception is recorded and a toast is shown instead of crashing.
_intent.Initialize("android.intent.action.VIEW", "");
_intent.SetComponent("com.android.settings/.DeviceAdminSettings");
try {
Common.StartActivity(processBA, _intent.getObject());
} catch (Exception e) {
processBA.setLastException(e);
Common.ToastMessageShow(BA.ObjectToCharSequence("failed to launch device admin settings"), false);
}
return "";
}

public static String _btncamapps_click() throws Exception{
// camapps is one activity for both permissions; its fields must be set before it starts, because
// it reads which permission to list from them.
mostCurrent._camapps._permission = "android.permission.CAMERA";
mostCurrent._camapps._permissionkind = "camera";
mostCurrent._camapps._valid = true;
Common.StartActivity(processBA, mostCurrent._camapps.getObject());
return "";
}

public static String _btnmenu_click() throws Exception{
mostCurrent._slidemenu1._showmenu(mostCurrent._btnmenu.getHeight());
return "";
}

public static String _btnmicapps_click() throws Exception{
// Same as the camera button, but the list is for RECORD_AUDIO with the kind "microphone".
mostCurrent._camapps._permission = "android.permission.RECORD_AUDIO";
mostCurrent._camapps._permissionkind = "microphone";
mostCurrent._camapps._valid = true;
Common.StartActivity(processBA, mostCurrent._camapps.getObject());
return "";
}

/**
 * Moves the mic slider back with rundecide false, so DecideMicAction does not run again, and only
 * updates the status text.
 */
public static String _closedmfrommuter() throws Exception{
_closemicdrawer(false);
mostCurrent._lblstatusm.setText(BA.ObjectToCharSequence("not blocking"));
return "";
}

/**
 * Each call creates a new state machine, which runs synchronously until its first wait and then
 * continues from the handler; overlapping calls each animate the same view.
 */
public static void _closedrawer(boolean _rundecide) throws Exception{
new ResumableSub_CloseDrawer(null, _rundecide).resume(processBA, null);
}

public static void _complete() throws Exception{
}

/**
 * Shows the muted count, the total count and their ratio as a percentage with at most two
 * decimals; for example 45 muted of 50 gives 45/50 and 90%. The division is done in double, and
 * the text is refreshed on each Echo timer tick.
 */
public static String _echo_tick() throws Exception{
mostCurrent._lblecho.setText(BA.ObjectToCharSequence("Block success: \n"
        + BA.NumberToString(mostCurrent._muter._mutedcnt) + "/"
        + BA.NumberToString(mostCurrent._muter._totalcnt) + "   "
        + Common.NumberFormat((double) mostCurrent._muter._mutedcnt / mostCurrent._muter._totalcnt * 100.0, 1, 2)
        + "%"));
return "";
}

/**
 * The new left edge is the current left plus the drag delta, clamped between the rest offset and
 * the image width plus 6 dip. For example, with rest 10, width 100, 6 dip = 6 px and current left
 * 50, a delta of 80 gives min(130, 106) = 106.
 */
public static String _gest_ondrag(float _distancex, float _distancey, Object _motionevent) throws Exception{
_camdragleft = (int) Common.Max(_camoffleft,
        Common.Min(mostCurrent._imgoff.getLeft() + _distancex, mostCurrent._imgoff.getWidth() + Common.DipToCurrent(6)));
// Only the sign of the latest delta is kept; a final small move to the left therefore makes the
// release close the slider.
if (_distancex > 0) {
_camdraggingright = true;
} else {
_camdraggingright = false;
}
mostCurrent._imgoff.setLeft(_camdragleft);
return "";
}

public static String _gest_onsingletapup(float _x, float _y, Object _motionevent) throws Exception{
// A tap toggles the slider: when it is in the on position it closes, otherwise it opens, and
// either way the decision step follows.
if (_cameradisabled) {
_closedrawer(true);
} else {
_opendrawer(true);
}
return "";
}

public static boolean _gest_ontouch(int _action, float _x, float _y, Object _motionevent) throws Exception{
// On finger release the slider snaps in the last drag direction. Returning true consumes every
// touch, so the detector keeps receiving the whole gesture.
if (_action == MotionEvent.ACTION_UP) {
if (_camdraggingright) {
_opendrawer(true);
} else {
_closedrawer(true);
}
}
return true;
}

/**
 * Mic counterpart of _gest_ondrag with the same clamp: from _micoffleft up to the image width plus
 * 6 dip.
 */
public static String _gestm_ondrag(float _distancex, float _distancey, Object _motionevent) throws Exception{
_micdragleft = (int) Common.Max(_micoffleft,
        Common.Min(mostCurrent._imgoffm.getLeft() + _distancex, mostCurrent._imgoffm.getWidth() + Common.DipToCurrent(6)));
if (_distancex > 0) {
_micdraggingright = true;
} else {
_micdraggingright = false;
}
mostCurrent._imgoffm.setLeft(_micdragleft);
return "";
}

/**
 * A tap on the mic slider toggles it using _micblocked, mirroring the camera tap handler.
 */
public static String _gestm_onsingletapup(float _x, float _y, Object _motionevent) throws Exception{
if (_micblocked) {
_closemicdrawer(true);
} else {
_openmicdrawer(true);
}
return "";
}

/**
 * Release snaps the mic slider in the direction of the last drag and always consumes the touch.
 */
public static boolean _gestm_ontouch(int _action, float _x, float _y, Object _motionevent) throws Exception{
if (_action == MotionEvent.ACTION_UP) {
if (_micdraggingright) {
_openmicdrawer(true);
} else {
_closemicdrawer(true);
}
}
return true;
}

/**
 * Runs once per activity creation through the globals event, after _process_globals. It recreates
 * view wrappers and reloads asset bitmaps, and it also resets static slider state such as
 * _camoffleft and _cameradisabled, so _activity_create must set the offsets again afterwards.
 */
public static String _globals() throws Exception{
_marketurl = "market://details?id=app.lcs.camerablock";
_developerurl = "https://play.google.com/store/apps/developer/?id=example+developer";
mostCurrent._gesture = new GestureDetectorForB4A();
mostCurrent._gesture2 = new GestureDetectorForB4A();
mostCurrent._textbuilder = new CSBuilder();
mostCurrent._slidemenu1 = new slidemenu();
mostCurrent._btnmenu = new ButtonWrapper();
mostCurrent._optibitmap = Common.LoadBitmap(File.getDirAssets(), "opti.jpg");
mostCurrent._pnlmain = new PanelWrapper();
_versionsuffix = "";
_apptitle = "Camera Block";
mostCurrent._imgoff = new ImageViewWrapper();
mostCurrent._imgon = new ImageViewWrapper();
mostCurrent._btnadmin = new LabelWrapper();
_cameradisabled = false;
_camdraggingright = false;
_camdragleft = 0;
_camoffleft = 0;
_micblocked = false;
_micdraggingright = false;
_micdragleft = 0;
_micoffleft = 0;
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._adminbitmap = Common.LoadBitmap(File.getDirAssets(), "buttadmin.png");
mostCurrent._tipsbitmap = Common.LoadBitmap(File.getDirAssets(), "butttips.png");
mostCurrent._infobitmap = Common.LoadBitmap(File.getDirAssets(), "buttinfo.png");
mostCurrent._probitmap = Common.LoadBitmap(File.getDirAssets(), "buttpro.png");
mostCurrent._settingsbitmap = Common.LoadBitmap(File.getDirAssets(), "buttsett.png");
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._imgoffm = new ImageViewWrapper();
mostCurrent._imgonm = new ImageViewWrapper();
mostCurrent._lblstatusm = new LabelWrapper();
_notificationtag = "";
mostCurrent._btnadmins = new ButtonWrapper();
mostCurrent._btncamapps = new ButtonWrapper();
mostCurrent._btnmicapps = new ButtonWrapper();
mostCurrent._lblstats = new LabelWrapper();
_elapsedseconds = 0.0;
mostCurrent._pnlcam = new PanelWrapper();
mostCurrent._pnlmic = new PanelWrapper();
mostCurrent._lblecho = new LabelWrapper();
mostCurrent._ph = new Phone();
_pendingresume = false;
return "";
}

public static String _imageview2_longclick() throws Exception{
// The stats label and its one-second Echo timer appear only while muter reports it has started;
// otherwise the long press does nothing.
if (mostCurrent._muter._started) {
mostCurrent._lblecho.setVisible(true);
_tim.Initialize(processBA, "Echo", 1000L);
_tim.setEnabled(true);
}
return "";
}

public static String _imgon_click() throws Exception{
_opendrawer(true);
return "";
}

public static String _imgonm_click() throws Exception{
_openmicdrawer(true);
return "";
}

public static String _lblecho_click() throws Exception{
// Hiding the label also stops the timer, so no ticks keep updating an invisible label.
mostCurrent._lblecho.setVisible(false);
_tim.setEnabled(false);
return "";
}

public static String _lbltitlexxx_click() throws Exception{
Common.LogImpl("", "MuteStatus: " + BA.ObjectToString(_ismicmuted()), 0);
return "";
}

public static void _msgbox_result(int _result) throws Exception{
}

/**
 * Process-wide state, run once through initializeProcessGlobals: the admin manager, the preference
 * store, the timer and the task mover object survive activity recreation.
 */
public static String _process_globals() throws Exception{
_adminmanager = new AdminManager();
_screenwidth = 0;
_heartcount = 0;
_prefs = new keyvaluestore();
_proenabled = false;
_initflags = new boolean[3];
_taskmover = new JavaObject();
_hidemicblock = false;
_showcamnotif = false;
_pendingcount = 0;
_tim = new Timer();
_modetext = "";
return "";
}

public static String _smenu_click(String _itemtext) throws Exception{
// Text before the tab is removed first, so "  \tTips" matches "Tips"; the index is the position in
// the list that follows, and indexes 3 and 4 both start the iab service.
switch (BA.switchObjectToInt(_stripmenuprefix(_itemtext), "Device admins", "Tips", "About", "Pro version",
        "", "Uninstall", "Settings")) {
case 0: {
_btnadmins_click();
break; }
case 1: {
_showtips();
break; }
case 2: {
_showaboutdialog();
break; }
case 3:
case 4: {
Common.StartService(processBA, mostCurrent._iab.getObject());
break; }
case 6: {
// _ready is set before the settings activity starts, the same pattern as the camapps fields.
mostCurrent._settings._ready = true;
Common.StartActivity(processBA, mostCurrent._settings.getObject());
break; }
default:
break;
}
return "";
}

// Exits the application unless every identifying string has its expected digest.
public static String _checkappintegrity() throws Exception{
// The six checks are nested, so the early return is reached only when each of them passes in turn;
// the first failing one drops through to ExitApplication.
if (_hashtext(_developerurl).equals("")) {
if (_hashtext(B4AApplication.getLabelName()).equals("")) {
if (_hashtext(_apptitle).equals("")) {
if (_hashtext(B4AApplication.getPackageName()).equals("")) {
if (_hashtext(_versionsuffix).equals("")) {
if (_hashtext(_marketurl).equals("")) {
return "";
}
}
}
}
}
}
Common.ExitApplication();
return "";
}

/**
 * Does nothing and returns an empty string, so the messages passed by callers are discarded.
 */
public static String _logevent(String _txt) throws Exception{
return "";
}

/**
 * Chooses one of three arrangements: split screen, a camera-only layout when _hidemicblock is set,
 * or the side-by-side camera and mic panels. Width greater than height is treated as landscape,
 * and it ends by rebuilding the slide menu, whose position depends on pnlmain's top.
 */
public static String _adjustlayout() throws Exception{
int _i = 0;
Common.LogImpl("", "AdjustPnlMain", 0);
if (_isinsplitscreen()) {
Common.LogImpl("", "IsSplitScreen", 0);
mostCurrent._btnadmins.setTop(mostCurrent._btnmicapps.getTop() - mostCurrent._btnadmins.getHeight());
mostCurrent._btncamapps.setTop(mostCurrent._btnadmins.getTop());
mostCurrent._btnadmins.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._btncamapps.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._btnmicapps.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._btncamapps.setLeft(Common.DipToCurrent(0));
mostCurrent._btnmicapps.setLeft(Common.DipToCurrent(0));
// In split screen the main panel takes the full height minus the title and the two button rows,
// because the buttons are stacked at full width.
mostCurrent._pnlmain.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
        - mostCurrent._lbltitle.getHeight() - mostCurrent._btnadmins.getHeight()
        - mostCurrent._btnmicapps.getHeight());
// Centers the camera panel and its status label vertically, shifted by 5 dip; for example, a panel
// height of 800 with a 300 panel and a 50 label gives 400 - 175 + 5 dip. Negative results are
// clamped to 0 so the panel never starts above the top.
_i = (int) (mostCurrent._pnlmain.getHeight() / 2.0
        - (mostCurrent._pnlcam.getHeight() + mostCurrent._lblstatus.getHeight()) / 2.0
        + Common.DipToCurrent(5));
if (_i < 0) {
_i = 0;
}
mostCurrent._pnlcam.setTop(_i);
if (_hidemicblock) {
mostCurrent._btnadmins.setLeft(Common.DipToCurrent(0));
mostCurrent._btnadmins.setVisible(true);
mostCurrent._btnmicapps.setVisible(false);
// With the mic hidden, the camera panel is centered horizontally: half the screen width minus half
// the panel width.
mostCurrent._pnlcam.setLeft((int) (Common.PerXToCurrent(50.0F, mostCurrent.activityBA)
        - mostCurrent._pnlcam.getWidth() / 2.0));
mostCurrent._lblstatus.setLeft(mostCurrent._pnlcam.getLeft());
mostCurrent._btnadmin.setLeft(mostCurrent._pnlcam.getLeft() - Common.DipToCurrent(20));
mostCurrent._btncamapps.setTop(mostCurrent._btnmicapps.getTop());
mostCurrent._pnlmic.setVisible(false);
mostCurrent._lblstatusm.setVisible(false);
} else {
mostCurrent._btnadmins.setVisible(false);
mostCurrent._btnmicapps.setVisible(true);
mostCurrent._pnlmic.setTop(mostCurrent._pnlcam.getTop());
mostCurrent._lblstatus.setTop(mostCurrent._pnlcam.getTop() + mostCurrent._pnlcam.getHeight());
mostCurrent._btnadmin.setTop(mostCurrent._lblstatus.getTop());
mostCurrent._lblstatusm.setTop(mostCurrent._lblstatus.getTop());
// In the two-panel case the panels sit 20 dip on either side of the horizontal center, with the
// camera on the left and the mic on the right.
int _halfwidth = Common.PerXToCurrent(50.0F, mostCurrent.activityBA);
mostCurrent._pnlcam.setLeft(_halfwidth - mostCurrent._pnlcam.getWidth() - Common.DipToCurrent(20));
mostCurrent._lblstatus.setLeft(mostCurrent._pnlcam.getLeft());
mostCurrent._btnadmin.setLeft(mostCurrent._pnlcam.getLeft() - Common.DipToCurrent(20));
mostCurrent._pnlmic.setLeft(_halfwidth + Common.DipToCurrent(20));
mostCurrent._lblstatusm.setLeft(mostCurrent._pnlmic.getLeft());
mostCurrent._pnlmic.setVisible(true);
mostCurrent._lblstatusm.setVisible(true);
}
} else if (_hidemicblock) {
// Same centering as in split screen, but shifted up by 5 dip instead of down.
_i = (int) (mostCurrent._pnlmain.getHeight() / 2.0
        - (mostCurrent._pnlcam.getHeight() + mostCurrent._lblstatus.getHeight()) / 2.0
        - Common.DipToCurrent(5));
if (_i < 0) {
_i = 0;
}
mostCurrent._pnlcam.setTop(_i);
mostCurrent._btnadmin.setTop(mostCurrent._pnlcam.getTop() + mostCurrent._pnlcam.getHeight());
mostCurrent._lblstatus.setTop(mostCurrent._btnadmin.getTop());
mostCurrent._btnadmins.setVisible(true);
mostCurrent._btnmicapps.setVisible(false);
mostCurrent._btncamapps.setTop(mostCurrent._btnmicapps.getTop());
mostCurrent._pnlmic.setVisible(false);
mostCurrent._lblstatusm.setVisible(false);
if (mostCurrent._activity.getWidth() > mostCurrent._activity.getHeight()) {
mostCurrent._pnlcam.setLeft((int) (Common.PerXToCurrent(50.0F, mostCurrent.activityBA)
        - mostCurrent._pnlcam.getWidth() / 2.0));
mostCurrent._lblstatus.setLeft(mostCurrent._pnlcam.getLeft());
mostCurrent._btnadmin.setLeft(mostCurrent._pnlcam.getLeft() - Common.DipToCurrent(20));
mostCurrent._btncamapps.setLeft(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
} else {
mostCurrent._btncamapps.setLeft(Common.DipToCurrent(0));
}
} else {
if (mostCurrent._activity.getWidth() > mostCurrent._activity.getHeight()) {
mostCurrent._pnlcam.setLeft(Common.PerXToCurrent(50.0F, mostCurrent.activityBA)
        - mostCurrent._pnlcam.getWidth() - Common.DipToCurrent(20));
mostCurrent._lblstatus.setLeft(mostCurrent._pnlcam.getLeft());
mostCurrent._btnadmin.setLeft(mostCurrent._pnlcam.getLeft() - Common.DipToCurrent(20));
mostCurrent._btncamapps.setLeft(Common.DipToCurrent(0));
} else {
// In portrait with both panels, the camera panel ends 20 dip above the vertical middle, counting
// its status label; negative values clamp to 0.
_i = (int) (mostCurrent._pnlmain.getHeight() / 2.0 - mostCurrent._pnlcam.getHeight()
        - mostCurrent._lblstatus.getHeight() - Common.DipToCurrent(20));
if (_i < 0) {
_i = 0;
}
mostCurrent._pnlcam.setTop(_i);
mostCurrent._btncamapps.setLeft(Common.DipToCurrent(0));
mostCurrent._btnadmin.setTop(mostCurrent._pnlcam.getTop() + mostCurrent._pnlcam.getHeight());
mostCurrent._lblstatus.setTop(mostCurrent._btnadmin.getTop());
}
mostCurrent._btnadmins.setVisible(false);
mostCurrent._btncamapps.setTop(mostCurrent._btnadmins.getTop());
mostCurrent._btnmicapps.setVisible(true);
mostCurrent._pnlmic.setVisible(true);
mostCurrent._lblstatusm.setVisible(true);
}
// The menu is rebuilt on every layout pass because its items depend on _hidemicblock and
// _proenabled, and its top edge depends on pnlmain.
_initmenu();
return "";
}

/**
 * Cancels any scheduled start before stopping the service, so muter is not restarted later, then
 * stores BlockMic false and unmutes through AudioManager.setMicrophoneMute(false) called by
 * reflection.
 */
public static String _unblockmic() throws Exception{
Reflection _r = null;
Common.CancelScheduledService(processBA, mostCurrent._muter.getObject());
Common.StopService(processBA, mostCurrent._muter.getObject());
mostCurrent._muter._blockmic = false;
_prefs._put("BlockMic", mostCurrent._muter._blockmic);
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService", "audio", "java.lang.String");
// A failure to unmute is only logged; the service stop and the stored flag have already taken
// effect at this point.
try {
_r.RunMethod2("setMicrophoneMute", BA.ObjectToString(false), "java.lang.boolean");
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
}
return "";
}

public static String _unblockcameras() throws Exception{
// Asks tae to re-enable the camera and refresh, updates the status text, and cancels notification
// id 2, the one _blockcameras posts.
mostCurrent._tae._setcameradisabledandrefresh(mostCurrent.activityBA, false, true);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("not blocked"));
mostCurrent._tae._notification.Cancel(2);
return "";
}

/**
 * Calls Activity.isInMultiWindowMode through reflection; when the call throws, for example on
 * systems without that method, the error is logged and the result is false.
 */
public static boolean _isinsplitscreen() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
boolean _result;
try {
_result = BA.ObjectToBoolean(_jo.RunMethod("isInMultiWindowMode", (Object[]) Common.Null));
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
_result = false;
}
return _result;
}

/**
 * Re-initializes the slide menu each time, anchored at pnlmain's top and 165 dip wide, with the
 * sMenu prefix routing clicks to _smenu_click. Each label puts a tab before its text so
 * _stripmenuprefix can recover the plain item name.
 */
public static String _initmenu() throws Exception{
mostCurrent._slidemenu1._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(),
        "sMenu", mostCurrent._pnlmain.getTop(), Common.DipToCurrent(165));
// The device-admins entry is added only when the mic block is shown; in camera-only mode the
// layout shows the btnadmins button instead.
if (!_hidemicblock) {
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._adminbitmap.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(26), false)
        .Append(BA.ObjectToCharSequence("  \tDevice admins")).PopAll(), 0);
}
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._tipsbitmap.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(26), false)
        .Append(BA.ObjectToCharSequence("  \tTips")).PopAll(), 1);
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._settingsbitmap.getObject(), Common.DipToCurrent(22), Common.DipToCurrent(30), false)
        .Append(BA.ObjectToCharSequence("  \tSettings")).PopAll(), 7);
if (_proenabled) {
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._probitmap.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(26), false)
        .Append(BA.ObjectToCharSequence("  \tPro version")).PopAll(), 5);
} else {
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._probitmap.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(26), false)
        .Append(BA.ObjectToCharSequence("")).PopAll(), 5);
}
mostCurrent._slidemenu1._additem(mostCurrent._textbuilder.Initialize()
        .Image(mostCurrent._infobitmap.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(26), false)
        .Append(BA.ObjectToCharSequence("  \tAbout")).PopAll(), 2);
return "";
}

/**
 * Returns the digest of the text's UTF-8 bytes as a hex string built by ByteConverter;
 * _checkappintegrity compares these values.
 */
public static String _hashtext(String _text) throws Exception{
CipherWrapper.MessageDigestWrapper _md = new CipherWrapper.MessageDigestWrapper();
return new ByteConverter().HexFromBytes(_md.GetMessageDigest(_text.getBytes("UTF8"), ""));
}

public static void _closemicdrawer(boolean _rundecidem) throws Exception{
new ResumableSub_CloseMicDrawer(null, _rundecidem).resume(processBA, null);
}

/**
 * Sleeps 2 ms and completes, returning a wrapper so the slide loops can WaitFor its complete event
 * between steps; the value it returns is ignored by those callers.
 */
public static Common.ResumableSubWrapper _delaybriefly() throws Exception{
ResumableSub_DelayBriefly rsub = new ResumableSub_DelayBriefly(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Fire-and-forget: this returns at the sub's first wait, and the sub continues later from the
 * message loop.
 */
public static void _decidecameraaction() throws Exception{
new ResumableSub_DecideCameraAction(null).resume(processBA, null);
}

public static Common.ResumableSubWrapper _delaymicbriefly() throws Exception{
ResumableSub_DelayMicBriefly rsub = new ResumableSub_DelayMicBriefly(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static void _decidemicaction() throws Exception{
new ResumableSub_DecideMicAction(null).resume(processBA, null);
}

/**
 * Asks tae to disable the camera and refresh, then posts notification id 2 only when the
 * ShowCamNotif preference is on; _unblockcameras cancels the same id.
 */
public static String _blockcameras() throws Exception{
mostCurrent._tae._setcameradisabledandrefresh(mostCurrent.activityBA, true, true);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("blocked"));
if (_showcamnotif) {
mostCurrent._tae._buildnotification(mostCurrent.activityBA);
mostCurrent._tae._notification.Notify(2);
}
return "";
}

/**
 * Keeps the text after the first tab, for example "  \tAbout" becomes "About"; text without a tab
 * is returned unchanged.
 */
public static String _stripmenuprefix(String _itemtext) throws Exception{
int _a = _itemtext.indexOf("\t");
if (_a != -1) {
_itemtext = _itemtext.substring(_a + 1);
}
return _itemtext;
}

public static void _opendrawer(boolean _rundecide) throws Exception{
new ResumableSub_OpenDrawer(null, _rundecide).resume(processBA, null);
}

public static void _openmicdrawer(boolean _rundecidem) throws Exception{
new ResumableSub_OpenMicDrawer(null, _rundecidem).resume(processBA, null);
}

/**
 * Reads AudioManager.isMicrophoneMute through reflection on the process context; it is used only
 * for logging.
 */
public static boolean _ismicmuted() throws Exception{
Reflection _r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService", "audio", "java.lang.String");
return BA.ObjectToBoolean(_r.RunMethod("isMicrophoneMute"));
}

public static String _showaboutdialog() throws Exception{
// Both branches of the pro check yield the same value here.
String _verstr = _proenabled ? "" : "";
String _hearts = "";
mostCurrent._textbuilder.Initialize()
        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER")).Bold().Size(20)
        .Append(BA.ObjectToCharSequence("\n" + B4AApplication.getLabelName() + _verstr)).Pop().Pop().Size(12)
        .Append(BA.ObjectToCharSequence("" + B4AApplication.getVersionName() + "" + _versionsuffix)).PopAll()
        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER")).Size(12).Bold()
        .Append(BA.ObjectToCharSequence("")).Pop()
        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
        .Append(BA.ObjectToCharSequence("GestureDetector\nby P. Sample (Example Dev)\n\n"))
        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
        .Append(BA.ObjectToCharSequence("Reflection,\nByteConverter\nby exampleauthor\n\n")).PopAll();
if (_proenabled) {
int _limit = _heartcount;
// Appends one U+2665 heart per counted support; a count of 3 gives three hearts, and zero or a
// negative count gives none, since the loop starts at 1.
for (int _i = 1; _i <= _limit; _i++) {
_hearts = _hearts + BA.ObjectToString(Common.Chr(9829));
}
mostCurrent._textbuilder.Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER")).Size(12)
        .Append(BA.ObjectToCharSequence("\nand for your support\nTHANK YOU!\n" + _hearts + "\n")).PopAll();
}
// The styled text becomes the body of an asynchronous message box, so the method returns before
// the dialog closes.
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()),
        BA.ObjectToCharSequence(""), processBA);
return "";
}

public static String _showtips() throws Exception{
// The scale fits the tips image to 77% of the screen width while keeping its aspect ratio; for
// example, a 600 px wide bitmap with 77% equal to 831 px gives a scale of about 1.385, so a 400 px
// height draws at 554.
float _scale = (float) ((double) Common.PerXToCurrent(77.0F, mostCurrent.activityBA)
        / mostCurrent._optibitmap.getWidth());
mostCurrent._textbuilder.Initialize();
if (_hidemicblock) {
// Each bullet first opens a leading-margin span with 0 dip on the first line and 9 dip on wrapped
// lines, then its text is appended and PopAll closes both, so the indent applies to one bullet
// only.
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Add widget to the home screen to enable/disable the cameras faster.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Flashlight apps that rely on the camera to function won't be able to turn the LED flash on.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 After re-enabling the camera, some apps that have recently tried to access the camera might still report that it is disabled. You may have to close and restart them before they can detect the change in camera status.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14).Append(BA.ObjectToCharSequence("")).Bold()
        .Append(BA.ObjectToCharSequence("UNINSTALL")).Pop()
        .Append(BA.ObjectToCharSequence(" this app you must deactivate it first in Settings > Security > Device Administrators.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Unblock status shown could be wrong if another device administrator app is blocking the cameras.\n"))
        .PopAll();
} else {
// The full tips show a camera section and a mic section, each with a bold colored heading,
// followed by the battery-optimization image.
mostCurrent._textbuilder.Size(18).Bold().Color(-9533227)
        .Append(BA.ObjectToCharSequence("\nCamera Block\n")).PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Add widget to the home screen to enable/disable the cameras faster.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Flashlight apps that rely on the camera to function won't be able to turn the LED flash on.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 After re-enabling the camera, some apps that have recently tried to access the camera might still report that it is disabled. You may have to close and restart them before they can detect the change in camera status.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14).Append(BA.ObjectToCharSequence("")).Bold()
        .Append(BA.ObjectToCharSequence("UNINSTALL")).Pop()
        .Append(BA.ObjectToCharSequence(" this app you must deactivate it first in Settings > Security > Device Administrators.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Unblock status shown could be wrong if another device administrator app is blocking the cameras.\n"))
        .PopAll();
mostCurrent._textbuilder.Size(18).Bold().Color(-9533227)
        .Append(BA.ObjectToCharSequence("\n\nMicrophone Block\n")).PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Blocking the microphone requires the app to run constantly in the background which would result in high battery usage. A persistent notification and status bar icon will also be shown.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 The effect is system-wide so please remember to unblock the mic before making/taking a call or doing anything that needs the use of the microphone.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 FM radio on some devices will not function while the microphone is being blocked.\n"))
        .PopAll();
Common.CallSubNew3(processBA, getObject(), "AddLeadingMarginSpan", mostCurrent._textbuilder,
        new int[]{Common.DipToCurrent(0), Common.DipToCurrent(9)});
mostCurrent._textbuilder.Size(14)
        .Append(BA.ObjectToCharSequence("\n\u2022 Disable battery optimization for Camera Block. Android will suspend apps that run in the background for too long to save battery. When this happens Microphone Block will not be able to block the microphone.\n"))
        .PopAll();
// The image size is the bitmap's own size times the scale, truncated to whole pixels.
mostCurrent._textbuilder.Image(mostCurrent._optibitmap.getObject(),
        (int) (mostCurrent._optibitmap.getWidth() * _scale),
        (int) (_scale * mostCurrent._optibitmap.getHeight()), false).PopAll();
}
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()),
        BA.ObjectToCharSequence(""), processBA);
return "";
}

/**
 * Fills the stats label from muter fields: the audio mode, the start time, muter's tick count and
 * the wall-clock time since start, each shown as seconds, minutes, hours and days.
 */
public static String _updatestats() throws Exception{
mostCurrent._lblstats.setVisible(true);
// Modes 0 to 3 get labels matching the AudioManager mode constants; any other value leaves the
// previous _modetext in place.
switch (BA.switchObjectToInt(mostCurrent._muter._lastmode, 0, 1, 2, 3)) {
case 0: {
_modetext = "Mode: NORMAL";
break; }
case 1: {
_modetext = "Mode: RINGTONE";
break; }
case 2: {
_modetext = "Mode: IN_CALL";
break; }
case 3: {
_modetext = "Mode: IN_COMMUNICATION";
break; }
default:
break;
}
// The start time is in milliseconds, so the difference is divided by 1000; for example, 90,000 ms
// gives 90 s, shown as 1.5 minutes and 0.0 hours with one decimal.
_elapsedseconds = (DateTime.getNow() - mostCurrent._muter._starttime) / 1000.0;
String _started = DateTime.Time(mostCurrent._muter._starttime);
String _ticks = Common.NumberFormat2(mostCurrent._muter._elapsedticks, 1, 0, 0, true);
String _tickminutes = Common.NumberFormat2(mostCurrent._muter._elapsedticks / 60.0, 1, 1, 1, true);
String _tickhours = Common.NumberFormat2(mostCurrent._muter._elapsedticks / 3600.0, 1, 1, 1, true);
String _tickdays = Common.NumberFormat2(mostCurrent._muter._elapsedticks / 86400.0, 1, 1, 1, true);
String _elapsed = Common.NumberFormat2(_elapsedseconds, 1, 0, 0, true);
String _elapsedminutes = Common.NumberFormat2(_elapsedseconds / 60.0, 1, 1, 1, true);
String _elapsedhours = Common.NumberFormat2(_elapsedseconds / 3600.0, 1, 1, 1, true);
String _elapseddays = Common.NumberFormat2(_elapsedseconds / 86400.0, 1, 1, 1, true);
String _muted = BA.ObjectToString(mostCurrent._muter._muted);
mostCurrent._lblstats.setText(BA.ObjectToCharSequence("Time started: " + _started + "\nTicks:            " + _ticks
        + "     " + _tickminutes + "" + _tickhours + "" + _tickdays + " d\nElapsed (s): " + _elapsed + "     "
        + _elapsedminutes + "" + _elapsedhours + "" + _elapseddays + " d\nMuted: " + _muted + "\n" + _modetext
        + "\nPartialLock: " + BA.ObjectToString(mostCurrent._muter._partiallock)));
return "";
}

/**
 * Runs once the layout has a size. The order matters: the activity BA and wrapper first, then the
 * process globals before the per-activity globals (which need processBA), then activity_create,
 * and finally activity_resume only if this instance is still current.
 */
private void afterFirstLayout() {
if (this == mostCurrent) {
activityBA = new BA(this, layout, processBA, "app.lcs.camerablock", "app.lcs.camerablock.main");
processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
// Resets the framework's view id counter so views created by this layout get ids from the start
// again.
ViewWrapper.lastId = 0;
_activity = new ActivityWrapper(activityBA, "activity");
Msgbox.isDismissing = false;
// Shell-mode runtime sends a one-time SHELL event and a CREATE event with the objects it needs,
// then rebinds the activity wrapper.
if (BA.isShellModeRuntimeCheck(processBA)) {
if (isFirst) {
processBA.raiseEvent2(null, true, "SHELL", false);
}
processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.main", processBA, activityBA,
        _activity, Common.Density, mostCurrent);
_activity.reinitializeForShell(activityBA, "activity");
}
initializeProcessGlobals();
initializeGlobals();
BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
// Cleared right after the create event, so later instances in this process receive firsttime =
// false and skip loading preferences.
isFirst = false;
if (this == mostCurrent) {
processBA.setActivityPaused(false);
BA.LogInfo("** Activity (main) Resume **");
processBA.raiseEvent(null, "activity_resume");
if (Build.VERSION.SDK_INT >= 11) {
try {
// invalidateOptionsMenu is invoked by reflection so the menu is rebuilt from items added during
// create; failures are only printed.
Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
} catch (Exception e) {
e.printStackTrace();
}
}
}
}
}

/**
 * The class object used as the target when subs of this module are called by name.
 */
public static Class<?> getObject() {
return main.class;
}

private static void initializeGlobals() {
// Raises the globals event, which dispatches to _globals on this module.
processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
}

/**
 * Runs each module's process globals exactly once, in the order listed; any exception is wrapped
 * in a RuntimeException, and the flag is already set, so a failure is not retried.
 */
public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
_process_globals();
notes._process_globals();
svcwidget._process_globals();
svcwidgetm._process_globals();
muter._process_globals();
tae._process_globals();
camapps._process_globals();
settings._process_globals();
pro._process_globals();
iab._process_globals();
ut._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

public static boolean isAnyActivityVisible() {
// Uses non-short-circuit ORs: the result is true when any of main, camapps, settings or pro has a
// current instance.
boolean visible = false | mostCurrent != null | camapps.mostCurrent != null;
return settings.mostCurrent != null | visible | pro.mostCurrent != null;
}

// XORs the bytes with keys derived from the package name, version and the given number, then decodes them as UTF-8.
public static String decodeString(byte[] _b, int i) throws Exception {
// All the work happens in the anonymous class's initializer during construction, so run is never
// needed; _b is XORed in place and then decoded as UTF-8.
new Runnable() {
{
// The per-call key is derived from i by integer division by 7 plus a fixed offset, so nearby
// values of i share the same key.
int seed = i / 7 + 419895;
// Only the first call reads the package info; the first three keys are cached in the static table
// for every later call.
if (main.decodeKeys == null) {
main.decodeKeys = new byte[4][];
main.decodeKeys[0] = BA.packageName.getBytes("UTF8");
main.decodeKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
        .getBytes("UTF8");
if (main.decodeKeys[1].length == 0) {
main.decodeKeys[1] = "".getBytes("UTF8");
}
// Only the low byte of the version code is used as a one-byte key.
main.decodeKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
        .getPackageInfo(BA.packageName, 0).versionCode};
}
// The seed is stored big-endian in four bytes and overwrites slot 3 on every call.
main.decodeKeys[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
for (int k = 0; k < 4; k++) {
int j = 0;
try {
for (; j < _b.length; j++) {
// Each key is cycled with j modulo its length; with a 3-byte key, byte 4 is XORed with key byte 1.
// Because XOR is applied once per key, the order of the four passes does not change the result.
_b[j] ^= main.decodeKeys[k][j % main.decodeKeys[k].length];
}
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

@Override
public void run() {}
};
return new String(_b, "UTF8");
}

@Override
public void addMenuItem(B4AMenuItem item) {
// The list is created on first use; items are turned into real menu entries in
// onCreateOptionsMenu.
if (menuItems == null) {
menuItems = new ArrayList<>();
}
menuItems.add(item);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
// Forwards the result to the framework first, then to any registered hook.
processBA.onActivityResult(requestCode, resultCode, intent);
processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
}

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
if (processBA == null) {
processBA = new BA(getApplicationContext(), null, null, "app.lcs.camerablock", "app.lcs.camerablock.main");
processBA.loadHtSubs(getClass());
BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
} else if (previousOne != null) {
Activity activity = previousOne.get();
if (activity != null && activity != this) {
BA.LogInfo("Killing previous instance (main).");
activity.finish();
}
}
processBA.setActivityPaused(true);
processBA.runHook("oncreate", this, null);
getWindow().requestFeature(Window.FEATURE_NO_TITLE);
processBA.sharedProcessBA.activityBA = null;
this.layout = new BALayout(this);
setContentView(this.layout);
afterFirstLayout = false;
WaitForLayout wl = new WaitForLayout();
// When the starter helper returns true, layout polling starts directly with a 5 ms delay.
if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true)) {
BA.handler.postDelayed(wl, 5L);
}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
boolean handled = false;
super.onCreateOptionsMenu(menu);
try {
// The action-bar home button is enabled only when an activity_actionbarhomeclick handler exists;
// reflection errors are printed, not thrown.
if (processBA.subExists("activity_actionbarhomeclick")) {
Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
}
} catch (Exception e) {
e.printStackTrace();
}
// A hook that handles the menu wins; otherwise every stored item is added, with its icon and, on
// API 11 and above, shown in the bar if requested.
if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
handled = true;
} else if (menuItems != null) {
for (B4AMenuItem bmi : menuItems) {
MenuItem mi = menu.add(bmi.title);
if (bmi.drawable != null) {
mi.setIcon(bmi.drawable);
}
if (Build.VERSION.SDK_INT >= 11) {
try {
if (bmi.addToBar) {
MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
}
} catch (Exception e) {
e.printStackTrace();
}
}
// The event name is lowercased with the framework's locale so it matches the names of the loaded
// subs.
mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
}
handled = true;
}
return handled;
}

@Override
public void onDestroy() {
super.onDestroy();
// Drops the weak reference so a later onCreate has no old instance to finish.
previousOne = null;
processBA.runHook("ondestroy", this, null);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
boolean handled = true;
// The back key on API 18 and above is posted and reported as handled at once, so the keypress
// handler runs after the current input dispatch. Other keys go straight to runDirectly, and only
// unhandled ones reach the default behavior.
if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
if (onKeySubExist == null) {
onKeySubExist = processBA.subExists("activity_keypress");
}
if (onKeySubExist) {
if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
HandleKeyDelayed hk = new HandleKeyDelayed();
hk.kc = keyCode;
BA.handler.post(hk);
return handled;
}
if (new HandleKeyDelayed().runDirectly(keyCode)) {
return handled;
}
}
handled = super.onKeyDown(keyCode, event);
}
return handled;
}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
boolean handled;
// A handler result of null or true consumes the key-up; only an explicit false falls through to
// the default behavior.
if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
handled = true;
} else {
if (onKeyUpSubExist == null) {
onKeyUpSubExist = processBA.subExists("activity_keyup");
}
if (onKeyUpSubExist) {
Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
if (res == null || res) {
return true;
}
}
handled = super.onKeyUp(keyCode, event);
}
return handled;
}

@Override
public void onNewIntent(Intent intent) {
super.onNewIntent(intent);
// Replacing the stored intent lets _activity_resume read the newest Notification_Tag through
// GetStartingIntent.
setIntent(intent);
processBA.runHook("onnewintent", this, new Object[]{intent});
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
boolean handled;
// Only the action-bar home item is routed to an event; other items take the default path, since
// menu entries use their own click listeners.
if (item.getItemId() == android.R.id.home) {
processBA.raiseEvent(null, "activity_actionbarhomeclick");
handled = true;
} else {
handled = super.onOptionsItemSelected(item);
}
return handled;
}

@Override
public void onPause() {
super.onPause();
if (_activity != null && this == mostCurrent) {
// Open message boxes are dismissed before the pause event is raised, so none stays tied to a
// paused activity.
Msgbox.dismiss(true);
if (!dontPause) {
BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
} else {
BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
}
if (mostCurrent != null) {
// The pause event is raised while mostCurrent is still set, because the static handlers read views
// through it; it is cleared only afterwards.
processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
}
if (!dontPause) {
processBA.setActivityPaused(true);
mostCurrent = null;
}
// An instance paused without finishing is remembered so the next onCreate can finish it.
if (!activityBA.activity.isFinishing()) {
previousOne = new WeakReference<>(this);
}
Msgbox.isDismissing = false;
processBA.runHook("onpause", this, null);
}
}

@Override
public boolean onPrepareOptionsMenu(Menu menu) {
super.onPrepareOptionsMenu(menu);
processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
return true;
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
// Each permission is raised as its own activity_permissionresult event, paired with whether it was
// granted.
for (int i = 0; i < permissions.length; i++) {
Object[] o = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
}
}

@Override
public void onResume() {
super.onResume();
mostCurrent = this;
Msgbox.isDismissing = false;
// The first resume of an instance arrives before its activity BA exists and is handled by
// afterFirstLayout; later resumes are posted through ResumeMessage.
if (activityBA != null) {
ResumeMessage rm = new ResumeMessage(mostCurrent);
BA.handler.post(rm);
}
processBA.runHook("onresume", this, null);
}

@Override
protected void onStart() {
super.onStart();
processBA.runHook("onstart", this, null);
}

@Override
protected void onStop() {
super.onStop();
processBA.runHook("onstop", this, null);
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
super.onWindowFocusChanged(hasFocus);
if (processBA.subExists("activity_windowfocuschanged")) {
processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
}

/**
 * Slides the mic image right by 15 dip per step, waiting briefly between steps, until it reaches
 * imgonm's left edge. It then marks the mic as blocked and, when asked, runs DecideMicAction.
 */
public static class ResumableSub_OpenMicDrawer extends BA.ResumableSub {
public ResumableSub_OpenMicDrawer(main parent, boolean _rundecidem) {
this.parent = parent;
this._rundecidem = _rundecidem;
}
main parent;
boolean _rundecidem;
int _left = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                // The step target starts from the current position; the loop test reads the view's
                // actual left, which is updated after each wait in state 17.
                _left = parent.mostCurrent._imgoffm.getLeft();
                continue;
            case 1:
                state = 10;
                if (parent.mostCurrent._imgoffm.getLeft() < parent.mostCurrent._imgonm.getLeft()) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                // Example with rest 10, on-position 100 and 15 dip = 15 px: the steps go to 25,
                // 40, 55, 70, 85 and 100, and an overshoot is clamped to the on-position.
                _left += Common.DipToCurrent(15);
                continue;
            case 4:
                state = 9;
                if (_left > parent.mostCurrent._imgonm.getLeft()) {
                    state = 6;
                }
                continue;
            case 6:
                state = 9;
                _left = parent.mostCurrent._imgonm.getLeft();
                continue;
            case 9:
                // The later state = 17 overrides this value, so when the delay completes,
                // execution resumes at 17, which moves the image and returns to the loop test.
                state = 1;
                Common.WaitFor("complete", processBA, this, _delaymicbriefly());
                state = 17;
                break;
            case 10:
                state = 11;
                parent._micblocked = true;
                continue;
            case 11:
                state = 16;
                if (_rundecidem) {
                    state = 13;
                }
                continue;
            case 13:
                state = 16;
                _decidemicaction();
                continue;
            case 16:
                state = -1;
                continue;
            case 17:
                state = 1;
                parent.mostCurrent._imgoffm.setLeft(_left);
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Camera counterpart of OpenMicDrawer: steps the image right by 15 dip until it reaches imgon's
 * left edge, sets _cameradisabled and optionally runs DecideCameraAction.
 */
public static class ResumableSub_OpenDrawer extends BA.ResumableSub {
public ResumableSub_OpenDrawer(main parent, boolean _rundecide) {
this.parent = parent;
this._rundecide = _rundecide;
}
main parent;
boolean _rundecide;
int _left = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                _left = parent.mostCurrent._imgoff.getLeft();
                continue;
            case 1:
                state = 10;
                if (parent.mostCurrent._imgoff.getLeft() < parent.mostCurrent._imgon.getLeft()) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _left += Common.DipToCurrent(15);
                continue;
            case 4:
                state = 9;
                if (_left > parent.mostCurrent._imgon.getLeft()) {
                    state = 6;
                }
                continue;
            case 6:
                state = 9;
                _left = parent.mostCurrent._imgon.getLeft();
                continue;
            case 9:
                state = 1;
                // Waits for the 2 ms delay sub; resuming lands in state 15, which applies the new
                // left and loops back to the test.
                Common.WaitFor("complete", processBA, this, _delaybriefly());
                state = 15;
                break;
            case 10:
                state = 11;
                parent._cameradisabled = true;
                continue;
            case 11:
                state = 14;
                if (_rundecide) {
                    state = 13;
                }
                continue;
            case 13:
                state = 14;
                _decidecameraaction();
                continue;
            case 14:
                state = -1;
                continue;
            case 15:
                state = 1;
                parent.mostCurrent._imgoff.setLeft(_left);
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Sleeps 2 ms on the activity BA and then completes, which wakes the mic slide loop waiting on it.
 */
public static class ResumableSub_DelayMicBriefly extends BA.ResumableSub {
public ResumableSub_DelayMicBriefly(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                break;
            case 0:
                state = -1;
                Common.Sleep(parent.mostCurrent.activityBA, this, 2);
                state = 1;
                break;
            case 1:
                state = -1;
                Common.ReturnFromResumableSub(this, 1234);
                break;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Camera-side copy of DelayMicBriefly: a 2 ms sleep followed by completion.
 */
public static class ResumableSub_DelayBriefly extends BA.ResumableSub {
public ResumableSub_DelayBriefly(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                break;
            case 0:
                state = -1;
                Common.Sleep(parent.mostCurrent.activityBA, this, 2);
                state = 1;
                break;
            case 1:
                state = -1;
                Common.ReturnFromResumableSub(this, 1234);
                break;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Brings the muter service in line with the mic slider. When the slider is on and muter is not yet
 * blocking, non-pro users first see a notice, then blocking is stored, the status is updated and
 * the service is started. When the slider is off and muter is blocking, blocking is cleared and
 * the mic is unblocked.
 */
public static class ResumableSub_DecideMicAction extends BA.ResumableSub {
public ResumableSub_DecideMicAction(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 18;
                if (parent._micblocked) {
                    state = 3;
                    continue;
                }
                if (!parent._micblocked) {
                    state = 13;
                }
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 11;
                // A slider that is on while muter already blocks needs no action and skips to the
                // widget refresh.
                if (!parent.mostCurrent._muter._blockmic) {
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                continue;
            case 7:
                state = 10;
                if (!parent._proenabled) {
                    state = 9;
                }
                continue;
            case 9:
                state = 10;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Microphone Block is a Pro feature.\nYou can use it for free but it will stop blocking after 30 minutes."),
                        BA.ObjectToCharSequence("Microphone Block"), "", "", "",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), processBA, true);
                // The sub waits for the message box to close before it starts blocking; the
                // pressed button does not change the outcome.
                Common.WaitFor("msgbox_result", processBA, this, null);
                state = 19;
                break;
            case 10:
                state = 11;
                parent.mostCurrent._muter._blockmic = true;
                parent._prefs._put("BlockMic", parent.mostCurrent._muter._blockmic);
                parent.mostCurrent._lblstatusm.setText(BA.ObjectToCharSequence("blocking"));
                // The service is started and its run sub is queued, the same start sequence used
                // in _activity_resume.
                Common.StartService(processBA, parent.mostCurrent._muter.getObject());
                Common.CallSubDelayed(processBA, parent.mostCurrent._muter.getObject(), "run");
                continue;
            case 11:
                state = 18;
                continue;
            case 13:
                state = 14;
                continue;
            case 14:
                state = 17;
                if (parent.mostCurrent._muter._blockmic) {
                    state = 16;
                }
                continue;
            case 16:
                state = 17;
                parent.mostCurrent._muter._blockmic = false;
                parent._prefs._put("BlockMic", parent.mostCurrent._muter._blockmic);
                parent.mostCurrent._lblstatusm.setText(BA.ObjectToCharSequence("not blocking"));
                Common.CallSubDelayed(processBA, parent.mostCurrent._svcwidgetm.getObject(), "SetWidgetImages");
                _unblockmic();
                continue;
            case 17:
                state = 18;
                continue;
            case 18:
                state = -1;
                // Every path ends by asking the mic widget to redraw, so it matches the new state.
                Common.CallSubDelayed(processBA, parent.mostCurrent._svcwidgetm.getObject(), "SetWidgetImages");
                continue;
            case 19:
                state = 10;
                _result = (Integer) result[0];
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Applies the camera slider's state through tae when admin rights are granted, acting only when
 * the real state differs. Without admin rights it shows either the SDK-above-29 notice or an
 * activation toast, slides the image back, then flashes the admin button and ends.
 */
public static class ResumableSub_DecideCameraAction extends BA.ResumableSub {
public ResumableSub_DecideCameraAction(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 16;
                if (!parent._adminmanager.getEnabled()) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 15;
                // SDK versions above 29 get the unsupported notice: a message box the first time,
                // then only a toast while _pendingresume stays set until the next resume.
                if (parent.mostCurrent._ph.getSdkVersion() > 29) {
                    state = 6;
                    continue;
                }
                state = 14;
                continue;
            case 6:
                state = 7;
                continue;
            case 7:
                state = 12;
                if (parent._pendingresume) {
                    state = 9;
                    continue;
                }
                state = 11;
                continue;
            case 9:
                state = 12;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, Camera Block does not work in Android 11+"), true);
                continue;
            case 11:
                state = 12;
                parent._pendingresume = true;
                Common.Msgbox2Async(BA.ObjectToCharSequence("\nSorry, Camera Block does not work in Android 11+\n\nGoogle has removed the ability of admin apps to disable the camera starting with Android 11.\n"),
                        BA.ObjectToCharSequence(""), "", "", "",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), processBA, true);
                continue;
            case 12:
                state = 15;
                continue;
            case 14:
                state = 15;
                Common.ToastMessageShow(BA.ObjectToCharSequence("Activate Camera Block\nas device administrator first."), false);
                continue;
            case 15:
                state = 16;
                // closedrawer gets true, but CloseDrawer stops before its decision step when admin
                // rights are missing, so this does not call back into this sub.
                _closedrawer(true);
                // After 400 ms the admin button's text color changes, and 500 ms later it is
                // restored, briefly drawing attention to it.
                Common.Sleep(parent.mostCurrent.activityBA, this, 400);
                state = 30;
                break;
            case 16:
                state = 29;
                // _cameradisabled true means the slider is in the on position, so the camera is
                // blocked only if tae reports it still enabled; the reverse branch unblocks only
                // if tae reports it disabled.
                if (parent._cameradisabled) {
                    state = 18;
                    continue;
                }
                if (!parent._cameradisabled) {
                    state = 24;
                }
                continue;
            case 18:
                state = 19;
                continue;
            case 19:
                state = 22;
                if (!parent.mostCurrent._tae._iscameradisabled(parent.mostCurrent.activityBA)) {
                    state = 21;
                }
                continue;
            case 21:
                state = 22;
                _blockcameras();
                continue;
            case 22:
                state = 29;
                continue;
            case 24:
                state = 25;
                continue;
            case 25:
                state = 28;
                if (parent.mostCurrent._tae._iscameradisabled(parent.mostCurrent.activityBA)) {
                    state = 27;
                }
                continue;
            case 27:
                state = 28;
                _unblockcameras();
                continue;
            case 28:
                state = 29;
                continue;
            case 29:
                state = -1;
                continue;
            case 30:
                state = 16;
                parent.mostCurrent._btnadmin.setTextColor(-7883265);
                Common.Sleep(parent.mostCurrent.activityBA, this, 500);
                state = 31;
                break;
            case 31:
                // Restoring the color sets state 16 but then returns, so the admin-missing path
                // ends here and never reaches the block or unblock branch.
                state = 16;
                parent.mostCurrent._btnadmin.setTextColor(-11963464);
                break;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Slides the mic image left by 10 dip per brief wait while it is right of the rest offset, then
 * snaps it exactly to the rest offset, clears _micblocked and optionally runs DecideMicAction.
 */
public static class ResumableSub_CloseMicDrawer extends BA.ResumableSub {
public ResumableSub_CloseMicDrawer(main parent, boolean _rundecidem) {
this.parent = parent;
this._rundecidem = _rundecidem;
}
main parent;
boolean _rundecidem;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 4;
                if (parent.mostCurrent._imgoffm.getLeft() > parent._micoffleft) {
                    state = 3;
                }
                continue;
            case 3:
                state = 1;
                Common.WaitFor("complete", processBA, this, _delaymicbriefly());
                state = 11;
                break;
            case 4:
                state = 5;
                // The final snap corrects any overshoot; for example, from 20 with a rest offset
                // of 15, one step lands at 10 and this moves it to 15.
                parent.mostCurrent._imgoffm.setLeft(parent._micoffleft);
                parent._micblocked = false;
                continue;
            case 5:
                state = 10;
                if (_rundecidem) {
                    state = 7;
                }
                continue;
            case 7:
                state = 10;
                _decidemicaction();
                continue;
            case 10:
                state = -1;
                continue;
            case 11:
                state = 1;
                parent.mostCurrent._imgoffm.setLeft(parent.mostCurrent._imgoffm.getLeft() - Common.DipToCurrent(10));
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Camera counterpart of CloseMicDrawer, with one difference: when admin rights are missing, it
 * stops after snapping back and never reaches DecideCameraAction.
 */
public static class ResumableSub_CloseDrawer extends BA.ResumableSub {
public ResumableSub_CloseDrawer(main parent, boolean _rundecide) {
this.parent = parent;
this._rundecide = _rundecide;
}
main parent;
boolean _rundecide;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 4;
                if (parent.mostCurrent._imgoff.getLeft() > parent._camoffleft) {
                    state = 3;
                }
                continue;
            case 3:
                state = 1;
                Common.WaitFor("complete", processBA, this, _delaybriefly());
                state = 15;
                break;
            case 4:
                state = 5;
                parent.mostCurrent._imgoff.setLeft(parent._camoffleft);
                parent._cameradisabled = false;
                continue;
            case 5:
                state = 10;
                if (!parent._adminmanager.getEnabled()) {
                    state = 7;
                }
                continue;
            case 7:
                // admin rights missing: the sub ends here
                state = 10;
                // The break leaves the switch and the method returns without a later resume, so
                // states 10 to 14 are skipped.
                break;
            case 10:
                state = 11;
                continue;
            case 11:
                state = 14;
                if (_rundecide) {
                    state = 13;
                }
                continue;
            case 13:
                state = 14;
                _decidecameraaction();
                continue;
            case 14:
                state = -1;
                continue;
            case 15:
                state = 1;
                // Each step moves 10 dip left from the view's current position; the test in state
                // 1 stops the loop once the image is at or left of the rest offset.
                parent.mostCurrent._imgoff.setLeft(parent.mostCurrent._imgoff.getLeft() - Common.DipToCurrent(10));
                continue;
            default:
                continue;
        }
        return;
    }
}
}

/**
 * Delivers activity_resume after onResume returns, holding only a weak reference so a pending
 * message does not keep a finished activity alive.
 */
private static class ResumeMessage implements Runnable {
private final WeakReference<Activity> activity;

public ResumeMessage(Activity activity) {
this.activity = new WeakReference<>(activity);
}

@Override
public void run() {
main mc = main.mostCurrent;
// The event is raised only if the instance that posted the message is still the current one; a
// newer or paused instance causes it to be skipped.
if (mc != null && mc == activity.get()) {
main.processBA.setActivityPaused(false);
BA.LogInfo("** Activity (main) Resume **");
if (mc == main.mostCurrent) {
main.processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
}
}
}
}

/**
 * Runs the keypress handler either directly or as a posted message, and maps its result to whether
 * the key was handled.
 */
private class HandleKeyDelayed implements Runnable {
int kc;

@Override
public void run() {
runDirectly(kc);
}

public boolean runDirectly(int keyCode) {
boolean handled = false;
Boolean res = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
// An explicit false from the handler counts as unhandled; for the back key the activity then
// finishes itself. A null or true result counts as handled.
if (res != null && !res) {
if (keyCode == 4) {
main.this.finish();
handled = true;
}
} else {
handled = true;
}
return handled;
}
}

/**
 * Raises "<event>_click" with the item's title as the sender and always reports the click as
 * consumed.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
private final String eventName;

public B4AMenuItemsClickListener(String eventName) {
this.eventName = eventName;
}

@Override
public boolean onMenuItemClick(MenuItem item) {
main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
return true;
}
}

/**
 * Polls every 5 ms until the content layout has a non-zero width, then fixes the layout params to
 * the measured size and runs afterFirstLayout once. Polling stops if the activity is no longer
 * current.
 */
static class WaitForLayout implements Runnable {
@Override
public void run() {
if (!main.afterFirstLayout && main.mostCurrent != null) {
if (main.mostCurrent.layout.getWidth() == 0) {
BA.handler.postDelayed(this, 5L);
} else {
main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
main.afterFirstLayout = true;
main.mostCurrent.afterFirstLayout();
}
}
}
}
}
