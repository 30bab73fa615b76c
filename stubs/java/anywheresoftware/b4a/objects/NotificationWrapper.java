// Stand-in for the B4A runtime's Notification object (outside code): builds and posts a notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance, icon;
    private boolean ongoing, vibrate = true, sound = true;
    private CharSequence title = "", body = "";
    private PendingIntent content;

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void Initialize2(int importance) {
        setObject(null);
        this.importance = importance;
        ongoing = false;
        vibrate = sound = true;
    }

    public void setIcon(String name) {
        icon = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName);
    }

    public void setOnGoingEvent(boolean value) {
        ongoing = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    /** Title, body, and a tap that opens the activity with the extra Notification_Tag = tag. */
    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity)
            throws ClassNotFoundException {
        this.title = title;
        this.body = body;
        Class<?> cls = activity instanceof Class ? (Class<?>) activity
                : Class.forName(BA.packageName + "." + activity);
        Intent i = new Intent(BA.applicationContext, cls).putExtra("Notification_Tag", tag.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        content = PendingIntent.getActivity(BA.applicationContext, tag.hashCode(), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public Notification getObject() {
        Notification n = super.getObject();
        if (n != null) return n;
        String channel = "channel_" + importance;
        manager().createNotificationChannel(new NotificationChannel(channel, BA.packageName, importance));
        Notification.Builder b = new Notification.Builder(BA.applicationContext, channel).setSmallIcon(icon)
                .setContentTitle(title).setContentText(body).setOngoing(ongoing).setContentIntent(content);
        int defaults = (vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0);
        return b.setDefaults(defaults).build();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }
}
