/*
 * Log entry sent from Unity. Its fields are numbered by element id as level 1, timestamp 2,
 * category 3 and text 4, not in declaration order.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class LogCommand implements SystemCommand{
    @ClosElement(id = 3)
    public String category;
    @ClosElement(id = 4)
    public String text;
    @ClosElement(id = 2)
    public long timestamp;
    @ClosElement(id = 1)
    public SystemLogLevel logLevel;
}
