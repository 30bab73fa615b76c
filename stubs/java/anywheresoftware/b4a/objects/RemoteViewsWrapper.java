// Stand-in for the B4A runtime's home-screen widget views (outside code).
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
    private RemoteViews views;
    private int layoutId;
    private String prefix, module;

    private static final String EVENT = "b4a_widget_event";

    private int id(String viewName) {
        return BA.applicationContext.getResources().getIdentifier(module + "_" + viewName, "id", BA.packageName);
    }

    private ComponentName receiver() {
        return new ComponentName(BA.packageName, BA.packageName + "." + module + "$" + module + "_BR");
    }

    /** The widget of layoutId; clicks on its views reach the module's receiver as <view>_click. */
    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
        RemoteViewsWrapper w = new RemoteViewsWrapper();
        w.layoutId = layoutId;
        w.prefix = eventName.toLowerCase(BA.cul);
        w.module = ba.className.substring(ba.className.lastIndexOf('.') + 1);
        w.views = new RemoteViews(BA.packageName, layoutId);
        // Only these three view names ever get a click intent, unlike B4A, which wires each view
        // of the widget layout that has a click sub.
        for (String v : new String[]{"panel1", "imageview1", "imageview2"}) {
            if (!ba.subExists(v + "_click")) continue;
            Intent i = new Intent().setComponent(w.receiver()).putExtra(EVENT, v + "_click");
            w.views.setOnClickPendingIntent(w.id(v), PendingIntent.getBroadcast(BA.applicationContext, w.id(v), i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return w;
    }

    /** Raises the widget event that the intent carries; true when it was one. */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        if (intent == null) return false;
        if (intent.hasExtra(EVENT)) {
            ba.raiseEvent(this, intent.getStringExtra(EVENT));
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            ba.raiseEvent(this, prefix + "_requestupdate");
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            ba.raiseEvent(this, prefix + "_disabled");
        } else {
            return false;
        }
        return true;
    }

    public void SetImage(BA ba, String viewName, Bitmap bitmap) {
        views.setImageViewBitmap(id(viewName), bitmap);
    }

    /** Shows the views on every placed widget of the module's receiver. */
    public void UpdateWidget(BA ba) {
        AppWidgetManager m = AppWidgetManager.getInstance(BA.applicationContext);
        m.updateAppWidget(m.getAppWidgetIds(receiver()), views);
    }
}
