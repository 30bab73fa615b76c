/*
 * Launches main as in the other tests, prints each visible view of its window with field name,
 * text, window position and size, and saves a picture of the whole window to target/main.png.
 * Views are named by reflecting over main's public wrapper fields before the tree is walked.
 */
package app.lcs.camerablock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

/** The start: main as Android launches it (behind the gate), its visible views, target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Maps each view to its field name without the leading underscore; static, so print can read
     * it.
     */
    private static final HashMap<View, String> names = new HashMap<>();

    @Test
    public void start() throws Exception {
        Host.newProcess();
        Host.startMain(null);
        for (Field f : main.class.getFields()) {
            Object w = f.get(main.mostCurrent);
            if (w instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w).getObject() instanceof View) {
                names.put((View) ((AbsObjectWrapper<?>) w).getObject(), f.getName().substring(1));
            }
        }
        View root = main.mostCurrent.getWindow().getDecorView();
        print(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View v) {
        // A hidden view skips its whole subtree, so its children print nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String name = names.getOrDefault(v, "");
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // One line per view: class, field name if any, quoted text, window x,y and width x height.
        System.out.println(v.getClass().getSimpleName() + " " + name + text + " [" + at[0] + "," + at[1] + " "
                + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
