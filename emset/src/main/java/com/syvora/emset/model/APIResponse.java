package com.syvora.emset.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * HTTP status code and body of a REST call (also returned by the NBAPI's own endpoints).
 */
@Data
@AllArgsConstructor
public class APIResponse {
    private int code;
    private String content;
}
