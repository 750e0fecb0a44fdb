package com.syvora.emset.model;

import lombok.Data;

/**
 * A trap receiver registered with the NBAPI.
 */
@Data
public class IpPort {
    private String ip;
    private int port;
}
