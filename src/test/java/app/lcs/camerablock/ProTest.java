/*
 * Checks the Pro screen as iab opens it: prices from the billing wrapper on its buttons, the buy
 * and restore dialogs, the email button and the closing keys. setUp runs every service main starts
 * so the queue is empty before openPro starts iab and builds pro from the activity intent iab
 * asked for. Billing answers come from the products and purchases added to BillingClientWrapper.
 */
package app.lcs.camerablock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    /**
     * A purchase record with an empty product id, token t1 and purchase state 0.
     */
    private static final String PURCHASE = "{\"productId\":\"\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.startMain(null);
        while (Host.runNextService() != null) ;
    }

    /** The menu's Pro entry: iab starts and opens the Pro screen. */
    private pro openPro() {
        Common.StartService(main.processBA, iab.getObject());
        Host.runNextService();
        // Only this intent from iab lets pro stay open; built bare it finishes at once.
        Robolectric.buildActivity(pro.class, shadowOf(Host.app()).getNextStartedActivity()).setup();
        Host.idle(100);
        return pro.mostCurrent;
    }

    private static void answer(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks a button of the newest dialog and lets its handler run.
        d.getButton(button).performClick();
        Host.idle(100);
    }

    @Test
    public void proScreenOpensThroughIab() throws Exception {
        pro p = openPro();
        assertFalse(p.isFinishing());
        assertEquals("", p._lbltitle.getText());
        assertTrue(p._lblinfo.getText().startsWith("If you are one of the few"));
        assertEquals("", p._btnemail.getText());
        assertTrue(p._lblnotice.getText().startsWith("NOTE: Camera Block absolutely"));
        assertSame(p._scv.getPanel().getObject(), p._pnlmain.getObject().getParent());
        // Opening the screen leaves AllowSave false in iab's store.
        assertEquals(false, iab._kv._getdefault("AllowSave", null));
        p._lblback.getObject().performClick();
        // lblback finishes the screen.
        assertTrue(p.isFinishing());
    }

    @Test
    public void proScreenFinishesWithoutIabsAllowance() {
        assertTrue(Robolectric.buildActivity(pro.class).setup().get().isFinishing());
    }

    @Test
    public void productsShowPricesAndYesStartsTheBillingFlow() throws Exception {
        BillingClientWrapper.addSkuDetails(new SkuDetails("{\"productId\":\"\",\"price\":\"$2.99\"}"));
        pro p = openPro();
        // The product's price replaces the button's default text.
        assertEquals("$2.99", p._btnpro1.getText());
        p._btnpro1.getObject().performClick();
        Host.idle(10);
        answer(AlertDialog.BUTTON_POSITIVE);
        // No error toast means the billing flow started.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutProductsButtonsStayAndOnlyYesTriesToBuy() {
        pro p = openPro();
        assertEquals("Pro 1", p._btnpro1.getText());
        p._btnpro1.getObject().performClick();
        Host.idle(10);
        // The neutral button declines without trying to buy.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertNull(ShadowToast.getLatestToast());
        p._btnpro1.getObject().performClick();
        Host.idle(10);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Yes without a product cannot start billing, so the error toast shows.
        assertEquals("Error starting billing process", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithoutPurchaseSaysSoOrReportsNoStore() throws Exception {
        pro p = openPro();
        // Even with AllowSave put true before, restore leaves iab's AllowSave false when no
        // purchase is found.
        main._prefs._put("AllowSave", true);
        p._btnrestore.getObject().performClick();
        Host.idle(100);
        assertEquals(false, iab._kv._getdefault("AllowSave", null));
        assertEquals("No purchase detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // With billing unavailable, restore ends in the error toast instead of a dialog.
        BillingClientWrapper.setUnavailable(true);
        p._btnrestore.getObject().performClick();
        Host.idle(100);
        assertEquals("Error starting billing process", ShadowToast.getTextOfLatestToast());
    }

    /** Behind the purchase check: what iab's verified branch sets, then the UpdateAdsState call it makes. */
    @Test
    public void afterAVerifiedPurchaseProMarksItsButton() throws Exception {
        pro p = openPro();
        main._proenabled = true;
        iab._kv._put("AllowSave", true);
        // Calls UpdateAdsState by name, as iab does after a verified purchase, with product 1.
        Common.CallSubNew2(iab.processBA, pro.getObject(), "UpdateAdsState", iab._prod_1);
        assertEquals("PURCHASED", p._btnpro1.getText());
        // Once bought, restore is disabled and the second product asks for confirmation.
        assertFalse(p._btnrestore.getObject().isEnabled());
        assertEquals("Pro version", p._lbltitle.getText());
        p._btnpro2.getObject().performClick();
        Host.idle(10);
        assertEquals("Confirm", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void unverifiedPurchaseChangesNothing() throws Exception {
        // The purchase carries a signature that does not verify.
        BillingClientWrapper.addPurchase(new Purchase(PURCHASE, "c2ln"));
        pro p = openPro();
        // Neither Pro nor the first init flag is set, and the buttons stay as unbought.
        assertFalse(main._proenabled || main._initflags[0]);
        assertEquals("Pro 1", p._btnpro1.getText());
        assertTrue(p._btnrestore.getObject().isEnabled());
    }

    @Test
    public void emailOpensGmailOrCopiesTheAddressAndBackCloses() throws Exception {
        pro p = openPro();
        p._btnemail.getObject().performClick();
        Intent i = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.google.android.gm", i.getPackage());
        assertEquals("message/rfc822", i.getType());
        // checkActivities(true) makes startActivity fail when no activity resolves, so the second
        // tap takes the fallback.
        shadowOf(Host.app()).checkActivities(true);
        p._btnemail.getObject().performClick();
        // The fallback toasts and copies the address, empty here, to the clipboard.
        assertEquals("Failed to launch GMail.\n\"\" was copied to clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        // BACK finishes pro as lblback does.
        assertTrue(p.isFinishing());
    }
}
