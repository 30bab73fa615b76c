/*
 * Lists the installed apps that request one given permission, filtered to user apps or system
 * apps, and shows a detail dialog for a tapped app. The static fields `_permission`,
 * `_permissionkind` and `_valid` must be set before the activity starts; otherwise
 * `_activity_create` finishes it at once. `_refreshlist` fills the shared `_apps` list through
 * `_loadapps`, and the list view's content filler and item-click coroutine index that same list by
 * position. The rest of the class is the B4A activity lifecycle glue: it creates the process-wide
 * `BA` once, waits for the first layout, raises create and resume events, and forwards keys, menus
 * and permission results as named events.
 */
package app.lcs.camerablock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.keyvaluestore;

import flm.b4a.packageutils.PackageUtils;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity whose handlers run as static methods through `processBA` and act on the instance held
 * in `mostCurrent`.
 */
public class camapps extends Activity implements B4AActivity{
	/**
	 * The live instance that all static handlers act on; it is null while the activity is paused,
	 * unless `dontPause` is set.
	 */
	public static camapps mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first `activity_create` event has been raised in this process;
	 * `afterFirstLayout` passes it to that event and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that a newly created
     * instance can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, `onPause` still raises `activity_pause` but keeps the activity marked as running
     * and leaves `mostCurrent` in place.
     */
    public static boolean dontPause;

/**
 * Record for one listed app: its icon bitmap, display label and package name. `_loadapps` fills
 * only `Icon`, `Label` and `Name`; `Installed` and `Updated` keep their zero defaults.
 */
public static class _ptype{
public boolean IsInitialized;
public CanvasWrapper.BitmapWrapper Icon;
public String Label;
public String Name;
public long Installed;
public long Updated;
/**
 * Sets every field to an empty default and marks the record initialized; `_loadapps` calls it
 * before assigning the real values.
 */
public void Initialize() {
IsInitialized = true;
Icon = new CanvasWrapper.BitmapWrapper();
Label = "";
Name = "";
Installed = 0L;
Updated = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static PackageUtils _packageutils = null;
/**
 * Current filter, one of "user", "system" or "both"; it is persisted under the "AppsType" key and
 * passed to `_loadapps`.
 */
public static String _appstype = "";
/**
 * Result of the last load. List positions in the view map one-to-one onto this list, so it must
 * not change between `BulkAddItems` and a later fill or click.
 */
public static List _apps = null;
/**
 * Exact permission string that is compared against each package's requested permissions.
 */
public static String _permission = "";
public static String _permissionkind = "";
/**
 * Gate for `_activity_create`: when false, the activity finishes instead of building its UI.
 */
public static boolean _valid = false;
public Common __c = null;
public CSBuilder _infobuilder = null;
public SpinnerWrapper _spn = null;
public ButtonWrapper _btnrefresh = null;
public UltimateListViewWrapper _ulv = null;
public LabelWrapper _lbltitle = null;
public ImageViewWrapper _img = null;
public keyvaluestore _prefsstore = null;
public main _main = null;
public notes _notes = null;
public svcwidget _svcwidget = null;
public svcwidgetm _svcwidgetm = null;
public muter _muter = null;
public tae _tae = null;
public settings _settings = null;
public pro _pro = null;
public iab _iab = null;
public ut _ut = null;
/**
 * Builds the screen only when `_valid` is true: it opens the prefs store, loads the layout,
 * registers the "app" row layout (60dip tall), picks the header image, fills the spinner, restores
 * the saved filter and loads the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// With no valid caller setup, the activity closes without touching the UI. `_valid` is reset, so
// the next start also needs the flag to be set again.
if (Common.Not(_valid)) { 
mostCurrent._activity.Finish();
_valid = Common.False;
 }else {
Common.LogImpl("35570566","tit: "+_permissionkind+"\tperm: "+_permission,0);
mostCurrent._prefsstore._initialize(processBA,File.getDirInternal(),"prefs.db");
mostCurrent._activity.LoadLayout("camapps",mostCurrent.activityBA);
mostCurrent._ulv.AddLayout("app","ulv_LayoutCreator","ulv_ContentFiller",Common.DipToCurrent(60),Common.True);
// Only the exact kind "camera" selects on.png; any other kind, including an empty one, uses
// onm.png.
if (_permissionkind.equals("camera")) { 
mostCurrent._img.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"on.png").getObject()));
 }else {
mostCurrent._img.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"onm.png").getObject()));
 };
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Apps with "+_permissionkind+" permission"));
mostCurrent._spn.AddAll(Common.ArrayToList(new String[]{"User apps","System apps"}));
// A missing "AppsType" preference defaults to "user", which selects spinner index 0.
_appstype = BA.ObjectToString(mostCurrent._prefsstore._getdefault("AppsType","user"));
Common.LogImpl("35570581","BBB",0);
switch (BA.switchObjectToInt(_appstype,"user","system","both")) {
case 0: {
mostCurrent._spn.setSelectedIndex(0);
 break; }
case 1: {
mostCurrent._spn.setSelectedIndex(1);
 break; }
// The spinner holds only two entries, so a stored "both" cannot be shown. It is turned into "user"
// with index 0, but the saved value is not rewritten here.
case 2: {
_appstype = "user";
mostCurrent._spn.setSelectedIndex(0);
 break; }
}
;
// Loads and shows the list after the filter is resolved, so the first load already uses the
// restored filter.
_refreshlist();
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnrefresh_click() throws Exception{
_refreshlist();
return "";
}
/**
 * Creates empty wrappers for the per-activity views and helpers; runs through the "globals" event
 * before `activity_create` uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._infobuilder = new CSBuilder();
mostCurrent._spn = new SpinnerWrapper();
mostCurrent._btnrefresh = new ButtonWrapper();
mostCurrent._ulv = new UltimateListViewWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._img = new ImageViewWrapper();
mostCurrent._prefsstore = new keyvaluestore();
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Resets the process-wide state: a new package helper, an empty app list, a cleared permission and
 * the gate closed.
 */
public static String  _process_globals() throws Exception{
_packageutils = new PackageUtils();
_appstype = "";
_apps = new List();
_permission = "";
_permissionkind = "";
_valid = Common.False;
return "";
}
/**
 * Maps the spinner position to a filter, persists it, then reloads. Position 2 maps to "both", but
 * the spinner is filled with only two entries here.
 */
public static String  _spn_itemclick(int _position,Object _value) throws Exception{
switch (_position) {
case 0: {
_appstype = "user";
 break; }
case 1: {
_appstype = "system";
 break; }
// Position 2 would select "both", which `_loadapps` treats as no filter on the system flag.
case 2: {
_appstype = "both";
 break; }
}
;
// The choice is saved before reloading, so it is restored the next time the activity is created.
mostCurrent._prefsstore._put("AppsType",_appstype);
_refreshlist();
return "";
}
/**
 * Fills one recycled row. The row panel from the "app" layout must hold an image view at index 0
 * and two text views at 1 and 2, in that order; otherwise the casts fail.
 */
public static String  _ulv_contentfiller(long _itemid,String _value,PanelWrapper _clickedpanel,int _position) throws Exception{
ImageViewWrapper _icon = null;
LabelWrapper _label = null;
LabelWrapper _name = null;
camapps._ptype _app = null;
_icon = new ImageViewWrapper();
_icon.setObject((ImageView)(_clickedpanel.GetView(0).getObject()));
_label = new LabelWrapper();
_label.setObject((TextView)(_clickedpanel.GetView(1).getObject()));
_name = new LabelWrapper();
_name.setObject((TextView)(_clickedpanel.GetView(2).getObject()));
// `_position` indexes `_apps` directly. For example, row 3 shows the fourth record of the last
// sorted load.
_app = (camapps._ptype)(_apps.Get(_position));
_icon.setBitmap((Bitmap)(_app.Icon.getObject()));
_label.setText(BA.ObjectToCharSequence(_app.Label));
_name.setText(BA.ObjectToCharSequence(_app.Name));
return "";
}
/**
 * Starts the detail-dialog coroutine; its first `resume` call runs it until it waits for the
 * dialog result.
 */
public static void  _ulv_itemclick(long _itemid,int _position,PanelWrapper _clickedpanel) throws Exception{
new camapps.ResumableSub_ulv_ItemClick(null,_itemid,_position,_clickedpanel).resume(processBA, null);
}
/**
 * State machine for the item click. `state` picks the next step and `catchState` names the step
 * that an exception jumps to; 0 means rethrow. Local values live as fields so that they survive
 * the wait for the dialog.
 */
public static class ResumableSub_ulv_ItemClick extends BA.ResumableSub {
public ResumableSub_ulv_ItemClick(camapps parent,long _itemid,int _position,PanelWrapper _clickedpanel) {
this.parent = parent;
this._itemid = _itemid;
this._position = _position;
this._clickedpanel = _clickedpanel;
}
camapps parent;
long _itemid;
int _position;
PanelWrapper _clickedpanel;
camapps._ptype _app = null;
String _value = "";
PackageUtils.PkgInfo _pinfo = null;
Object _drawable = null;
CanvasWrapper.BitmapWrapper _bmp = null;
String _installertext = "";
String _installerpackage = "";
int _result = 0;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop re-enters the state switch after a caught exception has moved `state` to its
    // `catchState`.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    // Finished; the `break` reaches the `return` below the switch and ends this
                    // resume call.
                    case -1:
break;

// Reads the tapped record; `_value` holds its package name for every later lookup.
case 0:
this.state = 1;
_app = (camapps._ptype)(camapps._apps.Get(_position));
_value = _app.Name;
continue;

case 1:
//try
this.state = 6;
// Opens the try region: any exception in state 3 jumps to state 5.
this.catchState = 5;
this.state = 3;
continue;

case 3:
this.state = 6;
this.catchState = 5;
// 21583: components, signatures, shared library files, permissions and configurations of the package
_pinfo = camapps._packageutils.GetPackageInfo(_value,21583);
continue;

// Reached when the package info lookup throws. It shows a toast and then breaks out, which ends
// the coroutine without opening the dialog.
case 5:
//catch
this.state = 6;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("app does not exist"),Common.False);
break;

case 6:
this.state = 7;
this.catchState = 0;
// Icon and installer lookups run after the try region has closed (`catchState` 0), so their
// exceptions are rethrown to the caller.
_drawable = PackageUtils.GetApplicationIcon(_value);
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), PackageUtils.GetBitmapFromDrawable((Drawable)(_drawable)));
_installertext = "";
continue;

case 7:
//if
this.state = 20;
// No installer package name recorded for the app gives the text "None"; otherwise the name is
// examined below.
if (PackageUtils.GetInstallerPackageName(_value)== null) { 
this.state = 9;
}else {
this.state = 11;
}
continue;

case 9:
this.state = 20;
_installertext = "None";
continue;

case 11:
this.state = 12;
_installerpackage = PackageUtils.GetInstallerPackageName(_value);
continue;

case 12:
//select
this.state = 19;
// Two known store package names get a fixed two-line description; any other installer name is
// shown as is.
switch (BA.switchObjectToInt(_installerpackage,"com.android.vending","com.amazon.venezia")) {
case 0: {
this.state = 14;
continue; }
case 1: {
this.state = 16;
continue; }
default: {
this.state = 18;
continue; }
}

case 14:
this.state = 19;
_installertext = "com.android.vending\n(Google Play Store)";
continue;

case 16:
this.state = 19;
_installertext = "com.amazon.venezia\n(Amazon App-Shop)";
continue;

case 18:
this.state = 19;
_installertext = ""+PackageUtils.GetInstallerPackageName(_value);
continue;

case 19:
this.state = 20;
continue;

// Builds a centered styled text: a spacer, a 72×72 dip icon, the bold label, the package name,
// then version code, version name, first-install and last-update date and time, and the installer
// text. Each `Pop` ends the style opened just before it.
case 20:
this.state = 21;
camapps.mostCurrent._infobuilder.Initialize().Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Size(8).Append(BA.ObjectToCharSequence("\n")).Pop().Image((Bitmap)(_bmp.getObject()),Common.DipToCurrent(72),Common.DipToCurrent(72),Common.False).Bold().Append(BA.ObjectToCharSequence("\n"+PackageUtils.GetApplicationLabel(_value))).Pop().Size(12).Append(BA.ObjectToCharSequence("\n"+_value)).Pop().Size(12).Append(BA.ObjectToCharSequence("\n\n\nversion code:\n")).Pop().Append(BA.ObjectToCharSequence(_pinfo.getVersionCode())).Size(12).Append(BA.ObjectToCharSequence("\n\nversion name:\n")).Pop().Append(BA.ObjectToCharSequence(_pinfo.getVersionName())).Size(12).Append(BA.ObjectToCharSequence("\n\ndate installed:\n")).Pop().Append(BA.ObjectToCharSequence(DateTime.Date(_pinfo.getFirstInstallTime())+"  "+DateTime.Time(_pinfo.getFirstInstallTime()))).Size(12).Append(BA.ObjectToCharSequence("\n\nlast updated:\n")).Pop().Append(BA.ObjectToCharSequence(DateTime.Date(_pinfo.getLastUpdateTime())+"  "+DateTime.Time(_pinfo.getLastUpdateTime()))).Size(12).Append(BA.ObjectToCharSequence("\n\ninstaller package name:")).Pop().Append(BA.ObjectToCharSequence("\n"+_installertext+"\n")).PopAll();
// Shows the dialog with buttons "Info" (positive), "Close" (cancel) and "Play Store" (negative),
// and no icon; `WaitFor` then suspends until `msgbox_result`, which resumes at state 33.
Common.Msgbox2Async(BA.ObjectToCharSequence(camapps.mostCurrent._infobuilder.getObject()),BA.ObjectToCharSequence(""),"Info","Close","Play Store",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),camapps.processBA,Common.True);
Common.WaitFor("msgbox_result", camapps.processBA, this, null);
this.state = 33;
break;

