/*
 * Clos root element carrying a success flag and a list of ActionDto actions, whose
 * ClosPossibleTypes annotation lists no types.
 */
package com.fenvalix.unityApp.communication.dto.phoenix;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;
import com.fenvalix.clos.ClosRootElement;

import java.util.List;

@ClosRootElement(id = 498192637)
public class DefaultResponseDto implements ActionAwareDto {

    @ClosElement(id = 1)
    public boolean success;

    @ClosElement(id = 2)
    @ClosPossibleTypes({})
    public List<ActionDto> actions;
}
