/*
 * Categories of failure that the purchase listener reports for each operation.
 */
package com.fenvalix.inAppAndroid;

public enum InAppErrorType {
    MARKET_REQUEST_FAILED,
    CANCELLED,
    NO_SUCH_ITEM,
    OTHER,
    GAME_SERVER_ERROR,
    VALIDATION_FAILED, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
}
