/*
 * Maps the integer codes returned by the billing service to constants, each paired with the
 * InAppErrorType reported to callers. RESULT_OK carries a null error type, so inAppOperationResult
 * is only meaningful for failures.
 */
package com.fenvalix.inAppAndroid.googlePlay.commons;

import com.fenvalix.inAppAndroid.InAppErrorType;

public enum ResponseCode {
    RESULT_OK(0, null),
    RESULT_USER_CANCELED(1, InAppErrorType.CANCELLED),
    RESULT_SERVICE_UNAVAILABLE(2, InAppErrorType.OTHER),
    RESULT_BILLING_UNAVAILABLE(3, InAppErrorType.OTHER),
    RESULT_ITEM_UNAVAILABLE(4, InAppErrorType.NO_SUCH_ITEM),
    RESULT_DEVELOPER_ERROR(5, InAppErrorType.OTHER),
    RESULT_ERROR(6, InAppErrorType.OTHER),
    ITEM_ALREADY_OWNED(7, InAppErrorType.ITEM_ALREADY_OWNED),
    ITEM_NOT_OWNED(8, InAppErrorType.ITEM_NOT_OWNED);

    public final int value;
    public final InAppErrorType inAppOperationResult;

    ResponseCode(int value, InAppErrorType operationResult) {
        this.value = value;
        this.inAppOperationResult = operationResult;
    }

    /**
     * Linear search over the constants. Any unknown value falls back to RESULT_ERROR, including
     * the -1 that requests use when RESPONSE_CODE is absent; for example, fromValue(42) returns
     * RESULT_ERROR.
     */
    public static ResponseCode fromValue(int value) {
        for(ResponseCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }

        return RESULT_ERROR;
    }
}
