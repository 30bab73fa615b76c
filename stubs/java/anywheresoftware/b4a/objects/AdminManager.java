// Stand-in for the B4A device-admin library (outside code): the app's admin receiver and its state.
package anywheresoftware.b4a.objects;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class AdminManager {
    private final ComponentName rec;
    private final DevicePolicyManager dm;

    public static class AdminReceiver extends DeviceAdminReceiver {
    }

    public AdminManager() {
        rec = new ComponentName(BA.applicationContext, AdminReceiver.class);
        dm = (DevicePolicyManager) BA.applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public boolean getEnabled() {
        return dm.isAdminActive(rec);
    }

    /** Asks the user, through the system screen, to make the app a device administrator. */
    public void Enable(BA ba, String explanation) {
        Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, rec)
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);
        Common.StartActivity(ba, i);
    }

    public void Disable() {
        dm.removeActiveAdmin(rec);
    }
}
