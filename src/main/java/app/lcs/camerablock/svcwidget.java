/*
 * Runs a home-screen widget's background service that toggles and shows camera blocking. A
 * broadcast receiver forwards each received intent to the service, which sets up the shared BA
 * event context once per process, raises service_create, and routes every start to Service_Start.
 * Service_Start unblocks the cameras and stops the service on action "yy", then lets the
 * RemoteViews wrapper raise widget events. SetWidgetImages redraws both images from tae's
 * camera-disabled state, posts or cancels notification 2, and stops the service half a second
 * later.
 */
package app.lcs.camerablock;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svcwidget extends android.app.Service {
	/**
	 * Wraps any received broadcast in the b4a_internal_intent extra of an explicit intent to this
	 * service, so the original broadcast travels with the start request; a null intent starts the
	 * service without the extra.
	 */
	public static class svcwidget_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svcwidget) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svcwidget.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * The live service instance, set in onCreate and cleared in onDestroy; the static subs below
     * reach _service, _main and _tae through it.
     */
    static svcwidget mostCurrent;
	/**
	 * Process-wide event context, created only when null, so it outlives individual service
	 * instances; every raiseEvent and static sub uses it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svcwidget.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // by reflection and indexes this class's subs for event lookup; later re-creations reuse
        // all of it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "app.lcs.camerablock", "app.lcs.camerablock.svcwidget");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
		        // A missing main class or method is rethrown unchecked, so creation fails instead
		        // of running with uninitialized globals.
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Set on every creation so the shared BA points at the current instance.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.svcwidget", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper allows creation now, service_create runs here; otherwise
        // onStartCommand raises it later, just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svcwidget) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, the start is handled through it; otherwise a
    	// wait-for-layout task raises the deferred service_create, then the start, then clears the
    	// wait, keeping create before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svcwidget) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the process is killed the system does not recreate the service without
		// a new start intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svcwidget) Start **");
    	// service_start is looked up among the indexed subs; a version with parameters receives
    	// the start intent wrapped by the helper, one without gets nothing, and when absent the
    	// start does nothing further.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svcwidget) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so that sub can
		// still reach the instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process globals, recreated by _process_globals: the widget's RemoteViews, the settings store,
 * the ShowCamNotif flag and a Phone used for the SDK check.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _remoteviews = null;
public static b4a.example3.keyvaluestore _settingsstore = null;
public static boolean _showcamnotif = false;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public main _main = null;
public notes _notes = null;
public svcwidgetm _svcwidgetm = null;
public muter _muter = null;
public tae _tae = null;
public camapps _camapps = null;
public settings _settings = null;
public pro _pro = null;
public iab _iab = null;
public ut _ut = null;

/**
 * Above SDK 29 this only shows a toast, drops foreground and stops the service. Otherwise device
 * admin must be enabled, else the user is sent to main; with it, tae's camera-disabled state
 * flips, true to false or false to true, passing false as the last flag.
 */
