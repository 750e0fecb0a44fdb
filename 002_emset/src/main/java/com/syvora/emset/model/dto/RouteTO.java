package com.syvora.emset.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class RouteTO {
    private RouteInfoTO from;
    /**
     * Left null until set, so callers must check before iterating.
     */
    private List<RouteInfoTO> tos;
    private String fromLogical;
    private List<String> toLogicals;

}
