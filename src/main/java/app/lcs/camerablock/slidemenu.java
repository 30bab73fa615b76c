/*
 * Builds a slide-in menu overlay for an activity. _initialize adds two hidden views to the
 * activity: a white panel holding a scroll view, and a full-screen dimming panel behind it.
 * _additem stacks label rows one row height apart in the scroll view and grows the content height
 * to match. _showmenu brings both panels to the front and sizes the menu to its content. Tapping a
 * row flashes it, hides the menu and calls <EventName>_Click on the event target with the row
 * text. _initialize must run before any other call, because it creates the views the others use.
 */
package app.lcs.camerablock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class slidemenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Shared by all instances and filled from the class's methods only when the first instance
	 * initializes; later instances reuse the same map.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance, so calling _initialize again keeps the
        // existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "app.lcs.camerablock.slidemenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Class globals are reset on every call, so a repeated _initialize replaces both panels,
        // the scroll view and all row counters with fresh ones.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", app.lcs.camerablock.slidemenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _slidepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
public Object _eventtarget = null;
public String _eventname = "";
/**
 * Passed to AddView as the top coordinate, not the left one, when the menu panel is first placed.
 */
public int _panelleft = 0;
public int _panelwidth = 0;
/**
 * Each row takes this much vertical space; its label is drawn 1dip shorter, which leaves a 1dip
 * gap below each row.
 */
public int _rowheight = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public int _itemcount = 0;
/**
 * Kept equal to _nextitemtop: both grow by _rowheight per added item, so three items give 180dip.
 */
public int _contentheight = 0;
public int _nextitemtop = 0;
public int _normalcolor = 0;
public int _highlightcolor = 0;
public int _textsize = 0;
public app.lcs.camerablock.main _main = null;
public app.lcs.camerablock.notes _notes = null;
public app.lcs.camerablock.svcwidget _svcwidget = null;
public app.lcs.camerablock.svcwidgetm _svcwidgetm = null;
public app.lcs.camerablock.muter _muter = null;
public app.lcs.camerablock.tae _tae = null;
public app.lcs.camerablock.camapps _camapps = null;
public app.lcs.camerablock.settings _settings = null;
public app.lcs.camerablock.pro _pro = null;
public app.lcs.camerablock.iab _iab = null;
public app.lcs.camerablock.ut _ut = null;
/**
 * Plain record of text, image and value; Initialize fills it with an empty string, a new bitmap
 * wrapper and a new Object.
 */
