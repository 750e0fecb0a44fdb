package com.syvora.emset.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One failure collected during a multi-step device update.
 */
@Data
@AllArgsConstructor
public class ErrorResponse {
    private int code;
    private String message;
}
