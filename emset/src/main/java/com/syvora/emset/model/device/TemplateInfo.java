/*
 * Describes template support with flags named for PiP counts of one to four, five to nine and ten
 * to sixteen, plus the available templates and the active one.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TemplateEnum;

import java.util.List;

import lombok.Data;

@Data
public class TemplateInfo {

    private boolean isSupportedOneToFourPiPs;
    private boolean isSupportedFiveToNinePiPs;
    private boolean isSupportedTenToSixteenPiPs;

    private List<Template> templates;
    private TemplateEnum active;
}
