// Stand-in for Google Play Billing's Purchase (outside code): a purchase's signed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson, signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    /** 1 = purchased, 2 = pending, as the JSON's purchaseState 0 and 4 give. */
    public int getPurchaseState() {
        // No purchaseState key gives the default 1, which returns 0, as does any value but 0 or 4.
        int s = json.optInt("purchaseState", 1);
        return s == 0 ? 1 : s == 4 ? 2 : 0;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
