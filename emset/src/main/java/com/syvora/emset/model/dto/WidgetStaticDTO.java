/*
 * Widget data carrying a PiP border, a tally and a text box; equals and hashCode cover only these
 * three fields, so widgets differing only in inherited WidgetDTO state compare equal.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.json.PiPJson;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WidgetStaticDTO extends WidgetDTO {
    private PiPJson pipBorder;
    private Tally tally;
    private TextBox textBox;
}
