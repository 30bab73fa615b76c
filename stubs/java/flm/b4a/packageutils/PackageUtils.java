// Stand-in for the PackageUtils library (outside code): installed packages through the PackageManager.
package flm.b4a.packageutils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class PackageUtils {
    private static PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }

    public static Drawable GetApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationIcon(packageName);
    }

    public static String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
    }

    public static Drawable GetDefaultActivityIcon() {
        return pm().getDefaultActivityIcon();
    }

    public static String GetInstallerPackageName(String packageName) {
        return pm().getInstallerPackageName(packageName);
    }

    /** The drawable drawn on a bitmap of its own size (at least 1x1). */
    public static Bitmap GetBitmapFromDrawable(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, c.getWidth(), c.getHeight());
        d.draw(c);
        return b;
    }

    public PkgInfo GetPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PkgInfo p = new PkgInfo();
        p.info = pm().getPackageInfo(packageName, flags);
        return p;
    }

    public static class PkgInfo {
        PackageInfo info;

        public String getPackageName() {
            return info.packageName;
        }

        public String[] getRequestedPermissions() {
            return info.requestedPermissions;
        }

        public long getFirstInstallTime() {
            return info.firstInstallTime;
        }

        public long getLastUpdateTime() {
            return info.lastUpdateTime;
        }

        public int getVersionCode() {
            return info.versionCode;
        }

        public String getVersionName() {
            return info.versionName;
        }
    }
}
