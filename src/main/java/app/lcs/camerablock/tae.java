/*
 * Switches the device cameras on or off and reports their state through a device-policy object
 * reached by reflection, and builds the ongoing notification shown while the cameras are blocked.
 * Both camera methods read the "rec" field, passed as the ComponentName, and the "dm" field of
 * main._adminmanager. Errors are stored on the BA and logged rather than thrown. The refresh
 * variant then queues svcwidget's SetWidgetImages so the widget shows the new state.
 */
package app.lcs.camerablock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class tae
{
    private static tae mostCurrent = new tae();
	
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public app.lcs.camerablock.main _main = null;
public app.lcs.camerablock.notes _notes = null;
public app.lcs.camerablock.svcwidget _svcwidget = null;
public app.lcs.camerablock.svcwidgetm _svcwidgetm = null;
public app.lcs.camerablock.muter _muter = null;
public app.lcs.camerablock.camapps _camapps = null;
public app.lcs.camerablock.settings _settings = null;
public app.lcs.camerablock.pro _pro = null;
public app.lcs.camerablock.iab _iab = null;
public app.lcs.camerablock.ut _ut = null;
public static String  _process_globals() throws Exception{
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
/**
 * Reinitialises and returns one shared notification on each call: ongoing, silent and without
 * vibration, and tapping it opens main. The process BA is used when the caller passes a child BA.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _buildnotification(anywheresoftware.b4a.BA _ba) throws Exception{
_notification.Initialize2(2);
_notification.setIcon("cnotif");
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.SetInfo2New(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence("Cameras: blocked"),BA.ObjectToCharSequence("Tap to unblock"),BA.ObjectToCharSequence("yy"),mostCurrent._main.getObject());
return _notification;
}
/**
 * Calls setCameraDisabled with the component and flag. On failure the camera state is left
 * unchanged and only a log entry records it.
 */
public static String  _setcameradisabled(anywheresoftware.b4a.BA _ba,boolean _disabled) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _cn = null;
try {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = mostCurrent._main._adminmanager;
_cn = _r.GetField("rec");
_r.Target = _r.GetField("dm");
_r.RunMethod4("setCameraDisabled",new Object[]{_cn,_disabled},new String[]{"android.content.ComponentName","java.lang.boolean"});
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
Common.LogImpl("35242890","Error in DisableCamera",0);
};
return "";
}
public static String  _setcameradisabledandrefresh(anywheresoftware.b4a.BA _ba,boolean _disabled,boolean _refresh) throws Exception{
_setcameradisabled(_ba,_disabled);
// The redraw is queued, so it runs after this method returns, and svcwidget is started if it is
// not running.
if (_refresh==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._svcwidget.getObject(),"SetWidgetImages");
 };
return "";
}
/**
 * Returns false both when the camera is enabled and when the reflection fails, so callers cannot
 * tell those cases apart.
 */
public static boolean  _iscameradisabled(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _cn = null;
Object _camerastate = null;
boolean _result = false;
try {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = mostCurrent._main._adminmanager;
_cn = _r.GetField("rec");
_r.Target = _r.GetField("dm");
_camerastate = _r.RunMethod4("getCameraDisabled",new Object[]{_cn},new String[]{"android.content.ComponentName"});
_result = BA.ObjectToBoolean(_camerastate);
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
Common.LogImpl("35308428","Error in IsCameraDisabled",0);
};
return _result;
}
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
