/*
 * Serializable pair of a key string (id 1) and a value string (id 2).
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class KeyValueElementDto {

    public KeyValueElementDto(String key, String val) {
        this.key = key;
        value = val;
    }

    @ClosElement(id = 1)
    public String key;

    @ClosElement(id = 2)
    public String value;

}
