/*
 * Holds one API version string, exposed through Lombok-generated accessors.
 */
package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class ApiInfo {
    private String api_version_number;
}
