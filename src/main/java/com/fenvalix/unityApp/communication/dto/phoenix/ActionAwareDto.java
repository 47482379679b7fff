package com.fenvalix.unityApp.communication.dto.phoenix;

/**
 * response Dto which may provide actions to perform
 *
 */
public interface ActionAwareDto {

}