case 21:
//select
this.state = 32;
// POSITIVE opens the system app-details settings for the package, NEGATIVE opens the store
// listing, and any other result, such as "Close", just ends.
if (_result == DialogResponse.POSITIVE) {
this.state = 23;
continue;
}
if (_result == DialogResponse.NEGATIVE) {
this.state = 25;
}
continue;

case 23:
this.state = 32;
_i = new IntentWrapper();
// The data is a package URI, for example "package:com.example.app".
_i.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+_value);
Common.StartActivity(camapps.processBA,_i.getObject());
continue;

case 25:
this.state = 26;
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id="+_value);
// Restricting the intent to the store package makes the start throw, and not pick another handler,
// when the store app is missing.
_i.SetPackage("com.android.vending");
continue;

case 26:
//try
this.state = 31;
this.catchState = 30;
this.state = 28;
continue;

case 28:
this.state = 31;
this.catchState = 30;
Common.StartActivity(camapps.processBA,_i.getObject());
continue;

case 30:
//catch
this.state = 31;
this.catchState = 0;
// A failed store launch only shows a toast; the coroutine then ends normally.
Common.ToastMessageShow(BA.ObjectToCharSequence("Error launching Play Store"),Common.False);
continue;

case 31:
this.state = 32;
this.catchState = 0;
continue;

