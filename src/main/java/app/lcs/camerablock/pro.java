/*
 * Shows an upgrade screen where the user can buy one of three in-app products, restore purchases,
 * or email the address in _emailaddress, all hosted by the B4A runtime. The Android lifecycle
 * methods forward to a process-wide BA object. onCreate builds a BALayout and polls through
 * WaitForLayout until it has a width; afterFirstLayout then creates the activity BA, runs the
 * globals and raises activity_create and activity_resume. Those raises reach the static underscore
 * handlers, and _activity_create loads the "laypro" layout only when _launchallowed is true.
 * Purchase buttons run resumable state machines that wait for a dialog answer, then for billing
 * connection and product-detail events, before launching the billing flow. State lives in static
 * fields, and the handlers act on the instance held in mostCurrent.
 */
package app.lcs.camerablock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.util.BClipboard;

import com.android.billingclient.api.SkuDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class pro extends Activity implements B4AActivity{
	/**
	 * The instance the static handlers act on. It is set in onCreate and onResume and cleared in a
	 * real onPause, so a handler that runs after a pause sees null.
	 */
	public static pro mostCurrent;
	/**
	 * Becomes true once WaitForLayout has handed the measured layout to afterFirstLayout. Each
	 * onCreate resets it, so every new instance repeats the wait.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process. It is passed as the firsttime
	 * argument and then set false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across instances. Every lifecycle hook
	 * and event raise in this class goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one instance stays open, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Filled in _process_globals. It is used as the email button text, the mail recipient and the
     * clipboard fallback.
     */
    public static String _emailaddress = "";
    public static String _pendingmessage = "";
    /**
     * Unless this is true when the activity is created, _activity_create finishes the screen at
     * once. _process_globals starts it at false.
     */
    public static boolean _launchallowed = false;
    /**
     * Text of the confirm dialog shown when the Pro version is already enabled. _globals rebuilds
     * it for each instance.
     */
    public static String _purchasedwarning = "";
    /**
     * Null means not looked up yet. The subExists lookup then runs once per instance instead of on
     * every key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public Common __c = null;
/**
 * View wrappers are created empty in _globals and used only after _activity_create has loaded the
 * laypro layout.
 */
public LabelWrapper _lblback = null;
public LabelWrapper _lbltitle = null;
public PanelWrapper _pnlmain = null;
public ScrollViewWrapper _scv = null;
public ButtonWrapper _btnpro1 = null;
public ButtonWrapper _btnpro2 = null;
public ButtonWrapper _btnpro3 = null;
public ButtonWrapper _btnemail = null;
public LabelWrapper _lblrestore = null;
public ButtonWrapper _btnrestore = null;
public BClipboard _clipboard = null;
public CSBuilder _nopurchasetext = null;
public LabelWrapper _lblinfo = null;
public CSBuilder _proprompttext = null;
public LabelWrapper _lblnotice = null;
/**
 * These module fields stay null; the code below reaches the other modules through their static
 * members, such as main._proenabled and iab._billingclient.
 */
public app.lcs.camerablock.main _main = null;
public app.lcs.camerablock.notes _notes = null;
public app.lcs.camerablock.svcwidget _svcwidget = null;
public app.lcs.camerablock.svcwidgetm _svcwidgetm = null;
public app.lcs.camerablock.muter _muter = null;
public app.lcs.camerablock.tae _tae = null;
public app.lcs.camerablock.camapps _camapps = null;
public app.lcs.camerablock.settings _settings = null;
public app.lcs.camerablock.iab _iab = null;
public app.lcs.camerablock.ut _ut = null;

/**
 * Returns the class so this module can be named as a target, the same way iab.getObject() is
 * passed to CallSubNew below.
 */
public static Class<?> getObject() {
		return pro.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout find this instance.
        mostCurrent = this;
		// The first instance in the process builds processBA, loads its handler methods from this
		// class and sets the device scale from display density. A later instance instead finishes
		// the remembered paused one.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "app.lcs.camerablock", "app.lcs.camerablock.pro");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pro).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed. The request has to
		// come before setContentView.
		if (!includeTitle) {
        	this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        
        // Drops the previous instance's activity BA; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the layout wait posted here, starting after
        // 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait; then this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "app.lcs.camerablock", "app.lcs.camerablock.pro");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this activity will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE on every one,
        // before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true,  "app.lcs.camerablock.pro", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first through main, then this activity's globals, so the wrappers
        // built by _globals exist before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (pro) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create can lead to another instance becoming current;
		// resume is then not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pro) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so the menu is
        // rebuilt with the items that activity_create added through addMenuItem.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item. Duplicates are not checked, so each call adds its
		// own menu entry.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when a handler for it
            // exists. Failures are just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item named "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home item raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the stored click event from the UI thread, with the tapped item's title as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    private static void initializeGlobals() {
        // Raising "globals" reaches _globals, which builds this instance's wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        try {
            // Looks up the package's main class by name. Any failure becomes a RuntimeException,
            // which stops startup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first. The hook then receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
/**
 * Posted from onResume. The weak reference keeps a pending message from holding a closed activity,
 * and resume is raised only if that activity is still mostCurrent when the message runs.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
            Activity a1 = mostCurrent;
            if (a1 != null && a1 == activity.get()) {
                pro a = (pro) a1;
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (pro) Resume **");
                if (a != mostCurrent)
                    return;
                processBA.raiseEvent(a._activity, "activity_resume", (Object[])null);
            }
		}
	}
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

	@Override
	public void onPause() {
		super.onPause();
        // Nothing happens if the activity never finished creating or if another instance is
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        // Closes any open message box before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (pro) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pro) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is pausing but not finishing is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the remembered instance once any instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key first. After that, activity_keypress decides,
        // and it is looked up once per instance.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once, and the handler runs later
			// from the message queue.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler right away; a false result falls through to the
				// default key handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	 @Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		 if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			 return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Runs activity_keypress and applies its answer. For the back key, _activity_keypress calls
	 * Finish and returns False; runDirectly then sees false with KEYCODE_BACK and calls finish()
	 * as well, returning true.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Null is checked before the Boolean is unboxed, and a null result counts as consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult with a granted flag, so two
        // requested permissions give two events. The grant array is indexed in step with the
        // permission array.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
// the screen may only be shown when the caller has allowed it
if (!_launchallowed) { 
// The screen closes before any layout is loaded.
mostCurrent._activity.Finish();
_launchallowed = Common.False;
}else {
mostCurrent._activity.LoadLayout("laypro",mostCurrent.activityBA);
mostCurrent._btnemail.setText(BA.ObjectToCharSequence(_emailaddress.replace("@","\n@")));
// The main panel is sized to end 10 dip below the email button. It is then moved into the scroll
// view's panel at full width, and that inner panel gets the same height so the scroll range
// matches the content.
mostCurrent._pnlmain.setHeight(mostCurrent._btnemail.getTop()+mostCurrent._btnemail.getHeight()+Common.DipToCurrent(10));
mostCurrent._pnlmain.RemoveView();
mostCurrent._scv.getPanel().AddView(mostCurrent._pnlmain.getObject(),0,0,Common.PerXToCurrent(100,mostCurrent.activityBA),mostCurrent._pnlmain.getHeight());
mostCurrent._scv.getPanel().setHeight(mostCurrent._pnlmain.getHeight());
// The notice text depends on whether the Pro version is enabled.
if (main._proenabled) { 
mostCurrent._lblnotice.setText(BA.ObjectToCharSequence("NOTE: Camera Block / Microphone Block absolutely does not have access to the internet. The data shown here are provided by the Google Play Store app."));
}else {
mostCurrent._lblnotice.setText(BA.ObjectToCharSequence("NOTE: Camera Block absolutely does not have access to the internet. The data shown here are provided by the Google Play Store app."));
};
// Sets the title and info text, starts the price query without waiting for it, and asks iab to
// restore purchases. The prompt text is built last because it is needed only when a purchase
// button is tapped.
_updateprostate();
_loadproducts();
Common.CallSubNew(processBA,iab.getObject(),"RestorePurchases");
// Bold text nested inside a colour span, closed by the two Pop calls; PopAll closes whatever is
// still open.
mostCurrent._proprompttext.Initialize().Append(BA.ObjectToCharSequence("Thanks for supporting Camera Block!\n\nYou will be able to use Microphone Block without time limit in the Pro version.\n\n")).Color(-964793).Bold().Append(BA.ObjectToCharSequence("No Refunds")).Pop().Pop().Append(BA.ObjectToCharSequence("\nI do not give refunds so please make sure Camera Block and Microphone Block work as expected on your device before you proceed.\n\nAre you sure you want to purchase Pro version?")).PopAll();
};
return "";
}
/**
 * The resumable sub runs synchronously up to its first WaitFor and then returns to the click
 * caller.
 */
public static void  _btnpro1_click() throws Exception{
ResumableSub_btnPro1_Click rsub = new ResumableSub_btnPro1_Click(null);
rsub.resume(processBA, null);
}
/**
 * The state field picks the case to run. Each "if (true) break" leaves the switch and loops to the
 * next state, and a return after WaitFor suspends until the runtime calls resume again with the
 * event arguments. Trace without Pro: 1 goes to 5 (prompt), then 6 (wait), then 13 (read answer),
 * then 7, then 9 (buy) on a positive answer.
 */
public static class ResumableSub_btnPro1_Click extends BA.ResumableSub {
public ResumableSub_btnPro1_Click(pro parent) {
this.parent = parent;
}
pro parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// With Pro already enabled the warning is shown under the title "Confirm"; otherwise the prompt is
// shown with an empty title. Both dialogs can be cancelled.
if (main._proenabled==Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(_purchasedwarning),BA.ObjectToCharSequence("Confirm"),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._proprompttext.getObject()),BA.ObjectToCharSequence(""),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 6:
this.state = 7;
// The state is set to 13 after WaitFor registers, so the next resume reads the answer from
// result[0].
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
// result[0] holds the dialog response. A negative or cancel answer goes to state 12 and ends
// without buying.
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 12;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
// Starts the purchase sub for the first product and returns right away.
_buyproduct1();
 if (true) return;
 if (true) break;

case 12:
this.state = -1;
if (true) return;
}
}
}
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _btnpro2_click() throws Exception{
// Same flow as the first product button, but a positive answer buys the second product.
ResumableSub_btnPro2_Click rsub = new ResumableSub_btnPro2_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same state machine as ResumableSub_btnPro1_Click, ending in _buyproduct2.
 */
public static class ResumableSub_btnPro2_Click extends BA.ResumableSub {
public ResumableSub_btnPro2_Click(pro parent) {
this.parent = parent;
}
pro parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (main._proenabled==Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(_purchasedwarning),BA.ObjectToCharSequence("Confirm"),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._proprompttext.getObject()),BA.ObjectToCharSequence(""),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 6:
this.state = 7;
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 12;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_buyproduct2();
 if (true) return;
 if (true) break;

case 12:
this.state = -1;
if (true) return;
}
}
}
}
public static void  _btnpro3_click() throws Exception{
// Same flow as the first product button, but a positive answer buys the third product.
ResumableSub_btnPro3_Click rsub = new ResumableSub_btnPro3_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same state machine as ResumableSub_btnPro1_Click, ending in _buyproduct3.
 */
public static class ResumableSub_btnPro3_Click extends BA.ResumableSub {
public ResumableSub_btnPro3_Click(pro parent) {
this.parent = parent;
}
pro parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (main._proenabled==Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(_purchasedwarning),BA.ObjectToCharSequence("Confirm"),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._proprompttext.getObject()),BA.ObjectToCharSequence(""),"Yes","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
 if (true) break;

case 6:
this.state = 7;
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 12;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_buyproduct3();
 if (true) return;
 if (true) break;

case 12:
this.state = -1;
if (true) return;
}
}
}
}
/**
 * The flag is set before RestorePurchases is called, so the restore runs with it already on;
 * _promptnopurchases turns it off again when it shows the message.
 */
