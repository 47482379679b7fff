/*
 * Runs the market purchase intent through IntentResultForwarderActivity and turns the activity
 * result into the next purchase step or an error. The object registers itself as the activity's
 * current requester, supplies the PendingIntent's IntentSender and receives the outcome in
 * onActivityResult.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;
import com.fenvalix.inAppAndroid.utils.IntentResultForwarderActivity;

public class ExecuteBuyPendingIntentState implements IntentResultForwarderActivity.Requester {
    private final BuyStateManager m_buyStateManager;
    private final PendingIntent m_pendingIntent;

    public ExecuteBuyPendingIntentState(BuyStateManager buyStateManager, PendingIntent pendingIntent) {
        this.m_buyStateManager = buyStateManager;
        this.m_pendingIntent = pendingIntent;
    }

    public void start(InAppContextWrapper inAppContextWrapper) {
        // Set before the launch so that this state is the current requester when the activity
        // starts.
        IntentResultForwarderActivity.setCurrentRequester(this);
        inAppContextWrapper.startActivity(IntentResultForwarderActivity.class);
    }

    @Override
    public IntentSender getIntentSender() {
        return m_pendingIntent.getIntentSender();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result other than RESULT_OK is reported as CANCELLED, with no exception.
        if (resultCode != Activity.RESULT_OK) {
            m_buyStateManager.onError(InAppErrorType.CANCELLED, null);
        }
        else {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // A market response code that is not OK inside an OK result is also reported as
            // CANCELLED. Purchase data and signature are passed on only when both checks pass.
            if (responseCode != ResponseCode.RESULT_OK.value) {
                m_buyStateManager.onError(InAppErrorType.CANCELLED, null);
            }
            else {
                m_buyStateManager.onBuyIntentSucceeded(purchaseData, dataSignature);
            }
        }
    }

}
