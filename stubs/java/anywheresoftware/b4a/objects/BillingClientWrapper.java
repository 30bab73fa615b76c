// Stand-in for the B4A billing library and the store behind it (outside code). The store is not
// reached: the client connects and answers unpaid, with no purchases and no product details.
// Only a test's own call (addPurchase, addSkuDetails) gives it either; setUnavailable(true) stands
// for a store that can't be reached. Each result is raised on the BA passed to the call, with the
// call's returned object as sender.
package anywheresoftware.b4a.objects;

import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

public class BillingClientWrapper {
    private static final ArrayList<Purchase> purchases = new ArrayList<>();
    private static final ArrayList<SkuDetails> products = new ArrayList<>();
    private static final HashSet<String> acknowledged = new HashSet<>();
    private static boolean unavailable;
    private String event;

    public static void addPurchase(Purchase p) {
        purchases.add(p);
    }

    public static void addSkuDetails(SkuDetails s) {
        products.add(s);
    }

    public static void setUnavailable(boolean value) {
        unavailable = value;
    }

    public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
        public boolean getIsSuccess() {
            return getObject() == 0;
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public String getSku() {
            return getObject().getSku();
        }

        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public boolean getIsAcknowledged() {
            return getObject().isAcknowledged() || acknowledged.contains(getPurchaseToken());
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
    }

    private static BillingResultWrapper ok() {
        BillingResultWrapper r = new BillingResultWrapper();
        r.setObject(0);
        return r;
    }

    /** Raises <prefix>_<name> on ba later, with the returned object as sender. */
    private Object raise(final BA ba, final String name, final Object... args) {
        final Object sender = new Object();
        BA.handler.post(() -> ba.raiseEvent(sender, event + "_" + name, args));
        return sender;
    }

    private static List list(ArrayList<?> items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    public void Initialize(BA ba, String eventName) {
        this.event = eventName.toLowerCase(BA.cul);
    }

    public Object ConnectIfNeeded(BA ba) {
        BillingResultWrapper r = ok();
        if (unavailable) r.setObject(3); // billing unavailable
        return raise(ba, "connected", r);
    }

    /**
     * The type argument is ignored and every added purchase is listed, unlike Play Billing, whose
     * purchase query returns only purchases of the type asked for (in-app or subscription).
     */
    public Object QueryPurchases(BA ba, String type) {
        return raise(ba, "purchasesquerycompleted", ok(), list(purchases));
    }

    public Object QuerySkuDetails(BA ba, String type, List ids) {
        ArrayList<SkuDetails> found = new ArrayList<>();
        for (SkuDetails s : products) {
            for (int i = 0; i < ids.getSize(); i++) if (s.getSku().equals(ids.Get(i))) found.add(s);
        }
        return raise(ba, "skuquerycompleted", ok(), list(found));
    }

    /** The purchase screen opens, but no payment is made, so no purchase follows. */
    public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
        // Nothing is shown and no purchases-updated event is ever raised, unlike Play Billing,
        // whose launchBillingFlow opens the store's purchase screen for the product.
        return ok();
    }

    /** The store keeps the acknowledgement beside the purchase: its signed JSON stays as it was. */
    public Object AcknowledgePurchase(BA ba, String token, String payload) {
        for (Purchase p : purchases) if (p.getPurchaseToken().equals(token)) acknowledged.add(token);
        return raise(ba, "acknowledgecompleted", ok());
    }

    public Object Consume(BA ba, String token, String payload) {
        purchases.removeIf(p -> p.getPurchaseToken().equals(token));
        return raise(ba, "consumecompleted", ok());
    }

    /** True when the purchase's signature verifies against the base64 public key (SHA1withRSA). */
    public boolean VerifyPurchase(PurchaseWrapper p, String base64Key) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key);
            s.update(p.getObject().getOriginalJson().getBytes("UTF-8"));
            return s.verify(Base64.decode(p.getObject().getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
