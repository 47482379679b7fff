/*
 * Reasons passed to ValidatePurchaseListener when validating a purchase fails.
 */
package com.fenvalix.inAppAndroid.googlePlay.gameServer;

public enum ValidatationFailedReason {
    GAME_SERVER_ERROR,
    VALIDATION_FAILED,
    OTHER,
}
