/*
 * Plain mutable bean holding a flow's video description: liveness, SDI mode, scan type, picture
 * width, height and rate. Every value is kept as a String, so numeric readings such as width or
 * rate are stored as text and never parsed or checked here. Hand-written getters and setters
 * expose each field, and toString renders them all on one line.
 */
package com.syvora.emset.model.device;

public class DeviceFlowVideo {
    // VIDEO
    private String alive;
    private String sdi_mode;
    private String picture_scan;
    private String picture_width;
    private String picture_height;
    private String picture_rate;


    public String getAlive() {
        return alive;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    /**
     * Accessor names keep the underscore of the field, so the bean property is named sdi_mode and
     * matches the field.
     */
    public String getSdi_mode() {
        return sdi_mode;
    }

    public void setSdi_mode(String sdi_mode) {
        this.sdi_mode = sdi_mode;
    }

    public String getPicture_scan() {
        return picture_scan;
    }

    public void setPicture_scan(String picture_scan) {
        this.picture_scan = picture_scan;
    }

    public String getPicture_width() {
        return picture_width;
    }

    public void setPicture_width(String picture_width) {
        this.picture_width = picture_width;
    }

    public String getPicture_height() {
        return picture_height;
    }

    public void setPicture_height(String picture_height) {
        this.picture_height = picture_height;
    }

    public String getPicture_rate() {
        return picture_rate;
    }

    public void setPicture_rate(String picture_rate) {
        this.picture_rate = picture_rate;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order; a null field prints as the text null.
        return "DeviceFlowVideo{" +
                "alive=" + alive +
                '\'' +
                ", sdi_mode=" + sdi_mode +
                '\'' +
                ", picture_scan='" + picture_scan + '\'' +
                ", picture_width='" + picture_width + '\'' +
                ", picture_height='" + picture_height + '\'' +
                ", picture_rate='" + picture_rate + '\'' +
                '}';
    }
}
