// Stand-in for the B4A Phone library (outside code): SDK version, wake lock, e-mail intent.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A-Partial");
            }
            if (!partial.isHeld()) partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld()) partial.release();
        }
    }

    public static class Email {
        public final List To = new List();
        public String Subject = "";

        public Email() {
            To.Initialize();
        }

        /** An ACTION_SEND intent for an HTML message with the addresses and subject. */
        public Object GetHtmlIntent() {
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++) to[i] = String.valueOf(To.Get(i));
            // This stub's Email has only To and Subject, so the intent has no body, CC, BCC or
            // attachments, while the library's Email also carries Body, CC, BCC and Attachments.
            return new Intent(Intent.ACTION_SEND).setType("text/html").putExtra(Intent.EXTRA_EMAIL, to)
                    .putExtra(Intent.EXTRA_SUBJECT, Subject);
        }
    }
}
