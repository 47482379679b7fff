/*
 * Receives product details, onError for a failed reply or bind, or onSendError for a failed remote
 * call.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.os.RemoteException;

import com.fenvalix.inAppAndroid.model.InAppProductDescription;

import java.util.List;

public interface QueryProductsListener {
    void onProductsDetailAvailable(List<InAppProductDescription> products);

    void onError();

    void onSendError(RemoteException e);
}
