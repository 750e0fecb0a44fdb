/*
 * Plain value object for a four-view multiview setup: a layout, a fullscreen selection, four view
 * strings and three output strings. All nine fields take part in equals and hashCode, and toString
 * prints each one under its field name.
 */
package com.syvora.emset.model.device.quad;

public class Multiview {

    /**
     * Null until set; equals treats two null layouts as equal, and hashCode uses 43 in its place.
     */
    private Layout layout;
    /**
     * The view_1 to view_4 constants share their names with the string fields below, but nothing
     * in this class links a constant to the value of a field.
     */
    private FullscreenView fullscreen_view;
    /**
     * Free-form strings whose content is not checked here.
     */
    private String view_1;
    private String view_2;
    private String view_3;
    private String view_4;
    private String output_format;
    private String output_type;
    private String output_rate;

    public Layout getLayout() {
        return layout;
    }

    public FullscreenView getFullscreen_view() {
        return fullscreen_view;
    }

    public String getView_1() {
        return view_1;
    }

    public String getView_2() {
        return view_2;
    }

    public String getView_3() {
        return view_3;
    }

    public String getView_4() {
        return view_4;
    }

    public String getOutput_format() {
        return output_format;
    }

    public String getOutput_type() {
        return output_type;
    }

    public String getOutput_rate() {
        return output_rate;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void setFullscreen_view(FullscreenView fullscreen_view) {
        this.fullscreen_view = fullscreen_view;
    }

    public void setView_1(String view_1) {
        this.view_1 = view_1;
    }

    public void setView_2(String view_2) {
        this.view_2 = view_2;
    }

    public void setView_3(String view_3) {
        this.view_3 = view_3;
    }

    public void setView_4(String view_4) {
        this.view_4 = view_4;
    }

    public void setOutput_format(String output_format) {
        this.output_format = output_format;
    }

    public void setOutput_type(String output_type) {
        this.output_type = output_type;
    }

    public void setOutput_rate(String output_rate) {
        this.output_rate = output_rate;
    }

    /**
     * Checks every field in declaration order and returns false at the first mismatch; enum fields
     * compare by identity, and strings compare by content, case included.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Multiview)) return false;
        final Multiview other = (Multiview) o;
        // A subclass that overrides canEqual can refuse to be equal to a plain Multiview, which
        // keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$layout = this.getLayout();
        final Object other$layout = other.getLayout();
        if (this$layout == null ? other$layout != null : !this$layout.equals(other$layout)) return false;
        final Object this$fullscreen_view = this.getFullscreen_view();
        final Object other$fullscreen_view = other.getFullscreen_view();
        if (this$fullscreen_view == null ? other$fullscreen_view != null : !this$fullscreen_view.equals(other$fullscreen_view))
            return false;
        final Object this$view_1 = this.getView_1();
        final Object other$view_1 = other.getView_1();
        if (this$view_1 == null ? other$view_1 != null : !this$view_1.equals(other$view_1)) return false;
        final Object this$view_2 = this.getView_2();
        final Object other$view_2 = other.getView_2();
        if (this$view_2 == null ? other$view_2 != null : !this$view_2.equals(other$view_2)) return false;
        final Object this$view_3 = this.getView_3();
        final Object other$view_3 = other.getView_3();
        if (this$view_3 == null ? other$view_3 != null : !this$view_3.equals(other$view_3)) return false;
        final Object this$view_4 = this.getView_4();
        final Object other$view_4 = other.getView_4();
        if (this$view_4 == null ? other$view_4 != null : !this$view_4.equals(other$view_4)) return false;
        final Object this$output_format = this.getOutput_format();
        final Object other$output_format = other.getOutput_format();
        if (this$output_format == null ? other$output_format != null : !this$output_format.equals(other$output_format))
            return false;
        final Object this$output_type = this.getOutput_type();
        final Object other$output_type = other.getOutput_type();
        if (this$output_type == null ? other$output_type != null : !this$output_type.equals(other$output_type))
            return false;
        final Object this$output_rate = this.getOutput_rate();
        final Object other$output_rate = other.getOutput_rate();
        if (this$output_rate == null ? other$output_rate != null : !this$output_rate.equals(other$output_rate))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Multiview;
    }

    /**
     * Each step computes result * 59 plus the field hash, or 43 for null, and int overflow wraps
     * silently. Enum constants use the identity-based Object.hashCode, so the hash of a Multiview
     * with a non-null layout or fullscreen_view can differ between runs and should not be stored.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $layout = this.getLayout();
        result = result * PRIME + ($layout == null ? 43 : $layout.hashCode());
        final Object $fullscreen_view = this.getFullscreen_view();
        result = result * PRIME + ($fullscreen_view == null ? 43 : $fullscreen_view.hashCode());
        final Object $view_1 = this.getView_1();
        result = result * PRIME + ($view_1 == null ? 43 : $view_1.hashCode());
        final Object $view_2 = this.getView_2();
        result = result * PRIME + ($view_2 == null ? 43 : $view_2.hashCode());
        final Object $view_3 = this.getView_3();
        result = result * PRIME + ($view_3 == null ? 43 : $view_3.hashCode());
        final Object $view_4 = this.getView_4();
        result = result * PRIME + ($view_4 == null ? 43 : $view_4.hashCode());
        final Object $output_format = this.getOutput_format();
        result = result * PRIME + ($output_format == null ? 43 : $output_format.hashCode());
        final Object $output_type = this.getOutput_type();
        result = result * PRIME + ($output_type == null ? 43 : $output_type.hashCode());
        final Object $output_rate = this.getOutput_rate();
        result = result * PRIME + ($output_rate == null ? 43 : $output_rate.hashCode());
        return result;
    }

    /**
     * Enum fields print as their constant names, for example layout=quad_full, and null fields
     * print as null.
     */
    @Override
    public String toString() {
        return "Multiview(layout=" + this.getLayout() + ", fullscreen_view=" + this.getFullscreen_view() + ", view_1=" + this.getView_1() + ", view_2=" + this.getView_2() + ", view_3=" + this.getView_3() + ", view_4=" + this.getView_4() + ", output_format=" + this.getOutput_format() + ", output_type=" + this.getOutput_type() + ", output_rate=" + this.getOutput_rate() + ")";
    }

    /**
     * Constants are lowercase, so Layout.valueOf needs exact text such as "quad_full", and "QUAD"
     * throws IllegalArgumentException.
     */
    public enum Layout {
        quad,
        quad_full
    }

    /**
     * off has ordinal 0 and view_1 to view_4 have ordinals 1 to 4, so a constant's ordinal equals
     * its view number.
     */
    public enum FullscreenView {
        off,
        view_1,
        view_2,
        view_3,
        view_4
    }
}