case 32:
this.state = -1;
continue;

// The dialog result arrives as the first element of `result` and is read before branching in state
// 21.
case 33:
this.state = 21;
_result = (Integer) result[0];
continue;

default:
continue;
                }
                return;
            }
        }
        catch (Exception e) {
            // With no active catch region, the exception propagates; otherwise it is recorded as
            // the last exception and control jumps to the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            camapps.processBA.setLastException(e);
        }
    }
}
}
/**
 * Inflates the "app" row layout into each new list panel; the view order it creates is what
 * `_ulv_contentfiller` relies on.
 */
public static String  _ulv_layoutcreator(String _name,PanelWrapper _pnl) throws Exception{
_pnl.LoadLayout("app",mostCurrent.activityBA);
return "";
}
/**
 * Reloads synchronously on the calling thread: it clears the rows, shows a non-cancelable progress
 * dialog, loads, adds one row per app, then updates the title with the count and the permission
 * kind.
 */
public static String  _refreshlist() throws Exception{
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("loading ..."),Common.False);
// Two `DoEvents` calls let the UI draw the progress dialog before the blocking load starts.
Common.DoEvents();
Common.DoEvents();
_apps = _loadapps(_appstype);
// Adds exactly as many rows as `_apps` holds, all of the "app" layout, so that row positions match
// list indices.
mostCurrent._ulv.BulkAddItems(_apps.getSize(),"app",0);
Common.ProgressDialogHide();
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._ulv.NumberOfItems())+mostCurrent._ut._pickbyindex(mostCurrent.activityBA,mostCurrent._ulv.NumberOfItems()," app"," apps")+mostCurrent._ut._pickbyindex(mostCurrent.activityBA,mostCurrent._ulv.NumberOfItems()," has "," have ")+_permissionkind+" permission"));
return "";
}
/**
 * Scans the installed packages through reflection on the `PackageManager`. It keeps those that
 * request `_permission` and pass the system-flag filter, and returns them sorted by label,
 * case-insensitively and ascending.
 */
