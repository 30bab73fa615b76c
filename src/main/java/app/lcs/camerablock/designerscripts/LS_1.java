/*
 * Positions the views of one screen by name for two layout variants, after setting the scale rate
 * and scaling every view in the map. Each method reads the current sizes and positions of views
 * and writes new tops and lefts, so the order of steps matters: a view is placed only after the
 * views it is measured from. The 320x480 method stacks pnlcam, lblstatus, pnlmic and lblstatusm
 * under a centred pnlcam. The 480x320 method first fits pnlmain, then places pnlcam and pnlmic
 * side by side about the centre line and splits the bottom buttons into halves.
 */
package app.lcs.camerablock.designerscripts;

public class LS_1 {

public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
String expr1;
// The top of pnlcam is half of pnlmain's height, minus the heights of pnlcam and lblstatus and a
// 20*scale margin. For example, 400/2 - 150 - 30 - 40 = -20 with scale 2, which the next line
// clamps to 0.
expr1 = anywheresoftware.b4a.BA.NumberToString(((double)(views.get("pnlmain").vw.getHeight() / 2.0 - views.get("pnlcam").vw.getHeight() - views.get("lblstatus").vw.getHeight() - (double)20 * scale)));
if (Double.parseDouble(expr1) < 0) expr1 = "0";

views.get("pnlcam").vw.setTop((int)(Double.parseDouble(expr1)));
// Tops chain downward from pnlcam, so each one must be set after the view it reads; pnlmic sits
// 30*scale below lblstatus.
views.get("lblstatus").vw.setTop((int)(views.get("pnlcam").vw.getTop() + views.get("pnlcam").vw.getHeight()));
views.get("btnadmin").vw.setTop((int)(views.get("lblstatus").vw.getTop()));
views.get("pnlmic").vw.setTop((int)(views.get("lblstatus").vw.getTop() + views.get("lblstatus").vw.getHeight() + (double)30 * scale));
views.get("lblstatusm").vw.setTop((int)(views.get("pnlmic").vw.getTop() + views.get("pnlmic").vw.getHeight()));
views.get("pnlcam").vw.setLeft((int)((double)0.5d * width - views.get("pnlcam").vw.getWidth() / 2.0));
views.get("btnadmin").vw.setLeft((int)(views.get("pnlcam").vw.getLeft() - (double)20 * scale));
views.get("btnadmin").vw.setLeft((int)((double)0.5d * width - views.get("btnadmin").vw.getWidth() / 2.0));
views.get("lblstatus").vw.setLeft((int)((double)0.5d * width - views.get("lblstatus").vw.getWidth() / 2.0));
views.get("pnlmic").vw.setLeft((int)(views.get("pnlcam").vw.getLeft()));
views.get("lblstatusm").vw.setLeft((int)(views.get("pnlmic").vw.getLeft()));
}
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
String expr1;
// pnlmain is stretched to fill the space between the bottom of lbltitle and the top of btnadmins;
// its height must be set here because the next expression reads it.
views.get("pnlmain").vw.setTop((int)(views.get("lbltitle").vw.getTop() + views.get("lbltitle").vw.getHeight()));
views.get("pnlmain").vw.setHeight((int)(views.get("btnadmins").vw.getTop() - (views.get("lbltitle").vw.getTop() + views.get("lbltitle").vw.getHeight())));
// Centres the pnlcam-plus-lblstatus block vertically in pnlmain, less 5*scale. For example, height
// 300 with pnlcam 150 and lblstatus 30 at scale 2 gives 150 - 90 - 10 = 50.
expr1 = anywheresoftware.b4a.BA.NumberToString(((double)(views.get("pnlmain").vw.getHeight() / 2.0 - (views.get("pnlcam").vw.getHeight() + views.get("lblstatus").vw.getHeight()) / (double)2 - (double)5 * scale)));
if (Double.parseDouble(expr1) < 0) expr1 = "0";

views.get("pnlcam").vw.setTop((int)(Double.parseDouble(expr1)));
views.get("pnlmic").vw.setTop((int)(views.get("pnlcam").vw.getTop()));
views.get("lblstatus").vw.setTop((int)(views.get("pnlcam").vw.getTop() + views.get("pnlcam").vw.getHeight()));
views.get("btnadmin").vw.setTop((int)(views.get("lblstatus").vw.getTop()));
views.get("lblstatusm").vw.setTop((int)(views.get("lblstatus").vw.getTop()));
expr1 = anywheresoftware.b4a.BA.NumberToString(((double)0.5d * width));
// pnlcam ends 20*scale left of the centre line and pnlmic below starts 20*scale right of it; with
// width 480, scale 1 and a 150 wide pnlcam, their lefts are 70 and 260.
views.get("pnlcam").vw.setLeft((int) (Double.parseDouble(expr1) - views.get("pnlcam").vw.getWidth() - (double)20 * scale));
views.get("lblstatus").vw.setLeft((int)(views.get("pnlcam").vw.getLeft()));
views.get("btnadmin").vw.setLeft((int)(views.get("pnlcam").vw.getLeft() - (double)20 * scale));
views.get("pnlmic").vw.setLeft((int) (Double.parseDouble(expr1) + (double)20 * scale));
views.get("lblstatusm").vw.setLeft((int)(views.get("pnlmic").vw.getLeft()));
// The bottom row is split in two: btnadmins and btncamapps span the left half of the width and
// btnmicapps the right half.
views.get("btnadmins").vw.setLeft((int)((double)0 * scale));
views.get("btnadmins").vw.setWidth((int)((double)0.5d * width - (double)0 * scale));
views.get("btncamapps").vw.setLeft((int)((double)0 * scale));
views.get("btncamapps").vw.setWidth((int)((double)0.5d * width - (double)0 * scale));
views.get("btnmicapps").vw.setLeft((int)((double)0.5d * width));
views.get("btnmicapps").vw.setWidth((int)((double)1.0d * width - (double)0.5d * width));
}
}
