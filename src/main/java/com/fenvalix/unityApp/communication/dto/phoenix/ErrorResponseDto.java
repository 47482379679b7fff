/*
 * Clos root element for an error reply, with numbered elements holding typed error data, a
 * message, a stacktrace and a code string.
 */
package com.fenvalix.unityApp.communication.dto.phoenix;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = 238947030)
public class ErrorResponseDto {

    @ClosElement(id = 1)
    @ClosPossibleTypes({})
    public IErrorDataDto data;

    @ClosElement(id = 2)
    public String message;

    @ClosElement(id = 3)
    public String stacktrace;

    @ClosElement(id = 4)
    public String code;

}
