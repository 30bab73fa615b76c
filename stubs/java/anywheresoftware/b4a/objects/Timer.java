// Stand-in for the B4A runtime's Timer (outside code): raises <event>_tick on the main handler.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) setEnabled(true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        BA.handler.removeCallbacks(this);
        if (enabled) BA.handler.postDelayed(this, interval);
    }

    @Override
    public void run() {
        if (!enabled) return;
        BA.handler.postDelayed(this, interval);
        // A paused module (an activity in the background, a destroyed service) gets no ticks.
        if (!ba.isActivityPaused()) ba.raiseEvent(this, event);
    }
}
