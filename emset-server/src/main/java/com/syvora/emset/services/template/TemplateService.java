/*
 * Declares reading a device's template information and loading a chosen template onto a device by
 * IP, both failing with EmSETException.
 */
package com.syvora.emset.services.template;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TemplateEnum;

public interface TemplateService {

    TemplateInfo getTemplateInfo(String ipAddress) throws EmSETException;
    Template loadTemplate(String ipAddress, TemplateEnum templateEnum) throws EmSETException;
}
