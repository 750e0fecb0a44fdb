/*
 * Declares reading all LUT converters of a device by IP address and updating one converter, both
 * able to raise EmSETException.
 */
package com.syvora.emset.services.converter;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.lut.LutConverter;

import java.util.List;

public interface ConverterService {

    List<LutConverter> getAll(String ipAddress) throws EmSETException;

    LutConverter update(String ipAddress, LutConverter converter) throws EmSETException;
}
