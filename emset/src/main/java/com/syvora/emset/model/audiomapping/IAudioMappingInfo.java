/*
 * Interface with no methods that serves as the value type for the keyed mapping maps.
 */
package com.syvora.emset.model.audiomapping;

public interface IAudioMappingInfo {

}
