/*
 * Receives the result of a purchase-intent request: the PendingIntent read from BUY_INTENT, or the
 * ResponseCode explaining why none came back.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.app.PendingIntent;

import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;

public interface GetPurchasePendingIntentListener {

    void onPendingIntentReceived(PendingIntent pendingIntent);

    void onGetPurchasePendingIntentError(ResponseCode responseCode);
}
