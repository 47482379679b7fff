/*
 * Holds the version byte that is written first and must match when reading.
 */
package com.fenvalix.clos;

public class ClosVersionInfo {

	public static final byte PROTOCOL_VERSION = 2;
}
