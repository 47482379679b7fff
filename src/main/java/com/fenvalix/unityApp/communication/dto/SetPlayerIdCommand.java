/*
 * Command from Unity carrying a player id and a user id as two separate strings.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class SetPlayerIdCommand implements SystemCommand {
    @ClosElement(id = 1)
    public String playerId;

    @ClosElement(id = 2)
    public String userId;

}