public static List  _loadapps(String _filter) throws Exception{
List _out = null;
Object[] _objs = null;
Reflection _pm = null;
Reflection _appinfo = null;
Reflection _xr = null;
String[] _params = null;
PackageUtils.PkgInfo _pinfo = null;
boolean _valid = false;
Drawable _drawable = null;
String _packagename = "";
String _appname = "";
camapps._ptype _app = null;
int _flags = 0;
int _i = 0;
int _j = 0;
_out = new List();
_out.Initialize();
// One-element argument and type arrays reused for each `getApplicationLabel` call made through
// `RunMethod4`.
_objs = new Object[1];
{
int length = _objs.length;
for (int index = 0;index < length;index++) {
_objs[index] = new Object();
}
}
;
_pm = new Reflection();
_appinfo = new Reflection();
_xr = new Reflection();
_params = new String[1];
Arrays.fill(_params,"");
_pm.Target = _pm.GetContext(processBA);
_pm.Target = _pm.RunMethod("getPackageManager");
// Calls `getInstalledPackages` with flags 0; the loop below walks the returned list by index.
_appinfo.Target = _pm.RunMethod2("getInstalledPackages",BA.NumberToString(0),"java.lang.int");
{
final int step = 1;
// The last index is size minus 1, so an empty package list gives -1 and the loop body never runs.
final int limit = (int) (BA.ObjectToNumber(_appinfo.RunMethod("size"))-1);
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
_xr.Target = _appinfo.RunMethod2("get",BA.NumberToString(_i),"java.lang.int");
_packagename = BA.ObjectToString(_xr.GetField("packageName"));
// From here `_xr` points at the package's `ApplicationInfo`, whose flags decide the user or system
// filter.
_xr.Target = _xr.GetField("applicationInfo");
_flags = (int) (BA.ObjectToNumber(_xr.GetField("flags")));
_objs[0] = _xr.Target;
_params[0] = "android.content.pm.ApplicationInfo";
// The label comes from the `PackageManager` with the `ApplicationInfo` passed as a typed argument.
_appname = BA.ObjectToString(_pm.RunMethod4("getApplicationLabel",_objs,_params));
_app = new camapps._ptype();
// Reloads the package info with `GET_PERMISSIONS` so that its requested permissions can be
// scanned.
_pinfo = _packageutils.GetPackageInfo(_packagename,PackageManager.GET_PERMISSIONS);
// Each package starts excluded. A match ends the scan early, and any exception during the scan is
// recorded while the package stays excluded.
_valid = Common.False;
try { 
final int permStep = 1;
final int permLimit = (int) (_pinfo.getRequestedPermissions().length-1);
_j = 0 ;
for (;_j <= permLimit ;_j = _j + permStep ) {
// Only exact, case-sensitive string equality with `_permission` counts as a match.
if (_pinfo.getRequestedPermissions()[_j].equals(_permission)) { 
_valid = Common.True;
if (true) break;
 };
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
// Only matching packages get an icon bitmap and a record built, so the icon work is skipped for
// the rest.
if (_valid==Common.True) { 
try { 
_drawable = PackageUtils.GetApplicationIcon(_pinfo.getPackageName());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// If the app icon cannot be loaded, the default activity icon is used, so every kept record has a
// bitmap.
_drawable = PackageUtils.GetDefaultActivityIcon();
 };
_app.Initialize();
_app.Icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), PackageUtils.GetBitmapFromDrawable(_drawable));
_app.Label = _appname;
_app.Name = _packagename;
// "user" keeps apps without `FLAG_SYSTEM`, "system" keeps those with it, and "both" keeps all. Any
// other filter value matches no case and keeps nothing.
switch (BA.switchObjectToInt(_filter,"user","system","both")) {
case 0: {
// For example, flags 0x80 AND `FLAG_SYSTEM` (1) gives 0, so the app counts as a user app; flags
// 0x81 gives 1 and counts as a system app.
if (Bit.And(_flags,ApplicationInfo.FLAG_SYSTEM)==0) { 
_out.Add(_app);
 };
 break; }
case 1: {
if (Bit.And(_flags,ApplicationInfo.FLAG_SYSTEM)==ApplicationInfo.FLAG_SYSTEM) { 
_out.Add(_app);
 };
 break; }
case 2: {
_out.Add(_app);
 break; }
}
;
 };
 }
};
// The sort runs on the record's `Label` field; `True` selects ascending order.
_out.SortTypeCaseInsensitive("Label",Common.True);
return _out;
}

