/*
 * Marker interface with no members that types ErrorResponseDto's data element.
 */
package com.fenvalix.unityApp.communication.dto.phoenix;

public interface IErrorDataDto {

}
