/*
 * Holds a packet count and a sequence-error figure as strings.
 */
package com.syvora.emset.model;

import lombok.Data;

@Data
public class Status {
    private String pkt_cnt;
    private String sequence_error;
}
