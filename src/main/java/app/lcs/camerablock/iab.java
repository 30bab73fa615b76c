/*
 * Runs in-app billing as a background service: on creation it sets up the billing client and a
 * key-value store, then restores owned purchases. Restoring connects, queries "inapp" purchases
 * and passes each one whose sku matches one of the three product ids to the purchase handler.
 * Purchases reported as updated go through the same handler. The handler verifies and acknowledges
 * a purchase, sets per-product flags and pro state on main, persists them and tells the pro
 * activity. All state is held in static fields shared by these subs. Each async step is a
 * resumable sub that suspends at WaitFor and resumes when the matching billing event arrives.
 */
package app.lcs.camerablock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class iab extends  android.app.Service{
    /**
     * Forwards any broadcast to the iab service, carrying the original intent under the
     * "b4a_internal_intent" extra so the service start handler can recover it.
     */
    public static class iab_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            anywheresoftware.b4a.BA.LogInfo("** Receiver (iab) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, iab.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, anywheresoftware.b4a.BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the module references
     * (_main, _pro) through it, so those paths need the service to be alive.
     */
    static iab mostCurrent;
    public static BA processBA;

    public Common __c = null;
    public main _main = null;
    public notes _notes = null;
    public svcwidget _svcwidget = null;
    public svcwidgetm _svcwidgetm = null;
    public muter _muter = null;
    public tae _tae = null;
    public camapps _camapps = null;
    public settings _settings = null;
    public pro _pro = null;
    public ut _ut = null;
    /**
     * Key passed to VerifyPurchase when each purchase is checked.
     */
    public static String _billing_key = "";
    public static anywheresoftware.b4a.objects.BillingClientWrapper _billingclient = null;
    public static String _prod_1 = "";
    public static String _prod_2 = "";
    public static String _prod_3 = "";
    public static b4a.example3.keyvaluestore _kv = null;
    /**
     * Set by RestorePurchases to the size of the whole query result, including purchases with
     * unknown skus.
     */
    public static int _purchasecount = 0;
    /**
     * Starts false; RestorePurchases calls PromptNoPurchases only when this is true.
     */
    public static boolean _shownopurchasesprompt = false;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Raised for the "billing" event prefix when purchases change; it sends known products to
 * _handlepurchase, the same path RestorePurchases uses.
 */
public static String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
int _i = 0;
// On a failed result nothing is handled or logged. An empty list gives limit3 = -1, so the loop
// body never runs.
if (_result.getIsSuccess()) { 
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_purchases.getSize()-1);
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// each purchase gets its own wrapper, since it is handed on to an asynchronous handler
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) _p.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(_purchases.Get(_i)));
// Only the three product ids are handled; any other sku is logged and skipped.
if (_p.getSku().equals(_prod_1) || _p.getSku().equals(_prod_2) || _p.getSku().equals(_prod_3)) { 
_handlepurchase(_p);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Unexpected product...",0);
 };
 }
};
};
return "";
}
public static String  _process_globals() throws Exception{
// The key and the three product ids come from main.decodeString; every sku comparison in this
// class is made against these values.
_billing_key = main.decodeString(new byte[]{},624715);
_billingclient = new anywheresoftware.b4a.objects.BillingClientWrapper();
_prod_1 = main.decodeString(new byte[]{},667785);
_prod_2 = main.decodeString(new byte[]{},288405);
_prod_3 = main.decodeString(new byte[]{},114477);
_kv = new b4a.example3.keyvaluestore();
_purchasecount = 0;
_shownopurchasesprompt = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The sub is created with a null parent, but every member it reads through parent is static, so
 * Java resolves them without dereferencing the null.
 */
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(iab parent) {
this.parent = parent;
}
iab parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        // state selects the next step. Each case sets state before breaking out of the switch, so
        // the while loop runs the next step. A WaitFor case returns instead, and the framework
        // calls resume again with the event's arguments in result.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 37;
// catchState 36 routes any exception from the steps below to the logging step instead of out of
// the sub.
this.catchState = 36;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 36;
// WaitFor links this sub to the billing_connected event from the object ConnectIfNeeded returns;
// state 38 then reads the connect result from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 38;
return;
case 38:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 4:
this.state = 34;
// A failed connection goes to the error toast path at 29; a successful one goes on to query
// purchases.
if (_result.getIsSuccess()) { 
this.state = 6;
}else {
this.state = 29;
}if (true) break;

case 6:
this.state = 7;
// The query result arrives as two values: the BillingResult in result[0] and the purchase list in
// result[1].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 39;
return;
case 39:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 7:
this.state = 27;
// If the query fails, the sub goes straight to 27 and ends, so the purchase count and pro state
// are left as they were.
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._purchasecount = _purchases.getSize();
if (true) break;

case 10:
this.state = 19;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
// The list and its length are captured once, so the loop runs exactly groupLen7 times; state 41
// advances the index and returns to the check at 40.
group7 = _purchases;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 40;
if (true) break;

case 40:
this.state = 19;
if (index7 < groupLen7) {
this.state = 12;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) (_p.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group7.Get(index7))));}
if (true) break;

