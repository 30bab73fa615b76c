/*
 * Runs a home-screen widget that switches microphone blocking on and off. The nested receiver
 * forwards each broadcast to this service. The start handler passes the intent to the widget
 * views, which raise the click and rv_ handlers, then redraws the widget. The blocking flag lives
 * in muter._blockmic and is saved under "BlockMic" in a key-value store that _service_create opens
 * and reads. Blocking starts the muter service and its run sub, while unblocking stops muter and
 * clears the system microphone mute through reflection. After each redraw the service waits half a
 * second and then stops itself.
 */
package app.lcs.camerablock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example3.keyvaluestore;

public class svcwidgetm extends  Service
{
    	/**
    	 * Stores the received broadcast as the "b4a_internal_intent" extra so the start handler
    	 * can recover the original widget intent, then starts this service; a null intent starts
    	 * it without the extra.
    	 */
    	public static class svcwidgetm_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svcwidgetm) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svcwidgetm.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set to the running instance in onCreate and cleared in onDestroy; the static handlers reach
     * _service and the other modules through it, so they need a live instance.
     */
    static svcwidgetm mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	/**
	 * _service_create replaces this with views bound to the widget layout; the empty instance made
	 * in _process_globals is used only until then.
	 */
	public static RemoteViewsWrapper _widgetview = null;
	/**
	 * Opened on prefs.db in the internal directory during _service_create; every save of
	 * "BlockMic" in this service goes through it.
	 */
	public static keyvaluestore _prefstore;
	public Common __c = null;
	public app.lcs.camerablock.main _main = null;
	public app.lcs.camerablock.notes _notes = null;
	public app.lcs.camerablock.svcwidget _svcwidget = null;
	public app.lcs.camerablock.muter _muter = null;
	public app.lcs.camerablock.tae _tae = null;
	public app.lcs.camerablock.camapps _camapps = null;
	public app.lcs.camerablock.settings _settings = null;
	public app.lcs.camerablock.pro _pro = null;
	public app.lcs.camerablock.iab _iab = null;
	public app.lcs.camerablock.ut _ut = null;
/**
 * Toggles blocking. The flag is saved and the images redrawn before muter is started or stopped.
 * On unblock the service also stops itself at once, while the redraw started just before stops it
 * again after its half-second pause.
 */
public static String  _imageview1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("34194305","MImageView1_Click",0);
if (mostCurrent._muter._blockmic) { 
mostCurrent._muter._blockmic = anywheresoftware.b4a.keywords.Common.False;
_prefstore._put("BlockMic",mostCurrent._muter._blockmic);
_setwidgetimages();
// Also clears and saves the flag and cancels muter's schedule, so the unblock holds even when this
// runs on its own.
_unmutemic();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unblocked the microphone"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 }else {
mostCurrent._muter._blockmic = anywheresoftware.b4a.keywords.Common.True;
_prefstore._put("BlockMic",mostCurrent._muter._blockmic);
_setwidgetimages();
// Starts muter first, then queues its run sub; CallSubDelayed delivers the call after muter is
// running.
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._muter.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._muter.getObject(),"run");
// Only the toast text depends on main._proenabled, which _service_create loads from "AllowSave";
// no time limit is set in this method.
if (mostCurrent._main._proenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Blocking the microphone"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Blocking the microphone for 30 minutes"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_widgetview = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_prefstore = new b4a.example3.keyvaluestore();
return "";
}
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
_widgetview.UpdateWidget(processBA);
return "";
}
/**
 * Loads saved settings before building the widget views. Defaults are false for "AllowSave" and
 * "BlockMic" and 500 for "MuteFrequency". If blocking was left on and muter reports it is not
 * started, muter is started again, so blocking carries over when the service is created afresh.
 */
