/*
 * Both variants set the scale rate and scale every view before changing the bg view. The 320x480
 * method hides bg and the 480x320 method shows it, so no other view differs between them.
 */
package app.lcs.camerablock.designerscripts;

public class LS_laysettings {

public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("bg").vw.setVisible((anywheresoftware.b4a.BA.parseBoolean("false")));
}
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("bg").vw.setVisible((anywheresoftware.b4a.BA.parseBoolean("true")));
}
}
