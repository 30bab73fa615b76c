// Stand-in for the B4A runtime's CheckBox (outside code): raises <event>_checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
    @Override
    protected View createView(Context context) {
        return new CheckBox(context);
    }

    @Override
    protected void innerInitialize(final BA ba, final String ev) {
        super.innerInitialize(ba, ev);
        getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(v, ev + "_checkedchange", checked));
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }
}