public static String  _btnrestore_click() throws Exception{
// the prompt is shown even when no purchase is found
iab._shownopurchasesprompt = Common.True;
Common.CallSubNew(processBA,iab.getObject(),"RestorePurchases");
return "";
}
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _billingresult) throws Exception{
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back finishes the screen. False is returned for every key, so other keys fall through to the
// default handling.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The screen is finished only when the user closed it; a pause for another reason leaves it open.
if (_userclosed) { 
mostCurrent._activity.Finish();};
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnemail_click() throws Exception{
// Builds an HTML email to _emailaddress whose subject is the app label followed by two spaces.
// Setting the package and type restricts it to a single mail app.
IntentWrapper _i = null;
Phone.Email _e = null;
_i = new IntentWrapper();
_e = new Phone.Email();
_e.To.Add(_emailaddress);
_e.Subject = Common.Application.getLabelName()+"  ";
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _e.GetHtmlIntent());
_i.SetPackage("com.google.android.gm");
_i.SetType("message/rfc822");
try {
Common.StartActivity(processBA,_i.getObject());
 } 
       catch (Exception e12) {
			// If StartActivity throws, the exception is recorded and the address is offered
			// through the clipboard instead.
			processBA.setLastException(e12);
// fall back to the clipboard when GMail cannot be started
mostCurrent._clipboard.setText(mostCurrent.activityBA,_emailaddress);
Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to launch GMail."+Common.CRLF+"\""+_emailaddress+"\" was copied to clipboard."),Common.True);
 };
