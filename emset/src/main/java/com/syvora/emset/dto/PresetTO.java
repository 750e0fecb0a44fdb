/*
 * Pairs a URL and a preset name with an arbitrary payload object, using chainable setters that
 * return this.
 */
package com.syvora.emset.dto;

public class PresetTO {
    private String url;
    private String preset;
    /**
     * Typed as Object, so callers must cast on read and the payload's own toString decides how it
     * appears in this class's toString.
     */
    private Object object;

    public String getUrl() {
        return url;
    }

    public String getPreset() {
        return preset;
    }

    public Object getObject() {
        return object;
    }

    public PresetTO setUrl(String url) {
        this.url = url;
        return this;
    }

    public PresetTO setPreset(String preset) {
        this.preset = preset;
        return this;
    }

    public PresetTO setObject(Object object) {
        this.object = object;
        return this;
    }

    @Override
    public String toString() {
        // Concatenation calls the payload's toString, so a null object prints object=null, while a
        // non-null one prints whatever its own toString returns.
        return "PresetTO{" +
                "url='" + url + '\'' +
                ", preset='" + preset + '\'' +
                ", object=" + object +
                '}';
    }
}
