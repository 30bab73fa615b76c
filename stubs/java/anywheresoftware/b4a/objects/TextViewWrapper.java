// Stand-in for the B4A runtime's text view wrapper (outside code).
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    /** Text, colour, size and gravity from a layout file's view entry. */
    public void applyStyle(JSONObject o) {
        if (o.has("text")) setText(o.optString("text"));
        if (o.has("textColor")) setTextColor(Color.parseColor(o.optString("textColor")));
        if (o.has("textSize")) setTextSize((float) o.optDouble("textSize"));
        if (o.has("gravity")) setGravity(o.optString("gravity").equals("center") ? Gravity.CENTER
                : Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
