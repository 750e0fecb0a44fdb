package com.syvora.emset.model;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import lombok.Data;

import java.io.Serializable;

/**
 * A saved raw device body; the file DAO names its file "preset_" + preset.
 */
@Data
@Entity(folder = "preset")
public class Preset implements Serializable {
    @Id
    private String preset;
    private Object content;
}