return "";
}
/**
 * Creates fresh wrappers for each new activity instance, which the laypro layout then fills.
 */
public static String  _globals() throws Exception{
mostCurrent._lblback = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._pnlmain = new PanelWrapper();
mostCurrent._scv = new ScrollViewWrapper();
mostCurrent._btnpro1 = new ButtonWrapper();
mostCurrent._btnpro2 = new ButtonWrapper();
mostCurrent._btnpro3 = new ButtonWrapper();
mostCurrent._btnemail = new ButtonWrapper();
mostCurrent._lblrestore = new LabelWrapper();
mostCurrent._btnrestore = new ButtonWrapper();
mostCurrent._clipboard = new BClipboard();
mostCurrent._nopurchasetext = new CSBuilder();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._proprompttext = new CSBuilder();
_purchasedwarning = "You have already purchased the Pro version."+Common.CRLF+Common.CRLF+"Please note that I do not give refunds and you will not be getting additional features as this app is already fully functional."+Common.CRLF+Common.CRLF+"Are you sure you want to make another purchase?";
mostCurrent._lblnotice = new LabelWrapper();
return "";
}
public static String  _lblback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
// _launchallowed starts false, so the screen closes unless it is set to true before the activity
// opens.
_emailaddress = main.decodeString(new byte[]{},(int) (850868));
_pendingmessage = "";
_launchallowed = Common.False;
return "";
}
/**
 * Clears the flag so the message is not repeated, then shows the text at size 14 under the title
 * "No purchase detected".
 */
