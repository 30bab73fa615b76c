/*
 * Settings screen for the preferences stored in prefs.db: four checkboxes and a spinner of mute
 * intervals. Each change writes the key-value store and, in the same handler, sets the matching
 * live field in main or muter, so running code sees it without reloading. Opening follows a fixed
 * order. onCreate records mostCurrent and polls until the layout has a size. afterFirstLayout then
 * builds the activity BA and raises globals, activity_create and activity_resume in that order.
 */
package app.lcs.camerablock;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CheckBoxWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.keyvaluestore;

import java.lang.ref.WeakReference;

public class settings extends Activity implements B4AActivity{
	public static settings mostCurrent;
	/**
	 * Reset to false by every onCreate and set true by WaitForLayout once it has run, so later
	 * polls stop.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as _firsttime.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
/**
 * One-shot permit: activity_create clears it, so every opening needs main to set it again.
 */
public static boolean _ready = false;
/**
 * Mute intervals in milliseconds. The spinner lists them in this order, so a spinner position is
 * also an index here.
 */
public static int[] _frequencies = null;
public Common __c = null;
public keyvaluestore _prefsstore = null;
public CheckBoxWrapper _chkshowcamnotif = null;
public CheckBoxWrapper _chkhidemicblock = null;
public CheckBoxWrapper _chkpartiallock = null;
public CheckBoxWrapper _chkunblockoncall = null;
public SpinnerWrapper _spnfrequency = null;
public main _main = null;
public muter _muter = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Like camapps and pro, the screen opens only when main has set _ready.
if (Common.Not(_ready)) { 
mostCurrent._activity.Finish();
return "";
 };
// Any later activity_create, including a re-creation of this same screen, now finishes at once
// unless main sets _ready again.
_ready = Common.False;
mostCurrent._prefsstore._initialize(processBA,File.getDirInternal(),"prefs.db");
mostCurrent._activity.LoadLayout("laysettings",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
// Defaults as main, muter and the widgets read them.
mostCurrent._chkshowcamnotif.setChecked(BA.ObjectToBoolean(mostCurrent._prefsstore._getdefault("ShowCamNotif",Common.True)));
mostCurrent._chkhidemicblock.setChecked(BA.ObjectToBoolean(mostCurrent._prefsstore._getdefault("HideMicBlock",Common.False)));
mostCurrent._chkpartiallock.setChecked(BA.ObjectToBoolean(mostCurrent._prefsstore._getdefault("PartialLock",Common.False)));
mostCurrent._chkunblockoncall.setChecked(BA.ObjectToBoolean(mostCurrent._prefsstore._getdefault("UnblockOnCall",Common.False)));
// 500 is the fallback, which is _frequencies[2], so an unset preference still selects an entry.
int _ms = (int) (BA.ObjectToNumber(mostCurrent._prefsstore._getdefault("MuteFrequency",500)));
String[] _labels = new String[_frequencies.length];
for (int _i = 0;_i < _frequencies.length;_i++) {
_labels[_i] = BA.NumberToString(_frequencies[_i])+" ms";
 }
mostCurrent._spnfrequency.AddAll(Common.ArrayToList(_labels));
// Example: a stored 1000 selects index 3. A stored value not in the table, such as 300, matches
// nothing and leaves the spinner's selection as it is.
for (int _i = 0;_i < _frequencies.length;_i++) {
if (_frequencies[_i]==_ms) { 
mostCurrent._spnfrequency.setSelectedIndex(_i);
 };
 }
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _chkshowcamnotif_checkedchange(boolean _checked) throws Exception{
mostCurrent._prefsstore._put("ShowCamNotif",_checked);
mostCurrent._main._showcamnotif = _checked;
return "";
}
public static String  _chkhidemicblock_checkedchange(boolean _checked) throws Exception{
mostCurrent._prefsstore._put("HideMicBlock",_checked);
mostCurrent._main._hidemicblock = _checked;
return "";
}
public static String  _chkpartiallock_checkedchange(boolean _checked) throws Exception{
mostCurrent._prefsstore._put("PartialLock",_checked);
// The field is set before the call, so a muter started later also picks up the new value.
mostCurrent._muter._partiallock = _checked;
// A running muter takes or releases its wake lock at once.
if (mostCurrent._muter._started) { 
mostCurrent._muter._setpartiallock(_checked);
 };
return "";
}
public static String  _chkunblockoncall_checkedchange(boolean _checked) throws Exception{
mostCurrent._prefsstore._put("UnblockOnCall",_checked);
mostCurrent._muter._unblockoncall = _checked;
return "";
}
public static String  _spnfrequency_itemclick(int _position,Object _value) throws Exception{
// _position indexes _frequencies directly because the labels were built from it in the same order;
// the label text in _value is not parsed.
mostCurrent._prefsstore._put("MuteFrequency",_frequencies[_position]);
mostCurrent._muter._tinterval = _frequencies[_position];
return "";
}
public static String  _lblback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Raised by afterFirstLayout before activity_create. The layout loads there then fill these fresh
 * wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._prefsstore = new keyvaluestore();
mostCurrent._chkshowcamnotif = new CheckBoxWrapper();
mostCurrent._chkhidemicblock = new CheckBoxWrapper();
mostCurrent._chkpartiallock = new CheckBoxWrapper();
mostCurrent._chkunblockoncall = new CheckBoxWrapper();
mostCurrent._spnfrequency = new SpinnerWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_ready = false;
// Reset together with _ready, so a new process begins with the gate closed.
_frequencies = new int[]{100,250,500,1000,2000};
return "";
}

	/**
	 * Skipped when a newer instance has taken over. Process globals must exist before globals and
	 * activity_create run.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "app.lcs.camerablock", "app.lcs.camerablock.settings");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen or let another instance replace it. The resume
		// event is then not raised from here.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (settings) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is built once per process and then reused by every later instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "app.lcs.camerablock", "app.lcs.camerablock.settings");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
		// Marked paused until afterFirstLayout has raised activity_create.
		processBA.setActivityPaused(true);
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// Only when this returns true is the first poll posted here; otherwise wl stays with
		// startFromActivity.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
			BA.handler.postDelayed(wl, 5);
	}

	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means not laid out yet, so it checks again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	public static void initializeProcessGlobals() {
		try {
			// Reflectively calls main's static initializeProcessGlobals, which sets up the globals
			// of every module. Any failure is rethrown unchecked.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// On the first resume activityBA is still null; afterFirstLayout raises that resume event
		// itself.
		if (activityBA != null) {
			processBA.setActivityPaused(false);
			processBA.raiseEvent(_activity, "activity_resume", (Object[])null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A replaced or not yet laid-out instance raises no pause event.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		// isFinishing becomes _userclosed in activity_pause.
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// With mostCurrent null, pending WaitForLayout polls stop until onResume or onCreate sets
		// it again.
		mostCurrent = null;
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
	}

	public static Class<?> getObject() {
		return settings.class;
	}
}
