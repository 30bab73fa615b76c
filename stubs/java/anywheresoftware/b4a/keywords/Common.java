// Stand-in for the B4A runtime's keywords (outside code): the calls the modules make on Common.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Bit Bit = new Bit();
    public static final B4AApplication Application = new B4AApplication();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final HashMap<String, ArrayList<Runnable>> afterServiceStart = new HashMap<>();
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, false));
    }

    private static int size(BA ba, boolean x) {
        BA a = ba.activityBA();
        if (a != null && a.vg != null && a.vg.getWidth() > 0) return x ? a.vg.getWidth() : a.vg.getHeight();
        Context c = a != null && a.activity != null ? a.activity : BA.applicationContext;
        return x ? c.getResources().getDisplayMetrics().widthPixels : c.getResources().getDisplayMetrics().heightPixels;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat f = NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static void LogImpl(String id, String text, int color) {
        Log.i("B4A", text);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    /** A bitmap from the assets or a folder; uninitialised when the file can't be read. */
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b != null) bw.setObject(b);
        } catch (Exception e) {
            Log.w("B4A", "LoadBitmap: " + e);
        }
        return bw;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows a dialog and raises msgbox_result with the button's DialogResponse value. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        BA a = ba.activityBA();
        AlertDialog.Builder b = new AlertDialog.Builder(a.activity).setMessage(message).setTitle(title)
                .setCancelable(cancelable);
        // This stub raises msgbox_result with a null sender, unlike B4A, where the sender is the
        // returned dialog, so a Wait For filtered by that dialog receives it.
        DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(null, "msgbox_result", which);
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        b.setOnCancelListener(d -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
        if (icon != null && icon.IsInitialized()) b.setIcon(new android.graphics.drawable.BitmapDrawable(
                a.activity.getResources(), icon.getObject()));
        AlertDialog d = b.create();
        Msgbox.register(d);
        d.show();
        return d;
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.activityBA().activity, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * This stub has an empty body, unlike B4A, where DoEvents processes the messages waiting in
     * the queue.
     */
    public static void DoEvents() {
    }

    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
    }

    // ---- resumable subs

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> resume(rs, ba, null), ms);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ResumableSubWrapper) {
            BA.ResumableSub target = ((ResumableSubWrapper) senderFilter).getObject();
            if (target.completed) {
                final Object[] r = {target.returnValue};
                BA.handler.post(() -> resume(rs, ba, r));
            } else {
                target.completeWaiter = new Object[]{ba, rs};
            }
            return;
        }
        ba.waitFor(event, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        if (rs.completed) return;
        rs.completed = true;
        rs.returnValue = value;
        Object[] w = rs.completeWaiter;
        if (w != null) resume((BA.ResumableSub) w[1], (BA) w[0], new Object[]{value});
    }

    private static void resume(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---- modules and components

    /** The BA of a module (a module class, its name, or a class instance); null when not running. */
    static BA targetBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
        try {
            Class<?> cls = moduleClass(component);
            return (BA) cls.getField("processBA").get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Class<?> moduleClass(Object component) throws ClassNotFoundException {
        if (component instanceof Class) return (Class<?>) component;
        String name = (String) component;
        return Class.forName(name.contains(".") ? name : BA.packageName + "." + name.toLowerCase(BA.cul));
    }

    private static Intent componentIntent(BA ba, Object component) {
        if (component instanceof Intent) return (Intent) component;
        try {
            return new Intent(BA.applicationContext, moduleClass(component));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = targetBA(component);
        return t != null && t.subExists(sub);
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA t = targetBA(component);
        if (t == null || !t.subExists(sub)) return null;
        return t.raiseEvent(null, sub, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(ba, component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(ba, component, sub, arg1, arg2);
    }

    /** Calls the sub later; a service that isn't running is started and called after its Service_Start. */
    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        BA t = targetBA(component);
        if (t != null && (t.service != null || t.activityBA() != null || !isService(component))) {
            BA.handler.post(() -> callSub(ba, component, sub));
            return;
        }
        try {
            String name = moduleClass(component).getName();
            afterServiceStart.computeIfAbsent(name, k -> new ArrayList<>()).add(() -> callSub(ba, component, sub));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        StartService(ba, component);
    }

    private static boolean isService(Object component) {
        try {
            return android.app.Service.class.isAssignableFrom(moduleClass(component));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Runs the calls that waited for this service's Service_Start. */
    public static void runAfterServiceStart(BA serviceBA) {
        ArrayList<Runnable> l = afterServiceStart.remove(serviceBA.className);
        if (l != null) for (Runnable r : l) r.run();
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA t = targetBA(component);
        return t == null || t.isActivityPaused();
    }

    public static void StartActivity(BA ba, Object component) {
        Intent i = componentIntent(ba, component);
        BA a = ba.activityBA();
        if (a != null && a.activity != null) {
            a.activity.startActivity(i);
        } else {
            BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void StartService(BA ba, Object component) {
        BA.applicationContext.startService(componentIntent(ba, component));
    }

    public static void StopService(BA ba, Object component) {
        if ("".equals(component)) {
            if (ba.service != null) ba.service.stopSelf();
        } else {
            BA.applicationContext.stopService(componentIntent(ba, component));
        }
    }

    private static PendingIntent schedule(BA ba, Object component) {
        return PendingIntent.getService(BA.applicationContext, 1, componentIntent(ba, component),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void StartServiceAt(BA ba, Object component, long time, boolean duringSleep) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, schedule(ba, component));
    }

    public static void CancelScheduledService(BA ba, Object component) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(schedule(ba, component));
    }
}
