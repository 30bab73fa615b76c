/*
 * Wraps one Notification.Builder for one notification channel. _initialize must run first, because
 * it creates the channel at the chosen importance and the builder that every other method writes
 * into. _setlargeicon and _setflags change that shared builder. _build then adds the title, the
 * text and the tap action and builds, so icon and flag settings made earlier carry into every
 * later build.
 */
package app.lcs.camerablock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Notification builder: a channel of its own, a large icon, flags, and a tap that opens an activity. */
public class nb6 extends B4AClass.ImplB4AClass{
public Notification.Builder _nb = null;
public nb6  _initialize(BA _ba,String _channelid,String _channelname,String _importance) throws Exception{
ba = _ba;
int _imp = NotificationManager.IMPORTANCE_DEFAULT;
// "HIGH", "LOW" and "MIN" map to cases 0, 1 and 2. Any other string matches no case and keeps
// IMPORTANCE_DEFAULT.
switch (BA.switchObjectToInt(_importance,"HIGH","LOW","MIN")) {
case 0: _imp = NotificationManager.IMPORTANCE_HIGH; break;
case 1: _imp = NotificationManager.IMPORTANCE_LOW; break;
case 2: _imp = NotificationManager.IMPORTANCE_MIN; break;
}
((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(_channelid,_channelname,_imp));
_nb = new Notification.Builder(BA.applicationContext,_channelid);
_nb.setSmallIcon(R.drawable.icon);
return this;
}
public String  _setlargeicon(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// An uninitialised bitmap is ignored, so a large icon set earlier stays on the builder.
if (_bmp.IsInitialized()) { 
_nb.setLargeIcon(_bmp.getObject());
 };
return "";
}
public String  _setflags(boolean _autocancel,boolean _ongoing,boolean _onlyalertonce) throws Exception{
_nb.setAutoCancel(_autocancel);
_nb.setOngoing(_ongoing);
_nb.setOnlyAlertOnce(_onlyalertonce);
return "";
}
// Tapping the notification opens the activity with the extra "Notification_Tag" = tag.
public NotificationWrapper  _build(String _title,String _text,String _tag,Object _activity) throws Exception{
Intent _in = new Intent(BA.applicationContext,(Class<?>) _activity).putExtra("Notification_Tag",_tag).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
// The request code is the tag's hashCode, so tags with different hashes get separate
// PendingIntents. With FLAG_UPDATE_CURRENT, building again with the same tag replaces the extra in
// the existing PendingIntent.
_nb.setContentTitle(_title).setContentText(_text).setContentIntent(PendingIntent.getActivity(BA.applicationContext,_tag.hashCode(),_in,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
return (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(),_nb.build());
}
}
