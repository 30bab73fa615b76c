// Stand-in for the KeyValueStore class (outside code): typed values in an SQLite table.
package b4a.example3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;

import java.io.File;

public class keyvaluestore {
    private SQLiteDatabase db;

    public String _initialize(BA ba, String dir, String fileName) {
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, fileName), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, type TEXT, value TEXT)");
        return "";
    }

    public String _put(String key, Object value) {
        // A value that is not a boolean or number comes back as its String.valueOf text here,
        // whereas KeyValueStore serializes it and returns the object itself.
        String type = value instanceof Boolean ? "b" : value instanceof Integer ? "i" : value instanceof Long ? "l"
                : value instanceof Number ? "d" : "s";
        db.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?, ?)", new Object[]{key, type, String.valueOf(value)});
        return "";
    }

    /** The stored value with its type, or the default when the key is missing. */
    public Object _getdefault(String key, Object defaultValue) {
        try (Cursor c = db.rawQuery("SELECT type, value FROM main WHERE key = ?", new String[]{key})) {
            if (!c.moveToFirst()) return defaultValue;
            String v = c.getString(1);
            switch (c.getString(0)) {
                case "b": return Boolean.parseBoolean(v);
                case "i": return Integer.parseInt(v);
                case "l": return Long.parseLong(v);
                case "d": return Double.parseDouble(v);
                default: return v;
            }
        }
    }
}
