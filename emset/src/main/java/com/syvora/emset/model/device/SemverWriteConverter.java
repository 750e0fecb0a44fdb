/*
 * Spring Data writing converter that stores a Semver as its toString form, which
 * SemverReadConverter coerces back on read.
 */
package com.syvora.emset.model.device;

import org.jetbrains.annotations.NotNull;
import org.semver4j.Semver;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.WritingConverter;

@WritingConverter
public class SemverWriteConverter implements Converter<Semver, String> {

    @Override
    public String convert(@NotNull Semver source) {
        return source.toString();
    }
}
