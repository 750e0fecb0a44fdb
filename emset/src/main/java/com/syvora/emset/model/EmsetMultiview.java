/*
 * Holds nine string settings: a layout, four numbered views, a fullscreen view and three output
 * values. Each has a plain getter and setter, and nothing checks that the views fit the chosen
 * layout or that the values are well formed.
 */
package com.syvora.emset.model;

public class EmsetMultiview {

    private String layout;

    /**
     * The views are four separate fields, not an array, so code that walks them must call
     * getView_1 through getView_4 by name, and a fifth view needs a new field and accessor pair.
     */
    private String view_1;

    private String view_2;

    private String view_3;

    private String view_4;

    /**
     * fullscreen_view is independent of view_1 to view_4; setting it changes none of them.
     */
    private String fullscreen_view;

    private String output_type;

    private String output_format;

    private String output_rate;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getView_1() {
        return view_1;
    }

    public void setView_1(String view_1) {
        this.view_1 = view_1;
    }

    public String getView_2() {
        return view_2;
    }

    public void setView_2(String view_2) {
        this.view_2 = view_2;
    }

    public String getView_3() {
        return view_3;
    }

    public void setView_3(String view_3) {
        this.view_3 = view_3;
    }

    public String getView_4() {
        return view_4;
    }

    public void setView_4(String view_4) {
        this.view_4 = view_4;
    }

    public String getFullscreen_view() {
        return fullscreen_view;
    }

    public void setFullscreen_view(String fullscreen_view) {
        this.fullscreen_view = fullscreen_view;
    }

    public String getOutput_type() {
        return output_type;
    }

    public void setOutput_type(String output_type) {
        this.output_type = output_type;
    }

    public String getOutput_format() {
        return output_format;
    }

    public void setOutput_format(String output_format) {
        this.output_format = output_format;
    }

    public String getOutput_rate() {
        return output_rate;
    }

    public void setOutput_rate(String output_rate) {
        this.output_rate = output_rate;
    }
}