case 41:
this.state = 40;
index7++;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// Unlike _billing_purchasesupdated, an unknown sku is skipped here without a log line.
if (_p.getSku().equals(parent._prod_1) || _p.getSku().equals(parent._prod_2) || _p.getSku().equals(parent._prod_3)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
// _handlepurchase runs until its first WaitFor and then returns, so the loop moves on without
// waiting for an acknowledgment to finish.
_handlepurchase(_p);
 if (true) break;

case 18:
this.state = 41;
 if (true) break;

case 19:
this.state = 26;
// Pro is turned off only when the account has no purchases at all. Purchases that exist but match
// no product leave _proenabled unchanged.
if (_purchases.getSize()==0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
parent.mostCurrent._main._proenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
// Saves the cleared pro flag so it persists beyond the in-memory main field.
parent._kv._put("AllowSave",parent.mostCurrent._main._proenabled /*boolean*/ );
if (true) break;

case 22:
this.state = 25;
// The prompt is sent only while the pro activity is running, and only when _shownopurchasesprompt
// is set.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._pro.getObject()) == anywheresoftware.b4a.keywords.Common.False && parent._shownopurchasesprompt) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,parent.mostCurrent._pro.getObject(),"PromptNoPurchases");
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 34;
 if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 33;
// The toast is skipped when the pro activity is paused, so a failure that happens while the app is
// in the background is silent.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._pro.getObject()) == anywheresoftware.b4a.keywords.Common.False) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// Reached through catchState after an exception. It logs the stored exception and ends the sub;
// catchState 0 from here on means later errors are rethrown.
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 37:
this.state = -1;
this.catchState = 0;
 if (true) break;

            }
        } catch (Exception e) {
            // With no catch target, the exception leaves resume. Otherwise the error is stored for
            // LastException and the loop continues at the catch step.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _service_create() throws Exception{
// The "billing" prefix is what routes client events to the _billing_* subs and the WaitFor names
// above.
_billingclient.Initialize(processBA,"billing");
_kv._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prefs.db");
// Must come after both initializations, since restoring uses the client and writes to the store.
_restorepurchases();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each start of the service sets _launchallowed on pro and launches that activity; the starting
// intent is not read.
mostCurrent._pro._launchallowed /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._pro.getObject());
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Like the other subs, this one gets a null parent and reaches only static fields through it.
 */
