/*
 * Marker for every message type sent back to Unity through MessageSender.
 */
package com.fenvalix.unityApp.communication.dto;

public interface SystemResponse {
}
