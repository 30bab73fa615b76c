// Stand-in for the B4A runtime's DateTime keyword (outside code).
package anywheresoftware.b4a.keywords;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static final long TicksPerMinute = 60000L;
    /** Wall time at boot: now is counted from it on the elapsed-time clock. */
    private static final long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    /**
     * This stub counts now from the boot time taken when the class loads, so later changes to the
     * device clock are not seen; B4A returns the current wall-clock time.
     */
    public static long getNow() {
        return bootTime + SystemClock.elapsedRealtime();
    }

    /**
     * This stub always uses these fixed formats, unlike B4A, where DateTime.DateFormat and
     * DateTime.TimeFormat can change them.
     */
    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
    }
}
