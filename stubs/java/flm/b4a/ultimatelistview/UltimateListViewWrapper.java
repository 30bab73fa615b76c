// Stand-in for the UltimateListView library (outside code): a list whose rows are made by the
// module's creator sub and filled by its filler sub.
package flm.b4a.ultimatelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class UltimateListViewWrapper extends ViewWrapper<ListView> {
    private final HashMap<String, Object[]> layouts = new HashMap<>();
    private int count;
    private String layoutName;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] l = layouts.get(layoutName);
            PanelWrapper pnl = new PanelWrapper();
            if (convertView == null) {
                convertView = new BALayout(parent.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (Integer) l[2]));
                pnl.setObject((ViewGroup) convertView);
                ba.raiseEvent(getObject(), (String) l[0], layoutName, pnl);
            }
            pnl.setObject((ViewGroup) convertView);
            ba.raiseEvent(getObject(), (String) l[1], (long) position, layoutName, pnl, position);
            return convertView;
        }
    };
    private BA ba;

    @Override
    protected View createView(Context context) {
        ListView lv = new ListView(context);
        lv.setAdapter(adapter);
        return lv;
    }

    @Override
    protected void innerInitialize(final BA ba, final String ev) {
        this.ba = ba;
        getObject().setOnItemClickListener((parent, view, position, id) -> {
            PanelWrapper pnl = new PanelWrapper();
            pnl.setObject((ViewGroup) view);
            ba.raiseEvent(getObject(), ev + "_itemclick", id, position, pnl);
        });
    }

    public void AddLayout(String name, String creatorSub, String fillerSub, int height, boolean clickable) {
        // clickable is not kept, so every row can be clicked here, unlike UltimateListView, where
        // it decides that for the layout's rows.
        layouts.put(name, new Object[]{creatorSub, fillerSub, height});
    }

    /**
     * firstValue is ignored: item IDs are row positions and every row uses the layout named last,
     * whereas UltimateListView numbers new items from firstValue and keeps each item's layout.
     */
    public void BulkAddItems(int number, String layout, int firstValue) {
        layoutName = layout;
        count += number;
        adapter.notifyDataSetChanged();
    }

    public void ClearContent(BA ba) {
        count = 0;
        adapter.notifyDataSetChanged();
    }

    public int NumberOfItems() {
        return count;
    }
}
