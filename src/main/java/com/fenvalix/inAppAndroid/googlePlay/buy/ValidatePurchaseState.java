/*
 * Final purchase step: sends the market's purchase data and signature to the game server for
 * validation. It then reports the validated products or a failure to the BuyStateManager.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatationFailedReason;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.model.InAppProductDescription;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.Arrays;
import java.util.List;

public class ValidatePurchaseState implements ValidatePurchaseListener {
    private final BuyStateManager m_stateManager;

    public ValidatePurchaseState(BuyStateManager stateManager) {
        this.m_stateManager = stateManager;
    }

    public void start(GameServerAdapter gameServerAdapter, String purchaseData, String dataSignature, InAppProductDescription product) {
        // A one-element list is sent, built from the stored description's product id and price
        // plus the market data. When no product query ran, the price is the "n/a" placeholder.
        gameServerAdapter.validatePurchase(Arrays.asList(new UnvalidatedProductInfo(product.m_productId, purchaseData, dataSignature, product.m_price)), this);
    }

    @Override
    public void onPurchaseValidationSucceed(List<PurchaseProduct> nonNullPurchaseProducts) {
        m_stateManager.onValidationSucceeded(nonNullPurchaseProducts);
    }

    @Override
    public void onPurchaseValidationError(ValidatationFailedReason reason, Exception e) {
        // Only a GAME_SERVER_ERROR reason keeps its category. Every other reason becomes
        // VALIDATION_FAILED.
        InAppErrorType errorType = reason == ValidatationFailedReason.GAME_SERVER_ERROR ? InAppErrorType.GAME_SERVER_ERROR : InAppErrorType.VALIDATION_FAILED;
        m_stateManager.onError(errorType, e);
    }
}