public static class _actionitem{
 public boolean IsInitialized;
public String Text;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper Image;
public Object Value;
public void Initialize() {
IsInitialized = true;
Text = "";
Image = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
Value = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _class_globals() throws Exception{
_slidepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eventtarget = new Object();
_eventname = "";
_panelleft = 0;
_panelwidth = 0;
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(60);
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_itemcount = 0;
_contentheight = 0;
_nextitemtop = 0;
_normalcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_highlightcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB(200,200,200);
_textsize = 16;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activityvar,Object _target,String _eventname,int _left,int _width) throws Exception{
innerInitialize(_ba);
_eventtarget = _target;
this._eventname = _eventname;
_panelleft = _left;
_panelwidth = _width;
_slidepanel.Initialize(ba,"mSlidePanel");
// Starts the menu panel at x = screen width with a height of 1dip; _showmenu later sets its real
// position and size.
_activityvar.AddView(_slidepanel.getObject(),app.lcs.camerablock.main._screenwidth,_panelleft,anywheresoftware.b4a.keywords.Common.DipToCurrent(30)+_panelwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_slidepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_slidepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_backpanel.Initialize(ba,"mBackPanel");
// Alpha 128 makes a half-transparent black layer; at 100% of width and height it covers the whole
// activity and catches taps outside the menu.
_backpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(128,0,0,0));
_activityvar.AddView(_backpanel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,ba));
_backpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_scrollview.Initialize(ba,0);
// The scroll view takes the panel's size at this moment, less 2dip in height, so it does not
// follow the size _showmenu sets later.
_slidepanel.AddView(_scrollview.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_slidepanel.getWidth(),_slidepanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// Overrides the white background set above.
_slidepanel.setColor((int) (0xffdddddd));
return "";
}
public String  _mbackpanel_touch(int _action,float _x,float _y) throws Exception{
// a tap outside the menu closes it
if ((_action==android.view.MotionEvent.ACTION_UP)) { 
_hidemenu();
 };
return "";
}
public void  _mcell_click() throws Exception{
// Run as a resumable sub because the click handler sleeps to show the highlight before it acts.
ResumableSub_Mcell_Click rsub = new ResumableSub_Mcell_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Mcell_Click extends BA.ResumableSub {
public ResumableSub_Mcell_Click(app.lcs.camerablock.slidemenu parent) {
this.parent = parent;
}
app.lcs.camerablock.slidemenu parent;
anywheresoftware.b4a.objects.LabelWrapper _s = null;
String _subname = "";

// Flashes the tapped cell, hides the menu and raises <EventName>_Click with the cell text;
// disabled and bold cells are ignored.
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the label whose Mcell click event fired; _additem gives every row that event name.
_s = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if (true) break;

case 1:
this.state = 6;
// Rows marked by _setcellbold or _setcelldisabled end the sub here without a flash or an event.
if ((_s.getTag().equals("disabled") || _s.getTag().equals("bold"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("311534340",_s.getText()+"  "+BA.ObjectToString(_s.getTag()),0);
_s.setColor(parent._highlightcolor);
// Sleep returns control to the message loop for 100 ms; the sub then resumes at state 11.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = 7;
_s.setColor(parent._normalcolor);
_subname = "";
// The menu is hidden before the event is raised, so the handler already sees it closed.
parent._hidemenu();
_subname = parent._eventname+"_Click";
if (true) break;

case 7:
this.state = 10;
// If the target has no <EventName>_Click sub, the tap only closes the menu.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._eventtarget,_subname)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The row's displayed text is the only argument; the value stored in the tag is not passed.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._eventtarget,_subname,_s.getText());
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _hidemenu() throws Exception{
// Does nothing when the menu is already hidden.
if ((_ismenuvisible())) { 
_backpanel.BringToFront();
_slidepanel.BringToFront();
_backpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_slidepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _additem(anywheresoftware.b4a.objects.CSBuilder _title,Object _value) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
// Rows are added to the scroll panel in order, so the Nth item has the zero-based view index N-1
// that _setcellbold and _setcelldisabled expect.
_itemcount = (int) (_itemcount+1);
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(ba,"Mcell");
_cell.setText(BA.ObjectToCharSequence(_title.getObject()));
_cell.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_cell.setTextSize(_textsize);
// _setcellbold and _setcelldisabled overwrite this tag with a marker string or an empty string, so
// the value is gone after either call.
_cell.setTag(_value);
_cell.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_cell.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cell.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0)});
// Placed at the running top offset and as wide as the menu, so row 3 starts at 120dip.
_scrollview.getPanel().AddView(_cell.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_nextitemtop,_panelwidth,_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_contentheight = (int) (_contentheight+_rowheight);
_scrollview.getPanel().setHeight(_contentheight);
_nextitemtop = (int) (_nextitemtop+_rowheight);
return "";
}
public String  _setcellbold(int _cellindex,boolean _b) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mcell = null;
_mcell = new anywheresoftware.b4a.objects.LabelWrapper();
// Finds the row by its position in the scroll panel, counting from zero in the order the rows were
// added.
_mcell = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_scrollview.getPanel().GetView(_cellindex).getObject()));
// Bold and disabled share the tag: disabling a row and then bolding it leaves grey text tagged
// "bold".
if ((_b==anywheresoftware.b4a.keywords.Common.True)) { 
_mcell.setTag("bold");
_mcell.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else {
// Clearing bold also resets the text size and the tag, which removes any "disabled" marker.
_mcell.setTextSize(_textsize);
_mcell.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_mcell.setTag("");
 };
return "";
}
public String  _setcelldisabled(int _cellindex,boolean _b) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _mcell = null;
_mcell = new anywheresoftware.b4a.objects.LabelWrapper();
_mcell = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_scrollview.getPanel().GetView(_cellindex).getObject()));
if ((_b==anywheresoftware.b4a.keywords.Common.True)) { 
_mcell.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(200,200,200));
_mcell.setTag("disabled");
 }else {
_mcell.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_mcell.setTag("");
 };
return "";
}
public boolean  _ismenuvisible() throws Exception{
// The menu panel's visibility is the only record of whether the menu is open.
return _slidepanel.getVisible();
}
public String  _showmenu(int _top) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ismenuvisible())) { 
// The backdrop is raised first so the menu panel ends up above it, and both end up above every
// other view.
_backpanel.BringToFront();
_slidepanel.BringToFront();
// With a screen width of 1080 and a panel width of 600, the menu's left edge is at 480, and its
// height is the summed row heights.
_backpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_slidepanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// menu sits against the right edge of the screen
_slidepanel.SetLayout((int) (app.lcs.camerablock.main._screenwidth-_panelwidth),_top,_panelwidth,_contentheight);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so Sender(ba) can return it during the event, and reports the sub as not
// handled here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