public static void  _handlepurchase(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandlePurchase rsub = new ResumableSub_HandlePurchase(null,_p);
rsub.resume(processBA, null);
}
public static class ResumableSub_HandlePurchase extends BA.ResumableSub {
public ResumableSub_HandlePurchase(iab parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
iab parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// 1 is the purchased state
if (_p.getPurchaseState()!=1) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// A purchase that fails verification against the billing key is logged and ends the sub before any
// flag or state changes.
if (parent._billingclient.VerifyPurchase(_p,parent._billing_key)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("", "Invalid purchase",0);
return;

case 10:
this.state = 13;
// Only purchases that are not yet acknowledged wait for an acknowledgment. The result is only
// logged, so later steps run even if acknowledging fails.
if (_p.getIsAcknowledged()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_acknowledgecompleted", processBA, this, parent._billingclient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),""));
this.state = 43;
return;
case 43:
this.state = 13;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("", "Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
 if (true) break;

case 13:
this.state = 20;
// switchObjectToInt returns the index of the first id equal to the sku; for example prod_2 gives
// 1, which sets _initflags[1]. A sku that matches none falls through to state 20 with no flag set.
switch (BA.switchObjectToInt(_p.getSku(),parent._prod_1,parent._prod_2,parent._prod_3)) {
case 0: {
this.state = 15;
 break; }
case 1: {
this.state = 17;
 break; }
case 2: {
this.state = 19;
 break; }
}
if (true) break;

case 15:
this.state = 20;
parent.mostCurrent._main._initflags /*boolean*/ [0] = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 17:
this.state = 20;
parent.mostCurrent._main._initflags /*boolean*/ [1] = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._main._initflags /*boolean*/ [2] = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._main._proenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
parent._kv._put("AllowSave",parent.mostCurrent._main._proenabled /*boolean*/ );
// The count is reset and rebuilt from all three flags, so handling the same product again does not
// inflate it.
parent.mostCurrent._main._heartcount  = 0;
 if (true) break;

case 21:
this.state = 26;
if (parent.mostCurrent._main._initflags /*boolean*/ [0]==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
// Weights are 1, 2 and 3 for flags 0, 1 and 2. For example, restoring prod_1 and then prod_3 gives
// 1 after the first purchase and 1+3 = 4 after the second, because flags stay set between calls.
parent.mostCurrent._main._heartcount  = (int) (parent.mostCurrent._main._heartcount +1);
if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 32;
if (parent.mostCurrent._main._initflags /*boolean*/ [1]==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 32;
parent.mostCurrent._main._heartcount  = (int) (parent.mostCurrent._main._heartcount +2);
if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 38;
if (parent.mostCurrent._main._initflags /*boolean*/ [2]==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
parent.mostCurrent._main._heartcount  = (int) (parent.mostCurrent._main._heartcount +3);
if (true) break;

case 38:
this.state = 39;
// Persists the recomputed count to the key-value store.
parent._kv._put("",parent.mostCurrent._main._heartcount );
if (true) break;

case 39:
this.state = 42;
// UpdateAdsState receives the sku only while the pro activity is running.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._pro.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._pro.getObject(),"UpdateAdsState",_p.getSku());
 if (true) break;

case 42:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Consumes purchases one at a time. Each consume is awaited before the next purchase is checked,
 * unlike the restore loop, which does not wait.
 */
public static void  _consumeadsproducts(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_ConsumeAdsProducts rsub = new ResumableSub_ConsumeAdsProducts(null,_purchases);
rsub.resume(processBA, null);
}
public static class ResumableSub_ConsumeAdsProducts extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProducts(iab parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
iab parent;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group1 = _purchases;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 13;
if (true) break;

case 13:
this.state = 12;
if (index1 < groupLen1) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) (_p.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group1.Get(index1))));}
if (true) break;

case 14:
this.state = 13;
index1++;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// Only purchases whose sku equals pro._pendingmessage are consumed; all others are left as they
// are.
if (_p.getSku().equals(parent.mostCurrent._pro._pendingmessage)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_consumecompleted", processBA, this, parent._billingclient.Consume(processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 7:
this.state = 10;
// A failed consume is not logged and does not notify pro; the loop just continues with the next
// purchase.
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("", "consumed "+_p.getSku(),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._pro.getObject(),"UpdateAdsState",_p.getSku());
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Connects, queries "inapp" purchases and passes the list to _consumeadsproducts. If either step
 * fails, the sub ends without any message.
 */
public static void  _resetads() throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(iab parent) {
this.parent = parent;
}
iab parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_consumeadsproducts(_purchases);
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static Class<?> getObject() {
    return iab.class;
}
@Override
public void onCreate() {
    super.onCreate();
    // Stored before service_create runs, because the subs reach module state through mostCurrent.
    this.mostCurrent = this;
    // processBA is created once per process. Later service instances reuse it and only rebind the
    // service and helper below.
    if (processBA == null) {
		processBA = new BA(this, null, null, "app.lcs.camerablock", "app.lcs.camerablock.iab");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Process globals are set up through main's initializeProcessGlobals before any sub
            // runs. A failure here stops service creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Loads this class's subs so that raiseEvent and htSubs can find service_create,
        // service_start and the others by name.
        processBA.loadHtSubs(this.getClass());
        anywheresoftware.b4a.objects.ServiceHelper.init();
        
    }
    _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
	processBA.service = this;
    if (BA.isShellModeRuntimeCheck(processBA)) {
        processBA.raiseEvent2(null, true, "CREATE", true, "app.lcs.camerablock.iab", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
    }
    // When the starter helper is not ready, service_create is not raised here; the deferred
    // runnable in onStartCommand raises it instead.
    if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (iab) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    processBA.runHook("oncreate", this, null);
}
@Override
public void onDestroy() {
    super.onDestroy();
    BA.LogInfo("** Service (iab) Destroy **");
	// Raised while processBA.service is still set; after this, mostCurrent is null and subs that
	// reach module state through it cannot run.
	processBA.raiseEvent(null, "service_destroy");
    processBA.service = null;
	mostCurrent = null;
	processBA.setActivityPaused(true);
    processBA.runHook("ondestroy", this, null);
}

@Override
public void onStart(android.content.Intent intent, int startId) {
    // Sends the legacy start callback through the same path as onStartCommand.
    onStartCommand(intent, 0, 0);
}
@Override
public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
		public void run() {
			handleStart(intent);
		}})) {
        // the starter service is not ready yet, so create and start once it is
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (iab) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
    }
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
    // START_NOT_STICKY means the system does not recreate the service after killing it; it runs
    // again only on an explicit start.
    return android.app.Service.START_NOT_STICKY;
}
@Override
public void onTaskRemoved(android.content.Intent rootIntent) {
	super.onTaskRemoved(rootIntent);
}
private void handleStart(android.content.Intent intent) {
    BA.LogInfo("** Service (iab) Start **");
    // service_start is looked up by name. Because _service_start takes an intent, the branch that
    // wraps the intent is the one used here.
    java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    if (startEvent != null) {
        if (startEvent.getParameterTypes().length > 0) {
            // The helper builds the IntentWrapper passed to service_start, using the service
            // helper and processBA.
            anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
            processBA.raiseEvent(null, "service_start", iw);
        }
        else {
            processBA.raiseEvent(null, "service_start");
        }
    }
}

@Override
public android.os.IBinder onBind(android.content.Intent intent) {
    // Binding is not supported; clients can only start this service.
    return null;
}
}