public static String  _promptnopurchases() throws Exception{
iab._shownopurchasesprompt = Common.False;
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._nopurchasetext.Initialize().Size(14).Append(BA.ObjectToCharSequence("If you think this is a mistake please make sure Google Play Store app is installed and has internet access then try again.")).PopAll().getObject()),BA.ObjectToCharSequence("No purchase detected"),processBA);
return "";
}
/**
 * The code is matched against the three product ids; index 0, 1 or 2 marks that button PURCHASED
 * and disables it. Example: a code equal to iab._prod_2 gives index 1, so _btnpro2 changes.
 */
public static String  _updateadsstate(String _pcode) throws Exception{
switch (BA.switchObjectToInt(_pcode,iab._prod_1,iab._prod_2,iab._prod_3)) {
case 0: {
mostCurrent._btnpro1.setText(BA.ObjectToCharSequence("PURCHASED"));
mostCurrent._btnpro1.setEnabled(Common.False);
_updateprostate();
 break; }
case 1: {
mostCurrent._btnpro2.setText(BA.ObjectToCharSequence("PURCHASED"));
mostCurrent._btnpro2.setEnabled(Common.False);
_updateprostate();
 break; }
case 2: {
mostCurrent._btnpro3.setText(BA.ObjectToCharSequence("PURCHASED"));
mostCurrent._btnpro3.setEnabled(Common.False);
_updateprostate();
 break; }
}
;
// Restore is disabled for any code, whether or not it matched a product.
mostCurrent._btnrestore.setEnabled(Common.False);
mostCurrent._lblrestore.setEnabled(Common.False);
return "";
}
public static String  _updateprostate() throws Exception{
// With Pro enabled, the title and a centred thank-you at size 18 are shown. Otherwise the title is
// cleared and the appeal text is shown, and size and gravity are left as they are.
if (main._proenabled) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pro version"));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("THANK YOU\nfor purchasing Pro version."));
mostCurrent._lblinfo.setTextSize(18);
mostCurrent._lblinfo.setGravity(Common.Gravity.CENTER);
}else {
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("If you are one of the few remaining people nowadays who still value privacy and this app makes you feel secure knowing your phone's cameras are blocked, you can show your apppreciation by going Pro."));
};
return "";
}
/**
 * The sub connects if needed, queries only the first product, then launches the billing flow.
 * Success returns with no message; any failure ends in the toast. Example: a query that returns
 * zero details goes through state 13 to 14, and the toast appears.
 */
