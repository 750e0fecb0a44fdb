package com.syvora.emset.model.device.quad;

import lombok.Data;

/**
 * One /views entry of a multiviewer.
 */
@Data
public class View {

    private String id;
    private Video video;
    private UMDs umds;
    private Tallies tallies;
}
