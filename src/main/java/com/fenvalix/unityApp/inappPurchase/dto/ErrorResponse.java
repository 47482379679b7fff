/*
 * Data holder with two string elements, an exception text and a stack trace, numbered 1 and 2 for
 * Clos.
 */
package com.fenvalix.unityApp.inappPurchase.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = -433655223)
public class ErrorResponse
{
    @ClosElement(id = 1)
    public String exception;

    @ClosElement(id = 2)
    public String stacktrace;

}
