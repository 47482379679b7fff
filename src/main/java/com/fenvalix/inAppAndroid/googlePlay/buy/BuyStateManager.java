/*
 * Callbacks through which each purchase step hands its result to BuyRequest, which then starts the
 * next step or reports failure.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import android.app.PendingIntent;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;

import java.util.List;

public interface BuyStateManager {
    void onError(InAppErrorType errorType, Exception exception);
    void onPayloadReceived(String payload);
    void onBuyPendingEventReceived(PendingIntent pendingIntent);
    void onBuyIntentSucceeded(String purchaseData, String dataSignature);

    void onValidationSucceeded(List<PurchaseProduct> nonNullPurchaseProducts);
}
