// Stand-in for the GestureDetector library (outside code): raises <prefix>_onTouch, _onDrag, _onSingleTapUp.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
    public void SetOnGestureListener(final BA ba, View view, String eventPrefix) {
        final String p = eventPrefix.toLowerCase(BA.cul);
        // Only drag and single-tap-up gestures are passed on here, while the library also raises
        // events such as onFling, onLongPress and onDoubleTap.
        final GestureDetector gd = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ba.raiseEvent(this, p + "_ondrag", -distanceX, -distanceY, e2);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ba.raiseEvent(this, p + "_onsingletapup", e.getX(), e.getY(), e);
                return true;
            }
        });
        view.setOnTouchListener((v, e) -> {
            Object handled = ba.raiseEvent(v, p + "_ontouch", e.getAction(), e.getX(), e.getY(), e);
            gd.onTouchEvent(e);
            return !Boolean.FALSE.equals(handled);
        });
    }
}
