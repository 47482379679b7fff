/*
 * Tags which area a SystemErrorResponse comes from; dispatch and send failures use UNKNOWN.
 */
package com.fenvalix.unityApp.communication.dto;

public enum ErrorModule {
    UNKNOWN,
    IN_APP_PURCHASE,
    NOTIFICATIONS
}
