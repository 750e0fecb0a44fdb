/*
 * Carries a ProgramAction with a CRC string and a map from ID strings to element strings.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.common.enums.ProgramAction;
import lombok.Data;

import java.util.Map;

@Data
public class ProgramActionTO {
    
    private String CRC;
    private Map<String,String> idAndElementMap;
    private ProgramAction action;
}
