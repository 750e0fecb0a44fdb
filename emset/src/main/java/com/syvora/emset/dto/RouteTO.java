/*
 * Describes a route from one source FlowTO to a list of destination FlowTOs, plus a source logical
 * name and a list of destination logical names. The flow fields use void setters and the
 * logical-name fields use setters that return this.
 */
package com.syvora.emset.dto;

import java.util.List;

public class RouteTO {
    private FlowTO from;
    private List<FlowTO> tos;

    @Override
    public String toString() {
        // Nested FlowTO values print through FlowTO.toString, and the tos list prints as [..] with
        // each element's toString.
        return "RouteTO{" +
                "from=" + from +
                ", tos=" + tos +
                ", fromLogical='" + fromLogical + '\'' +
                ", toLogicals=" + toLogicals +
                '}';
    }

    public String getFromLogical() {
        return fromLogical;
    }

    public RouteTO setFromLogical(String fromLogical) {
        this.fromLogical = fromLogical;
        return this;
    }

    public List<String> getToLogicals() {
        return toLogicals;
    }

    /**
     * The logical-name list is stored by reference, just like the tos list below.
     */
    public RouteTO setToLogicals(List<String> toLogicals) {
        this.toLogicals = toLogicals;
        return this;
    }

    private String fromLogical;
    private List<String> toLogicals;

    public FlowTO getFrom() {
        return from;
    }

    public void setFrom(FlowTO from) {
        this.from = from;
    }

    public List<FlowTO> getTos() {
        return tos;
    }

    public void setTos(List<FlowTO> tos) {
        this.tos = tos;
    }

}
