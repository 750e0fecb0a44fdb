/*
 * Holds a Logical together with names, ids, and dest and src strings, behind plain getters and
 * setters. Equality and hashing use names, the nested logical, dest and src in that order, and
 * hand the nested object to Logical's own methods. toString prints the same four fields. Setters
 * neither validate nor copy what they are given.
 */
package com.syvora.emset.model.device.quad;

import java.util.List;

/**
 * Pairs a Logical with a list of names and dest and src strings; any field may be null, and two
 * nulls count as equal.
 */
public class LogicalTO {
    private List<String> names;
    private Logical logical;
    private String dest;
    private String src;
    /**
     * ids takes no part in equals, hashCode or toString, so two holders that differ only in ids
     * are equal and hash alike.
     */
    private List<Long> ids;

    // getters
    public List<String> getNames() {
        return this.names;
    }

    public Logical getLogical() {
        return this.logical;
    }

    public String getDest() {
        return this.dest;
    }

    public String getSrc() {
        return this.src;
    }

    public List<Long> getIds() {
        return this.ids;
    }

    // setters
    public void setNames(List<String> names) {
        // The caller's list itself is kept, so the caller's later changes show up here. Because
        // names feeds hashCode, changing it while the holder sits in a hash-based collection
        // strands the holder in the wrong bucket.
        this.names = names;
    }

    public void setLogical(Logical logical) {
        this.logical = logical;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    /**
     * Equality goes through Logical.equals, so every field of the nested logical takes part,
     * including its collections.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LogicalTO)) return false;
        final LogicalTO other = (LogicalTO) o;
        // Same symmetry check as Logical.canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$names = this.getNames();
        final Object other$names = other.getNames();
        // The checks stop at the first field that differs.
        if (this$names == null ? other$names != null : !this$names.equals(other$names)) return false;
        final Object this$logical = this.getLogical();
        final Object other$logical = other.getLogical();
        // If only one side's logical is null, the holders are unequal and Logical.equals is never
        // called.
        if (this$logical == null ? other$logical != null : !this$logical.equals(other$logical)) return false;
        final Object this$dest = this.getDest();
        final Object other$dest = other.getDest();
        if (this$dest == null ? other$dest != null : !this$dest.equals(other$dest)) return false;
        final Object this$src = this.getSrc();
        final Object other$src = other.getSrc();
        if (this$src == null ? other$src != null : !this$src.equals(other$src)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LogicalTO;
    }

    /**
     * Includes Logical.hashCode, so mutating the nested logical's lists changes this hash as well.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $names = this.getNames();
        // With all four fields null, the fold gives 1*59+43=102, then 6061, then 357642, and
        // finally 21100921.
        result = result * PRIME + ($names == null ? 43 : $names.hashCode());
        final Object $logical = this.getLogical();
        result = result * PRIME + ($logical == null ? 43 : $logical.hashCode());
        final Object $dest = this.getDest();
        result = result * PRIME + ($dest == null ? 43 : $dest.hashCode());
        final Object $src = this.getSrc();
        result = result * PRIME + ($src == null ? 43 : $src.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints any null field as null rather than throwing, and the nested
        // logical prints its full field list.
        return "LogicalTO(names=" + this.getNames() + ", logical=" + this.getLogical() + ", dest=" + this.getDest() + ", src=" + this.getSrc() + ")";
    }
}