public static void  _buyproduct1() throws Exception{
ResumableSub_BuyProduct1 rsub = new ResumableSub_BuyProduct1(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BuyProduct1 extends BA.ResumableSub {
public ResumableSub_BuyProduct1(pro parent) {
this.parent = parent;
}
pro parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// ConnectIfNeeded returns the sender that WaitFor waits on for billing_connected.
Common.WaitFor("billing_connected", processBA, this, iab._billingclient.ConnectIfNeeded(processBA));
this.state = 15;
return;
case 15:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 14;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sf = iab._billingclient.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[]{iab._prod_1}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
if (true) break;

case 4:
this.state = 13;
// Exactly one detail is required because only one id was queried.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// _result is replaced by the result of launching the flow, which state 7 then checks.
_result = iab._billingclient.LaunchBillingFlow(processBA,(BillingClientWrapper.SkuDetailsWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
 if (true) break;

case 7:
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
// billing flow started, no error message
this.state = 12;
 if (true) return;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

// Every failing branch ends here: failed connection, a bad query or a failed launch.
case 14:
this.state = -1;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),Common.False);
 if (true) break;
}
}
}
}
public static void  _buyproduct2() throws Exception{
// Same flow as _buyproduct1 for the second product id.
ResumableSub_BuyProduct2 rsub = new ResumableSub_BuyProduct2(null);
rsub.resume(processBA, null);
}
/**
 * Same states as ResumableSub_BuyProduct1, querying iab._prod_2.
 */
public static class ResumableSub_BuyProduct2 extends BA.ResumableSub {
public ResumableSub_BuyProduct2(pro parent) {
this.parent = parent;
}
pro parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("billing_connected", processBA, this, iab._billingclient.ConnectIfNeeded(processBA));
this.state = 15;
return;
case 15:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 14;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sf = iab._billingclient.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[]{iab._prod_2}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
if (true) break;

case 4:
this.state = 13;
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_result = iab._billingclient.LaunchBillingFlow(processBA,(BillingClientWrapper.SkuDetailsWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
 if (true) break;

case 7:
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
// billing flow started, no error message
this.state = 12;
 if (true) return;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),Common.False);
 if (true) break;
}
}
}
}
public static void  _buyproduct3() throws Exception{
// Same flow as _buyproduct1 for the third product id.
ResumableSub_BuyProduct3 rsub = new ResumableSub_BuyProduct3(null);
rsub.resume(processBA, null);
}
/**
 * Same states as ResumableSub_BuyProduct1, querying iab._prod_3.
 */