public static String  _imageview1_click() throws Exception{
if (_phone.getSdkVersion()>29) { 
anywheresoftware.b4a.keywords.Common.LogImpl("33670018","Ph.SdkVersion > 29",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry, Camera Block does not work in Android 11+"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("33670024","ImageView1_Click",0);
 // blocking needs the app to be an active device administrator
if (mostCurrent._main._adminmanager.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Activate Camera Block"+anywheresoftware.b4a.keywords.Common.CRLF+"as device administrator first."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"main");
 }else {
if (mostCurrent._tae._iscameradisabled(processBA)) { 
mostCurrent._tae._setcameradisabledandrefresh(processBA,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unblocked the cameras"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._tae._setcameradisabledandrefresh(processBA,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Blocked the cameras"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_settingsstore = new b4a.example3.keyvaluestore();
_showcamnotif = anywheresoftware.b4a.keywords.Common.False;
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
public static String  _rv_disabled() throws Exception{
// Raised when the widget is disabled, which stops the service.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
// Pushes the current RemoteViews to the widget unchanged.
_remoteviews.UpdateWidget(processBA);
return "";
}
public static String  _service_create() throws Exception{
// Opens prefs.db in internal storage; ShowCamNotif defaults to true when unset, and the views are
// bound to svcwidget_layout with event name rv, matching rv_disabled and rv_requestupdate.
_settingsstore._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prefs.db");
_showcamnotif = BA.ObjectToBoolean(_settingsstore._getdefault("ShowCamNotif",anywheresoftware.b4a.keywords.Common.True));
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.svcwidget_layout,"w","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// parent is null; the static members read through it resolve by class, so no instance is
// dereferenced.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
// State machine of Service_Start; Sleep returns and resumes at the next state.
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(svcwidget parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
svcwidget parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
String _act = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before acting and breaks back into the switch; state -1 ends
    // the sub, and the return after Sleep suspends it until the framework calls resume again.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_act = _startingintent.getAction();
if (true) break;

case 1:
this.state = 12;
// Only action yy enters the unblock path through states 3 to 11; other actions go straight to
// state 12.
if ((_act).equals("yy")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("33407876","yy stopping",0);
if (true) break;

case 4:
this.state = 11;
// Unblocks only when the cameras are disabled, passing true as the last flag unlike the click
// handler, and cancels notification 2, which SetWidgetImages posts.
if (parent.mostCurrent._tae._iscameradisabled(processBA)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._tae._setcameradisabledandrefresh(processBA,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._tae._notification.Cancel(2);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unblocked the cameras"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 10;
// Main's CloseDrawer sub is called with False only while main is not paused.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._main.getObject(),"CloseDrawer",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
this.state = 11;
// Stopping does not end this sub: execution still falls through states 11 and 12 to widget
// handling and the redraw.
parent.mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 if (true) break;

case 11:
this.state = 12;
;
 if (true) break;

case 12:
this.state = -1;
;
// Lets the RemoteViews wrapper raise any widget event carried by the start intent; the zero-length
// Sleep then yields once to the message loop before foreground is dropped and the images are
// redrawn.
parent._remoteviews.HandleWidgetEvents(processBA,_startingintent.getObject());
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 13;
return;
case 13:
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
_setwidgetimages();
if (true) break;

}
}
}
}
public static void  _setwidgetimages() throws Exception{
// Runs without parent, like Service_Start, and returns to the caller at its first Sleep.
ResumableSub_SetWidgetImages rsub = new ResumableSub_SetWidgetImages(null);
rsub.resume(processBA, null);
}
// State machine of SetWidgetImages; Sleep returns and resumes at the next state.
public static class ResumableSub_SetWidgetImages extends BA.ResumableSub {
public ResumableSub_SetWidgetImages(svcwidget parent) {
this.parent = parent;
}
svcwidget parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("33735553","SetWidgetImages",0);
if (true) break;

case 1:
this.state = 10;
// Disabled shows on.png and off.png and posts notification 2 only when ShowCamNotif is true;
// enabled shows on.png and empty.png and cancels notification 2.
if (parent.mostCurrent._tae._iscameradisabled(processBA)) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent._remoteviews.SetImage(processBA,"imageview1",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"on.png").getObject());
parent._remoteviews.SetImage(processBA,"imageview2",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"off.png").getObject());
 if (true) break;

case 4:
this.state = 7;
if (parent._showcamnotif) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._tae._buildnotification(processBA);
parent.mostCurrent._tae._notification.Notify(2);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
parent._remoteviews.SetImage(processBA,"imageview1",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"on.png").getObject());
parent._remoteviews.SetImage(processBA,"imageview2",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"empty.png").getObject());
parent.mostCurrent._tae._notification.Cancel(2);
 if (true) break;

case 10:
this.state = -1;
;
// Pushes the new images, then waits 500 ms before dropping foreground and stopping, so each start
// normally ends with the service stopped about half a second after the redraw.
parent._remoteviews.UpdateWidget(processBA);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,500);
this.state = 11;
return;
case 11:
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
// Reached on every path through SetWidgetImages, including after a plain widget update.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
if (true) break;

}
}
}
}
}
