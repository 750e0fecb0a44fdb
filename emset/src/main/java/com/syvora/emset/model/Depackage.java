/*
 * Lombok data holder that pairs a list of device IDs with a device count.
 */
package com.syvora.emset.model;

import java.util.List;

import lombok.Data;

@Data
public class Depackage {
    private List<String> deviceIds;
    private int deviceNumber;
}
