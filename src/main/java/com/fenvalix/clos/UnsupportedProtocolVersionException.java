/*
 * Thrown when the first byte of the stream differs from PROTOCOL_VERSION; the message shows both
 * values.
 */
package com.fenvalix.clos;

import java.io.IOException;

public class UnsupportedProtocolVersionException extends IOException {
 
	public UnsupportedProtocolVersionException(int _dataProtocolVersion) {
		super("Unsupported protocol version : " + _dataProtocolVersion + ". Expecting " + ClosVersionInfo.PROTOCOL_VERSION);
	}
}