/**
 * Runs once the layout has a size. It builds the activity `BA`, initializes the globals, then
 * raises `activity_create` and `activity_resume`. It does nothing for an instance that is no
 * longer current.
 */
private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "app.lcs.camerablock", "app.lcs.camerablock.camapps");
		
        // The shared process `BA` holds only a weak link to this activity's `BA`, so the activity
        // can still be released.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.camapps", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized through the `main` class before this activity's own
        // globals; a failure there is rethrown as a `RuntimeException`.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (camapps) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event, so that resume is raised only if this instance is
		// still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (camapps) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt through reflection, and only on API 11 and later.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Creates the process `BA` on first use, finishes a leftover previous instance, installs an
	 * empty `BALayout`, then waits for the layout to get a size before running `afterFirstLayout`.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// A null `processBA` means the first activity start in this process, so the event table
		// and device scale are set up only then.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "app.lcs.camerablock", "app.lcs.camerablock.camapps");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			// A paused, unfinished older instance is finished so that only one instance stays
			// alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (camapps).");
				p.finish();
			}
		}
		// The activity counts as paused until `afterFirstLayout` raises resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Android requires `requestFeature` to be called before `setContentView`.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout wait is scheduled only when the starter helper returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs `afterFirstLayout` once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing width and height to the first measured size keeps later layouts from resizing
			// the root.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Raises the "globals" event, which runs `_globals` for this activity.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	/**
	 * Calls `initializeProcessGlobals` on the app's `main` class by reflection; any failure stops
	 * the app with a `RuntimeException`.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

		/**
		 * Forwards focus changes only when an `activity_windowfocuschanged` handler exists.
		 */
		@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}