public static String  _service_create() throws Exception{
_prefstore._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prefs.db");
mostCurrent._main._proenabled = BA.ObjectToBoolean(_prefstore._getdefault("AllowSave",(Object)(anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._muter._tinterval = (int) (BA.ObjectToNumber(_prefstore._getdefault("MuteFrequency",500)));
mostCurrent._muter._blockmic = BA.ObjectToBoolean(_prefstore._getdefault("BlockMic",anywheresoftware.b4a.keywords.Common.False));
// Restart the muter service if blocking was left on and it is not running yet
if (mostCurrent._muter._blockmic && mostCurrent._muter._started==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._muter.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._muter.getObject(),"run");
 };
// The "rv" event prefix is what routes widget updates and removal to _rv_requestupdate and
// _rv_disabled.
_widgetview = RemoteViewsWrapper.createRemoteViews(processBA, R.layout.svcwidgetm_layout, "w", "rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Calls resume once; the state machine then runs until Sleep hands control back, and the runtime
 * calls resume again later.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(app.lcs.camerablock.svcwidgetm parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
app.lcs.camerablock.svcwidgetm parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

/**
 * State 0 hands the starting intent to the widget views, which raise the matching handler such as
 * the click. Sleep(0) then gives control back so that queued work can run first. State 2 resumes
 * afterwards, leaves foreground mode and redraws. States 1 and -1 end the sub.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
parent._widgetview.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 2;
return;
case 2:
this.state = 1;
mostCurrent._service.StopAutomaticForeground();
_setwidgetimages();
  if (true) break;

case 1:
state = -1;
if (true) break;
    }
}
}
}
/**
 * Starts the redraw; the caller continues as soon as the 500 ms sleep is reached, so the service
 * is stopped only after the caller has returned.
 */
public static void  _setwidgetimages() throws Exception{
ResumableSub_SetWidgetImages rsub = new ResumableSub_SetWidgetImages(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SetWidgetImages extends BA.ResumableSub {
public ResumableSub_SetWidgetImages(app.lcs.camerablock.svcwidgetm parent) {
this.parent = parent;
}
app.lcs.camerablock.svcwidgetm parent;

/**
 * States: 0 logs; 1 picks 3 or 5 from muter._blockmic; 3 and 5 both put onm.png in imageview1 and
 * differ only in imageview2; 6 pushes the views to the widget and sleeps 500 ms; 7 leaves
 * foreground mode and stops this service.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("34259841","MSetWidgetImages",0);
if (true) break;

case 1:
state = 6;
if (mostCurrent._muter._blockmic) { 
state = 3;
}else {
state = 5;
}if (true) break;

case 3:
state = 6;
parent._widgetview.SetImage(processBA,"imageview1",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"onm.png").getObject()));
// While blocking, imageview2 shows off.png; in the other case empty.png clears that slot.
parent._widgetview.SetImage(processBA,"imageview2",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"off.png").getObject()));
if (true) break;

case 5:
state = 6;
parent._widgetview.SetImage(processBA,"imageview1",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"onm.png").getObject()));
parent._widgetview.SetImage(processBA,"imageview2",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"empty.png").getObject()));
if (true) break;

case 6:
state = -1;
parent._widgetview.UpdateWidget(processBA);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,500);
this.state = 7;
return;
case 7:
this.state = -1;
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
if (true) break;
    }
}
}
}
/**
 * Cancels any scheduled muter start before stopping muter, so it is not started again by a
 * schedule. It then saves the cleared flag, gets the AudioManager through reflection and sets the
 * microphone mute to false. A failure of that call is only logged, so the method still returns
 * normally.
 */
public static String  _unmutemic() throws Exception{
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,mostCurrent._muter.getObject());
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._muter.getObject());
mostCurrent._muter._blockmic = anywheresoftware.b4a.keywords.Common.False;
_prefstore._put("BlockMic",mostCurrent._muter._blockmic);
Reflection _r = new Reflection();
_r.Target = _r.GetContext(processBA);
// Switch to the AudioManager and turn the microphone mute off
_r.Target = _r.RunMethod2("getSystemService","audio",BA.ObjectToString("java.lang.String"));
try {
_r.RunMethod2("setMicrophoneMute",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),BA.ObjectToString("java.lang.boolean"));
} catch (Exception e) {
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("34325388",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
}
return "";
}
public static Class<?> getObject(){
		return svcwidgetm.class;
	}
	/**
	 * On the first creation in a process this builds processBA, runs
	 * main.initializeProcessGlobals, where any failure becomes a RuntimeException, and loads the
	 * handler methods; later creations reuse processBA. service_create is raised here only when
	 * the starter helper allows it, and otherwise from the runnable queued in onStartCommand.
	 */
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "app.lcs.camerablock", "app.lcs.camerablock.svcwidgetm");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();

		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.svcwidgetm", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svcwidgetm) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    /**
     * If the starter helper does not accept the start, a runnable is queued that raises
     * service_create and then the start handler, in that order. START_NOT_STICKY means the system
     * does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
	        ;
    	else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svcwidgetm) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	/**
	 * Because _service_start takes a parameter, the first branch applies: the helper rebuilds the
	 * intent, recovering the forwarded widget broadcast, before the event is raised.
	 */
	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svcwidgetm) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * Clears mostCurrent and the service link and marks the BA paused, so static handlers that use
	 * mostCurrent must not run after this.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svcwidgetm) Destroy **");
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
}
