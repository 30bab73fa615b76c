/*
 * Stateless string helpers for choosing between two values and extracting text between delimiters.
 */
package app.lcs.camerablock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ut
{
    private static ut mostCurrent = new ut();

    public Common __c = null;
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
/**
 * Index 2 or more gives value2, anything lower, including zero and negatives, gives value1; for
 * example 1 gives value1 and 5 gives value2.
 */
public static String  _pickbyindex(BA _ba,int _index,String _value1,String _value2) throws Exception{
if (_index==2 || _index>2) { 
return _value2;
 }else {
return _value1;
 }
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Empty input, or a delimiter that is not found, gives "". An empty s1 starts at 0 and an empty s2
 * runs to the end. Example: "Name=<B>Bob</b>" with "<b>" and "</b>": s1 is found at 5, so p1
 * becomes 8; s2 is found at 11, giving "Bob". With includes set, the delimiters are added as
 * passed, not in the case found in the input.
 */
public static String  _substringbetween(BA _ba,String _sin,String _s1,String _s2,boolean _includes) throws Exception{
int _p1 = 0;
int _p2 = 0;
if ((_sin).equals("")) { 
return "";};
// Delimiters are searched case-insensitively; the result keeps the original case
String _sinlower = _sin.toLowerCase();
String _s1lower = _s1.toLowerCase();
String _s2lower = _s2.toLowerCase();
if ((_s1lower).equals("")) { 
_p1 = 0;
 }else {
_p1 = _sinlower.indexOf(_s1lower);
 };
if (_p1==-1) { 
return "";};
_p1 = (int) (_p1+_s1lower.length());
if ((_s2lower).equals("")) { 
_p2 = _sin.length();
 }else {
_p2 = _sinlower.indexOf(_s2lower,_p1);
 };
if (_p2==-1) { 
return "";};
String _returnstring;
_returnstring = _sin.substring(_p1,_p2);
if (_includes==Common.True) { 
_returnstring = _s1+_returnstring+_s2;
 };
return _returnstring;
}
public static Object getObject(){
		throw new RuntimeException("Code module does not support this method.");
	}
}
