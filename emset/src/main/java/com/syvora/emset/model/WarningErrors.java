/*
 * Lombok data holder that collects three kinds of warnings, each stored as a list of string lists.
 */
package com.syvora.emset.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Lists of warnings found, grouped by kind.
 */
@Data
public class WarningErrors {
    /**
     * Each list starts empty rather than null, so callers can add to it straight away.
     */
    private List<List<String>> wrongGMs = new ArrayList<>();
    private List<List<String>> wrongFormats = new ArrayList<>();
    private List<List<String>> duplicateDests = new ArrayList<>();
}
