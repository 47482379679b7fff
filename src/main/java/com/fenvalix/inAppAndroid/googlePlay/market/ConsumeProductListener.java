/*
 * Receives the result of consuming one product: success, or the ResponseCode of the failure.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;

public interface ConsumeProductListener {

    void onProductConsumed();

    void onError(ResponseCode responseCode);

}
