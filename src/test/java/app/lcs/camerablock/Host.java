/*
 * Stands in for the Android host in tests. newProcess resets the statics of the listed classes so
 * each test starts like a fresh process. startMain creates main and does the process set-up itself
 * before letting the lifecycle continue. idle advances the paused main looper. runNextService
 * builds and starts the next service the app asked for.
 */
package app.lcs.camerablock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.objects.streams.File;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;

/** Plays the host's part for tests and the start: a fresh process, main behind the gate, services. */
public final class Host {
    /**
     * Only these classes are reset; a nested class is named with its "$" binary name.
     */
    private static final String[] CLASSES = {"app.lcs.camerablock.main", "app.lcs.camerablock.camapps",
            "app.lcs.camerablock.pro", "app.lcs.camerablock.settings", "app.lcs.camerablock.muter",
            "app.lcs.camerablock.iab", "app.lcs.camerablock.svcwidget", "app.lcs.camerablock.svcwidgetm",
            "app.lcs.camerablock.slidemenu", "anywheresoftware.b4a.keywords.Common",
            "anywheresoftware.b4a.objects.BillingClientWrapper", "anywheresoftware.b4a.Msgbox",
            "anywheresoftware.b4a.phone.Phone$PhoneWakeState"};

    /** Statics back to a new process's values: the sandbox keeps classes loaded between tests. */
    public static void newProcess() throws Exception {
        for (String n : CLASSES) {
            for (Field f : Class.forName(n).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                // Final fields cannot be reassigned, so only final collections and maps are
                // emptied and other finals keep their values.
                if (Modifier.isFinal(f.getModifiers())) {
                    if (v instanceof Collection) ((Collection<?>) v).clear();
                    if (v instanceof Map) ((Map<?, ?>) v).clear();
                } else if (!f.getType().isPrimitive()) {
                    // Strings become "" and other references null, so arrays such as
                    // settings._frequencies stay null until process globals run again.
                    f.set(null, f.getType() == String.class ? "" : null);
                } else if (f.getType() == boolean.class) {
                    // Booleans become false, except isFirst, which is true as in a new process.
                    f.set(null, f.getName().equals("isFirst"));
                } else if (f.getType() != float.class) {
                    // long fields get 0L and other non-float primitives a boxed 0; float fields
                    // keep their values.
                    f.set(null, f.getType() == long.class ? (Object) 0L : (Object) 0);
                }
            }
        }
    }

    /** Creates main as Android does and, behind the integrity gate, lets it lay out and resume. */
    public static ActivityController<main> startMain(Intent intent) {
        ActivityController<main> c = Robolectric.buildActivity(main.class, intent).create();
        // Process globals and prefs.db are set up here, after create. isFirst is forced false, so
        // the create event raised later receives false.
        main.initializeProcessGlobals();
        main._prefs._initialize(main.processBA, File.getDirInternal(), "prefs.db");
        main.isFirst = false;
        c.start().resume().visible();
        idle(100);
        return c;
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due, including repeated
        // 5 ms layout polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the next service the app asked to start, as the host would; null when none was asked for. */
    public static Service runNextService() {
        // The service class is taken from the intent's component. create and startCommand with
        // flags 0 and start id 1 follow the host's order, then 10 ms of idling runs posted work.
        Intent i = shadowOf(app()).getNextStartedService();
        if (i == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            Service s = Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
            idle(10);
            return s;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
