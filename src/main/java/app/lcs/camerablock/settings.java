package app.lcs.camerablock;

import android.app.Activity;

public class settings extends Activity {
public static settings mostCurrent;
public static boolean _ready = false;
public static String  _process_globals() throws Exception{
_ready = false;
return "";
}
public static Class<?> getObject() {
return settings.class;
}
}
