// Stand-in for the B4A runtime's service helper (outside code): foreground state and start plumbing.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ServiceHelper {
    private final Service service;
    public int AutomaticForegroundMode;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> cls) {
            // The foreground and cls arguments are ignored and startService is always used, unlike
            // B4A, which can start the service in the foreground.
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA ba, boolean b) {
            return true;
        }

        public static boolean startFromActivity(Object activity, BA ba, Runnable waitForLayout, boolean b) {
            return true;
        }

        /** Runs Service_Start, then the calls that waited for it. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            Common.runAfterServiceStart(ba);
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            // The runnable runs at once, unlike B4A, which holds it until the layout is ready.
            r.run();
        }

        public static void removeWaitForLayout() {
        }

        /** The intent that started the service, or the broadcast that a receiver handed on. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                intent = intent.getParcelableExtra("b4a_internal_intent");
            }
            w.setObject(intent);
            return w;
        }
    }
}
