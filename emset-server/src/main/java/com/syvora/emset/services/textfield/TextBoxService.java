/*
 * Declares the text-box operations for a multiviewer device, identified by the IP address in a
 * TextBoxDTO: changing one monitor's text source, static text or display mode, or applying the
 * same change to every monitor at once.
 */
package com.syvora.emset.services.textfield;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.dto.TextBoxDTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.TextBox;

import java.io.IOException;
import java.util.List;

public interface TextBoxService {
    TextBox updateTextSource(TextBoxDTO textBoxDto) throws EmSETException, IOException;
    TextBox updateStaticTextSource(TextBoxDTO textBoxDto) throws EmSETException;
    MON updateDisplayMode(TextBoxDTO textBoxDto) throws EmSETException;
    List<MON> bulkEditTextSource(TextBoxDTO textBoxDto) throws EmSETException, IOException;
    List<MON> bulkEditStaticTextSource(TextBoxDTO textBoxDto) throws EmSETException;
    List<MON> bulkEditDisplayMode(TextBoxDTO textBoxDto) throws EmSETException;
    /**
     * Takes one DTO per monitor so that each monitor can receive its own static text in a single
     * call.
     */
    List<MON> customEditStaticTextSource(TextBoxDTO[] textBoxDto) throws EmSETException;
}
