/*
 * Holds two nullable byte tally values with value-based equals, hashCode and toString.
 */
package com.syvora.emset.model.device.quad;

public class Tallies {
    /**
     * Boxed Byte, so a tally can be null, which equals treats as distinct from every byte value.
     */
    private Byte tally_0;
    private Byte tally_1;

    // get
    public Byte getTally_0() {
        return this.tally_0;
    }

    public Byte getTally_1() {
        return this.tally_1;
    }

    // set
    public void setTally_0(Byte tally_0) {
        this.tally_0 = tally_0;
    }

    public void setTally_1(Byte tally_1) {
        this.tally_1 = tally_1;
    }

    /**
     * Byte.equals compares values, so two separately boxed 5s are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Tallies)) return false;
        final Tallies other = (Tallies) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$tally_0 = this.getTally_0();
        final Object other$tally_0 = other.getTally_0();
        if (this$tally_0 == null ? other$tally_0 != null : !this$tally_0.equals(other$tally_0)) return false;
        final Object this$tally_1 = this.getTally_1();
        final Object other$tally_1 = other.getTally_1();
        if (this$tally_1 == null ? other$tally_1 != null : !this$tally_1.equals(other$tally_1)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Tallies;
    }

    /**
     * With both tallies null the hash is (1 * 59 + 43) * 59 + 43 = 6061; with tally_0 = 1 and
     * tally_1 null it is (59 + 1) * 59 + 43 = 3583, because a Byte hashes to its own value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tally_0 = this.getTally_0();
        result = result * PRIME + ($tally_0 == null ? 43 : $tally_0.hashCode());
        final Object $tally_1 = this.getTally_1();
        result = result * PRIME + ($tally_1 == null ? 43 : $tally_1.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Tallies(tally_0=" + this.getTally_0() + ", tally_1=" + this.getTally_1() + ")";
    }
}
