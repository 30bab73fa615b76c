/*
 * Keeps the device microphone muted from a foreground Android service by polling the audio service
 * through reflection. The runtime object processBA routes the Android callbacks onCreate,
 * onStartCommand and onDestroy to subs looked up by name, such as _service_create, _service_start
 * and _service_destroy. _run starts timer t, and each tick calls _applymutestate, which reads the
 * audio mode and mutes again. With the stored UnblockOnCall preference set, an in-call mode leaves
 * the mic unmuted and changes the notification. Without AllowSave, a second timer calls
 * _stopblocking after 1800 seconds; that clears the stored BlockMic flag and stops the service.
 * All of this state is static and shared between calls.
 */
package app.lcs.camerablock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class muter extends Service {
    /**
     * Created once per process in onCreate and then shared by every static sub; it stays null
     * until the first onCreate runs.
     */
    public static BA processBA;
	/**
	 * Forwards any broadcast into the service, keeping the original intent under an extra so
	 * handleStart can pass it on to service_start.
	 */
	public static class muter_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (muter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, muter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach _service and the other
     * module fields through it, so they need a live service instance.
     */
    static muter mostCurrent;


public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
/**
 * The poll and notification flags below are read and written by _applymutestate on every tick of
 * t.
 */
public static String _status = "";
private ServiceHelper _service;
public static anywheresoftware.b4a.objects.Timer _t = null;
public static anywheresoftware.b4a.objects.Timer _tmrsecond = null;
public static long _elapsedticks = 0L;
public static long _elapsedseconds = 0L;
public static long _starttime = 0L;
public static boolean _partiallock = false;
public static b4a.example3.keyvaluestore _prefstore = null;
public static boolean _started = false;
public static boolean _blockmic = false;
public static anywheresoftware.b4a.objects.NotificationWrapper _n = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpblock = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpcall = null;
/**
 * Set from isMicrophoneMute on each poll, before this poll mutes again.
 */
public static boolean _muted = false;
/**
 * Counts polls where the mic was already muted, out of _totalcnt polls, but only while _shown is
 * false.
 */
public static long _mutedcnt = 0L;
public static long _totalcnt = 0L;
public static long _lastcount = 0L;
/**
 * Poll period of t in milliseconds; _process_globals sets it to 500.
 */
public static int _tinterval = 0;
public static int _lastmode = 0;
public static String _lastlabel = "";
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wak = null;
public static boolean _unblockoncall = false;
/**
 * Set while the mic is left open for a call, so the next normal-mode poll shows the blocking
 * notification again.
 */
public static boolean _blocked = false;
/**
 * True once the in-call notification has been shown, so it is not rebuilt on every 500 ms poll.
 */
public static boolean _shown = false;
/**
 * Limit in seconds for _tmrsecond_tick: 30*60 gives 1800.
 */
public static int _max1hour = 0;
/**
 * Period of TmrSecond in seconds; 5 becomes 5000 ms when the timer is initialized.
 */
public static int _tsec = 0;
public main _main = null;
public notes _notes = null;
public svcwidget _svcwidget = null;
public svcwidgetm _svcwidgetm = null;
public tae _tae = null;
public camapps _camapps = null;
public settings _settings = null;
public pro _pro = null;
public iab _iab = null;
public ut _ut = null;

    public static Class<?> getObject() {
		return muter.class;
	}
/**
 * Passes the wrapped start intent only if service_start declares a parameter; _service_start takes
 * one, so here the IntentWrapper path runs.
 */
private void handleStart(android.content.Intent startingIntent) {
           BA.LogInfo("** Service (muter) Start **");
    Method startEvent = processBA.htSubs.get("service_start");
           if (startEvent != null) {
               if (startEvent.getParameterTypes().length > 0) {
                   anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(startingIntent, _service, processBA);
                   processBA.raiseEvent(null, "service_start", iw);
               }
               else {
                   processBA.raiseEvent(null, "service_start");
               }
           }
       }
    
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first create. A failure of main's
        // initializeProcessGlobals is rethrown, so the service fails to create instead of running
        // with uninitialized globals.
        if (processBA == null) {
			processBA = new BA(this, null, null, "app.lcs.camerablock", "app.lcs.camerablock.muter");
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
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.muter", processBA, _service, Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later through addWaitForLayout, still before service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (muter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback reuses onStartCommand with zero flags and id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot run handleStart right away, the deferred runnable raises
    	// service_create and then service_start in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (muter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not restart a killed service on its own; restarts depend on the
		// StartServiceAt schedule in _service_start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (muter) Destroy **");
	    // Raised while mostCurrent and processBA.service are still set, so the destroy sub can
	    // still reach the service.
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static String  _process_globals() throws Exception{
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_status = "";
_t = new anywheresoftware.b4a.objects.Timer();
_tmrsecond = new anywheresoftware.b4a.objects.Timer();
_elapsedticks = 0L;
_elapsedseconds = 0L;
_starttime = 0L;
_partiallock = anywheresoftware.b4a.keywords.Common.False;
_prefstore = new b4a.example3.keyvaluestore();
_started = anywheresoftware.b4a.keywords.Common.False;
_blockmic = anywheresoftware.b4a.keywords.Common.False;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_bmpblock = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpblock = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),main.decodeString(new byte[] {},342216));
_bmpcall = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpcall = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),main.decodeString(new byte[] {},42472));
_muted = anywheresoftware.b4a.keywords.Common.False;
_mutedcnt = 0;
_totalcnt = 0;
_lastcount = 0;
_tinterval = 500;
_lastmode = 0;
_lastlabel = "";
_wak = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_unblockoncall = anywheresoftware.b4a.keywords.Common.False;
_blocked = anywheresoftware.b4a.keywords.Common.False;
_shown = anywheresoftware.b4a.keywords.Common.False;
_max1hour = (int) ((30*60));
_tsec = 5;
return "";
}
/**
 * Mutes at once instead of waiting for the first tick, then starts polling every _tinterval
 * milliseconds.
 */
