/*
 * Command from Unity requesting a restore; its only field is the boolean _dummy.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPRestoreCommand implements SystemCommand {
    @ClosElement(id = 1)
    public boolean _dummy;
}
