package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

// Placeholder field: the command itself carries no data.
public class ApplicationReadyCommand implements SystemCommand {
    /**
     * Value is ignored; the command's class alone selects its listeners.
     */
    @ClosElement(id = 1)
    public String dummy;

}
