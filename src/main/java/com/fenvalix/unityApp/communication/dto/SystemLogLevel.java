/*
 * Severity levels a LogCommand can carry: DEBUG, INFO, WARN, ERROR.
 */
package com.fenvalix.unityApp.communication.dto;

public enum SystemLogLevel {
    DEBUG,INFO, WARN,ERROR
}