public static String  _run() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Blocking...",0);
_applymutestate();
_t.Initialize(processBA,"t",_tinterval);
_t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Preferences are read again on every create. The start time and counters are reset only when
 * _started is false, so a second create during a run keeps the original start time.
 */
public static String  _service_create() throws Exception{
// Mode 1 lets the service helper manage foreground state, which _stopblocking later ends with
// StopAutomaticForeground.
mostCurrent._service.AutomaticForegroundMode = 1;
_prefstore._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prefs.db");
_partiallock = BA.ObjectToBoolean(_prefstore._getdefault("PartialLock",anywheresoftware.b4a.keywords.Common.False));
if (_partiallock) { 
_wak.PartialLock(processBA);};
anywheresoftware.b4a.keywords.Common.LogImpl("","SERVICE CREATE 000000000000000",0);
_unblockoncall = BA.ObjectToBoolean(_prefstore._getdefault("UnblockOnCall",anywheresoftware.b4a.keywords.Common.False));
mostCurrent._main._proenabled = BA.ObjectToBoolean(_prefstore._getdefault("AllowSave",(Object)(anywheresoftware.b4a.keywords.Common.False)));
if (anywheresoftware.b4a.keywords.Common.Not(_started)) { 
_starttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_shown = anywheresoftware.b4a.keywords.Common.False;
_mutedcnt = 0;
_totalcnt = 0;
_elapsedticks = 0;
_elapsedseconds = (long) (0);
_started = anywheresoftware.b4a.keywords.Common.True;
// Disabled before the time limit is set up again, so a timer left over from an earlier run does
// not keep ticking.
_tmrsecond.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._proenabled)) { 
_tmrsecond.Initialize(processBA,"TmrSecond",(long) (_tsec*1000));
_tmrsecond.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
public static String  _t_tick() throws Exception{
// Setting the interval again on each tick makes any change to _tinterval apply from the next tick.
_t.setInterval((long) (_tinterval));
_applymutestate();
return "";
}
public static String  _service_destroy() throws Exception{
_started = anywheresoftware.b4a.keywords.Common.False;
// Cancels the pending restart so the service does not come back after being destroyed.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
// Failures are logged and not thrown, so the wake lock below is still released.
try {
_r.RunMethod2("setMicrophoneMute",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_wak.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.LogImpl("","Service_Destroyed & unmuted",0);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
// The current mode only chooses which notification text opens the run.
_lastmode = (int) (BA.ObjectToNumber(_r.RunMethod("getMode")));
if (_lastmode==android.media.AudioManager.MODE_IN_CALL && _unblockoncall) { 
_shownotification("Microphone: unblocked for call","Tap to unblock permanently");
 }else {
_shownotification("Microphone: blocking","Tap to unblock");
 };
// schedule this service to start again in 30 minutes
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(30*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Takes or releases the partial wake lock as requested; the lock object is the shared _wak.
 */
public static String  _setpartiallock(boolean _lock) throws Exception{
if (_lock) { 
_wak.PartialLock(processBA);
 }else {
_wak.ReleasePartialLock();
 };
return "";
}
public static String  _tmrsecond_tick() throws Exception{
// Elapsed time comes from the wall clock, not from tick counts. For example, a start at 0 and a
// now of 1,800,000 ms gives 1800 seconds, which reaches _max1hour and ends blocking.
_elapsedseconds = (long) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_starttime)/(double)1000);
// Counts in steps of _tsec: after three ticks it holds 15.
_elapsedticks = _elapsedticks+_tsec;
if (_elapsedseconds>=_max1hour) { 
_tmrsecond.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._proenabled)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","1 HOUR ENDED",0);
_stopblocking("Stopped blocking the microphone");
 };
 };
return "";
}
/**
 * The text is compared with the in-call wording to pick the HIGH importance and the call bitmap.
 * Foreground id 1 is reused, so each call replaces the same notification.
 */
public static String  _shownotification(String _s,String _sub) throws Exception{
nb6 _nb = null;
_nb = new nb6();
if ((_s).equals("Microphone: unblocked for call")) { 
_nb._initialize(processBA,"customs","Microphone Block","HIGH")._setlargeicon(_bmpcall);
 }else {
_nb._initialize(processBA,"customs","Microphone Block","")._setlargeicon(_bmpblock);
_nb._setflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 };
_n = _nb._build(_s,_sub,"xx",mostCurrent._main.getObject());
mostCurrent._service.StartForeground(1,(android.app.Notification)(_n.getObject()));
return "";
}
/**
 * Normal mode right after a call shows the blocking notification again and returns without muting,
 * so muting resumes on the next poll. In a call with UnblockOnCall set, it unmutes and returns.
 * Every other mode falls through to muting.
 */
public static String  _applymutestate() throws Exception{
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
_muted = BA.ObjectToBoolean(_r.RunMethod("isMicrophoneMute"));
_lastmode = (int) (BA.ObjectToNumber(_r.RunMethod("getMode")));
switch (_lastmode) {
case android.media.AudioManager.MODE_NORMAL:
if (_blocked) { 
_shownotification("Microphone: blocking","Tap to unblock");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Blocking the microphone"),anywheresoftware.b4a.keywords.Common.True);
_blocked = anywheresoftware.b4a.keywords.Common.False;
_shown = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("","aaaaaaaaaaaaa",0);
// Returning here skips setMicrophoneMute, so the mic stays open until the next poll, about 500 ms
// later.
if (true) return "";
 };
 break;
case android.media.AudioManager.MODE_IN_CALL:
// in a call: leave the microphone unmuted if the user allows it
if (_unblockoncall) { 
_blocked = anywheresoftware.b4a.keywords.Common.True;
// Unmutes only when the mic reads as muted, so calls already open are not touched again.
if (_muted) { 
try {
_r.RunMethod2("setMicrophoneMute",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(_shown)) { 
_shownotification("Microphone: unblocked for call","Tap to unblock permanently");
anywheresoftware.b4a.keywords.Common.LogImpl("","bbbbbbbbbbbbbb",0);
_shown = anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return "";
 };
 break;
default:
 break;
}
;
// Counting stops once the in-call notification has been shown, because _shown is not cleared until
// normal mode returns after that call.
if (anywheresoftware.b4a.keywords.Common.Not(_shown)) { 
if ((_muted)) { 
_mutedcnt = (long) (_mutedcnt+1);
 };
_totalcnt = (long) (_totalcnt+1);
 };
// Mutes on every poll that reaches this point, even when the mic already reads as muted; an error
// is logged and the next tick tries again.
try {
_r.RunMethod2("setMicrophoneMute",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Timers stop first so no tick mutes again, then BlockMic is saved as false and the widget and
 * main are told. Last, the service leaves the foreground, its restart is cancelled, and it stops.
 */
public static String  _stopblocking(String _s) throws Exception{
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrsecond.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_blockmic = anywheresoftware.b4a.keywords.Common.False;
_prefstore._put("BlockMic",_blockmic);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._svcwidgetm.getObject(),"SetWidgetImages");
// Main is called directly only when it is not paused; otherwise the reason is shown as a toast.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"ClosedMfromMuter");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
// Stopping leads to onDestroy and so to _service_destroy, which unmutes the mic and releases the
// wake lock.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
}
