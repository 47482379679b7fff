/*
 * Marker for commands from Unity; DefaultCommunicationService routes each command by its
 * implementing class.
 */
package com.fenvalix.unityApp.communication.dto;

public interface SystemCommand {
}
