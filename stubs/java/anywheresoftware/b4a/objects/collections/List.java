// Stand-in for the B4A runtime's List (outside code).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    /** Sorts custom-type items by the text of one of their fields, ignoring case. */
    public void SortTypeCaseInsensitive(String field, boolean ascending) {
        getObject().sort((a, b) -> {
            try {
                int c = String.valueOf(a.getClass().getField(field).get(a))
                        .compareToIgnoreCase(String.valueOf(b.getClass().getField(field).get(b)));
                return ascending ? c : -c;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
