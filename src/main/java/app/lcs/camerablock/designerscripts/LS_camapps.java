/*
 * Sets the scale rate for one screen and toggles its bg view by variant: the 320x480 method hides
 * it and the 480x320 method shows it, and neither scales the views. LS_general is the only method
 * here that scales every view in the map.
 */
package app.lcs.camerablock.designerscripts;

public class LS_camapps {

public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
views.get("bg").vw.setVisible((anywheresoftware.b4a.BA.parseBoolean("false")));
}
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
views.get("bg").vw.setVisible((anywheresoftware.b4a.BA.parseBoolean("true")));
}
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
