/*
 * Spring Data reading converter that turns a stored string into a Semver by coercing loose forms,
 * returning Semver.ZERO when coercion gives null, the same rule the Gson adapter uses.
 */
package com.syvora.emset.model.device;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.semver4j.Semver;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;

@ReadingConverter
public class SemverReadConverter implements Converter<String, Semver> {

    @Override
    public Semver convert(@NotNull String source) {
        return Objects.requireNonNullElse(
                Semver.coerce(source),
                Semver.ZERO
        );
    }
}
