/*
 * Lays out a screen of three buttons aligned on one left edge and two label-and-button rows, in
 * two variants plus a general method that only sets the scale rate and scales every view. The two
 * variant methods do not scale views themselves. Each one aligns btnpro2 and btnpro3 with the left
 * edge of btnpro1 and sizes the labels lblrestore and label7 to end where the buttons begin.
 */
package app.lcs.camerablock.designerscripts;

public class LS_laypro {

public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// btnpro1 is centred horizontally; for example, width 320 and a button width of 200 give left 60.
views.get("btnpro1").vw.setLeft((int)((double)0.5d * width - views.get("btnpro1").vw.getWidth() / 2.0));
views.get("btnpro2").vw.setLeft((int)(views.get("btnpro1").vw.getLeft()));
views.get("btnpro3").vw.setLeft((int)(views.get("btnpro1").vw.getLeft()));
String expr1;
// Splits each row at 65% of the width: labels run from 7*scale to the split, and btnrestore and
// btnemail run from the split to 4*scale short of the right edge. With width 320 and scale 1 this
// gives a split at 208, label width 201 and button width 108.
expr1 = anywheresoftware.b4a.BA.NumberToString(((double)0.65d * width));
views.get("lblrestore").vw.setLeft((int)((double)7 * scale));
views.get("lblrestore").vw.setWidth((int)(Double.parseDouble(expr1) - (double)7 * scale));
views.get("label7").vw.setLeft((int)((double)7 * scale));
views.get("label7").vw.setWidth((int)(Double.parseDouble(expr1) - (double)7 * scale));
views.get("btnrestore").vw.setLeft((int) (Double.parseDouble(expr1)));
views.get("btnrestore").vw.setWidth((int)((double)1.0d * width - (double)4 * scale - Double.parseDouble(expr1)));
views.get("btnemail").vw.setLeft((int) (Double.parseDouble(expr1)));
views.get("btnemail").vw.setWidth((int)((double)1.0d * width - (double)4 * scale - Double.parseDouble(expr1)));
}
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Same centring as the other variant, shifted 70*scale to the left.
views.get("btnpro1").vw.setLeft((int)((double)0.5d * width - views.get("btnpro1").vw.getWidth() / 2.0 - (double)70 * scale));
views.get("btnpro2").vw.setLeft((int)(views.get("btnpro1").vw.getLeft()));
views.get("btnpro3").vw.setLeft((int)(views.get("btnpro1").vw.getLeft()));
views.get("lblrestore").vw.setLeft((int)((double)7 * scale));
// Here the labels end wherever btnrestore already sits, because this variant does not move
// btnrestore.
views.get("lblrestore").vw.setWidth((int)(views.get("btnrestore").vw.getLeft() - (double)7 * scale));
views.get("label7").vw.setLeft((int)((double)7 * scale));
views.get("label7").vw.setWidth((int)(views.get("btnrestore").vw.getLeft() - (double)7 * scale));
}
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
