/*
 * Lombok-backed holder pairing one source RouteInfoTO with target lists, logical numbers, MON
 * entries and login credentials.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.template.MON;

import java.util.List;

import lombok.Data;

@Data
public class RouteTO {
    private RouteInfoTO from;
    private List<RouteInfoTO> tos;
    private long fromLogical;
    private List<Long> toLogicals;
    private String destDeviceIp;
    private List<MON> toMons;
    private String username;
    private String password;

}
