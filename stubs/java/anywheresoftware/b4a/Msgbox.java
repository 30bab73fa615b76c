// Stand-in for the B4A runtime's message box helper (outside code): tracks the open dialogs.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<>();

    public static void register(Dialog d) {
        open.add(d);
        d.setOnDismissListener(x -> open.remove(d));
    }

    public static void dismiss(boolean onlyDialogs) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open)) d.dismiss();
        isDismissing = false;
    }
}
