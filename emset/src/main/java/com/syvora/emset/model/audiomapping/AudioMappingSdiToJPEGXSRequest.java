/*
 * Empty class with no fields; it does not extend AudioMappingRequest.
 */
package com.syvora.emset.model.audiomapping;

public class AudioMappingSdiToJPEGXSRequest {
}
