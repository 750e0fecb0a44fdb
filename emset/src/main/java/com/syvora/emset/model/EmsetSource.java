/*
 * Extends DeviceSDIAudio with three strings: source_label, source_version and emset_id, each
 * stored as given. source_version is text, so ordering versions needs parsing rather than
 * String.compareTo, under which "10" sorts before "9".
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceSDIAudio;

public class EmsetSource extends DeviceSDIAudio {

    private String source_label;

    private String source_version;

    private String emset_id;

    public String getSource_label() {
        return source_label;
    }

    public void setSource_label(String source_label) {
        this.source_label = source_label;
    }

    public String getSource_version() {
        return source_version;
    }

    public void setSource_version(String source_version) {
        this.source_version = source_version;
    }

    public String getEmset_id() {
        return emset_id;
    }

    public void setEmset_id(String emset_id) {
        this.emset_id = emset_id;
    }


}
