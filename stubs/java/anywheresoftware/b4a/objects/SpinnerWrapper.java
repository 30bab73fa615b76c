// Stand-in for the B4A runtime's Spinner (outside code): raises <event>_itemclick on the user's choice.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The position shown; only a change by the user raises the event. */
    private int shown = -1;

    @Override
    protected View createView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        s.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_spinner_item));
        return s;
    }

    @Override
    protected void innerInitialize(final BA ba, final String ev) {
        super.innerInitialize(ba, ev);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == shown) return;
                shown = position;
                ba.raiseEvent(getObject(), ev + "_itemclick", position, parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void AddAll(List items) {
        ArrayAdapter<Object> a = (ArrayAdapter<Object>) getObject().getAdapter();
        for (int i = 0; i < items.getSize(); i++) a.add(items.Get(i));
        if (shown == -1 && a.getCount() > 0) shown = 0;
    }

    public void setSelectedIndex(int index) {
        shown = index;
        getObject().setSelection(index);
    }
}