public static class ResumableSub_BuyProduct3 extends BA.ResumableSub {
public ResumableSub_BuyProduct3(pro parent) {
this.parent = parent;
}
pro parent;
BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("billing_connected", processBA, this, iab._billingclient.ConnectIfNeeded(processBA));
this.state = 15;
return;
case 15:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 14;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sf = iab._billingclient.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[]{iab._prod_3}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
if (true) break;

case 4:
this.state = 13;
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_result = iab._billingclient.LaunchBillingFlow(processBA,(BillingClientWrapper.SkuDetailsWrapper)(AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(_skudetails.Get(0)))));
 if (true) break;

case 7:
this.state = 12;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
// billing flow started, no error message
this.state = 12;
 if (true) return;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),Common.False);
 if (true) break;
}
}
}
}
/**
 * Queries the details of all three products and writes each price onto its button. It is started
 * from _activity_create without waiting for it.
 */
public static void  _loadproducts() throws Exception{
ResumableSub_LoadProducts rsub = new ResumableSub_LoadProducts(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_LoadProducts extends BA.ResumableSub {
public ResumableSub_LoadProducts(pro parent) {
this.parent = parent;
}
pro parent;
Object _sf = null;
BillingClientWrapper.BillingResultWrapper _result = null;
List _skudetails = null;
String _ps = "";
String _pprice = "";
String _pid = "";
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Logs "GETPRODUCTS" before the query starts.
Common.LogImpl("","GETPRODUCTS",0);
_sf = iab._billingclient.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[]{iab._prod_1,iab._prod_2,iab._prod_3}));
Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
this.state = 29;
return;
case 29:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
if (true) break;

case 1:
this.state = 28;
// A failed query or an empty list ends the sub silently, and the buttons keep their layout text.
if (_result.getIsSuccess() && _skudetails.getSize()>=1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
// iterate over the returned product details
this.state = 27;
// States 30 and 31 form the loop: 30 tests the index against the length, and 31 increments it and
// returns to 30.
group5 = _skudetails;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 30;
if (true) break;

case 30:
this.state = 27;
if (index5 < groupLen5) {
this.state = 6;
// Each detail is turned into its string form, and the parsing below depends on that text
// containing the "price" and "productId" keys.
_ps = BA.ObjectToString(group5.Get(index5));}
if (true) break;

case 31:
this.state = 30;
index5++;
if (true) break;

case 6:
this.state = 7;
// Takes the text between the key and the next quote. Example: price":"$1.99" gives "$1.99".
_pprice = ut._substringbetween(mostCurrent.activityBA,_ps,"price\":\"","\"",Common.False);
_pid = ut._substringbetween(mostCurrent.activityBA,_ps,"productId\":\"","\"",Common.False);
if (true) break;

case 7:
this.state = 26;
// An id that matches none of the three products reaches state 26 and moves on to the next item.
switch (BA.switchObjectToInt(_pid,iab._prod_1,iab._prod_2,iab._prod_3)) {
case 0:
this.state = 9;
break;
case 1:
this.state = 15;
break;
case 2:
this.state = 21;
break;
}
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// A button already marked PURCHASED by _updateadsstate keeps that text even when its price arrives
// later.
if (mostCurrent._btnpro1.getText().equals("PURCHASED")==Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
mostCurrent._btnpro1.setText(BA.ObjectToCharSequence(""+_pprice));
mostCurrent._btnpro1.setEnabled(Common.True);
 if (true) break;

case 13:
this.state = 26;
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (mostCurrent._btnpro2.getText().equals("PURCHASED")==Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._btnpro2.setText(BA.ObjectToCharSequence(""+_pprice));
mostCurrent._btnpro2.setEnabled(Common.True);
 if (true) break;

case 19:
this.state = 26;
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 25;
if (mostCurrent._btnpro3.getText().equals("PURCHASED")==Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
mostCurrent._btnpro3.setText(BA.ObjectToCharSequence(""+_pprice));
mostCurrent._btnpro3.setEnabled(Common.True);
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
 if (true) break;
}
}
}
}
public static void  _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _billingresult,List _skudetails) throws Exception{
}
    /**
     * Polls every 5 ms until the layout has a width, then fixes the layout parameters to the
     * measured size and runs afterFirstLayout once. It stops early if that has already happened or
     * no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