public static Class<?> getObject() {
		return camapps.class;
	}
	/**
	 * Lazily cached results of `subExists`, so the lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
/**
 * A hook can consume the key first. With an `activity_keypress` handler, back on API 18 and later
 * is posted and consumed at once; other keys are handled inline and fall through to the platform
 * if not consumed.
 */
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises `activity_keypress`. A null or true result consumes the key; false on back finishes
	 * the activity, and false on any other key is passed on.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * A hook can consume the key first; otherwise an `activity_keyup` handler that returns null or
     * true consumes it.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so that later `getIntent` calls see it, then runs the hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Acts only for the current instance after create. It dismisses open message boxes, raises
     * `activity_pause` with whether the activity is finishing, and unless `dontPause` is set,
     * marks the activity paused and clears `mostCurrent`.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (camapps) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (camapps) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A non-finishing instance is remembered so that the next `onCreate` can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Clears the remembered instance, so a later `onCreate` finishes nothing.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume step: it raises `activity_resume` only if the activity it was created for is
     * still `mostCurrent` when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			camapps mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (camapps) Resume **");
        if (mc != mostCurrent)
			    return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes results to the `BA` and to the hook; the hook gets only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

/**
 * Turns a menu click into the event "<name>_click", with the item title as the sender.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
private final String eventName;
public B4AMenuItemsClickListener(String eventName) {
this.eventName = eventName;
}
public boolean onMenuItemClick(MenuItem item) {
processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
return true;
}
}
    /**
     * Enables the action bar home button when a handler for it exists, lets a hook take over, then
     * adds each collected `B4AMenuItem` with its icon, action bar placement and click event.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No items were added through `addMenuItem`, so no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked `addToBar` show in the action bar if there is room, on API 11
                    // and later.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises `activity_actionbarhomeclick`; other items go to the platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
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
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, in request order.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            // The grant flag is true only for `PERMISSION_GRANTED`; each event is queued from this
            // thread.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Collects menu items before the menu is built; the list is created on first use.
 */
@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
}
