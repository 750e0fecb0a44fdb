package com.syvora.emset.model.layout;

import com.syvora.emset.model.template.Template;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A named multiviewer layout: a saved template and the devices it is currently applied to.
 */
@Data
@Document(collection = "layout")
public class Layout {

    @Id
    private String id;

    private String name;

    private Template activeTemplate;

    /**
     * Starts empty, never null.
     */
    private List<ActiveDevice> activeDevices = new ArrayList<>();
}
