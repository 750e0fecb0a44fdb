package com.syvora.emset.model.template.json;

import lombok.Data;

import java.util.List;

/**
 * Maps the receivers object of a pip: the ids of its video receivers.
 */
@Data
public class ReceiverJson {
    private List<String> video;
}
