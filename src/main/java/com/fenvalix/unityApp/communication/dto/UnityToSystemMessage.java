/*
 * Envelope for every message from Unity: DefaultCommunicationService decodes it from Base64 and
 * dispatches its single command by class.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = 1599406088)
public class UnityToSystemMessage {
    /**
     * Eight concrete command classes may fill this field, and each one's class is the key used to
     * look up listeners.
     */
    @ClosElement(id = 1)
    @ClosPossibleTypes({IAPInitializeCommand.class, IAPPurchaseItemCommand.class, IAPConsumeProductCommand.class,
            IAPQueryAvailableProductsCommand.class, IAPRestoreCommand.class, SetPlayerIdCommand.class,
            ApplicationReadyCommand.class, LogCommand.class })
    public SystemCommand command;


    /**
     * Leaves command null, so it must be set before the message reaches onMessage, which reads
     * command.getClass().
     */
    public UnityToSystemMessage() {
        this(null);
    }

    public UnityToSystemMessage(SystemCommand command) {
        this.command = command;
    }
}
