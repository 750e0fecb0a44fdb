/*
 * Pairs one static-routes configuration with a list of device IPs.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.staticroutes.StaticRoutes;

import java.util.List;

import lombok.Data;

@Data
public class DeviceStaticRoutesTO {

    private List<String> deviceIps;
    private StaticRoutes staticRoutes;

}
