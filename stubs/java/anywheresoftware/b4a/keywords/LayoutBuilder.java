// Stand-in for the B4A runtime's layout loader (outside code): reads assets/<name>.bal (plain JSON),
// adds the views (in landscape at their "land" variant's place when given), binds them to the module's
// fields and runs the designer script.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;
    private static float scale;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by the screen's size against the 320x480 design size, at the rate set. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double delta = (width + height) / scale / (320 + 480) - 1;
        double f = 1 + scaleRate * delta;
        // Only left, top, width and height are scaled here, while the B4A designer's AutoScaleAll
        // also scales the text size of views that show text.
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            v.setLeft((int) (v.getLeft() * f));
            v.setTop((int) (v.getTop() * f));
            v.setWidth((int) (v.getWidth() * f));
            v.setHeight((int) (v.getHeight() * f));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String name, BA ba, ViewGroup parent, int parentWidth, int parentHeight)
            throws Exception {
        String json;
        try (InputStream in = BA.applicationContext.getAssets().open(name + ".bal")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray arr = new JSONArray(json);
        float d = Common.Density;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        HashMap<String, ViewGroup> groups = new HashMap<>();
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            String vname = o.getString("name");
            ViewWrapper vw = ViewWrapper.forType(o.getString("type"));
            vw.Initialize(ba, vname);
            View v = (View) vw.getObject();
            String p = o.optString("parent", "");
            ViewGroup pg = p.isEmpty() ? parent : groups.get(p);
            // a view's landscape variant ("land"), when the layout has one, places it in landscape
            JSONObject at = parentWidth > parentHeight && o.has("land") ? o.getJSONObject("land") : o;
            pg.addView(v, new BALayout.LayoutParams((int) (at.getInt("left") * d), (int) (at.getInt("top") * d),
                    (int) (at.getInt("width") * d), (int) (at.getInt("height") * d)));
            ViewGroup inner = vw.innerGroup();
            if (inner != null) groups.put(vname, inner);
            if (o.has("color")) v.setBackgroundColor(Color.parseColor(o.getString("color")));
            if (o.has("visible")) vw.setVisible(o.getBoolean("visible"));
            if (vw instanceof TextViewWrapper) ((TextViewWrapper) vw).applyStyle(o);
            if (o.has("image")) ((ImageViewWrapper) vw).setBitmap(
                    Common.LoadBitmap(Common.File.getDirAssets(), o.getString("image")).getObject());
            views.put(vname, new ViewWrapperAndAnchor(vw));
            bindField(target, vname, vw);
        }
        width = parentWidth;
        height = parentHeight;
        scale = d;
        String script = BA.packageName + ".designerscripts.LS_" + name;
        Class<?> cls;
        try {
            cls = Class.forName(script);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (String variant : new String[]{"LS_general", width > height ? "LS_480x320_1" : "LS_320x480_1"}) {
            Method m;
            try {
                m = cls.getMethod(variant, LinkedHashMap.class, int.class, int.class, float.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            m.invoke(null, views, width, height, d);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindField(Object target, String name, ViewWrapper vw) throws Exception {
        if (target == null) return;
        Field f;
        try {
            f = target.getClass().getField("_" + name.toLowerCase(BA.cul));
        } catch (NoSuchFieldException e) {
            return;
        }
        // The wrapper that made the view, so state it keeps (list rows, spinner choice) is the module's too.
        if (f.getType().isInstance(vw)) {
            f.set(target, vw);
            return;
        }
        AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
        w.setObject(vw.getObject());
        f.set(target, w);
    }
}
